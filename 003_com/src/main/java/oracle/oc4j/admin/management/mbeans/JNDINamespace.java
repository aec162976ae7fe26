/*
 * Gathers the JNDI bindings of every application on this server into one text. It queries the
 * MBean server for JNDIResource MBeans and invokes getBindingsAsXMLString on each. Only the
 * no-argument constructor sets the fixed object name.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.MBeanParameterInfo;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * The JNDI namespace of the whole server: the bindings of every application, taken from the
 * applications' JNDI resources.
 */
public class JNDINamespace extends J2EEServerDependentObjectBase {
  public JNDINamespace() {
    super();
    setBaseObjectName(":j2eeType=JNDINamespace,name=JNDINamespace,J2EEServer=" + getJ2eeServerName());
    init();
  }

  public JNDINamespace(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getAllBindingsAsXMLString", getLocalizedMessage("jndinamespace_getAllBindingsAsXMLString"),
      new MBeanParameterInfo[0], String.class.getName(), ModelMBeanOperationInfo.INFO));
  }

  /**
   * The XML bindings documents of all applications, one after the other.
   */
  public String getAllBindingsAsXMLString() throws JMXException {
    // Any domain matches, and the trailing ",*" lets resources with further keys, such as an
    // application name, match too.
    ObjectName[] resources = getObjectNameForPattern("*:j2eeType=JNDIResource,J2EEServer=" + getJ2eeServerName() + ",*");
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < resources.length; i++) {
      try {
        Object xml = getMBeanServer().invoke(resources[i], "getBindingsAsXMLString", new Object[0], new String[0]);
        // Null results are skipped, and each document is followed by a newline. For example,
        // results "<a/>" and null give "<a/>\n".
        if (xml != null)
          buf.append(xml).append('\n');
      } catch (Exception e) {
        // The first failure ends the loop, so the bindings gathered so far are not returned.
        throw new JMXRuntimeException(e, "Cannot read the bindings of " + resources[i]);
      }
    }
    // With no matching resource this is the empty string.
    return buf.toString();
  }
}

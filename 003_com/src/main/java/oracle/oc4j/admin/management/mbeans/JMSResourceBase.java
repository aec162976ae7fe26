package oracle.oc4j.admin.management.mbeans;

import java.net.InetAddress;
import java.util.Locale;

import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.util.ObjectNameUtil;

/**
 * Base of the JMS server's managed objects; each is named by its j2eeType, its name in the JMS
 * server's statistics tree and any further keys.
 */
public abstract class JMSResourceBase extends J2EEServerDependentObjectBase {
  protected JMSResourceBase(String j2eeType, String name, String keys) {
    super();
    // The name is quoted, but keys is appended as given. It must therefore be empty or start with
    // a comma, as key produces. For example, type "JMSConnectionResource", name "c1" and keys ""
    // give ":j2eeType=JMSConnectionResource,name=" followed by the quoted "c1", then
    // ",J2EEServer=" and the server name.
    setBaseObjectName(":j2eeType=" + j2eeType + ",name=" + ObjectNameUtil.quote(name) + keys + ",J2EEServer=" + getJ2eeServerName());
  }

  protected JMSResourceBase(Locale loc) {
    super(loc);
  }

  /**
   * Adds a read-only attribute, or a writable one, described by the message of the key.
   */
  protected void attribute(String name, Class type, String key, boolean writable) {
    // Every attribute is readable and none uses an "is" getter, so boolean attributes are read
    // through get methods such as getlocal and getXA.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(name, type.getName(), getLocalizedMessage(key), true, writable, false));
  }

  protected void attribute(String name, Class type, String key) {
    attribute(name, type, key, false);
  }

  /**
   * Adds an operation; params holds name, type and message key of each parameter in turn.
   */
  protected void operation(String name, String key, Class returnType, Object[] params) {
    // params must hold a multiple of three entries. Integer division drops a trailing partial
    // triple, so 15 entries give 5 parameters.
    MBeanParameterInfo[] infos = new MBeanParameterInfo[params.length / 3];
    for (int i = 0; i < infos.length; i++)
      infos[i] = new MBeanParameterInfo((String) params[3 * i], ((Class) params[3 * i + 1]).getName(), getLocalizedMessage((String) params[3 * i + 2]));
    // Every operation is registered with ACTION impact and a localized description.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo(name, getLocalizedMessage(key), infos, returnType.getName(), ModelMBeanOperationInfo.ACTION_INFO));
  }

  /**
   * The object name key of another JMS object, or "" when there is none.
   */
  protected static String key(String name, String value) {
    // Returning "" for null lets callers append the result without checking it.
    return value == null ? "" : "," + name + "=" + ObjectNameUtil.quote(value);
  }

  protected static String address(InetAddress addr) {
    return addr == null ? null : addr.getHostAddress();
  }

  protected static String host(InetAddress addr) {
    // A canonical host name may need a reverse name lookup on each read. A null address, as on a
    // local connection, gives null.
    return addr == null ? null : addr.getCanonicalHostName();
  }
}

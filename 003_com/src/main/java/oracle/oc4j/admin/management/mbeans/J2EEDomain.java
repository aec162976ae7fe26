/*
 * Publishes the management domain as an MBean whose one attribute, servers, lists the J2EEServer
 * objects registered under the domain's name.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * The management domain: the servers it holds.
 */
public class J2EEDomain extends J2EEManagedObjectBase {
  public J2EEDomain() {
    super();
    // super() gives domain oc4j, so the name becomes oc4j:j2eeType=J2EEDomain,name=oc4j; the
    // Locale constructor sets no base name.
    setBaseObjectName(":j2eeType=J2EEDomain,name=" + getDomain());
    init();
  }

  public J2EEDomain(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("servers", ObjectName[].class.getName(), getLocalizedMessage("j2eedomain_servers"), true, false, false));
  }

  public ObjectName[] getservers() throws JMXException {
    // With domain oc4j the pattern is oc4j:j2eeType=J2EEServer,*; when nothing matches, the result
    // is an empty array.
    return getObjectNameForPattern(getDomain() + ":j2eeType=J2EEServer,*");
  }
}

package oracle.oc4j.admin.management.mbeans;

/**
 * Management interface of an application's JNDI tree.
 */
public interface JNDIResourceMBean extends J2EEManagedObject {
  /**
   * The same bindings as plain text rather than XML.
   */
  public String getBindingsAsString();
  public String getBindingsAsXMLString();
}

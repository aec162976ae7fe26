package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for an EJB module: its descriptors.
 */
public interface EJBModuleCallBackIf extends J2EEModuleCallBackIf, J2EEDeployedObjectCallBackIf, J2EEWSModuleCallBackIf {
}

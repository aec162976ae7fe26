package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for an application client module; the module MBean shows the descriptors
 * the client archive provides through the deployed object and web services module callbacks.
 */
public interface AppClientModuleCallBackIf extends J2EEModuleCallBackIf {
}

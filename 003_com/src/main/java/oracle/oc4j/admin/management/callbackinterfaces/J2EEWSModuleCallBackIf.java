package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for a module that may hold web services: its web services descriptors as
 * text.
 */
public interface J2EEWSModuleCallBackIf {
    public String getwsDeploymentDescriptor();

    /**
     * The server-specific web services descriptor, beside the standard one.
     */
    public String getproprietaryWsDeploymentDescriptor();
}

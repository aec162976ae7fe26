package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for a deployed object: its standard and proprietary deployment
 * descriptors as text.
 */
public interface J2EEDeployedObjectCallBackIf {
    public String getdeploymentDescriptor();

    /**
     * The server-specific descriptor, beside getdeploymentDescriptor's standard one.
     */
    public String getproprietaryDeploymentDescriptor();
}

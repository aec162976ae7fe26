package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for a resource adapter module: its descriptors, archive path and start
 * order; changes are written back with persistConfigChange.
 */
public interface ResourceAdapterModuleCallBackIf extends J2EEModuleCallBackIf, J2EEDeployedObjectCallBackIf {
    public int getStartOrder();

    /**
     * The only setter here; persistConfigChange writes it back.
     */
    public void setStartOrder(int startOrder);

    public String getPath();

    public void persistConfigChange();
}

package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback for a persistence file of a JMS destination.
 */
public interface JMSPersistenceCallBackIf {
    /**
     * When the file was last used, in milliseconds since 1970.
     */
    public long getLastUsed();

    public boolean isOpen();

    /**
     * Two page counts of the file: pages in use and hole pages.
     */
    public int usedPageCount();

    public int holePageCount();
}

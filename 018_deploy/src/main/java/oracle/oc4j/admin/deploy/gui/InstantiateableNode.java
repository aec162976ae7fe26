package oracle.oc4j.admin.deploy.gui;

/** A node whose object can be instantiated on the server. */
public interface InstantiateableNode
{
    /**
     * True when the object was instantiated; false otherwise.
     */
    public boolean instantiateNode();
}

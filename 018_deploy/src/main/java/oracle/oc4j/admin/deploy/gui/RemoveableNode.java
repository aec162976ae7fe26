package oracle.oc4j.admin.deploy.gui;

/** A node whose object can be removed; false when the user or the server declined. */
public interface RemoveableNode
{
    /**
     * True only when the object was actually removed.
     */
    public boolean removeNode();
}

package oracle.oc4j.admin.deploy.gui;

/** A node whose children can be read again from the server. */
public interface RefreshableNode
{
    /**
     * True when the children were read again from the server.
     */
    public boolean refreshNode();
}

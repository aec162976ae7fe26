package oracle.oc4j.admin.deploy.gui;

/** A node of the deployment tool's trees: it names itself and the details view it opens. */
public interface ViewableJTreeNode
{
    /** The heading of the details view of this node. */
    public String viewHeaderString();

    /** The name of the icon drawn for this node, or null for the default icon. */
    public String jtreeIconName();

    /**
     * The tooltip for this node; null shows none.
     */
    public String jtreeToolTip();
}

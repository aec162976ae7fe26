package oracle.oc4j.admin.deploy.gui;

/** A node to which the user can add children of one kind. */
public interface ModifiableRootNode
{
    /** The name of the kind of child, for menus and dialogs. */
    public String childType();

    /** Asks the user for a new child and adds it; null when none was added. */
    public ViewableJTreeNode addNewChildNode();
}

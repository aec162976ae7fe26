package oracle.oc4j.admin.deploy.gui;

import java.awt.Font;

import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Base of the tree nodes. Children are built by buildChildJTree when the tree first asks for
 * them, and built again after setRebuildChildJTree(true).
 */
public abstract class ViewableJTreeNodeSupport extends DefaultMutableTreeNode
    implements ViewableJTreeNode
{
    /** The menu shown for this node, or null for none. */
    protected JPopupMenu _popup;
    /**
     * Starts true so the first query of the children builds them.
     */
    private boolean _rebuild = true;
    /**
     * Guards against reentry: add calls getChildCount while buildChildJTree runs, which must not
     * start another build.
     */
    private boolean _building = false;
    private ViewableJTreeNodeSupport _rootNode;

    /** Adds this node's children; nodes without children add none. */
    protected void buildChildJTree()
    {
    }

    protected boolean leaf()
    {
        return true;
    }

    public boolean isLeaf()
    {
        return leaf();
    }

    private void ensureChildren()
    {
        // Leaf nodes never build children.
        if (_rebuild && !_building && !leaf()) {
            _building = true;
            try {
                // Cleared before building, so a build that throws is not retried until
                // setRebuildChildJTree(true).
                _rebuild = false;
                // Old children are dropped so a rebuild replaces them instead of appending.
                removeAllChildren();
                buildChildJTree();
            } finally {
                _building = false;
            }
        }
    }

    public int getChildCount()
    {
        ensureChildren();
        return super.getChildCount();
    }

    public javax.swing.tree.TreeNode getChildAt(int index)
    {
        ensureChildren();
        return super.getChildAt(index);
    }

    public void addJTreeChild(ViewableJTreeNodeSupport child)
    {
        add(child);
    }

    public void removeJTreeChild(ViewableJTreeNodeSupport child)
    {
        remove(child);
    }

    /** Makes the children be built again the next time the tree asks for them. */
    public void setRebuildChildJTree(boolean rebuild)
    {
        _rebuild = rebuild;
    }

    /** The node at the top of the part of the tree this node belongs to. */
    public ViewableJTreeNodeSupport getRootNode()
    {
        return _rootNode != null ? _rootNode : this;
    }

    public void setRootNode(ViewableJTreeNodeSupport rootNode)
    {
        _rootNode = rootNode;
    }

    public JPopupMenu getPopupMenu()
    {
        return _popup;
    }

    public Font getFont()
    {
        // Every node takes the look and feel's tree font.
        return UIManager.getFont("Tree.font");
    }

    public String viewHeaderString()
    {
        return toString();
    }

    public String jtreeIconName()
    {
        return null;
    }

    public String jtreeToolTip()
    {
        // By default the tooltip is the header, which by default is toString.
        return viewHeaderString();
    }
}

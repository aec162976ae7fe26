/*
 * Displays tree nodes with the tool's background colour, opens each node's popup menu on a right
 * click, and takes tooltips from the node under the pointer.
 */
package oracle.oc4j.admin.deploy.gui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/** A tree of ViewableJTreeNodes that opens a node's menu on a right click. */
public class ViewableJTree extends JTree
{
    public ViewableJTree(ViewableJTreeNodeSupport root)
    {
        super(root);
        setBackground(Deployer.TreeBackgroundColor);
        // Setting any tooltip registers the tree with the tooltip manager, so
        // getToolTipText(MouseEvent) is consulted.
        setToolTipText("");
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { popup(e); }
            // Both press and release are checked because platforms raise the popup trigger on
            // different events.
            public void mouseReleased(MouseEvent e) { popup(e); }
        });
    }

    private void popup(MouseEvent e)
    {
        if (!e.isPopupTrigger())
            return;
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (path == null)
            return;
        // Every node in the tree must be a ViewableJTreeNodeSupport, or this cast fails.
        ViewableJTreeNodeSupport node = (ViewableJTreeNodeSupport) path.getLastPathComponent();
        if (node.getPopupMenu() != null)
            node.getPopupMenu().show(this, e.getX(), e.getY());
    }

    public String getToolTipText(MouseEvent e)
    {
        TreePath path = getPathForLocation(e.getX(), e.getY());
        return path == null ? null : ((ViewableJTreeNode) path.getLastPathComponent()).jtreeToolTip();
    }
}

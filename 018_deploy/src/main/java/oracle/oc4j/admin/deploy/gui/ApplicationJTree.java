/*
 * Builds the tree of enterprise applications deployed on one target. Its root lists them the first
 * time the tree expands it. TextNode is the plain text leaf that this and several other nodes of
 * the package use.
 */
package oracle.oc4j.admin.deploy.gui;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;

/** The applications deployed on a server. */
public class ApplicationJTree extends ViewableJTree
{
    private ApplicationJTree(ViewableJTreeNodeSupport root)
    {
        super(root);
    }

    public static ApplicationJTree createApplicationJTree(final DeploymentManager manager,
                                                          final Target target)
    {
        return new ApplicationJTree(new ViewableJTreeNodeSupport() {
            // Returning false makes the base class call buildChildJTree when the tree first asks
            // for children.
            protected boolean leaf() { return false; }

            public void buildChildJTree()
            {
                try {
                    // Only EAR modules on this one target are asked for, and a null answer yields
                    // no children.
                    TargetModuleID[] apps =
                        manager.getAvailableModules(ModuleType.EAR, new Target[] { target });
                    for (int i = 0; apps != null && i < apps.length; i++)
                        addJTreeChild(new TextNode(apps[i].getModuleID(), "Application"));
                } catch (Exception e) {
                    // Any failure becomes a single error leaf, so the tree shows the cause instead
                    // of breaking.
                    addJTreeChild(new TextNode("Cannot list applications: " + e.getMessage(), "Error"));
                }
            }

            public String toString() { return "Applications"; }
        });
    }

    /** A leaf that shows a text. */
    static class TextNode extends ViewableJTreeNodeSupport
    {
        private final String text_;
        private final String header_;

        TextNode(String text, String header)
        {
            text_ = text;
            header_ = header;
        }

        public String viewHeaderString() { return header_; }

        public String toString() { return text_; }
    }
}

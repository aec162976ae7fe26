package oracle.oc4j.admin.deploy.gui;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;

/** The resources of a server that applications share: its shared libraries. */
public class ResourceJTree extends ViewableJTree
{
    /**
     * Private, so trees are made only through createResourceJTree.
     */
    private ResourceJTree(ViewableJTreeNodeSupport root)
    {
        super(root);
    }

    /**
     * Builds a tree whose only root is the shared library node for this target, read through the
     * given manager.
     */
    public static ResourceJTree createResourceJTree(DeploymentManager manager, Target target)
    {
        return new ResourceJTree(new SharedLibraryRootNode(target, manager));
    }
}

/*
 * Shows the shared libraries that one library imports as leaves under an "Imported Shared
 * Libraries" node, built when the tree first expands it.
 */
package oracle.oc4j.admin.deploy.gui;

import javax.enterprise.deploy.spi.DeploymentManager;

import oracle.oc4j.admin.management.shared.ImportSharedLibrary;

/** The shared libraries a shared library imports. */
public class ImportSharedLibraryRootNode extends ViewableJTreeNodeSupport
{
    private final ImportSharedLibrary[] imports_;

    public ImportSharedLibraryRootNode(ImportSharedLibrary[] imports, DeploymentManager manager)
    {
        imports_ = imports;
    }

    protected boolean leaf()
    {
        return false;
    }

    public void buildChildJTree()
    {
        // Each leaf's text is the import's own toString, in array order.
        for (int i = 0; i < imports_.length; i++)
            addJTreeChild(new ApplicationJTree.TextNode(imports_[i].toString(), "Imported Shared Library"));
    }

    public String toString()
    {
        return "Imported Shared Libraries";
    }
}

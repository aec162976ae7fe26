/*
 * Lists the paths of a shared library's code sources as leaves under a "Code Sources" node, built
 * when the tree first expands it.
 */
package oracle.oc4j.admin.deploy.gui;

import javax.enterprise.deploy.spi.DeploymentManager;

import oracle.oc4j.admin.management.shared.CodeSource;

/** The code sources of a shared library. */
public class CodeSourceRootNode extends ViewableJTreeNodeSupport
{
    private final CodeSource[] codeSources_;

    public CodeSourceRootNode(CodeSource[] codeSources, DeploymentManager manager)
    {
        codeSources_ = codeSources;
    }

    protected boolean leaf()
    {
        return false;
    }

    public void buildChildJTree()
    {
        // One leaf per code source, in array order, each headed "Code Source".
        for (int i = 0; i < codeSources_.length; i++)
            addJTreeChild(new ApplicationJTree.TextNode(codeSources_[i].getPath(), "Code Source"));
    }

    public String toString()
    {
        return "Code Sources";
    }
}

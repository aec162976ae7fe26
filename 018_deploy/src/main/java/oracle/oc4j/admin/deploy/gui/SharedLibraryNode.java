/*
 * Shows one shared library on a target as a tree node. The name, version, parent and status
 * getters all read the SharedLibrary object given to the constructor. Removing and instantiating
 * both follow the same path: flag the parent for rebuild, ask the user to confirm, then call the
 * target through its ProprietaryTarget view and report any exception in an error dialog. The
 * children are a code-source root and an import root, built from this library's own lists.
 */
package oracle.oc4j.admin.deploy.gui;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;

import oracle.oc4j.admin.deploy.spi.ProprietaryTarget;
import oracle.oc4j.admin.management.shared.SharedLibrary;

public class SharedLibraryNode extends ViewableJTreeNodeSupport 
                               implements RemoveableNode, InstantiateableNode {

    protected Target _target;
    protected DeploymentManager _manager;
    /**
     * Every getter below reads this object, so the node shows server-side changes only after the
     * parent rebuilds its children.
     */
    protected SharedLibrary _sharedLibrary;


    public SharedLibraryNode(Target target, DeploymentManager manager,
                             SharedLibrary sharedLibrary) {

        _target = target;
        _manager = manager;
        _sharedLibrary = sharedLibrary;
    }

    public SharedLibrary getSharedLibrary() {
        return _sharedLibrary; 
    }

    public Target getTarget() {
        return _target;
    }

    public String getName() {
        return _sharedLibrary.getName();
    }

    public String getVersion() {
        return _sharedLibrary.getVersion();
    }

    public String getParentName() {
        return _sharedLibrary.getParentName();
    }

    public String getParentVersion() {
        return _sharedLibrary.getParentVersion();
    }

    public boolean isModifiable() {
        return _sharedLibrary.isModifiable();
    }

    public boolean isInstantiated() {
        return _sharedLibrary.isInstantiated();
    }

    /**
     * The parent is flagged for rebuild before the prompt, so a cancelled removal still marks it.
     * The library is removed by its name and version together. On an exception the node stays in
     * the tree and false is returned. The node is detached from its parent only after the call
     * succeeds.
     */
    public boolean removeNode() {
        ((ViewableJTreeNodeSupport) this.getParent()).setRebuildChildJTree(true);
        String title = "Confirm Remove Shared Library";
        String message =
            new StringBuffer().append("Remove Shared Library '")
                              .append(this.getName())
                              .append("'?")
                              .toString();

        // Any result other than 0 counts as declining, and nothing is sent to the target.
        if (GuiUtil.showYesNoDialog(title, message) != 0)
            return false;

        try {
            ProprietaryTarget pt = (ProprietaryTarget) _target;
            pt.removeSharedLibrary(getName(), getVersion());
        } catch (Exception ex) {
                GuiUtil.errDialog("Exception removing shared library: " +
                                  ex.getMessage());
                ex.printStackTrace();
                return false;
        }

        ((ViewableJTreeNodeSupport) this.getParent()).removeJTreeChild(this);
        return true;

    }

    /**
     * Uses the same confirmation flow as removeNode, but returns the target's own boolean result.
     * The node stays in the tree whether or not the call succeeds, and the parent's rebuild flag
     * brings in the new state later.
     */
    public boolean instantiateNode() {
        ((ViewableJTreeNodeSupport) this.getParent()).setRebuildChildJTree(true);
        String title = "Confirm Instantiate Shared Library";
        String message =
            new StringBuffer().append("Instantiate Shared Library '")
                              .append(this.getName())
                              .append("'?")
                              .toString();

        if (GuiUtil.showYesNoDialog(title, message) != 0)
            return false;

        boolean ret = false;
        try {
            ProprietaryTarget pt = (ProprietaryTarget) _target;
            ret = pt.instantiateSharedLibrary(getName(), getVersion());
        } catch (Exception ex) {
                GuiUtil.errDialog("Exception instantiating shared library: " +
                                   ex.getMessage());
                ex.printStackTrace();
                return false;
        }

        return ret;
    }

    public String jtreeToolTip() {
        return viewHeaderString();
    }

    public String viewHeaderString() {
        // For example, a library named "util" shows as "util   (Shared Library)", with three
        // spaces before the bracket.
        return this.getName() + "   (Shared Library)";
    }

    public String toString() {
        return this.getName();
    }

    /**
     * Always adds exactly two children in fixed order: code sources first, then imports. Both get
     * the same deployment manager.
     */
    public void buildChildJTree() {
        addJTreeChild(new CodeSourceRootNode(_sharedLibrary.getCodeSources(),
                                             _manager)); 
        addJTreeChild(new ImportSharedLibraryRootNode(_sharedLibrary.getImports(),
                                                      _manager)); 
    }

    public boolean leaf() {
        return false;
    }

}

/*
 * Lists the shared libraries of one target as a tree node and runs a wizard that publishes a new
 * one. buildChildJTree reads the target's current libraries and adds one SharedLibraryNode for
 * each. addNewChildNode chains four data-entry dialogs: name and parent, code files to upload,
 * existing code sources, and imports. It then checks that the library has some content and that
 * its name and version are not already taken, publishes it through the proprietary deployment
 * manager, and reads the list again to build the new child. _sharedLibraries is a cache that
 * several methods overwrite. refreshNode only flags a rebuild.
 */
package oracle.oc4j.admin.deploy.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.swing.JComboBox;

import oracle.oc4j.admin.deploy.spi.ProprietaryConnectedDeploymentManager;
import oracle.oc4j.admin.deploy.spi.ProprietaryTarget;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;
import oracle.oc4j.admin.management.shared.SharedLibrary;

public class SharedLibraryRootNode extends ViewableJTreeNodeSupport
                                   implements ModifiableRootNode,
                                   RefreshableNode { 
    protected String _viewHeaderString;

    protected Target _target;
    protected DeploymentManager _manager;
    /**
     * Holds the last list read from the target. It is replaced by getSharedLibraries() and
     * buildChildJTree(), and addNewChildNode reads it right after calling getSharedLibraries().
     */
    protected SharedLibrary[] _sharedLibraries;
    /**
     * Kept as a field so the anonymous combo listener can replace its choices after the dialog is
     * built.
     */
    ComboDataEntryElement pVersionElem; 

    public SharedLibraryRootNode(Target target, DeploymentManager manager) {
        _viewHeaderString =
            new StringBuffer().append("Shared Libraries for ")
                              .append(target.getName())
                              .toString();
        _target = target;
        _manager = manager;
    }

    /**
     * Queries the target again on each call and replaces the cached array with the result.
     */
    public SharedLibrary[] getSharedLibraries() {
        ProprietaryTarget pt = (ProprietaryTarget) _target;
        _sharedLibraries = pt.getSharedLibraries();

        return _sharedLibraries;
    }

    /**
     * Returns the type of the children nodes
     */
    public String childType() {
        return "Shared Library";
    }

    /**
     * Creates a new SharedLibraryNode, makes the necessary deployer call to create
     * the shared library, and add the new SharedLibraryNode to the children nodes
     */
    public ViewableJTreeNode addNewChildNode() {
        final ProprietaryTarget pt = (ProprietaryTarget) _target;
        SharedLibrary[] shLibs = pt.getSharedLibraries();
        // The array is one slot longer so index 0 can hold a blank placeholder. With 2 libraries,
        // for example, shLibs2 has length 3 and the real libraries sit at indexes 1 and 2.
        SharedLibrary[] shLibs2 = new SharedLibrary[shLibs.length + 1];

        // Empty first entry so that no parent library is selected
        shLibs2[0] = new SharedLibrary("", "1.0", null, null); 
        for (int i = 0; i < shLibs.length; i++) {
            shLibs2[i + 1] = shLibs[i];
        }
        DataEntryElement nameElem = 
            new StringDataEntryElement("Name");
        DataEntryElement versionElem = 
            new StringDataEntryElement("Version");
        // The parent-name choices come from shLibs2, so the blank entry is offered first. The
        // import element further down gets only the real libraries.
        DataEntryElement pNameElem =
            new ComboDataEntryElement("ParentName", shLibs2, true);
        pVersionElem =
            new ComboDataEntryElement("ParentVersion", new Object[]{}, true);
        DataEntryElement uploadCodeSourceElem =
            new FileListDataEntryElement("Code Source");    
        DataEntryElement addCodeSourceElem =
            new ListDataEntryElement("Code Source");
        DataEntryElement imports = 
            new ImportLibDataEntryElement("Import Library", shLibs);

        // Refresh the parent version choices when the parent name changes
        ( (JComboBox) pNameElem.getSwingComponent()).addActionListener(
            new ActionListener() {
                // A blank name puts a single empty version in place, so no parent version is
                // chosen. Otherwise the target is queried again, and every version whose library
                // name matches exactly is offered. For example, with "a" 1.0, "a" 2.0 and "b" 1.0,
                // choosing "a" offers 1.0 and 2.0.
                public void actionPerformed(ActionEvent e) {
                    JComboBox name = (JComboBox)(e.getSource());
                    String libName = name.getSelectedItem().toString();
                    if (libName.length() == 0) {
                        pVersionElem.setValueInComponent(new String[] {""}); 
                        return;
                    }
                    ProprietaryTarget pt = (ProprietaryTarget) _target;
                    SharedLibrary[] shLibs = pt.getSharedLibraries();
                    Vector versions = new Vector();
                    for (int i = 0; i < shLibs.length; i++) {
                        if (shLibs[i].getName().equals(libName)){
                            versions.add(shLibs[i].getVersion());
                        }
                    }
                    pVersionElem.setValueInComponent(versions.toArray());
                }

            }
        );

        DataEntryElement[] childElements = {nameElem, versionElem, pNameElem, pVersionElem};
        DataEntryDialog firstDialog = DataEntryDialog.createSimpleProgressiveDataEntryDialog(
                                          childElements,
                                          new StringBuffer().append("New ")
                                          .append(childType()).toString(),
                                          new StringBuffer().append("Enter New ")
                                          .append(childType())
                                          .append(" Information").toString(),
                                          false,
                                          true);

        DataEntryElement[] uploadCodeSources = {uploadCodeSourceElem};
        DataEntryDialog secondDialog = DataEntryDialog.createSimpleProgressiveDataEntryDialog(
                                           uploadCodeSources,
                                           "Code Sources",
                                           "Specify New Code Sources to Upload",
                                           true,
                                           true);
        DataEntryElement[] addCodeSources = {addCodeSourceElem};
        DataEntryDialog thirdDialog = DataEntryDialog.createSimpleProgressiveDataEntryDialog(
                                           addCodeSources,
                                           "Code Sources",
                                           "Specify Existing Code Sources to Add",
                                           true,
                                           true); 
        DataEntryElement[] addImports = {imports};
        DataEntryDialog fourthDialog = DataEntryDialog.createSimpleProgressiveDataEntryDialog(
                                           addImports,
                                           "Shared Library Imports",
                                           "Specify Shared Libraries to Import",
                                           true,
                                           false); 

        // The next and previous links join the four dialogs into one wizard that starts at
        // firstDialog. A false result from it means cancel, so null is returned and nothing is
        // published.
        firstDialog.setNextDialog(secondDialog);
        secondDialog.setPreviousDialog(firstDialog);
        secondDialog.setNextDialog(thirdDialog);
        thirdDialog.setPreviousDialog(secondDialog);
        thirdDialog.setNextDialog(fourthDialog);
        fourthDialog.setPreviousDialog(thirdDialog);

        if (!firstDialog.showDialog())
            return null;

        // The values are read only after the wizard closes. The code and import elements are cast
        // to File[], String[] and ImportSharedLibrary[], matching what each element holds.
        String name = nameElem.getValueAsString();
        String version = versionElem.getValueAsString();
        String parentName = pNameElem.getValueAsString();
        String parentVersion = pVersionElem.getValueAsString(); 
        File[] codeSourceFiles = (File[])uploadCodeSourceElem.getValue();
        String[] codeSources = (String[])addCodeSourceElem.getValue();
        ImportSharedLibrary[] importLibs = 
            (ImportSharedLibrary[]) imports.getValue();

        // if don't have at least 1 code source or import then prompt again ...
        while (codeSourceFiles.length == 0 && codeSources.length == 0
               && importLibs.length == 0) {
            // At least one of the three lists must be non-empty. Each retry reopens only the
            // import dialog but reads all three lists again. Cancelling returns null.
            GuiUtil.errDialog("Shared Library must contain at least 1 code " +
                              "source or import library.");
            if (!fourthDialog.showDialog())
                return null;
            codeSourceFiles = (File[])uploadCodeSourceElem.getValue();
            codeSources = (String[])addCodeSourceElem.getValue();
            importLibs = (ImportSharedLibrary[]) imports.getValue();
        }

        try {
            // The duplicate check uses a fresh list and needs both name and version to match. So
            // "lib" 2.0 can still be published next to an existing "lib" 1.0.
            getSharedLibraries();
            for (int lib = 0; lib < _sharedLibraries.length; lib++) {
                if (_sharedLibraries[lib].getName().equals(name) && 
                    _sharedLibraries[lib].getVersion().equals(version)) {
                    GuiUtil.errDialog("Shared Library already exists.");
                    return null;    
                }
            }
            // The manager must be a ProprietaryConnectedDeploymentManager. The library is
            // published only to this node's single target.
            ProprietaryConnectedDeploymentManager mgr =
                (ProprietaryConnectedDeploymentManager)_manager;
            mgr.publishSharedLibrary(new Target[] {_target}, name, version,
                                     parentName, parentVersion, codeSourceFiles,
                                     codeSources, importLibs);

            // Create child node with the new shared library info
            getSharedLibraries();
            // After publishing, the list is read again and the node is flagged for rebuild. The
            // first entry matching the new name and version then backs the returned child node.
            setRebuildChildJTree(true);
            SharedLibrary newLib = null;
            for (int i = 0; i < _sharedLibraries.length; i++) {
                if (_sharedLibraries[i].getName().equals(name) && 
                    _sharedLibraries[i].getVersion().equals(version)){
                    newLib = _sharedLibraries[i];
                    break;
                }
            }
            SharedLibraryNode node = new SharedLibraryNode(_target,
                                                           _manager,
                                                           newLib);
            addJTreeChild(node);
            return node;
        } catch (Exception ex) {
                // Reached by any exception from the casts, the lookup or the publish. The user
                // sees the message and the caller gets null.
                GuiUtil.errDialog("Exception adding " + childType() + ": " +
                                   ex.getMessage()); 
                ex.printStackTrace();
                return null;
        }
    }

    public String viewHeaderString() {
        return _viewHeaderString;
    }

    public String toString() {
        return "Shared Libraries";
    }

    /**
     * Reloads nothing here. It only sets the rebuild flag, so the next buildChildJTree() reads the
     * target again, and it always reports success.
     */
    public boolean refreshNode() {
        this.setRebuildChildJTree(true);
        return true;
    }

    /**
     * Refreshes the cache and adds one child per library, in the order the target returns them.
     */
    public void buildChildJTree() {
        ProprietaryTarget pt = (ProprietaryTarget) _target;
        _sharedLibraries = pt.getSharedLibraries();

        for (int lib = 0; lib < _sharedLibraries.length; lib++) {
            addJTreeChild(new SharedLibraryNode(_target,
                                                _manager,
                                                _sharedLibraries[lib]));
        }
    }

    public boolean leaf() {
        return false;
    }

}

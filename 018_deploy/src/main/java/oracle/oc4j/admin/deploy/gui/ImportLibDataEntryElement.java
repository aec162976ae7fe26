/*
 * Lets the user pick shared libraries from a fixed set, one per Add click, and returns the picks
 * as import descriptions.
 */
package oracle.oc4j.admin.deploy.gui;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import oracle.oc4j.admin.management.shared.ImportSharedLibrary;
import oracle.oc4j.admin.management.shared.SharedLibrary;

/** A list of shared libraries to import, picked among the given ones; the value is an ImportSharedLibrary[]. */
public class ImportLibDataEntryElement extends ListDataEntryElement
{
    private final SharedLibrary[] libraries_;

    public ImportLibDataEntryElement(String label, SharedLibrary[] libraries)
    {
        super(label);
        libraries_ = libraries;
    }

    protected void addEntries()
    {
        JComboBox choice = new JComboBox(libraries_);
        // The combo box is shown inside a confirm dialog, and only OK with a selection adds an
        // entry; an empty set of libraries leaves nothing to select.
        if (JOptionPane.showConfirmDialog(getSwingComponent(), choice, getLabel(),
                                          JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION
            && choice.getSelectedItem() != null) {
            SharedLibrary lib = (SharedLibrary) choice.getSelectedItem();
            // The import is built from the library's name, with its version given for both version
            // arguments.
            model_.addElement(new ImportSharedLibrary(lib.getName(), lib.getVersion(), lib.getVersion()));
        }
    }

    public Object getValue()
    {
        ImportSharedLibrary[] imports = new ImportSharedLibrary[model_.size()];
        model_.copyInto(imports);
        return imports;
    }
}

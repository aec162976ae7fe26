/*
 * Lets the user pick files through a file chooser and returns them, in list order, as a File[].
 */
package oracle.oc4j.admin.deploy.gui;

import java.io.File;

import javax.swing.JFileChooser;

/** A list of files the user picks; the value is a File[]. */
public class FileListDataEntryElement extends ListDataEntryElement
{
    public FileListDataEntryElement(String label)
    {
        super(label);
    }

    protected void addEntries()
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(true);
        // Several files can be picked at once, cancelling adds nothing, and the same file may be
        // added twice.
        if (chooser.showOpenDialog(getSwingComponent()) == JFileChooser.APPROVE_OPTION) {
            File[] files = chooser.getSelectedFiles();
            for (int i = 0; i < files.length; i++)
                model_.addElement(files[i]);
        }
    }

    public Object getValue()
    {
        File[] files = new File[model_.size()];
        model_.copyInto(files);
        return files;
    }
}

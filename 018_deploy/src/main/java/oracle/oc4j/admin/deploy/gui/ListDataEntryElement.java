/*
 * Provides a list field with Add and Remove buttons, whose entries the dialog reads back as an
 * array. Subclasses change how entries are asked for and which array type getValue builds, and
 * they share the list model.
 */
package oracle.oc4j.admin.deploy.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** A list of values the user adds to and removes from; the value is a String[]. */
public class ListDataEntryElement extends DataEntryElement
{
    /**
     * Protected so that subclasses can add entries of their own type; getValue's array type must
     * match those entries, or copyInto fails with an ArrayStoreException.
     */
    protected final DefaultListModel model_ = new DefaultListModel();
    private final JList list_ = new JList(model_);
    private final JPanel panel_ = new JPanel(new BorderLayout());

    public ListDataEntryElement(String label)
    {
        super(label);
        JPanel buttons = new JPanel();
        JButton add = new JButton("Add...");
        JButton remove = new JButton("Remove");
        add.addActionListener(new ActionListener() {
            // This call dispatches to the subclass's addEntries at click time, after the subclass
            // constructor has set its fields.
            public void actionPerformed(ActionEvent e) { addEntries(); }
        });
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Removes only the first selected entry; with nothing selected the index is -1 and
                // nothing changes.
                int i = list_.getSelectedIndex();
                if (i >= 0)
                    model_.remove(i);
            }
        });
        buttons.add(add);
        buttons.add(remove);
        panel_.add(new JScrollPane(list_), BorderLayout.CENTER);
        panel_.add(buttons, BorderLayout.SOUTH);
    }

    /** Asks for one more value. */
    protected void addEntries()
    {
        String v = JOptionPane.showInputDialog(panel_, getLabel());
        // Cancel gives null and blank input is ignored; anything else is stored trimmed, so " lib
        // " becomes "lib".
        if (v != null && v.trim().length() > 0)
            model_.addElement(v.trim());
    }

    public JComponent getSwingComponent() { return panel_; }

    public Object getValue()
    {
        String[] values = new String[model_.size()];
        model_.copyInto(values);
        return values;
    }
}

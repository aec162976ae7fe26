package oracle.oc4j.admin.deploy.gui;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/** A choice among items, which may allow typing a value of one's own. */
public class ComboDataEntryElement extends DataEntryElement
{
    private final JComboBox combo_;

    public ComboDataEntryElement(String label, Object[] items, boolean editable)
    {
        super(label);
        combo_ = new JComboBox(items);
        combo_.setEditable(editable);
    }

    /** Replaces the items. */
    public void setValueInComponent(Object[] items)
    {
        // Replacing the model also replaces the current selection.
        combo_.setModel(new DefaultComboBoxModel(items));
    }

    public JComponent getSwingComponent() { return combo_; }

    public Object getValue()
    {
        // An editable combo returns its editor's content, which may be typed text that is not
        // among the items. Otherwise it returns the selected item, or null when none is selected.
        return combo_.isEditable() ? combo_.getEditor().getItem() : combo_.getSelectedItem();
    }
}

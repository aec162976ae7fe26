/*
 * A single-line text field about 30 columns wide, whose value is the typed text trimmed, or empty
 * when nothing is typed.
 */
package oracle.oc4j.admin.deploy.gui;

import javax.swing.JComponent;
import javax.swing.JTextField;

/** A line of text. */
public class StringDataEntryElement extends DataEntryElement
{
    private final JTextField field_ = new JTextField(30);

    public StringDataEntryElement(String label)
    {
        super(label);
    }

    public JComponent getSwingComponent() { return field_; }

    public Object getValue() { return field_.getText().trim(); }
}

package oracle.oc4j.admin.deploy.gui;

import javax.swing.JComponent;

/** One labelled field of a data entry dialog. */
public abstract class DataEntryElement
{
    private final String label_;

    protected DataEntryElement(String label)
    {
        label_ = label;
    }

    public String getLabel()
    {
        return label_;
    }

    /** The component the user enters the value in. */
    public abstract JComponent getSwingComponent();

    /** The value entered, in the element's own type. */
    public abstract Object getValue();

    public String getValueAsString()
    {
        Object v = getValue();
        // A null value becomes the empty string, so callers always get text.
        return v == null ? "" : v.toString();
    }
}

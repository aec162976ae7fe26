package oracle.oc4j.admin.deploy.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A modal dialog of labelled fields. Dialogs can be chained: Next goes on to the next dialog,
 * Back returns to the previous one, and the chain ends with Finish or Cancel.
 */
public class DataEntryDialog
{
    /**
     * These record which button closed the dialog. CANCEL is also what remains when the window is
     * closed without a button.
     */
    private static final int CANCEL = 0, FINISH = 1, NEXT = 2, BACK = 3;

    private final JDialog dialog_;
    private DataEntryDialog next_;
    private DataEntryDialog previous_;
    private int result_;

    private DataEntryDialog(DataEntryElement[] elements, String title, String header,
                            boolean canGoBack, boolean canGoOn)
    {
        // The dialog is modal and has no owner, so setVisible(true) in showDialog blocks until a
        // button hides it.
        dialog_ = new JDialog((java.awt.Frame) null, title, true);
        JPanel fields = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(4, 4, 4, 4);
        c.anchor = GridBagConstraints.WEST;
        for (int i = 0; i < elements.length; i++) {
            // Row i holds the label in column 0 and the field in column 1, with the field
            // stretched horizontally.
            c.gridy = i;
            c.gridx = 0;
            c.fill = GridBagConstraints.NONE;
            fields.add(new JLabel(elements[i].getLabel()), c);
            c.gridx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            fields.add(elements[i].getSwingComponent(), c);
        }
        JPanel buttons = new JPanel();
        if (canGoBack)
            buttons.add(button("< Back", BACK));
        if (canGoOn)
            buttons.add(button("Next >", NEXT));
        buttons.add(button("Finish", FINISH));
        buttons.add(button("Cancel", CANCEL));
        dialog_.getContentPane().add(new JLabel(header), BorderLayout.NORTH);
        dialog_.getContentPane().add(fields, BorderLayout.CENTER);
        dialog_.getContentPane().add(buttons, BorderLayout.SOUTH);
        // The dialog is sized to its contents before being centred on the screen.
        dialog_.pack();
        dialog_.setLocationRelativeTo(null);
    }

    private JButton button(String text, final int result)
    {
        JButton b = new JButton(text);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The result is recorded before hiding, because hiding returns control to
                // showDialog, which then reads it.
                result_ = result;
                dialog_.setVisible(false);
            }
        });
        return b;
    }

    /**
     * @param canGoBack whether the dialog has a Back button
     * @param canGoOn   whether the dialog has a Next button
     */
    public static DataEntryDialog createSimpleProgressiveDataEntryDialog(
        DataEntryElement[] elements, String title, String header, boolean canGoBack, boolean canGoOn)
    {
        return new DataEntryDialog(elements, title, header, canGoBack, canGoOn);
    }

    public void setNextDialog(DataEntryDialog next)
    {
        next_ = next;
    }

    public void setPreviousDialog(DataEntryDialog previous)
    {
        previous_ = previous;
    }

    /** Shows this dialog and the ones the user moves on to; true when the user chose Finish. */
    public boolean showDialog()
    {
        // Reset on every show, so closing the window by its frame counts as Cancel, even after an
        // earlier Next.
        result_ = CANCEL;
        dialog_.setVisible(true);
        // Next and Back recurse into the other dialog, so the answer of the last dialog shown is
        // the answer of the whole chain.
        if (result_ == NEXT && next_ != null)
            return next_.showDialog();
        if (result_ == BACK && previous_ != null)
            return previous_.showDialog();
        // Next with no next dialog counts as Finish.
        return result_ == FINISH || result_ == NEXT;
    }
}

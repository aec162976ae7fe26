package oracle.oc4j.admin.deploy.gui;

import javax.swing.JOptionPane;

/** The message boxes of the deployment tool. */
public class GuiUtil
{
    public static void errDialog(String message)
    {
        JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /** Returns 0 when the user answered yes. */
    public static int showYesNoDialog(String title, String message)
    {
        // Returns JOptionPane.YES_OPTION (0), NO_OPTION, or CLOSED_OPTION when the box is closed.
        return JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION);
    }
}

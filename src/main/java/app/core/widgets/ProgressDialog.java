package app.core.widgets;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * A message shown while work runs; the button stays disabled meanwhile.
 */
public class ProgressDialog extends app.base.ui.ProgressDialog {

    public ProgressDialog(JFrame frame, JButton button, String message) {
        super(frame, button, message, 0);
    }
}

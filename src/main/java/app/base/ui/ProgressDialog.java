package app.base.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * A message shown while work runs: the button stays disabled while it is shown, and it hides
 * itself when the time given runs out (0: never).
 */
public class ProgressDialog extends JDialog {

    JButton button;

    JLabel messageLabel = new JLabel("", SwingConstants.CENTER);

    Timer timer;

    public ProgressDialog(JFrame frame, JButton button, String message, int timeoutMillis) {
        super(frame, "提示", false);
        this.button = button;
        setMessage(message);
        add(messageLabel);
        setSize(240, 80);
        setLocationRelativeTo(frame);
        timer = new Timer(timeoutMillis, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setVisible(false);
            }
        });
        timer.setRepeats(false);
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    public void setVisible(boolean visible) {
        button.setEnabled(!visible);
        if (visible && timer.getDelay() > 0)
            timer.restart();
        else
            timer.stop();
        super.setVisible(visible);
    }
}

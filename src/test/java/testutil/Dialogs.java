package testutil;

import java.awt.Component;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Clicks on the event thread and answers the message dialogs that follow. */
public class Dialogs {

    public static void click(final javax.swing.AbstractButton button) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Waits for a message dialog, closes it and returns its message. */
    public static String close() throws Exception {
        for (int i = 0; i < 400; i++) {
            for (Window w : Window.getWindows()) {
                Component[] shown = w instanceof JDialog && w.isShowing()
                        ? ((JDialog) w).getContentPane().getComponents() : new Component[0];
                if (shown.length > 0 && shown[0] instanceof JOptionPane) {
                    w.dispose();
                    return String.valueOf(((JOptionPane) shown[0]).getMessage());
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message shown");
    }

    /** Waits until the condition holds, and the event thread's task that made it hold has ended. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            settle();
        if (!condition.getAsBoolean())
            throw new AssertionError("timed out");
        settle();
    }

    /** Lets the event thread finish what is queued. */
    public static void settle() throws Exception {
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }
}

package app.base.common.config;

import javax.swing.JEditorPane;

/**
 * The mail-login tool's look.
 */
public class AppConfig {

    /** Makes the pane a read-only message view. */
    public static void applyTo(JEditorPane pane) {
        pane.setEditable(false);
    }
}

package app.core.util;

import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.JFrame;

/**
 * Window helpers.
 */
public class WindowUtil {

    /** Fits the window to the screen's usable area. */
    public static void adjust(Window window) {
        window.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
    }

    /** Leaves the program; the shutdown hook saves. */
    public static void exit(JFrame frame) {
        frame.dispose();
        System.exit(0);
    }
}

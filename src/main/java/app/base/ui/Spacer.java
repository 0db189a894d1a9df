package app.base.ui;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Empty room of a given preferred size.
 */
public class Spacer extends JComponent {

    public Spacer(int width, int height) {
        setPreferredSize(new Dimension(width, height));
    }
}

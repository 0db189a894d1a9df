package app.core.widgets;

import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * Stand-in for the ad service's label: shows a placeholder of the given width.
 */
public class AdLabel extends JLabel {

    public AdLabel(int id, int width) {
        super("广告", CENTER);
        setPreferredSize(new Dimension(width, 60));
    }
}

/*
 * Places up to three children side by side at the container's full inner height. The constraints
 * "LEFT" and "RIGHT" go to BorderLayout's WEST and EAST slots, and anything else goes to CENTER.
 * The centre keeps its current width, and the sides split the rest after two gaps.
 */
package app.layout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

/**
 * Three columns, "LEFT", "CENTER" and "RIGHT": the centre keeps its own width, left and right
 * share the rest.
 */
public class ThreeColumnLayout extends BorderLayout {

    public ThreeColumnLayout(int hgap, int vgap) {
        super(hgap, vgap);
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        super.addLayoutComponent(comp, "LEFT".equals(constraints) ? WEST
                : "RIGHT".equals(constraints) ? EAST : CENTER);
    }

    public void layoutContainer(Container parent) {
        Insets in = parent.getInsets();
        Component left = getLayoutComponent(WEST), center = getLayoutComponent(CENTER),
                right = getLayoutComponent(EAST);
        int height = parent.getHeight() - in.top - in.bottom;
        int centerWidth = center == null ? 0 : center.getWidth();
        // For example, with width 500, no insets, a centre of 100 and a gap of 5, each side is
        // (500-100-10)/2=195, placed at x 0, 200 and 305.
        int side = (parent.getWidth() - in.left - in.right - centerWidth - getHgap() * 2) / 2;
        int x = in.left;
        for (Component comp : new Component[] { left, center, right }) {
            int width = comp == center ? centerWidth : side;
            if (comp != null)
                comp.setBounds(x, in.top, width, height);
            x += width + getHgap();
        }
    }
}

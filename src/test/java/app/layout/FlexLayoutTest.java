package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class FlexLayoutTest {

    static JButton button(int width, int height) {
        JButton button = new JButton();
        button.setPreferredSize(new Dimension(width, height));
        return button;
    }

    @Test
    void fixedSizesThenLeftOverByWeight() {
        FlexLayout layout = new FlexLayout(3, 2, 10, 0);
        JPanel panel = new JPanel(layout);
        for (int i = 0; i < 5; i++)
            panel.add(button(20, 30));
        layout.setColumnSize(0, 100.0);
        layout.setRowSize(1, 50.0);
        layout.cellAt(2, 0).setWeight(3);
        layout.cellAt(1, 0).setWeight(1);
        layout.cellAt(0, 1).setAnchor(2);
        panel.setSize(340, 200);
        panel.doLayout();
        // columns: 100 fixed; 20 and 20 preferred, 180 left over shared 1:3
        assertEquals(new Rectangle(110, 0, 65, 150), panel.getComponent(1).getBounds());
        assertEquals(new Rectangle(185, 0, 155, 150), panel.getComponent(2).getBounds());
        // row 1 is 50 high; the centred cell keeps its preferred size
        assertEquals(new Rectangle(40, 160, 20, 30), panel.getComponent(3).getBounds());
        assertEquals(new Dimension(160, 80), layout.preferredLayoutSize(panel));
    }

    @Test
    void mergedCellSpansAndEqualShares() {
        FlexLayout layout = new FlexLayout(2, 2, 5, 5);
        JPanel panel = new JPanel(layout);
        panel.add(button(10, 10));
        panel.add(button(10, 10));
        panel.add(button(10, 10));
        layout.setCell(0, 1, 1, 1);
        layout.setRowSize(0, 45.0);
        layout.setDefaultRowSize(25.0);
        panel.setSize(205, 100);
        panel.doLayout();
        assertEquals(new Rectangle(105, 0, 100, 45), panel.getComponent(1).getBounds());
        assertEquals(new Rectangle(0, 50, 205, 25), panel.getComponent(2).getBounds());
    }
}

package app.ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import app.core.client.ops.FileOps;
import app.layout.FlexLayout;

/**
 * The Class PageNavBar.
 */
public class PageNavBar extends JToolBar {
    /** The left button. */
    public JButton leftButton = new JButton(new ImageIcon(FileToolBar.class
            .getResource("/images/m_left.png")));
    
    /** The right button. */
    public JButton rightButton = new JButton(new ImageIcon(FileToolBar.class
            .getResource("/images/m_right.png")));

    /**
     * Instantiates a new page nav bar.
     * 
     * @param frame
     *            the frame
     */
    public PageNavBar(final MainFrame frame) {

        // Four cells are added in order: a spacer label, left, right, and a spacer label.
        FlexLayout fLayout = new FlexLayout(1, 4, 0, 35);
        setLayout(fLayout);
        setFloatable(false);
        setSize(60, 1);
        add(new JLabel());
        add(leftButton);
        add(rightButton);
        add(new JLabel());

        // Rows 1 and 2 hold the two buttons at 25 each; rows 0 and 3 are the spacers.
        fLayout.setRowSize(1, 25.0);
        fLayout.setRowSize(2, 25.0);

        fLayout.cellAt(0, 0).setVerticalAlign(2);
        fLayout.cellAt(0, 1).setVerticalAlign(2);
        fLayout.cellAt(0, 2).setVerticalAlign(2);
        fLayout.cellAt(0, 3).setVerticalAlign(2);

        fLayout.cellAt(0, 1).setHorizontalAlign(2);
        fLayout.cellAt(0, 2).setHorizontalAlign(2);

        // This replaces the 60-by-1 size set earlier.
        setSize(45, 1);

        leftButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The left button uploads and the right button downloads. FileToolBar.refresh()
                // keeps the right button's enabled state equal to its own download button.
                FileOps.upload(frame);
            }

        });

        rightButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                FileOps.download(frame);
            }

        });

    }

}

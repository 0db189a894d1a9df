package app.ui2;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import app.core.common.config.AppConfig;
import app.core.widgets.AdLabel;
import app.layout.FlexLayout;

/**
 * The Class BannerPanel.
 */
public class BannerPanel extends JPanel {
    
    /** The ad label. */
    AdLabel adLabel = new AdLabel(0, 100);

    /**
     * Instantiates a new banner panel.
     *
     * @param banner the banner
     */
    public BannerPanel(String banner) {

        FlexLayout fLayout = new FlexLayout(2, 1, 0, 0);
        setLayout(fLayout);
        setBackground(Color.white);

        // bannerView is one shared static component. A second BannerPanel replaces its banner, and
        // adding it here moves it out of any earlier parent.
        AppConfig.bannerView.banner = AppConfig
                .parseBanner(banner);
        AppConfig.bannerView
                .setPreferredSize(new Dimension(728, 120));

        add(adLabel);

        add(AppConfig.bannerView);

        fLayout.setRowSize(0, 60.0);
        fLayout.setColumnSize(1, 728.0);

        adLabel.setToolTipText("点击访问Java精品软件论坛");

        adLabel.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent e) {

                // A press with any mouse button opens the page.
                AppConfig.openUrl("http://www.software-forum.example");

            }

        });

        adLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));

    }
}

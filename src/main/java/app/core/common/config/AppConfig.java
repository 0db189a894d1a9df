package app.core.common.config;

import java.awt.Desktop;
import java.awt.Graphics;
import java.net.URI;

import javax.swing.JComponent;

import app.core.util.Config;

/**
 * The mail-disk client's configuration and banner.
 */
public class AppConfig {

    /** Stand-in for the ad service's banner: shows its text as a placeholder. */
    public static class BannerView extends JComponent {

        public String banner;

        protected void paintComponent(Graphics g) {
            g.drawString(banner, 10, getHeight() / 2);
        }
    }

    public static BannerView bannerView = new BannerView();

    public static void init() {
        Config.load();
    }

    /** Hidden strings are not decoded here. */
    public static String decode(String text) {
        return "";
    }

    public static String parseBanner(String banner) {
        return banner == null || banner.trim().equals("") ? "广告位" : banner.trim();
    }

    /** Opens the address in the desktop browser. */
    public static void openUrl(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

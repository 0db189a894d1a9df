package app.base.mail.settings;

/**
 * The mail-login tool's run settings.
 */
public class AppUtils {

    /** Seconds to wait after each login. */
    public static String interval = "10";
}

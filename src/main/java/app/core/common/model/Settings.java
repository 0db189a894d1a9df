package app.core.common.model;

import app.core.util.Config;

/**
 * What the program remembers between runs, kept in Config's properties.
 */
public class Settings {

    public String getSavePath() {
        return Config.properties.getProperty("savePath");
    }

    public void setSavePath(String savePath) {
        Config.properties.setProperty("savePath", savePath);
    }

    /** "account=folder". */
    public String getLastAccount() {
        return Config.properties.getProperty("lastAccount");
    }

    public void setLastAccount(String lastAccount) {
        Config.properties.setProperty("lastAccount", lastAccount);
    }
}

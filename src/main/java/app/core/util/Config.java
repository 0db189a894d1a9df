package app.core.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Properties;

/**
 * The program's properties file, in the program's folder.
 */
public class Config {

    /** The program's folder, set by StringUtil.init. */
    public static File folder;

    public static Properties properties = new Properties();

    public static String getPath() {
        return new File(folder, "config.properties").getPath();
    }

    public static void load() {
        try (FileInputStream in = new FileInputStream(getPath())) {
            properties.load(in);
        } catch (IOException e) {
        }
    }

    public static void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
    }

    /** A size for people: 1536 gives "1.5K", 1572864 "1.5M". */
    public static String formatSize(long size) {
        String[] units = { "B", "K", "M", "G", "T" };
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("0.#").format(value) + units[unit];
    }
}

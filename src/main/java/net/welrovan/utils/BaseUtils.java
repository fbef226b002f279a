package net.welrovan.utils;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class BaseUtils {

    // The launcher's folder under the user's home, created when missing
    public static File getAssetsDir() {
        File dir = new File(System.getProperty("user.home"), ".launcher");
        // A folder that already exists is left as it is.
        dir.mkdirs();
        return dir;
    }

    // The int stored under the key in the settings file, never less than def
    public static int getPropertyIntMax(String key, int def) {
        Properties properties = new Properties();
        // A missing file raises an IOException and so returns def.
        try (InputStream in = new FileInputStream(new File(getAssetsDir(), "settings.properties"))) {
            properties.load(in);
            // A missing key passes null to parseInt, which throws NumberFormatException. So
            // absent, unparsable and too-low values all give def. For example, low=256 with def
            // 512 gives 512.
            return Math.max(def, Integer.parseInt(properties.getProperty(key)));
        } catch (IOException | NumberFormatException ex) {
            return def;
        }
    }

    /**
     * Every message goes to standard output.
     */
    public static void send(String message) {
        System.out.println(message);
    }

    // The TrueType font in the file, at the size; null when it can't be read
    public static Font getFont(String ttfFile, float size) {
        try {
            return Font.createFont(Font.TRUETYPE_FONT, new File(ttfFile)).deriveFont(size);
        } catch (FontFormatException | IOException ex) {
            send(ex.toString());
            // A failure gives callers null, not an exception. The error is only printed.
            return null;
        }
    }
}

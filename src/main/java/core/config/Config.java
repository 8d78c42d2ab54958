package core.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * The program's settings, read once from config.properties in the working directory.
 */
public final class Config {

    /**
     * Built when the class is first used, so the file is read only once and later edits to it are
     * not seen.
     */
    private static final Config CONFIG = new Config();
    private final Properties properties = new Properties();

    private Config() {
        try (InputStream in = new FileInputStream("config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // Without the file every setting takes its default.
        }
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /**
     * The language of the labels: the language key, or the default locale's language.
     */
    public String getLanguage() {
        // The default locale is asked on each call, so it matters only while the language key is
        // absent.
        return properties.getProperty("language", Locale.getDefault().getLanguage());
    }
}

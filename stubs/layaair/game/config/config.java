/* Stand-in for the Laya game engine (a whole engine, not served here): only what this app calls. */
package layaair.game.config;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The engine's settings, read from config.ini as key=value lines.
 */
public class config {
    private static config instance;

    /**
     * Set from the CheckNetwork key: "1" turns the network check on.
     */
    public boolean m_bCheckNetwork = false;
    private Properties properties = new Properties();

    public static synchronized config GetInstance() {
        if (instance == null) {
            instance = new config();
        }
        return instance;
    }

    public void init(InputStream stream) {
        properties = new Properties();
        try {
            properties.load(stream);
            stream.close();
        } catch (IOException e) {
            Log.e("config", "config.ini not read", e);
        }
        m_bCheckNetwork = "1".equals(properties.getProperty("CheckNetwork"));
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}

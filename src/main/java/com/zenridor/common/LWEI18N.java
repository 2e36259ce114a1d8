package com.zenridor.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.openide.util.Exceptions;

/**
 * Localized texts of the module, read once from i18n.properties beside this class.
 */
public class LWEI18N {

    private static LWEI18N instance;
    private final Properties properties = new Properties();

    private LWEI18N() {
        try (InputStream in = LWEI18N.class.getResourceAsStream("i18n.properties")) {
            properties.load(in);
        } catch (IOException ex) {
            // An unreadable file leaves the texts empty, so every lookup returns its default.
            Exceptions.printStackTrace(ex);
        }
    }

    /**
     * Synchronized so that concurrent first calls build one instance and read the file only once.
     */
    public static synchronized LWEI18N getInstance() {
        if (instance == null) {
            instance = new LWEI18N();
        }
        return instance;
    }

    /**
     * The text of the key, or the default when the key is missing.
     */
    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}

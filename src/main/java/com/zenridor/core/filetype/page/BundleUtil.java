/*
 * Looks up localized strings from this package's NbBundle resources. When the lookup fails or
 * yields null, it returns the key itself, so callers still get text they can show.
 */
package com.zenridor.core.filetype.page;

import java.util.MissingResourceException;

import org.openide.util.NbBundle;

public class BundleUtil {

    /**
     * 获取配置文件中的字符串
     */
    public static String getString(String key) {

        String value = null;

        try {

            // A missing key throws MissingResourceException. The exception is swallowed here, so
            // value stays null and the key is returned instead.
            value = NbBundle.getMessage(BundleUtil.class, key);
        } catch (MissingResourceException e) {
            ;
        }

        if (value == null) {

            return key;
        } else {

            return value;
        }
    }

    /**
     * 获取配置文件中的字符串
     */
    public static String getString(String key, Object param) {

        String value = null;

        try {
            // NbBundle formats the message with MessageFormat, so param fills the {0} placeholder
            // of the stored text.
            value = NbBundle.getMessage(BundleUtil.class, key, param);
        } catch (MissingResourceException e) {
            ;
        }

        if (value == null) {

            return key;
        } else {

            return value;
        }
    }
}

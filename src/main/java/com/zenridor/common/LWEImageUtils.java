package com.zenridor.common;

import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;

/**
 * Icons of the module, from the icons folder beside this class.
 */
public class LWEImageUtils {

    private static final String ICONS = "com/zenridor/common/icons/";

    /**
     * The icon name.ext, or the fallback file when there is no such icon.
     */
    public static ImageIcon getCompanyScaleIcon(String name, String ext, String fallback) {
        ImageIcon icon = ImageUtilities.loadImageIcon(ICONS + name + "." + ext, false);
        // loadImageIcon gives null for an absent resource; the fallback is a file name with its
        // own extension, in the same folder.
        return icon != null ? icon : ImageUtilities.loadImageIcon(ICONS + fallback, false);
    }
}

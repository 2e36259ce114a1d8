/*
 * Looks up the loader's display label from this package's NbBundle resources.
 */
package com.zenridor.core.filetype.page;

import org.openide.util.NbBundle;

class Bundle {

    static String LBL_Udw_LOADER() {
        return NbBundle.getMessage(Bundle.class, "LBL_Udw_LOADER");
    }

    private Bundle() {
    }
}

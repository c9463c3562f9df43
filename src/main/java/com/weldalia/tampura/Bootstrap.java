package com.weldalia.tampura;

import com.weldalia.tampura.config.TampuraPreferencesFull;
import com.weldalia.tampura.lic.LicenseStrings;

public final class Bootstrap
{
    /**
     * Registers the dialog's texts and loads the preferences, which MaxQR needs before its
     * messages save into the config folder.
     */
    public static void init()
    {
	LicenseStrings.registerStrings();
	TampuraPreferencesFull.init();
    }
}

/*
 * Standalone entry point that bootstraps, loads the preferences and shows the license dialog,
 * which exits the process when hidden; any failure goes to ErrorReporter.
 */
package com.weldalia.tampura.lic;

import com.weldalia.tampura.Bootstrap;
import com.weldalia.tampura.config.TampuraPreferencesFull;

import errors.ErrorReporter;

public final class Activator
{
    public static void main(String[] args)
    {
	try
	{
	    Bootstrap.init();
	    TampuraPreferencesFull.init();
	    LicenseManager l=new LicenseManager();
	    l.showDialogAndExit();
	} catch (Exception ex)
	{
	    ErrorReporter.report(ex);
	} 
    }
}

/*
 * Loads the application's identity and license settings when the class loads, reading the first
 * file in the app lib folder whose name ends with ".Application.properties". Each key found in
 * that file replaces the built-in default for its field; keys that are absent keep their defaults.
 * The plugin license file name is then derived from the loaded application name. The static block
 * runs before any static field is read or init() is called, so the superclass constructor invoked
 * from init() receives the loaded folder and name. init() builds the single instance once and logs
 * failures instead of throwing them.
 */
package com.weldalia.tampura.config;

import comtools.tools.ErrorLog;
import comtools.tools.RessourceFinder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.util.Properties;

public class TampuraPreferencesFull extends TampuraPreferences
{
    public static String APPLI_NAME="iUnknown";
    public static String APPLI_NAME_URL="iUnknown";
    private static String applicationFolder="iUnknown Folder";
    public static String APPLI_SETTINGS_FOLDER="iUnknown Settings";
    public static String APPLI_EMAIL="iUnknown@iUnknown.com";
    public static String APPLI_WEB="http://www.iUnknown.com";
    public static String APPLI_WEB_MANUAL="http://www.iunknown/manual/";

    public static String _MAC_LIC_PLUGIN="iUnknown.Plugin.Config.properties";
    public static String _MAC_LIC_CHA="Challenge";
    public static String _MAC_LIC_LIC="License";

    public TampuraPreferencesFull(String[] args) throws Exception
    {
        // applicationFolder and APPLI_NAME are read here after the static block has already run,
        // so they hold the values from the properties file when one was found.
        super(args,applicationFolder, APPLI_NAME);
    }
    
    private static TampuraPreferencesFull instance = null;

    public static synchronized void init()
    {
	try
	{
	    // Once init() has succeeded, later calls do nothing; if the constructor throws,
	    // initialized stays false and the next call tries again.
	    if (!initialized)
	    {
		instance=new TampuraPreferencesFull(new String[0]);
		initialized=true;
	    }
	} catch (Exception ex)
	{
	    logInitError(ex);
	}
    }

    private static void logInitError(Exception e)
    {
	System.out.println("Exception in configuration init: "+e.getMessage());
	ErrorLog.log("Exception in configuration init: "+e.getMessage()); 
	e.printStackTrace();
    }

    @Override
    public String getApplicationName()
    {
	return APPLI_NAME;
    }
    
    /**
     * This block comes after the field initializers in the source, so its assignments override the
     * defaults; if it were placed above the declarations, the initializers would run afterwards
     * and reset the fields.
     */
    static
    {
	try
	{
	    Properties prop = new Properties();
	    File appLibFolder = RessourceFinder.getAppLibFolder();
            System.out.println("App folder="+appLibFolder.getAbsolutePath());

	    File[] files = appLibFolder.listFiles(new FilenameFilter()
	    {
		@Override
		public boolean accept(File f, String s)
		{
		    return s.endsWith(".Application.properties");
		}
            });
            // If the folder cannot be listed, listFiles returns null and the resulting exception
            // goes to the catch below, so every field keeps its default.
            if (files.length>0)
            {
                // Only files[0] is read; when several files match, which one comes first depends
                // on listFiles, which guarantees no order.
                InputStream inputConfig = new FileInputStream(files[0]);
                prop.load(inputConfig);
                inputConfig.close();

                if (prop.containsKey("APPLI_NAME")) APPLI_NAME=prop.get("APPLI_NAME").toString();
                if (prop.containsKey("APPLI_NAME_URL")) APPLI_NAME_URL=prop.get("APPLI_NAME_URL").toString();
                if (prop.containsKey("APPLI_FOLDER")) applicationFolder=prop.get("APPLI_FOLDER").toString();
                if (prop.containsKey("APPLI_SETTINGS_FOLDER")) APPLI_SETTINGS_FOLDER=prop.get("APPLI_SETTINGS_FOLDER").toString();
                if (prop.containsKey("APPLI_EMAIL")) APPLI_EMAIL=prop.get("APPLI_EMAIL").toString();
                if (prop.containsKey("APPLI_WEB")) APPLI_WEB=prop.get("APPLI_WEB").toString();
                if (prop.containsKey("APPLI_WEB_MANUAL")) APPLI_WEB_MANUAL=prop.get("APPLI_WEB_MANUAL").toString();

                if (prop.containsKey("LIC_CHA")) _MAC_LIC_CHA=prop.get("LIC_CHA").toString();
                if (prop.containsKey("LIC_LIC")) _MAC_LIC_LIC=prop.get("LIC_LIC").toString();

                // For example, APPLI_NAME "Foo" gives "Foo.Plugin.Config.properties"; with no
                // properties file this line is skipped and the default name stays.
                _MAC_LIC_PLUGIN=APPLI_NAME+".Plugin.Config.properties";

            } else { System.err.println("No app property file"); }
	} catch (Exception e)
	{
	    System.out.println(e.getMessage());
	    e.printStackTrace();
	}
    }

}

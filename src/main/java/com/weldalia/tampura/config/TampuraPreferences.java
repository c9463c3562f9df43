/*
 * Finds or creates the config folder in the user's home folder when a subclass is constructed, and
 * shares it through a static getter that locates the license files.
 */
package com.weldalia.tampura.config;

import java.io.File;
import java.io.IOException;

public abstract class TampuraPreferences
{
    protected static boolean initialized = false;
    private static File configFolder;

    /**
     * Makes the config folder, applicationFolder in the user's home folder.
     */
    public TampuraPreferences(String[] args, String applicationFolder, String applicationName) throws Exception
    {
	File f = new File(System.getProperty("user.home"), applicationFolder);
	if (!f.isDirectory() && !f.mkdirs())
	{
	    throw new IOException("Cannot create the config folder " + f);
	}
	// Static, so each construction replaces the folder for every caller; before the first one,
	// getConfigFolder returns null.
	configFolder = f;
    }

    public abstract String getApplicationName();

    public static File getConfigFolder()
    {
	return configFolder;
    }
}

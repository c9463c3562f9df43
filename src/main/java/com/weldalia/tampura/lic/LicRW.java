/*
 * Keeps the challenge and license as java.util.Properties in LicRW.properties in the config
 * folder, rereading the file on every call.
 */
package com.weldalia.tampura.lic;

import com.weldalia.tampura.config.TampuraPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The challenge and license as the Windows version keeps them, in a file of their own in the
 * config folder. Missing values read as "".
 */
final class LicRW
{
    private static final String challengeKey = "challenge";
    private static final String licenseKey = "license";

    static String readChallenge() throws IOException
    {
	return read().getProperty(challengeKey, "");
    }

    static String readLicense() throws IOException
    {
	return read().getProperty(licenseKey, "");
    }

    static void writeLicense(String license) throws IOException
    {
	// Reading first keeps the stored challenge and any other keys, since store rewrites the whole
	// file.
	Properties prop = read();
	prop.setProperty(licenseKey, license);
	FileOutputStream o = new FileOutputStream(getFile());
	prop.store(o, null);
	o.close();
    }

    private static File getFile()
    {
	// The preferences must be constructed first; while the folder is null, the name resolves
	// against the working directory.
	return new File(TampuraPreferences.getConfigFolder(), "LicRW.properties");
    }

    private static Properties read() throws IOException
    {
	Properties prop = new Properties();
	// With no file yet, the properties stay empty.
	if (getFile().exists())
	{
	    FileInputStream i = new FileInputStream(getFile());
	    prop.load(i);
	    i.close();
	}
	return prop;
    }
}

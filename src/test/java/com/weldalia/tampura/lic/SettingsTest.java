/*
 * Checks that a settings file in target sets the config folder's name, the dialog title, and the
 * keys and name of the license file.
 */
package com.weldalia.tampura.lic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.weldalia.tampura.config.TampuraPreferences;

import java.io.File;
import java.nio.file.Files;

import jka.mem.Storage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs in a JVM of its own, so the settings file beside the classes is read when the preferences
 * load.
 */
class SettingsTest
{
    private static final File settings = new File("target/Settings.Application.properties");

    @BeforeAll
    static void writeSettings() throws Exception
    {
	// The test expects APPLI_FOLDER as the folder's name, and LIC_CHA and LIC_LIC as the keys in
	// the saved file.
	Files.writeString(settings.toPath(), "APPLI_NAME=Tampura\nAPPLI_FOLDER=Tampura Test Folder\nLIC_CHA=Cha\nLIC_LIC=Lic\n");
    }

    @AfterAll
    static void removeSettings()
    {
	// Deleted afterwards so that JVMs started later do not read it.
	settings.delete();
    }

    @Test
    void settingsNameTheFolderTextsAndLicenseFile() throws Exception
    {
	// clearStore loads the preferences, which is when the settings file is read.
	TestSupport.clearStore();
	assertEquals("Tampura Test Folder", TampuraPreferences.getConfigFolder().getName());
	assertEquals("Tampura License Manager", LicenseStrings.get("GENLIC"));

	Storage.put("itchareq", "CHALLENGE-0042");
	Storage.put("itcharesp", "text LICENSE-0123456789");
	new LicenseManager().saveLicense();
	File licenseFile = new File(TampuraPreferences.getConfigFolder(), "Tampura.Plugin.Config.properties");
	assertEquals("Cha=CHALLENGE-0042\nLic=LICENSE-0123456789\n", Files.readString(licenseFile.toPath()));
    }
}

/*
 * Checks the request and save commands. The request is opened as a mailto URL through
 * PlatformSpecific.ShowHtmlURL, whose xdg-open branch runs the recording script written before
 * each test, and sp writes the stored values to the plugin file and LicRW.
 */
package com.weldalia.tampura.lic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weldalia.tampura.config.TampuraPreferences;
import com.weldalia.tampura.config.TampuraPreferencesFull;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import jka.mem.Storage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mail request goes to a recording xdg-open in target/bin, which the tests' PATH puts first.
 */
class LicenseRequestTest
{
    private final File urls = new File("target/bin/urls.txt");

    // Creating MaxQR runs Bootstrap, as when Max loads it.
    private final MaxQR max = new MaxQR();

    @BeforeEach
    void recordUrls() throws Exception
    {
	TestSupport.clearStore();
	File opener = new File("target/bin/xdg-open");
	opener.getParentFile().mkdirs();
	// The script writes its first argument, the URL, to urls.txt beside itself.
	Files.writeString(opener.toPath(), "#!/bin/sh\necho \"$1\" > \"$(dirname \"$0\")/urls.txt\"\n");
	opener.setExecutable(true);
	// Removing the old record makes openedUrl wait for this test's URL.
	urls.delete();
    }

    private String openedUrl() throws Exception
    {
	// Polls up to fifty times at a hundred milliseconds, five seconds in all, while the file is
	// missing or empty; File.length gives zero for a missing file.
	for (int i = 0; i < 50 && urls.length() == 0; i++)
	{
	    Thread.sleep(100);
	}
	return Files.readString(urls.toPath());
    }

    @Test
    void qrMailsTheRequestInEnglish() throws Exception
    {
	Locale.setDefault(Locale.ENGLISH);
	// The challenge's space is expected as an underscore in the key, and the subject's spaces are
	// expected as %20.
	max.qr("ABCD EFGH");
	String url = openedUrl();
	assertTrue(url.startsWith("mailto:" + TampuraPreferencesFull.APPLI_EMAIL + "?subject="), url);
	assertTrue(url.contains("Query%20for%20" + TampuraPreferencesFull.APPLI_NAME_URL), url);
	assertTrue(url.contains("key%20ABCD_EFGH&body=Hello"), url);
    }

    @Test
    void frenchLanguageGivesFrenchMailAndTexts() throws Exception
    {
	// Locale.setDefault lasts for the rest of the JVM, so each language test sets its own.
	Locale.setDefault(Locale.FRENCH);
	LicenseManager.sendRequest("ABCD EFGH");
	assertTrue(openedUrl().contains("Requete%20pour%20obtenir%20une%20licence"));
	assertEquals("Fermer", LicenseStrings.get("CLOSE"));
    }

    @Test
    void spSavesTheStoredChallengeAndLicense() throws Exception
    {
	Storage.put("itchareq", "CHALLENGE-0042");
	Storage.put("itcharesp", "text LICENSE-0123456789");
	max.sp();
	File licenseFile = new File(TampuraPreferences.getConfigFolder(), TampuraPreferencesFull._MAC_LIC_PLUGIN);
	assertEquals("Challenge=CHALLENGE-0042\nLicense=LICENSE-0123456789\n", Files.readString(licenseFile.toPath()));
	assertEquals("LICENSE-0123456789", LicRW.readLicense());
    }
}

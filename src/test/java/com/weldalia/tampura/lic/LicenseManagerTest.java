/*
 * Checks how LicenseManager reads its values: the dialog fields from Storage, the Mac plugin file,
 * LicRW.properties on Windows with its length limits, and the error logged when the program starts
 * without a display. PlatformSpecific reads os.name on each call, so setting it switches the
 * platform.
 */
package com.weldalia.tampura.lic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weldalia.tampura.config.TampuraPreferences;
import com.weldalia.tampura.config.TampuraPreferencesFull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTextField;

import jka.mem.Storage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LicenseManagerTest
{
    /**
     * Saved per test instance so that restoreOs can put the real name back.
     */
    private final String osName = System.getProperty("os.name");

    @BeforeEach
    void clear() throws Exception
    {
	TestSupport.clearStore();
    }

    @AfterEach
    void restoreOs()
    {
	System.setProperty("os.name", osName);
    }

    @Test
    void dialogShowsStoredChallengeAndLicenseAndCloseChangesNothing() throws Exception
    {
	Storage.put("itchareq", "CHALLENGE-0042");
	Storage.put("itcharesp", "text LICENSE-0123456789");
	Thread t = TestSupport.openDialog();
	JDialog d = TestSupport.waitForDialog(LicenseStrings.get("GENLIC"));
	assertEquals("CHALLENGE-0042", TestSupport.find(d, JTextField.class, null).getText());
	// The editor shows the license without the text prefix that Storage holds.
	assertEquals("LICENSE-0123456789", TestSupport.find(d, JEditorPane.class, null).getText());

	TestSupport.press(d, "Close");
	t.join(5000);
	assertFalse(t.isAlive());
	assertEquals("text LICENSE-0123456789", Storage.get("itcharesp"));
    }

    @Test
    void macReadsTheLicenseFileWhenStorageHasNone() throws Exception
    {
	System.setProperty("os.name", "Mac OS X");
	Storage.put("itchareq", "SHORT");
	// Storage holds a five-letter challenge and a license without the text prefix, yet the plugin
	// file's values are expected.
	Storage.put("itcharesp", "NO-PREFIX-LICENSE");
	FileOutputStream o = new FileOutputStream(new File(TampuraPreferences.getConfigFolder(), TampuraPreferencesFull._MAC_LIC_PLUGIN));
	o.write("Challenge=MAC-CHALLENGE\nLicense=MAC-LICENSE\n".getBytes());
	o.close();

	LicenseManager l = new LicenseManager();
	assertEquals("MAC-CHALLENGE", l.getChallenge());
	assertEquals("MAC-LICENSE", l.getLicense());
    }

    @Test
    void windowsReadsLicRWWithItsLengthRules() throws Exception
    {
	System.setProperty("os.name", "Windows 10");
	File licRW = new File(TampuraPreferences.getConfigFolder(), "LicRW.properties");
	Files.writeString(licRW.toPath(), "challenge=123456789\n");
	// writeLicense rereads the file first, so the challenge written above stays.
	LicRW.writeLicense("1234567890123456789");
	LicenseManager l = new LicenseManager();
	// A nine-digit challenge and a nineteen-digit license both read as empty.
	assertEquals("", l.getChallenge());
	assertEquals("", l.getLicense());

	Files.writeString(licRW.toPath(), "challenge=1234567890\n");
	LicRW.writeLicense("12345678901234567890");
	// The same instance now returns ten and twenty digits, so its getters reread LicRW on each
	// call.
	assertEquals("1234567890", l.getChallenge());
	assertEquals("12345678901234567890", l.getLicense());
    }

    @Test
    void startWithoutDisplayReportsTheError() throws Exception
    {
	File log = new File(System.getProperty("user.home"), "ErrorLog.txt");
	// Deleting the log first means only the child run's entries are checked.
	log.delete();
	// A separate JVM with the same home folder runs Activator from the compiled classes; with
	// DISPLAY removed from its environment, AWT has no display to open windows on.
	ProcessBuilder b = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
		"--add-exports", "java.base/sun.net.www=ALL-UNNAMED", "-Duser.home=" + System.getProperty("user.home"),
		"-cp", "target/classes", Activator.class.getName());
	b.environment().remove("DISPLAY");
	Process p = b.inheritIO().start();
	assertTrue(p.waitFor(30, TimeUnit.SECONDS));
	assertTrue(Files.readString(log.toPath()).contains("HeadlessException"));
    }
}

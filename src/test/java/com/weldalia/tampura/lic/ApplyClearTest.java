/*
 * Drives the license dialog's buttons: Apply refuses a short license, then stores and saves a long
 * one; Clear asks first, keeps everything on Cancel, and on OK empties Storage and deletes the
 * license file.
 */
package com.weldalia.tampura.lic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.weldalia.tampura.config.TampuraPreferences;
import com.weldalia.tampura.config.TampuraPreferencesFull;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JEditorPane;

import jka.mem.Storage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ApplyClearTest
{
    private static final String LICENSE = "LIC-0123456789-0123456789-0123456789-0123456789-0123456789";

    private File licenseFile;

    @BeforeEach
    void clear() throws Exception
    {
	TestSupport.clearStore();
	// The Mac plugin file in the config folder, which clearStore has just emptied.
	licenseFile = new File(TampuraPreferences.getConfigFolder(), TampuraPreferencesFull._MAC_LIC_PLUGIN);
	// Each test starts with a stored challenge, which the saved license file is expected to carry.
	Storage.put("itchareq", "CHALLENGE-0042");
    }

    @Test
    void applyRefusesAShortLicenseThenStoresAndSavesALongOne() throws Exception
    {
	Thread t = TestSupport.openDialog();
	JDialog d = TestSupport.waitForDialog(LicenseStrings.get("GENLIC"));
	JEditorPane editor = TestSupport.find(d, JEditorPane.class, null);
	editor.setText("TOO-SHORT");
	TestSupport.press(d, "Apply");
	// The refusal is a separate dialog titled with the ILCTS text; after OK, the license dialog
	// must still be open.
	TestSupport.press(TestSupport.waitForDialog(LicenseStrings.get("ILCTS")), "OK");
	assertNull(Storage.get("itcharesp"));
	assertTrue(d.isShowing());

	// The newline in the pasted text is expected to become a space in every saved copy, and
	// Storage also gets the text prefix.
	editor.setText(LICENSE + "\nSECOND");
	TestSupport.press(d, "Apply");
	// Apply with a valid license closes the dialog, so showDialog returns and the thread ends
	// within five seconds.
	t.join(5000);
	assertFalse(t.isAlive());
	assertEquals("text " + LICENSE + " SECOND", Storage.get("itcharesp"));
	assertEquals("Challenge=CHALLENGE-0042\nLicense=" + LICENSE + " SECOND\n", Files.readString(licenseFile.toPath()));
	assertEquals(LICENSE + " SECOND", LicRW.readLicense());
    }

    @Test
    void clearAsksThenEmptiesStorageAndDeletesTheLicenseFile() throws Exception
    {
	new LicenseManager().applyLicense(LICENSE);
	Thread t = TestSupport.openDialog();
	JDialog d = TestSupport.waitForDialog(LicenseStrings.get("GENLIC"));
	TestSupport.press(d, "Clear");
	TestSupport.press(TestSupport.waitForDialog(LicenseStrings.get("ECCL")), "Cancel");
	// press only queues the click, so the pause lets Cancel take effect before the dialog is
	// checked.
	Thread.sleep(300);
	assertTrue(d.isShowing());
	assertTrue(licenseFile.exists());

	TestSupport.press(d, "Clear");
	TestSupport.press(TestSupport.waitForDialog(LicenseStrings.get("ECCL")), "OK");
	t.join(5000);
	assertFalse(t.isAlive());
	assertNull(Storage.get("itchareq"));
	assertNull(Storage.get("itcharesp"));
	assertFalse(Files.readString(new File(System.getProperty("user.home"), ".jka.mem.properties").toPath()).contains("itcha"));
	assertFalse(licenseFile.exists());
    }
}

/*
 * Reads and writes the challenge/license pair, looking first in Storage under two keys and falling
 * back to a platform source: the properties file in the config folder on Mac, or LicRW on Windows.
 * applyLicense stores the edited license in Storage with a "text " prefix. saveLicense then
 * rewrites the config-folder file with both values and passes the license to LicRW. License
 * requests become a mailto URL built from the challenge, the UI language and the application
 * settings. resetLicense clears both keys and deletes the file.
 */
package com.weldalia.tampura.lic;

import com.weldalia.tampura.config.TampuraPreferences;
import com.weldalia.tampura.config.TampuraPreferencesFull;
import com.cycling74.max.MaxSystem;

import comtools.config.LanguageConfig;
import comtools.tools.PlatformSpecific;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import dialogs.DialogPlacer;

import jka.mem.Storage;

import sun.net.www.ParseUtil;

public class LicenseManager
{
    private final String responseKey = "itcharesp";
    private final String requestKey = "itchareq";

    public String getChallenge() throws FileNotFoundException, IOException
    {
	// A stored challenge that is missing or shorter than 10 characters counts as absent. On Mac, a
	// missing key gives "" and a missing file throws FileNotFoundException. On any other platform,
	// the short or null value is returned as it is.
	String c = (String)Storage.get(requestKey);
	if (c == null || c.length() < 10)
	{
	    if (PlatformSpecific.IsMac(false))
	    {
		Properties prop = new Properties();
		FileInputStream i = new FileInputStream(getLicenseFile());
		prop.load(i);
		i.close();
		return prop.getProperty(TampuraPreferencesFull._MAC_LIC_CHA,"");
	    }
	    if (PlatformSpecific.IsWin(false))
	    {
		c = LicRW.readChallenge();
		if (c.length() < 10) c = "";
		return c;
	    }
	}
	return c;
    }

    public String getLicense() throws FileNotFoundException, IOException
    {
	String l = (String)Storage.get(responseKey);
	// a stored license carries a "text " prefix
	if (l != null && l.startsWith("text "))
	{
	    l = l.substring(5);
	} else
	{
	    if (PlatformSpecific.IsMac(false))
	    {
		Properties prop = new Properties();
		FileInputStream i = new FileInputStream(getLicenseFile());
		prop.load(i);
		i.close();
		return prop.getProperty(TampuraPreferencesFull._MAC_LIC_LIC,"");
	    }
	    if (PlatformSpecific.IsWin(false))
	    {
		l = LicRW.readLicense();

		// On Windows, a license shorter than 20 characters is treated as none.
		if (l.length() < 20)
		{
		    l = "";
		}

		return l;
	    }
	}
	return l;
    }

    public void showDialogAndExit() throws Exception
    {
	LicenseDialog l = new LicenseDialog(null, LicenseStrings.get("GENLIC"), this);
	// The dialog is modal, so this call blocks until the window is hidden; the process exits right
	// after.
	l.setVisible(true);
	System.exit(0);
    }

    public void showDialog() throws Exception
    {
	LicenseDialog l = new LicenseDialog(null, LicenseStrings.get("GENLIC"), this);
	char[] keys = { 'X', 'C', 'V', 'W', 'w' };

	MaxSystem.registerCommandAccelerators(keys);
	
	DialogPlacer.place(l);
	l.setVisible(true);
    }

    public void requestLicense() throws FileNotFoundException, IOException
    {
	sendRequest(getChallenge());
    }

    public static void sendRequest(String challenge)
    {
	// Spaces become underscores, so "AB CD" is sent as "AB_CD". Any language string containing
	// "fr", such as "fr_ca", selects the French text.
	String c = challenge.replace(' ', '_');
	String lang = LanguageConfig.getLanguage().toLowerCase();
	if (lang.indexOf("fr") >= 0)
	{
	    sendFrenchRequest(c);
	} else
	{
	    sendEnglishRequest(c);
	}
    }

    public static void sendEnglishRequest(String challenge)
    {
	// In these templates "+" stands for a space and "<BR>" for a line break; openMailTo converts
	// both before encoding. Any "+" inside the challenge is therefore also turned into a space.
	openMailTo("[" + TampuraPreferencesFull.APPLI_NAME + "]Query+for+" + TampuraPreferencesFull.APPLI_NAME_URL + "+Software+authorization+key+" + challenge,
		"Hello"
		+ "<BR>"
		+ "<BR>"
		+ "My+name+is:"
		+ "<BR>"
		+ "I+would+like+to+register+" + TampuraPreferencesFull.APPLI_NAME_URL + "+Software+on+my+computer."
		+ "<BR>"
		+ "My+challenge+is:"
		+ challenge
		+ "<BR>"
		+ "<BR>"
		+ "I+will+pay+you+the+registration+fees+as+explained+at+"
		+ TampuraPreferencesFull.APPLI_WEB
		+ "</A>"
		+ "<BR>"
		+ "<BR>"
		+ "My+machine+is:"
		+ "<BR>"
		+ (PlatformSpecific.PlateformName() + " " + System.getProperty("os.arch") + " " + System.getProperty("os.version")).replace(' ', '_')
		+ "<BR>"
		+ "<BR>"
		+ "Best+regards");
    }

    public static void sendFrenchRequest(String challenge)
    {
	openMailTo("[" + TampuraPreferencesFull.APPLI_NAME + "]Requete+pour+obtenir+une+licence+du+logiciel+" + TampuraPreferencesFull.APPLI_NAME_URL + "+" + challenge,
		"Bonjour"
		+ "<BR>"
		+ "<BR>"
		+ "Mon+nom+est:"
		+ "<BR>"
		+ "Je+souhaite+autoriser+" + TampuraPreferencesFull.APPLI_NAME_URL + "+sur+mon+ordinateur."
		+ "<BR>"
		+ "Mon+code+challenge+est:"
		+ challenge
		+ "<BR>"
		+ "<BR>"
		+ "Je+vais+payer+la+license+comme+explique+sur+"
		+ TampuraPreferencesFull.APPLI_WEB
		+ "<BR>"
		+ "<BR>"
		+ "Ma+machine+est+:"
		+ "<BR>"
		+ (PlatformSpecific.PlateformName() + " " + System.getProperty("os.arch") + " " + System.getProperty("os.version")).replace(' ', '_')
		+ "<BR>"
		+ "<BR>"
		+ "Cordialement");
    }

    private static void openMailTo(String subject, String content)
    {
	// The markers are replaced before encoding, so the real spaces and line breaks they produce
	// are what ParseUtil.encodePath encodes into the URL.
	String c = ParseUtil.encodePath(content.replaceAll("<BR>", "\n").replaceAll("\\+", " "));
	String s = ParseUtil.encodePath(subject.replaceAll("\\+", " "));
	String url = "mailto:" + TampuraPreferencesFull.APPLI_EMAIL + "?subject="
		+ s + "&body=" + c;
	openUrl(url);
    }

    private static void openUrl(String url)
    {
	PlatformSpecific.ShowHtmlURL(url);
    }

    public void resetLicense() throws Exception
    {
	// Both keys are cleared and Storage is saved before the file is deleted; the result of delete
	// is ignored, so a missing file raises no error.
	Storage.put(responseKey, null);
	Storage.put(requestKey, null);
	Storage.save();
	deleteLicenseFile();
    }

    private File getLicenseFile()
    {
	return new File(TampuraPreferences.getConfigFolder(), TampuraPreferencesFull._MAC_LIC_PLUGIN);
    }

    private void deleteLicenseFile()
    {
	getLicenseFile().delete();
    }

    protected void saveLicense() throws FileNotFoundException, IOException
    {
	// Both getters prefer Storage, so this must run after applyLicense has stored the new value.
	// The lines use the same key names that getChallenge and getLicense read back through
	// Properties on Mac.
	String c = getChallenge();
	String l = getLicense();
	FileOutputStream o = new FileOutputStream(getLicenseFile());
	o.write((TampuraPreferencesFull._MAC_LIC_CHA +"=" + c + "\n").getBytes());
	o.write((TampuraPreferencesFull._MAC_LIC_LIC +"=" + l + "\n").getBytes());
	o.close();
	LicRW.writeLicense(getLicense());
    }

    public void applyLicense(String l) throws Exception, FileNotFoundException, IOException
    {
	// Line breaks become spaces so the license fits on one properties line. Storage is written
	// only when the text differs from the current license, but saveLicense runs in both cases.
	String s = l.replace('\n', ' ').replace('\r', ' ');
	if (!s.equals(getLicense()))
	{
	    Storage.put(responseKey, "text " + s);
	    Storage.save();
	}

	saveLicense();
    }
}

package comtools.tools;

import java.io.IOException;

public class PlatformSpecific
{
    // The flag is passed as false by every caller and changes nothing here.
    public static boolean IsMac(boolean flag)
    {
	return PlateformName().toLowerCase().startsWith("mac");
    }

    public static boolean IsWin(boolean flag)
    {
	return PlateformName().toLowerCase().startsWith("windows");
    }

    public static String PlateformName()
    {
	return System.getProperty("os.name");
    }

    /**
     * Hands the URL to the system's opener, so a mailto URL opens the user's mail client.
     */
    public static void ShowHtmlURL(String url)
    {
	String[] command = { "xdg-open", url };
	if (IsMac(false))
	{
	    command = new String[] { "open", url };
	} else if (IsWin(false))
	{
	    command = new String[] { "rundll32", "url.dll,FileProtocolHandler", url };
	}
	try
	{
	    Runtime.getRuntime().exec(command);
	} catch (IOException e)
	{
	    e.printStackTrace();
	    ErrorLog.log("Cannot open " + url + ": " + e.getMessage());
	}
    }
}

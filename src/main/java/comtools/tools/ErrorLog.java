package comtools.tools;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class ErrorLog
{
    /**
     * Appends the message to ErrorLog.txt in the user's home folder.
     */
    public static void log(String message)
    {
	try
	{
	    FileWriter w = new FileWriter(new File(System.getProperty("user.home"), "ErrorLog.txt"), true);
	    w.write(new Date() + " " + message + "\n");
	    w.close();
	} catch (IOException e)
	{
	    e.printStackTrace();
	}
    }
}

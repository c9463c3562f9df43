package jka.mem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Keeps values between runs in a file in the user's home folder, loaded on first use.
 */
public class Storage
{
    private static Properties values;

    private static File getFile()
    {
	return new File(System.getProperty("user.home"), ".jka.mem.properties");
    }

    private static Properties getValues() throws IOException
    {
	if (values == null)
	{
	    values = new Properties();
	    if (getFile().exists())
	    {
		FileInputStream i = new FileInputStream(getFile());
		values.load(i);
		i.close();
	    }
	}
	return values;
    }

    public static Object get(String key) throws IOException
    {
	return getValues().get(key);
    }

    /**
     * A null value removes the key.
     */
    public static void put(String key, String value) throws IOException
    {
	if (value == null)
	{
	    getValues().remove(key);
	} else
	{
	    getValues().put(key, value);
	}
    }

    public static void save() throws IOException
    {
	FileOutputStream o = new FileOutputStream(getFile());
	getValues().store(o, null);
	o.close();
    }
}

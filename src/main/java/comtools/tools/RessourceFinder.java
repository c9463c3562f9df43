package comtools.tools;

import java.io.File;
import java.net.URISyntaxException;

public class RessourceFinder
{
    /**
     * The folder that holds the program's jar, or its folder of compiled classes.
     */
    public static File getAppLibFolder() throws URISyntaxException
    {
	return new File(RessourceFinder.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
    }
}

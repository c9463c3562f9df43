package comtools.config;

import java.util.Locale;

public class LanguageConfig
{
    /**
     * The language code of the JVM's default locale, e.g. "fr" with -Duser.language=fr.
     */
    public static String getLanguage()
    {
	return Locale.getDefault().getLanguage();
    }
}

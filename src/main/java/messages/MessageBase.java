package messages;

import comtools.config.LanguageConfig;

import java.util.HashMap;
import java.util.Map;

public class MessageBase
{
    private static final Map<String, String[]> texts = new HashMap<String, String[]>();

    protected static void put(String key, String english, String french)
    {
	texts.put(key, new String[] { english, french });
    }

    /**
     * The French text when the language code contains "fr", else the English one.
     */
    public static String get(String key)
    {
	String[] t = texts.get(key);
	return LanguageConfig.getLanguage().toLowerCase().indexOf("fr") >= 0 ? t[1] : t[0];
    }
}

package maxhost;

import java.util.Arrays;

/**
 * Stand-in for Max's part towards an mxj object: loads and creates the class named first, then
 * sends each following argument as a message, "selector word word...", by calling the public
 * method of that name with the words, as Max does.
 */
public final class MxjHost
{
    public static void main(String[] args) throws Exception
    {
	Object o = Class.forName(args[0]).getDeclaredConstructor().newInstance();
	for (int i = 1; i < args.length; i++)
	{
	    String[] words = args[i].trim().split("\\s+");
	    Class<?>[] types = new Class<?>[words.length - 1];
	    Arrays.fill(types, String.class);
	    o.getClass().getMethod(words[0], types).invoke(o, (Object[])Arrays.copyOfRange(words, 1, words.length));
	}
    }
}

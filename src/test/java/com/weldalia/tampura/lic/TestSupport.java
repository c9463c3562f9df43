/*
 * Gives the tests a known start and a way to work the dialog from outside the event thread:
 * clearStore resets the stores, openDialog runs the dialog on its own thread, and waitForDialog,
 * find and press reach and click its parts.
 */
package com.weldalia.tampura.lic;

import com.weldalia.tampura.Bootstrap;
import com.weldalia.tampura.config.TampuraPreferences;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jka.mem.Storage;

/**
 * Loads the program as it starts, clears what the tests store, opens the license dialog as Max
 * does and presses its buttons as a user does.
 */
final class TestSupport
{
    static void clearStore() throws Exception
    {
	Bootstrap.init();
	Storage.put("itchareq", null);
	Storage.put("itcharesp", null);
	Storage.save();
	// Deletes every file in the config folder, the plugin file and LicRW.properties among them.
	for (File f : TampuraPreferences.getConfigFolder().listFiles())
	{
	    f.delete();
	}
    }

    static Thread openDialog()
    {
	// The dialog call returns only when the dialog closes, so it runs apart from the test, which
	// joins this thread to see it end.
	Thread t = new Thread(() -> {
	    try
	    {
		new LicenseManager().showDialog();
	    } catch (Exception e)
	    {
		e.printStackTrace();
	    }
	});
	t.start();
	return t;
    }

    static JDialog waitForDialog(String title) throws InterruptedException
    {
	// Up to a hundred tries, a hundred milliseconds apart, for a showing JDialog with exactly that
	// title.
	for (int i = 0; i < 100; i++)
	{
	    for (Window w : Window.getWindows())
	    {
		if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog)w).getTitle()))
		{
		    return (JDialog)w;
		}
	    }
	    Thread.sleep(100);
	}
	throw new AssertionError("no dialog titled " + title);
    }

    static <T extends Component> T find(Container c, Class<T> type, String text)
    {
	for (Component child : c.getComponents())
	{
	    // Searches depth first and returns the first match; a non-null text is compared through
	    // AbstractButton, so pass text only for button types.
	    if (type.isInstance(child) && (text == null || text.equals(((AbstractButton)child).getText())))
	    {
		return type.cast(child);
	    }
	    if (child instanceof Container)
	    {
		T found = find((Container)child, type, text);
		if (found != null)
		{
		    return found;
		}
	    }
	}
	return null;
    }

    static void press(Container c, String text)
    {
	AbstractButton b = find(c, AbstractButton.class, text);
	// invokeLater runs the click on the event thread and returns at once, so callers must wait for
	// its effects.
	SwingUtilities.invokeLater(b::doClick);
    }
}

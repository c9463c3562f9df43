/*
 * Centers a window on the screen, as a null component means.
 */
package gui;

import java.awt.Window;

public class WindowCenterer
{
    public static void center(Window w)
    {
	w.setLocationRelativeTo(null);
    }
}

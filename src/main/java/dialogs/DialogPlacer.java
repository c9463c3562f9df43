/*
 * Places a dialog by centering it on the screen.
 */
package dialogs;

import gui.WindowCenterer;

import java.awt.Dialog;

public class DialogPlacer
{
    public static void place(Dialog d)
    {
	WindowCenterer.center(d);
    }
}

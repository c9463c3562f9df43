/*
 * Registers the license UI texts by key, each with an English and a French version, for lookup
 * through LicenseStrings.get. Reading APPLI_NAME here triggers the static loading in
 * TampuraPreferencesFull, so these texts use the configured name when a properties file was found.
 */
package com.weldalia.tampura.lic;

import com.weldalia.tampura.config.TampuraPreferencesFull;

import messages.MessageBase;

public class LicenseStrings extends MessageBase
{
    public static void registerStrings()
    {
	put("APPLY", "Apply", "Appliquer");
	put("COL", "Code to obtain a license", "Code pour obtenir une licence");
	put("CLEAR", "Clear", "Effacer");
	put("ECCL", "Erase current Challenge and License", "Effacer le challenge et la licence");
	put("GENLIC", TampuraPreferencesFull.APPLI_NAME + " License Manager", "Gestionnaire de licence de " + TampuraPreferencesFull.APPLI_NAME);
        put("ILCTS", "Incorrect license code: too short", "Licence incorrecte : trop courte");
	put("QUIT","Quit","Quitter");
	put("CLOSE", "Close", "Fermer");
	put("SBYE", "Send by email to obtain a Licence", "Envoyer par email pour obtenir une licence");
	put("LICNOK", "This license code is not valid. Please check it.", "Cette licence est invalide. Veuillez le v\u00e9rifier");
	put("VLIC", "Your license", "Votre licence");
	// The confirmation text shown by onClear; the '\n' splits it into two lines in the message
	// box.
	put("YGER", "You're going to erase the current Challenge and License."
		   + '\n' 
		   + "You will need to restart " + TampuraPreferencesFull.APPLI_NAME + " to generate a new Challenge.",
	    "Vous vous appr\u00eatez \u00e0 effacer le challenge et la licence actuelle."
		    + '\n'
		    + "Vous devrez red\u00e9marrer " + TampuraPreferencesFull.APPLI_NAME + " pour obtenir un nouveau Challenge.");
    }
}

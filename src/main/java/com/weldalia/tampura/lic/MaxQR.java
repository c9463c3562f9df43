/*
 * Max object with two messages: qr emails a license request for the given challenge, and sp saves
 * the current challenge and license; Bootstrap runs when the class loads.
 */
package com.weldalia.tampura.lic;

import com.weldalia.tampura.Bootstrap;
import com.cycling74.max.MaxObject;

public class MaxQR extends MaxObject
{
    static
    {
	Bootstrap.init();
    }

    public void qr(String challenge)
    {
	LicenseManager.sendRequest(challenge);
    }

    public void sp()
    {
	try
	{
	    LicenseManager l=new LicenseManager();
	    l.saveLicense();
	} catch (Exception e)
	{
	    e.printStackTrace();
	}
    }


}

/*
 * Prints an exception's stack trace and appends its text to ErrorLog.txt.
 */
package errors;

import comtools.tools.ErrorLog;

public class ErrorReporter
{
    public static void report(Exception ex)
    {
	ex.printStackTrace();
	ErrorLog.log(ex.toString());
    }
}

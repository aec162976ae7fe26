package com.dorbevel.xml;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ErrorHandler implementation for SAX parsers.
 * Errors and fatal errors are logged to the console and remembered, so the
 * caller can check afterwards whether an error occurred and whether it was fatal.
 * Warnings are ignored.
 */
public class BasicErrorHandler
  implements ErrorHandler
{
  boolean errorOccurred = false;
  boolean fatalError = false;

  public boolean getError () {
    return errorOccurred;
  }

  public boolean isFatal(){
    return fatalError;
  }

  public void warning (SAXParseException ex)
    throws
      SAXException
  {
  }

  public void error (SAXParseException ex)
    throws
      SAXException
  {
    log ("error: " + ex.getMessage ());
    errorOccurred = true;
    // A later non-fatal error resets the fatal flag, so isFatal reports only the most recent
    // error's kind.
    fatalError = false;
  }

  public void fatalError (SAXParseException ex)
    throws
      SAXException
  {
    log ("fatalError: " + ex.getMessage ());
    // Logs the position of the failure as well, since parsing does not continue after a fatal
    // error.
    log ("Column:" + ex.getColumnNumber ()
        + " Line:" + ex.getLineNumber ()
        + "System Id" + ex.getSystemId ()
        + "Public Id" + ex.getPublicId ());
    errorOccurred = true;
    fatalError = true;
  }

  public static void log (String message) {
    System.out.println (message);
  }
}

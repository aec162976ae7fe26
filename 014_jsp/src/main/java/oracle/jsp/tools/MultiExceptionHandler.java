package oracle.jsp.tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.jsp.parse.JspParseException;
import oracle.jsp.parse.TranslatorPlugin;
import oracle.jsp.parse.TranslatorPluginEventContext;

/**
 * Exception handler that remembers each exception it is passed and
 * tells the caller to continue translation if possible.
 */
class MultiExceptionHandler implements TranslatorPlugin {

  /**
   * Stays null until a pre-translation or exception event, so getExceptions can return null.
   */
  private List exceptions = null;
  /**
   * The limit is checked after adding, so the default 1 and any value below it stop at the first
   * error.
   */
  private int max_parse_error = 1;

  public MultiExceptionHandler() {
  }

  public MultiExceptionHandler(int max_parse_error) {
    this.max_parse_error = max_parse_error;
  }

  /**
   * Returns an iterator over the remembered exceptions, or null if
   * none have been recorded yet.
   */
  public Iterator getExceptions() {
    return exceptions != null ? exceptions.listIterator() : null;
  }

  /**
   * Returns true if any exception were passed to this object.
   */
  public boolean hasExceptions() {
    return( exceptions != null && exceptions.size() > 0 );
  }

  /*
   * Interested in pre-translation (4), stage-done (8) and exception (16) events.
   */
  public long getEventMask() {
    return 28L;
  }

  /**
   * The event handler, remembers exceptions, issues continues.
   */
  public int event(long type, TranslatorPluginEventContext context) {

    // A fresh list per translation drops exceptions recorded by an earlier run.
    if( type == 4L ) {

      // Initialize
      //
      exceptions = new ArrayList();

    } else
    if( type == 16L ) {

      // Remember
      JspParseException jpe = context.getJspParseException();

      if (jpe != null) {

        if( exceptions == null )
          exceptions = new ArrayList();

        exceptions.add( jpe );

        // With a limit of 3, the first two errors return 3 and the third returns 0.
        if ( exceptions.size() < max_parse_error ) {
           // Continue
           return 3;
        } else {
           // Return to the application
           return 0;
        }
      } else {
        // Nothing is recorded, so this event falls through to return 5.
        System.err.println("JspMultiExceptionHandler: No JspParseException.");
      }

    } else
    if( type == 8L ) {

      // Don't continue in the later stages if errors occurred!
      if( hasExceptions() )
        return 0;
    }

    // Returned for every other event, and for exception events that carry no exception.
    return 5;
  }
}

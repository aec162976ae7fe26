package oracle.jsp.runtimev2;

import java.util.ResourceBundle;

import javax.servlet.ServletContext;

/**
 * This thread periodically asks the page table to check for timed out pages.
 * 
 */
public class JspTimeoutThread extends Thread
{
  int             jspTimeout;
  JspPageTable        pageTable;
  ServletContext  servletContext;

  private static final String MSG_FILE = "oracle.jsp.LocalStrings";
  private static ResourceBundle msgs = ResourceBundle.getBundle (MSG_FILE);

  public JspTimeoutThread (JspPageTable pageTable, ServletContext servletContext, int jspTimeout)
  {
    super ("JspTimeoutThread");
    this.pageTable = pageTable;
    this.servletContext = servletContext;
    this.jspTimeout = jspTimeout;
  }

  /**
   * Checks for timed out pages every half of the jsp timeout.
   */
  public void run ()
  {
    try
    {
      // Runs until interrupted. Interrupting is the normal way to stop it and ends the loop
      // silently.
      while (true)
      {
        // number of miliseconds to sleep : 1/2 the actual time.
        sleep (jspTimeout * 500);
        pageTable.checkTimeout ();
      }
    }
    catch (InterruptedException e)
    {

    }
    catch (Exception e)
    {
       // Any other exception is logged and stops the thread for good.
       servletContext.log (msgs.getString ("timeout_fatal"), e);
    }
  }
}

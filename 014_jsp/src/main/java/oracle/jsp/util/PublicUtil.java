package oracle.jsp.util;

import java.util.ResourceBundle;

public class PublicUtil
{

  private static final String MSG_FILE = "oracle.jsp.util.LocalStrings";
  /**
   * The bundle loads when the class initializes, so if no bundle is found, class loading fails.
   */
  private static ResourceBundle msgs = 
    ResourceBundle.getBundle(MSG_FILE);

  /**
   * This throws ClassCastException when the writer is not an DorbevelJSPWriter.
   */
  public static void setWriterEncoding(javax.servlet.jsp.JspWriter o, String s){
    ((com.dorbevel.server.http.DorbevelJSPWriter)o).setExplicitCharSet(s);
  }
}

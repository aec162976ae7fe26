package oracle.jsp.parse;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A place to keep parse state during a parse operation.
 */
public class ParseStateSnapshot
{
  /**
   * Holds a set of parse tables by reference; filling or restoring them is done by the parse code,
   * not here.
   */
  protected Hashtable directives;
  protected Hashtable jspDirectiveTaglibInfoTable;
  protected Vector jspRTTagList;
  protected JspBeanDictionary beans;
  protected Hashtable unhandledPrefixes;
  protected Hashtable registeredPrefixes;
  protected Vector jspRTTagUsageList;
  protected Vector declarations;
}

package oracle.jsp.parse;

/** One reused tag handler of a page: its class and the attribute set it is reused for. */
public class JspRTTagUsageEntry {
  public String classAttrSetStr;
  public String tagClassName;
}

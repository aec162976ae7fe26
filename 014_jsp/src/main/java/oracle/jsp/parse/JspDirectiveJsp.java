/*
 * Describes the page directive's attributes and adds two checks the descriptions cannot express:
 * isELIgnored is copied into the translation parameters, and buffer must be a size in kilobytes or
 * none. The base class runs its generic checks first.
 */
package oracle.jsp.parse;

import java.text.MessageFormat;

/** The page directive (&lt;%@ page ... %&gt;). */
public class JspDirectiveJsp extends JspDirective {
  private static final JspDirectiveAttrDesc dirAttr = new JspDirectiveAttrDesc("page", true);
  /**
   * The static block below picks entries by position (0 language, 3 session, 5 autoFlush, 6
   * isThreadSafe, 9 isErrorPage, 12 isELIgnored), so inserting or reordering entries here breaks
   * it. Repeated import attributes accumulate, joined by commas.
   */
  private static final JspDirectiveAttrDesc[] attrs = {
    new JspDirectiveAttrDesc("language", false, false),
    new JspDirectiveAttrDesc("extends", true, false),
    new JspDirectiveAttrDesc("import", ',', true, true, false),
    new JspDirectiveAttrDesc("session", false, false),
    new JspDirectiveAttrDesc("buffer", false, false),
    new JspDirectiveAttrDesc("autoFlush", false, false),
    new JspDirectiveAttrDesc("isThreadSafe", false, false),
    new JspDirectiveAttrDesc("info", true, false),
    new JspDirectiveAttrDesc("errorPage", true, false),
    new JspDirectiveAttrDesc("isErrorPage", false, false),
    new JspDirectiveAttrDesc("contentType", true, false),
    new JspDirectiveAttrDesc("pageEncoding", ';', false, false, false),
    new JspDirectiveAttrDesc("isELIgnored", false, false),
  };
  private static final String[] bools = {"true", "false"};

  static {
    // An empty list of valid values makes isValid false for any value, so any non-empty value
    // written on the directive itself is reported.
    dirAttr.validValues = new String[0];
    attrs[0].validValues = new String[] {"java", "sqlj"};
    attrs[3].validValues = bools;
    attrs[5].validValues = bools;
    attrs[6].validValues = bools;
    attrs[9].validValues = bools;
    attrs[12].validValues = bools;
  }

  public JspDirectiveAttrDesc getDirectiveDescription() {
    return dirAttr;
  }

  public JspDirectiveAttrDesc[] getAttributeDescriptions() {
    return attrs;
  }

  /** Besides the checks of the descriptions: isELIgnored sets the translation's EL switch, a buffer must be "none" or "NNkb". */
  public void validateAttributes(JspParseState st) throws JspParseException {
    super.validateAttributes(st);
    String val = getAttrValue("isELIgnored");
    if (val != null)
      st.parms.elIgnored = JspUtils.translateBoolean(val, false);
    val = getAttrValue("buffer");
    // The value is trimmed and lowercased before matching, so "8KB" passes as 8kb while "8k" or
    // "8" is reported.
    if (val != null && !val.trim().equalsIgnoreCase("none") && !val.trim().toLowerCase().matches("[0-9]+kb")
        && st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("bad_attr_value"), val, "buffer"))))
      return;
  }
}

package oracle.jsp.parse;

/** The include directive (&lt;%@ include file="..." %&gt;); file is the page to include. */
public class JspDirectiveInclude extends JspDirective {
  private static final JspDirectiveAttrDesc dirAttr = new JspDirectiveAttrDesc("include", true);
  private static final JspDirectiveAttrDesc[] attrs = {new JspDirectiveAttrDesc("file", true, false)};

  static {
    // An empty list makes any non-empty value of the directive itself an error.
    dirAttr.validValues = new String[0];
    attrs[0].required = true;
  }

  /** The file attribute, set when the attributes are validated. */
  public String file;

  public JspDirectiveAttrDesc getDirectiveDescription() {
    return dirAttr;
  }

  public JspDirectiveAttrDesc[] getAttributeDescriptions() {
    return attrs;
  }

  public void validateAttributes(JspParseState st) throws JspParseException {
    super.validateAttributes(st);
    // Read even when non-fatal errors were reported above.
    file = getAttrValue("file");
    if ((file == null || file.trim().length() == 0)
        && st.throwParseException(new JspParseException(st, msgs.getString("no_inc_file_attr"))))
      return;
    // When the blank-file error does not stop validation, file can stay null or become "".
    if (file != null)
      file = file.trim();
  }
}

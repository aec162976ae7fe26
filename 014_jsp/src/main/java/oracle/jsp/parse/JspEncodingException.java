package oracle.jsp.parse;

/**
 * The page declares a character encoding different from the one it is being read with; the
 * translator reads the page again with the declared encoding (getSpecifiedEncoding).
 */
public class JspEncodingException extends JspParseException {
  /**
   * Carried to the caller, which reads the page again with the specified encoding.
   */
  private final String currentEncoding;
  private final String specifiedEncoding;
  private final boolean explicitCharset;

  /** An encoding named explicitly (contentType charset or pageEncoding). */
  public JspEncodingException(JspParseState st, String currentEncoding, String specifiedEncoding) {
    // An encoding named by the page counts as explicit.
    this(st, currentEncoding, specifiedEncoding, true);
  }

  /**
   * @param explicitCharset whether the page named the charset itself (so the response gets it),
   *        rather than it being detected or defaulted
   */
  public JspEncodingException(JspParseState st, String currentEncoding, String specifiedEncoding,
                              boolean explicitCharset) {
    // E.g. "page encoding UTF-8 differs from the encoding ISO-8859-1 it was read with".
    super(st, "page encoding " + specifiedEncoding + " differs from the encoding " + currentEncoding
              + " it was read with");
    this.currentEncoding = currentEncoding;
    this.specifiedEncoding = specifiedEncoding;
    this.explicitCharset = explicitCharset;
  }

  public String getCurrentEncoding() {
    return currentEncoding;
  }

  public String getSpecifiedEncoding() {
    return specifiedEncoding;
  }

  public boolean isExplicitCharsetSpecified() {
    return explicitCharset;
  }
}

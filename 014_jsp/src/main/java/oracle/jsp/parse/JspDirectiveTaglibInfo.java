package oracle.jsp.parse;

import java.io.Serializable;

/** A tag library a page uses: its prefix, uri or tag directory, and the loaded library. */
public class JspDirectiveTaglibInfo implements Serializable {
  public String prefix;
  public String uri;
  /** The namespace as written in a JSP document (null in classic syntax). */
  public String originalUri;
  public String tagdir;
  /** Where the taglib directive stands (for validator messages). */
  public JspParsePosition pos;
  /**
   * The library loaded by the taglib directive.
   */
  public OracleTagLibraryInfo rtTagLibObj;

  public JspDirectiveTaglibInfo(String prefix, String uri, String originalUri, String tagdir,
                                JspParsePosition pos, OracleTagLibraryInfo tlib) {
    this.prefix = prefix;
    this.uri = uri;
    this.originalUri = originalUri;
    this.tagdir = tagdir;
    this.pos = pos;
    this.rtTagLibObj = tlib;
  }

  public boolean isTagDir() {
    return tagdir != null;
  }

  public String getTagDir() {
    return tagdir;
  }

  /** The library's namespace URI in JSP document form (urn:jsptld:... or urn:jsptagdir:...). */
  public String getXMLStyleURI() {
    // Priority: originalUri, then tagdir, then uri. "/WEB-INF/my.tld" becomes
    // "urn:jsptld:/WEB-INF/my.tld"; a uri not starting with "/" is returned unchanged.
    if (originalUri != null)
      return originalUri;
    if (tagdir != null)
      return "urn:jsptagdir:" + tagdir;
    if (uri == null)
      return null;
    return uri.startsWith("/") ? "urn:jsptld:" + uri : uri;
  }
}

/*
 * Validates a taglib directive, loads the library it names, then records the library's tags and
 * tag files in the parse state under a key. A directive must give a prefix and exactly one of uri
 * or tagdir. A tagdir builds an implicit library from tag files. A uri is first looked up in the
 * uri-to-location mapping and, if the result is relative, resolved against the page's path.
 */
package oracle.jsp.parse;

import java.text.MessageFormat;
import java.util.Hashtable;

import javax.servlet.jsp.tagext.TagFileInfo;
import javax.servlet.jsp.tagext.TagInfo;

/**
 * The taglib directive (&lt;%@ taglib prefix="p" uri="..." %&gt; or tagdir="..."): validating it
 * loads the library and registers its tags and tag files under the prefix (in a JSP document,
 * under the namespace).
 */
public class JspDirectiveTaglib extends JspDirective {
  private static final JspDirectiveAttrDesc dirAttr = new JspDirectiveAttrDesc("taglib", true);
  private static final JspDirectiveAttrDesc[] attrs = {
    new JspDirectiveAttrDesc("uri", true, false),
    new JspDirectiveAttrDesc("tagdir", true, false),
    new JspDirectiveAttrDesc("prefix", true, false),
    new JspDirectiveAttrDesc("originalUri", true, false),
  };

  static {
    dirAttr.validValues = new String[0];
  }

  public JspDirectiveAttrDesc getDirectiveDescription() {
    return dirAttr;
  }

  public JspDirectiveAttrDesc[] getAttributeDescriptions() {
    return attrs;
  }

  public void validateAttributes(JspParseState st) throws JspParseException {
    super.validateAttributes(st);
    String prefix = getAttrValue("prefix");
    String uri = getAttrValue("uri");
    String tagdir = getAttrValue("tagdir");
    String originalUri = getAttrValue("originalUri");
    // This check and the next return whatever throwParseException answers, so nothing is
    // registered once either fails.
    if (uri != null && tagdir != null) {
      st.throwParseException(new JspParseException(st, msgs.getString("both_uri_taglib_present")));
      return;
    }
    if (prefix == null || (uri == null && tagdir == null)) {
      // When the prefix is present, the missing attribute is reported as uri, even though tagdir
      // would also satisfy the check.
      st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("need_attr"),
                                                                            prefix == null ? "prefix" : "uri")));
      return;
    }
    // The prefix jsp is allowed only when originalUri is given, which is the JSP document case.
    if (prefix.equals("jsp") && originalUri == null
        && st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("reserved_prefix_jsp"), prefix))))
      return;

    OracleTagLibraryInfo tlib;
    if (tagdir != null) {
      tlib = XMLUtil.buildImplicitTagFileTLDs(prefix, tagdir, st);
    } else {
      String loc = uri;
      try {
        Hashtable map = st.getUriToLocMapping();
        // Any failure to get the mapping is swallowed, leaving the uri itself as the location.
        if (map != null && map.get(uri) != null)
          loc = (String) map.get(uri);
      } catch (Exception e) {
        // no web.xml map: the uri is the location
      }
      // A location with no leading slash and no colon, such as tlds/x.tld, is taken relative to
      // the page and resolved by handlePagePath.
      if (!loc.startsWith("/") && loc.indexOf(':') == -1)
        loc = JspUtils.handlePagePath(st.parms.pagePath, loc);
      tlib = XMLUtil.getTagLib(prefix, uri, loc, st, originalUri);
    }
    if (tlib == null)
      return;
    if (tlib.getErrMsg() != null && st.throwParseException(tlib.getErrMsg()))
      return;

    // In a JSP document the tags are known by namespace, in classic syntax by prefix.
    String key = st.curXmlSrcElem != null && originalUri != null ? originalUri : prefix;
    st.registerPrefix(key);
    TagInfo[] tags = tlib.getTags();
    // Each handler is registered as key:tagName, for example c:out for prefix c. Tag files also
    // carry their path.
    for (int i = 0; tags != null && i < tags.length; i++)
      st.registerTagHandler(key + ":" + tags[i].getTagName(), tags[i]);
    TagFileInfo[] files = tlib.getTagFiles();
    for (int i = 0; files != null && i < files.length; i++)
      st.registerTagHandler(key + ":" + files[i].getName(), files[i].getTagInfo(), true, files[i].getPath());
    st.jspDirectiveTaglibInfoTable.put(key,
        new JspDirectiveTaglibInfo(prefix, uri, originalUri, tagdir, st.getPosition(), tlib));
  }
}

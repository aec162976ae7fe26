package oracle.jsp.parse;

import java.io.BufferedReader;
import java.io.IOException;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;

/**
 * The root of a parsed source file (page, included file or tag file): its body is the file's
 * content; it also keeps the encodings the file was read with or declares.
 */
public class JspParseTagFile extends JspParseTag {
  private BufferedReader reader;
  private final String srcEncoding;
  private String fileName;
  private final Element rootElem;

  /** The encoding from the XML declaration (JSP documents). */
  public String xmlEncoding;
  /** The encoding configured for the page (jsp-property-group). */
  public String configEncoding;
  /** The pageEncoding of the page directive. */
  public String pageEncoding;
  /** The charset of the page directive's contentType. */
  public String contentEncoding;
  /** The application's default charset, if any. */
  public String defaultCharSet;
  public boolean pageEncodingEncountered;

  /** A file in classic syntax read from the reader with the encoding. */
  public JspParseTagFile(JspParseState st, BufferedReader in, String encoding) {
    this(in, encoding);
  }

  protected JspParseTagFile(BufferedReader in, String encoding) {
    super(JSPPARSETAG_TEXT);
    this.reader = in;
    this.srcEncoding = encoding;
    this.rootElem = null;
  }

  /** A JSP document whose root element is given. */
  public JspParseTagFile(JspParseState st, Element root, String fileName) {
    super(JSPPARSETAG_TEXT);
    this.rootElem = root;
    this.fileName = fileName;
    // No reader is kept for a document, so parse always goes to parseDocument.
    this.srcEncoding = "UTF-8";
  }

  public String getTagName() {
    return "file";
  }

  public void setFileName(String name) {
    fileName = name;
  }

  public String getFileName() {
    return fileName;
  }

  public String getSrcEncoding() {
    return srcEncoding;
  }

  public boolean allowsBody() {
    return true;
  }

  /** The end of the file ends the body. */
  protected void parseFileEnd(JspParseState st) {
  }

  protected void parse(JspParseState st) throws IOException, JspParseException {
    if (rootElem != null) {
      parseDocument(st);
      return;
    }
    // Saves the enclosing file's reader and position so a file can be parsed inside another; the
    // finally restores them even when parsing fails.
    st.pushSrcParseInfo();
    st.in = reader;
    st.position = new JspParsePosition();
    // Without its own name the file takes the page's source file name.
    st.position.currentSourceFile = fileName != null ? fileName : st.parms.sourceFileName;
    st.clearLine();
    // Prelude and coda apply only to the outermost file (no parent) and only when pageType is 0,
    // never to included files.
    boolean top = parent == null && st.pageType == 0;
    try {
      if (top)
        includeAll(st, st.parms.includePrelude);
      parseBody(st);
      if (top)
        includeAll(st, st.parms.includeCoda);
      validateTagParse(st);
    } finally {
      st.popSrcParseInfo();
    }
  }

  /** Parses the files (jsp-property-group include-prelude/coda) into the body, as if included. */
  private void includeAll(JspParseState st, java.util.List files) throws IOException, JspParseException {
    // A null list means none are configured.
    for (int i = 0; files != null && i < files.size(); i++) {
      String f = JspUtils.handlePagePath(st.parms.pagePath, (String) files.get(i));
      java.io.InputStream in = XMLUtil.getFromStream(st, f);
      try {
        // Recorded before parsing, so the dependency exists even if parsing the file fails.
        st.addIncludeDependency(f, XMLUtil.getLastModified(st, f));
        // ISO-8859-1 is used when no encoding is configured.
        JspParseTagFile inc = JspParseTagDirective.parseJSP(st, in, f, st.parms.encoding == null ? "ISO-8859-1"
                                                            : st.parms.encoding, false, false, this);
        if (inc != null)
          addTagToBody(st, inc);
      } finally {
        // The stream is closed even when parsing throws.
        in.close();
      }
    }
  }

  private void parseDocument(JspParseState st) throws IOException, JspParseException {
    // The file name and the XML element state are restored in the finally, so the including file
    // carries on with its own.
    String oldFile = st.position.currentSourceFile;
    if (fileName != null)
      st.position.currentSourceFile = fileName;
    Element oldCur = st.curXmlSrcElem, oldPrev = st.prevXmlSrcElem;
    try {
      // For jsp:root, its namespace attributes are processed first, and then its children become
      // the body.
      if (JSP_XMLNS.equals(rootElem.getNamespaceURI()) && "root".equals(rootElem.getLocalName())) {
        // jsp:root: its children are the page
        setXMLSrcElem(st, rootElem);
        processXmlNamespaceAttrs(st, rootElem);
        st.prevXmlSrcElem = rootElem;
        st.elemCount++;
        parseXMLSrcBody(st);
      } else {
        // any other root element is itself the page's content
        xmlSrcElem = rootElem;
        st.prevXmlSrcElem = rootElem;
        JspParseTag tag = genXMLSrcTag(st, rootElem);
        if (tag != null)
          addTagToBody(st, tag);
        xmlSrcElem = null;
      }
    } finally {
      st.curXmlSrcElem = oldCur;
      st.prevXmlSrcElem = oldPrev;
      st.position.currentSourceFile = oldFile;
    }
  }

  /** Emits the file's content, mapping its lines to this file. */
  public void emit(JspEmitState st) throws JspEmitException {
    // The including file's name is restored after the body, so its later lines map back to it.
    String saved = st.getLineInfoFileName();
    if (fileName != null)
      st.printLineInfoFile(fileName);
    emitTagBody(st);
    st.printLineInfoFile(saved);
  }

  /** The tag with the XML view id (jsp:id), described by name and line, or "" if none. */
  public String getNodeById(String id) {
    JspParseTag t = findById(this, id);
    return t == null ? "" : t.getTagName() + " (line " + t.getLineNumber() + "): ";
  }

  private static JspParseTag findById(JspParseTag tag, String id) {
    // Depth-first in body order: the first match wins, and body entries that are not JspParseTag
    // are skipped.
    if (Integer.toString(tag.getXMLViewJspId()).equals(id))
      return tag;
    for (int i = 0; i < tag.body.size(); i++) {
      Object o = tag.body.elementAt(i);
      JspParseTag found = o instanceof JspParseTag ? findById((JspParseTag) o, id) : null;
      if (found != null)
        return found;
    }
    return null;
  }

  /** The XML view of the file: a jsp:root holding the views of its content. */
  public Element toXMLElement(JspParseState st) {
    // Only the outermost call creates the document and appends the root; a nested call just
    // returns its element for the caller to place.
    boolean top = st.xvd == null;
    if (top)
      st.xvd = new XMLDocument();
    Element root = st.xvd.createElementNS(JSP_XMLNS, "jsp:root");
    root.setAttributeNS(XMLNS_XMLNS, "xmlns:jsp", JSP_XMLNS);
    root.setAttribute("version", "2.0");
    root.setAttributeNS(JSP_XMLNS, "jsp:id", Integer.toString(getXMLViewJspId(st)));
    addBodyElementTo(root, st);
    if (top)
      st.xvd.appendChild(root);
    return root;
  }
}

package oracle.jsp.parse;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Vector;

import oracle.jsp.util.JspUtil;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

// *******************************************************************
// JspParseTagDirective --
//
// Process a directive (page, include, ...) in a JSP page.
// *******************************************************************

public
class JspParseTagDirective extends JspParseTag {

  private String dirName;
  private String dirValue;
  private Vector directiveAttrNames  = new Vector();
  private Vector directiveAttrValues = new Vector();
  private JspDirective     directive;
  private JspParsePosition startPos;
  private String           directiveName;
  private boolean          virtual = false;
  private JspParseTagFile  includedFile;

  public
  JspParseTagDirective  ()   {
    super(2);
  }

  public String getTagName () {
    return "directive";
  }

  protected void setTagString(String tag) {
    super.setTagString(tag);
    // The offset 11 is the length of ":directive.", so "jsp:directive.page" gives "page".
    if (tag.indexOf(":directive.") != -1)
      directiveName = tag.substring(tag.indexOf(":directive.")+11);
    else if (tag.indexOf("directive.") != -1)
      directiveName = tag.substring(tag.indexOf("directive.")+"directive.".length());
    dirName = directiveName;
  }

  protected boolean isEndAVTag(JspParseState st, String tag) {
    // Classic syntax (no name from the tag) ends with "%>"; XML syntax (name from the tag) ends
    // with "/>"; a bare ">" opens a body.
    if (tag.equals("%>") && directiveName == null)  {
      st.tagHasBody = false;
      return true;
    }
    else if (tag.equals("/>") && directiveName != null)  {
      st.tagHasBody = false;
      return true;
    }
    else if (tag.equals(">"))  {
      st.tagHasBody = true;
      return true;
    }

    return false;
  }

  public void validateTagAttributes (JspParseState st) throws JspParseException {
    // With no directive there is nothing to validate, so return even when throwParseException
    // only records the error.
    if (directive == null) {
      st.throwParseException(new JspParseException(st, msgs.getString ("no_direct_name")));
      return;
    }

    directive.validateAttributes(st);

    validateFileEncoding(st);

    // A later directive of the same name replaces the earlier entry in st.directives.
    st.directives.put(directive.getName(), directive);
  }

  // Validate page encoding
  private void validateFileEncoding(JspParseState st)
    throws JspEncodingException, JspParseException
  {
    if (directive.getName().equals("page")) {
      JspParseTagFile file =
        (JspParseTagFile)JspParseTagFile.findAncestorWithClass(this,
                                                               JspParseTagFile.class);
      String encoding = null;
      // Assumes every directive sits inside a file tag; with no JspParseTagFile ancestor, file is
      // null here.
      String currentEncoding = file.getSrcEncoding();

      // If the JSP is a classic syntax JSP
      if (xmlSrcElem == null) {

        // A page directive is in a file, the encoding is determined according to
        // the following priorities:
        //   1) the configured encoding (the JSP parameter)
        //   2) 'pageEncoding' page directive attribute
        //   3) 'charset' attribute of contentType page directive attribute
        file.configEncoding = JspUtils.getPageEncoding(st.parms.sourceFileName, st.parms.happ);
        file.pageEncoding = directive.getAttrValue("pageEncoding");

        // The configured encoding must not conflict with the one in the JSP page.
        if (JspUtils.isMismatchEncoding(file.configEncoding, file.pageEncoding))
          if (st.throwParseException(new JspParseException(st, msgs.getString("config_page_encoding_mismatch"))))
            return;

        if (file.configEncoding != null)
          encoding = file.configEncoding;
        else if (file.pageEncoding != null)
          encoding = file.pageEncoding;
        else
        {
          String contentType = directive.getAttrValue("contentType");
          file.contentEncoding = JspUtils.extractEncoding(contentType);
          if (file.contentEncoding != null)
            encoding = file.contentEncoding;
        }

        // Re-parse with the declared encoding if it differs from the current one.
        if (encoding != null) {
          if (JspUtils.isMismatchEncoding(currentEncoding, encoding)) {
            // Unwinds to parseJSP, which resets the stream and parses the whole file again in the
            // new encoding.
            throw new JspEncodingException(st, currentEncoding, encoding);
          }
        }
      }
      // If a JSP is in XML format, the encoding declared in the XML header
      // must match the one declared in the page.
      else {
        file.pageEncoding = directive.getAttrValue("pageEncoding");
        if (JspUtils.isMismatchEncoding(file.xmlEncoding, file.pageEncoding)) {
          if (st.throwParseException(new JspParseException(st, msgs.getString("xml_page_encoding_mismatch"))))
            return;
        }
        if (JspUtils.isMismatchEncoding(file.configEncoding, file.pageEncoding))
        {
          if (st.throwParseException(new JspParseException(st, msgs.getString("config_page_encoding_mismatch"))))
            return;
        }
      }
    }
  }

  public void processAttributeValue (JspParseState st, int index, String name, String value)
    throws JspParseException {

    // In classic syntax the first attribute names the directive, as in "<%@ page ... %>", and its
    // value is the directive's own value.
    if (index == 1 && directiveName == null)  {
      directive = st.getDirectiveHandler(name);
      if (directive == null)  {
        st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString ("undef_direct"), name)));
        return;
      }
      directive.setValue(value);
      dirName = name;
      dirValue = value;
    }
    else {
      if (directive == null)  {
        if (st.throwParseException(new JspParseException(st, msgs.getString ("no_direct")))) {
          return;
        }
      }
      if (name.equals(directive.getName())) {
        directive.setValue(value);
        dirName = name;
        dirValue = value;
      }
      else {
        // directives in xml syntax have 'jsp:id' attribute automatically.
        if (xmlSrcElem != null && dirName.equals("page") && name.equals("jsp:id")) {
          // do nothing
          // and don't put the jsp:id into hash table, since it will not
          // be output in java file
        } else {
          // Check for duplicate pageEncoding.
          if (dirName.equals("page") && name.equals("pageEncoding") && st.parms.forgiveDupDirectiveAttr == false)
          {
            JspParseTagFile fileTag =
              (JspParseTagFile)JspParseTagFile.findAncestorWithClass(this,
                                                                     JspParseTagFile.class);
            // The flag lives on the file tag, so a second pageEncoding anywhere in the same file
            // counts as a duplicate, even across separate page directives.
            if (fileTag.pageEncodingEncountered) {
              if (st.throwParseException(new JspParseException(st, msgs.getString ("dup_encoding_in_file"))))
                return;
            }
            else
              fileTag.pageEncodingEncountered = true;
          }

          if (st.parms.forgiveDupDirectiveAttr == false &&
              directiveAttrNames.contains(name)) {
            // Allow duplicate dirctive attribute that has 'accumulate' flag
            JspDirectiveAttribute a = directive.findAttribute(name);
            // Attributes whose description sets accumulate may repeat; unknown names (a == null)
            // are passed on to addAttribute without a duplicate error.
            if (a != null && !a.description.accumulate)
              if (st.throwParseException(new JspParseException(st,
                                            JspUtil.format(msgs.getString("duplicate_attr"), new Object[]{name})))) {
                return;
              }
          }

          directive.addAttribute(st, name, value);
          directiveAttrNames.addElement(name);
          directiveAttrValues.addElement(value);
        }
      }
    }
  }

  /**
   * Climbs through a run of nested file tags to the outermost one; a non-file parent, or no
   * parent, is returned unchanged.
   */
  private JspParseTag findRootParent() {
    JspParseTag myParent = parent;
    JspParseTag nextParent;
    JspParseTag rootParent;

    if (myParent == null) {
      rootParent = myParent;
    } else if (!(myParent instanceof JspParseTagFile)) {
      rootParent = myParent;
    } else {
      // parent is JspParseTagFile object
      while (true) {
        nextParent = myParent.parent;
        // current parent is JspParseTagFile Object
        if (nextParent == null) {
          rootParent = myParent;
          break;
        } else if (!(nextParent instanceof JspParseTagFile)) {
          rootParent = myParent;
          break;
        } else {
          // parent is still JspParseTagFile object
          myParent = nextParent;
        }
      }
    }

    return rootParent;
  }

  protected void setVirtual(boolean virtual)
  {
    this.virtual = virtual;
  }

  protected void parse(JspParseState st)
    throws IOException, JspParseException
  {
    if (directiveName != null) {
      directive = st.getDirectiveHandler(directiveName);
      if (directive == null)  {
        if (st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString ("undef_direct"), directiveName)))) {
          return;
        }
      }
    }

    // A virtual directive is built without source text, so there are no attributes to read and
    // only the include handling runs.
    if (!virtual)
      super.parse(st);

    if (directive == null)
      return;
    else if (directive.getClass() == JspDirectiveInclude.class) {
      String includePath = ((JspDirectiveInclude)directive).file;
      // The old mode resolves relative to the page path; otherwise it resolves relative to the
      // file that holds the directive, so nested includes resolve from their own location.
      if (st.parms.oldIncludeDirective)
        includePath = JspUtils.handlePagePath(st.parms.pagePath, includePath);
      else
        includePath = JspUtils.handlePagePath(JspUtil.stripTarget(st.position.currentSourceFile), includePath);
      if (includePath == null) {
        if (st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString ("include_unresolved"), ((JspDirectiveInclude)directive).file)))) {
          return;
        }
      }
      if (st.parms.resourceProvider == null) {
        if (st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString ("cannot_include"), includePath)))) {
          return;
        }
      }

      // Recursive inclusion does not use a stack; we simply look at the parents
      // and fail if one of them already includes the file. This works only
      // because tags close and return to their parents after parsing their bodies.
      for (JspParseTag cur = parent; cur != null; cur = cur.parent) {
        if (cur instanceof JspParseTagFile) {
          JspParseTagFile fileTag = (JspParseTagFile)cur;
          String parentFileName = fileTag.getFileName();

          // Determine whether or not the filesystem is case-sensitive
          // based on File.separatorChar, which is
          // "/" for case-sensitive filesystems and "\" for case-insensitive filesystems
          boolean fileCaseSensitive = (File.separatorChar == '/');

          if(fileCaseSensitive)
          {
            if(includePath.equals(parentFileName))
            {
              if(st.throwParseException(new JspParseException(st, "recursive include directive")))
                return;
            }
          }
          else
          {
            if(includePath.equalsIgnoreCase(parentFileName))
            {
              if(st.throwParseException(new JspParseException(st, "recursive include directive")))
                return;
            }
          }
        }
      }

      InputStream inStream = null;
      // The starting encoding; parseJSP replaces it with the BOM encoding or a declared encoding.
      String encoding = "ISO-8859-1";

      try
      {
        try {
          long includeLastModified = XMLUtil.getLastModified(st, includePath);
          // Recorded before opening, so the dependency is kept even when the stream cannot be
          // read.
          st.addIncludeDependency(includePath, includeLastModified);
          inStream = XMLUtil.getFromStream(st, includePath);
        } catch (FileNotFoundException e) {
          st.throwParseException(new JspParseException(st,
                                         MessageFormat.format(msgs.getString ("no_includef"), includePath)));
          return;
        }

        String oldFile = st.position.currentSourceFile;
        // Error positions and nested relative paths now refer to the included file until the old
        // name is restored.
        st.position.currentSourceFile = includePath;

        boolean isXML = JspUtils.determineIsIncludedPageXML(st, includePath);
        // Set the line number for this directiveTag.
        // Setting the lineNumber here will keep the tags between this directive
        // and the next subordinate-file tag from getting the wrong line.
        if (xmlSrcElem == null)
          lineNumber = st.position.lineNum;
        // The included file is parsed as a child of this tag, so the recursive-include walk above
        // can see it through the parent chain.
        includedFile = parseJSP(st, inStream, includePath, encoding, isXML, virtual, this);

        // Only classic-syntax JSP reaches this; the tag is added to the
        // body of the outermost enclosing file tag.
        if (xmlSrcElem == null)
        {
          JspParseTag rootParent = findRootParent();
          rootParent.addTagToBody(st, this);
        }


        // Not restored if parsing throws; only the stream is closed in the finally block.
        st.position.currentSourceFile = oldFile;
      } finally {
        if(inStream != null) inStream.close();
      }
    } // end if/else
  }

  public void emitTagBody(JspEmitState st) throws JspEmitException
  {
    if (includedFile != null) {
      if (st.parms.gensmap != 0) {
        // The "+1" after lineNumber accounts for the switch to the subordinate file.
        if (xmlSrcElem == null)
          st.printLineInfo(lineNumber+1, columnNumber);
        else {
          st.printLineInfo(lineNumber, columnNumber);
        }
        // Writes an empty string so the line mapping just printed is tied to a real statement.
        st.iprintln("out.write(\"\");"); //use enabling line info
      }
      includedFile.emit(st);
    }
  }

  // Convert an included file or a page directive into its XML view
  public Element toXMLElement(JspParseState st) {
    if (includedFile != null) {
      return includedFile.toXMLElement(st);
    } else if (dirName.equals("page")) {
      Element e = JspUtils.createXMLViewStdJspElement(st, this, "directive.page");

      // contentType, pageEncoding, xmlns specially handled
      for (int i = 0; i < directiveAttrNames.size(); i++) {
        String a = (String)directiveAttrNames.elementAt(i);
        String v = (String)directiveAttrValues.elementAt(i);

        if (a.startsWith("xmlns"))
          e.setAttributeNS("http://www.w3.org/2000/xmlns/", a, v);
        else if (a.startsWith("contentType")) {
          String enc = JspUtils.extractEncoding(v);
          // A contentType that already names a charset is kept as it stands; for example
          // "text/html" becomes "text/html;charset=UTF-8" for XML-style source.
          if (enc != null && enc.length() > 0) // encoding in the contentType
            e.setAttributeNS(null, "contentType", v);
          else // no encoding in the contentType, append the page encoding
          {
            String ct = JspUtils.extractContentType(v);
            if  (st.parms.xmlStyleSrc) {
              // xmlstyle src is UTF-8 always
              ct = ct + ";charset=UTF-8";
            } else {
              String pageEncoding = null;
              JspDirective dir = (JspDirective)st.directives.get("page");
              if (dir != null)
                pageEncoding = dir.getAttrValue("pageEncoding");
              if (pageEncoding == null) {
                pageEncoding = JspUtils.getPageEncoding(st.parms.sourceFileName, st.parms.happ);
              }
              if (pageEncoding != null) {
                ct += ";charset=";
                ct += pageEncoding;
              }
            }

            e.setAttributeNS(null, "contentType", ct);
          }
        }
        else if (a.startsWith("pageEncoding")) {
          // xmlstyle src is UTF-8 always
          e.setAttributeNS(null, "pageEncoding", ("UTF-8"));
        } else
          e.setAttributeNS(null, a, v);
      }

      return e;
    }

    return null;
  }

  protected JspParseTagFile getIncludedFile() { return includedFile; }

  protected String getIncludedFileName() {
    if (includedFile != null)
      return includedFile.getFileName();
    else
      return null;
  }

  public static JspParseTagFile
  parseJSP(JspParseState st, InputStream in, 
           String file, String encoding,
           boolean isXML, boolean virtual, JspParseTag parent)
    throws JspParseException, IOException {

    ParseStateSnapshot snapshot = st.saveCurrentParseState();
    JspParseTagFile tagfile = null;
    BufferedInputStream buffer = new BufferedInputStream(in);
    // Marks up to 1 MB so the stream can be reset and parsed again; a retry after reading past
    // that limit makes reset fail.
    buffer.mark(1048576);

    // scan for BOM (byte order mark)
    String byteOrderMarkEncoding = JspUtil.scanForByteOrderMark(buffer);
    buffer.reset();

    // Defaults used when no BOM is found.
    int BOMLen = 0;
    boolean parseWithDefaultEnc = false;
    String ianaEnc = null;
    if (byteOrderMarkEncoding != null)
    {
      BOMLen = JspUtil.getBOMLengthInBytes(byteOrderMarkEncoding);
      // Get java byte encoding for byteOrderMarkEncoding;
      ianaEnc = JspUtil.convIANAtoJavaEncoding(byteOrderMarkEncoding, true);
    }

    // A recognized BOM overrides the encoding passed in.
    if (ianaEnc != null) encoding = ianaEnc;

    // Each pass either returns or gets an exception that changes the encoding or syntax; the
    // buffer and parse state are then rolled back and the parse is tried again.
    for (;;) {
      try {
        if (isXML) {
          Document doc =
            XMLUtil.getDocument(buffer, 0, null,
                                null, true, true, false);
          tagfile = new JspParseTagFile(st, doc.getDocumentElement(), file);
          tagfile.setFileName(file);
          tagfile.setParent(parent);

          // xml encoding / jsp encoding
          tagfile.xmlEncoding = ((XMLDocument)doc).getXmlEncoding();
          tagfile.configEncoding = JspUtils.getPageEncoding(st.parms.sourceFileName, st.parms.happ);

          if (JspUtils.isMismatchEncoding(tagfile.xmlEncoding, tagfile.configEncoding)) {
            if (st.throwParseException(new JspParseException(st, msgs.getString ("xml_config_encoding_mismatch")))) {
              return null;
            }
          }

          tagfile.parse(st);
          return tagfile;
        }

        // A BOM was found: skip its bytes unless re-parsing with the default
        // encoding or the encoding in use does not need it skipped.
        if (BOMLen != 0 && !parseWithDefaultEnc)
        {
          if (JspUtil.needToSkipBOM(byteOrderMarkEncoding, encoding))
            buffer.skip(BOMLen);
        }

        BufferedReader reader =
            new BufferedReader(new InputStreamReader(buffer, encoding));
        tagfile = new JspParseTagFile(st, reader, encoding);
        tagfile.setFileName(file);
        tagfile.setParent(parent);
        tagfile.parse(st);

        // Cleared after each classic pass so the BOM is skipped again on later retries unless this
        // pass requests the default encoding.
        parseWithDefaultEnc = false;

        // With a BOM and no encoding declared anywhere, re-parse with ISO-8859-1
        // without skipping the BOM.
        if (BOMLen != 0 && JspUtils.isMismatchEncoding(st.parms.encoding, "ISO-8859-1"))
        {
          if (
             (tagfile.configEncoding == null &&
              tagfile.pageEncoding == null &&
              tagfile.contentEncoding == null)
             )
          {
            parseWithDefaultEnc = true;
            throw new JspEncodingException(st,
                                           st.parms.encoding, "ISO-8859-1", false);
          }
        }
        return tagfile;
      } catch (XMLParseException e) {
        // -1 marks the line as unknown, so getMessage prints no line header and lists the XML
        // parser's own positions.
        if (st.throwParseException(new JspParseException(-1, "", file, e))) {
          return null;
        }
      } catch (SAXException e) {
        if (st.throwParseException(new JspParseException(-1, "", file, e))) {
          return null;
        }
      } catch (JspXMLSrcException e) {
        // The classic parser found XML-syntax source, so the same bytes are parsed again as an XML
        // document.
        isXML = true;
      } catch (JspEncodingException e) {
        if (virtual) {
          // A virtual include lets the encoding change pass up to the enclosing parse rather than
          // retrying here.
          throw e; // pass through to <jsp:directive.include ..>
        } else {
          encoding = e.getSpecifiedEncoding();
        }
      }
      buffer.reset();
      // Undoes all state changes from the failed pass so the retry starts as if it were the first.
      st.restoreCurrentParseState(snapshot);
    } // end for loop
  }
}

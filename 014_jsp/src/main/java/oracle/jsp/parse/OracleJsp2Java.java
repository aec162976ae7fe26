package oracle.jsp.parse;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.jsp.tagext.TagAttributeInfo;
import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagInfo;
import javax.servlet.jsp.tagext.TagLibraryValidator;
import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.ValidationMessage;

import oracle.jsp.util.JspUtil;
import oracle.xml.parser.v2.DTD;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Translate JSP source into Java source.
 *
 * This is the top level entry point to the translator.
 */
public class OracleJsp2Java implements Jsp2Java
{
  //Resource message file
  private static final String MSG_FILE="oracle.jsp.parse.LocalStrings";
  /**
   * The bundle is loaded once when the class is initialized; a missing bundle fails class
   * initialization.
   */
  private static ResourceBundle msgs=ResourceBundle.getBundle(MSG_FILE);

  /**
   * Recorded as the only dependent file when just the directives of a tag file were parsed, in
   * place of the real include dependencies.
   */
  public static final String PARTIALLY_PARSED_FILE_MARKER = 
    "oracle_partially_parsed_file_marker";


  private TranslatorPluginSupport tps=null;

  protected TagInfo tagInfo;
  protected String  tagInfoStr;

  // Variables used to check if this file is already scanned 
  // for byte order mark
  private String  scannedFileName=null;
  /**
   * Instance state kept between calls, so one translator can remember a BOM scan while the same
   * file is retried. False only during the retry after a JspEncodingException; reset to true
   * before every parse.
   */
  private boolean scanFileAgainForBOM=true;
  /**
   * Set just before asking for an ISO-8859-1 retry; while true, the BOM bytes are not skipped.
   */
  private boolean parseWithDefaultEnc=false;
  /**
   * Set only when a BOM maps to a known encoding, and never cleared, so a later file without a BOM
   * still sees the old length.
   */
  private int     BOMLen = 0;
  private String  byteOrderMarkEncoding=null;

  public
  OracleJsp2Java()
  {
    tps = new TranslatorPluginSupport();
    tps.addPlugin(new SingleExceptionHandler());
  }

  public
  TranslatorPluginSupport getTranslatorPluginSupport()
  {
    return tps;
  }

  /**
   * Transform a Reader of tag file source into a Writer
   *
   * @param parms the parameters to the translation
   * @param in a Reader on the tag file source
   * @param out a Writer where the translated text is emitted
   * @param resOut an OutputStream handed to the emit state
   * @return the kind of source that was generated (JAVA or SQLJ)
   */

  public int
  transform(final Jsp2JavaParms parms, Reader in, Writer out, OutputStream resOut,
            final int type)
    throws JspParseException, JspEncodingException, IOException
  {
    //This method only supports tag file documents (type 2)
    if(type != 2)
    {
      // Tag files only; JSP pages use the InputStream overload.
      throw new JspParseException(0, "",
               msgs.getString("only_tagfile"));
    }

    tps.setAttribute("params", parms);
    JspParseTagFile file = null;
    JspParseState st = new JspParseState(null, parms, tps);
    st.setPageType(type);
    st.initializeTagFileVariables();
    st.omitXmlDecl = true;

    // Both attributes are set before event 1 so plugins can read them from the first event on.
    tps.setAttribute("parse.state", st);
    tps.fireEvent(1L);

    /*
      A source file with the .tagx extension is an XML document,
      unless web.xml is earlier than 2.4, in which case xmlStyleSrc
      is left as it is.
    */

    if(st.parms.sourceFileName.endsWith(".tagx") &&
       !st.parms.webXmlIsPre24)
    {
      // Changes the caller's parms, so the setting outlives this call.
      parms.xmlStyleSrc = true;
    }

    if (parms.xmlStyleSrc)
    {
      /**
       * Original input source is ignored for this case - we read
       * in the source file, parse it, and if it has a DOCTYPE,
       * we read and parse it again.
       */

      InputStream xis=null;
      // On this path the Reader argument is never read; the source is opened again by file name.
      String fileName = st.parms.sourceFileName;
      st.position.currentSourceFile = fileName;
      try {
            // The configured page encoding is compared with the xml
            // document encoding below; a mismatch results in an error.

            //Tag files inside a jar are read through the jar file
            if (st.parms.jarName != null)
            {
              // Tag files inside a jar skip the exact-case check, which applies only to files on
              // disk.
              xis = XMLUtil.getTagFileFromJarFile(st.parms.resourceProvider,
                                                  fileName, st.parms.jarName); 
            }
            else
            {
              //check for exact case.
              if (!JspUtil.isFileCaseSensitive()
                  && !JspUtil.isExactFileMatch(st.parms.resourceProvider, fileName))
              {
                throw new FileNotFoundException(fileName);
              }
              xis  = XMLUtil.getFromStream(st, fileName);
            }

        Document xd = XMLUtil.getDocument(xis, 0,
                          null, null, true, true, false);

        //if there is a DOCTYPE, switch to dtd validation and re-parse
        DTD dtd = (DTD) xd.getDoctype();
        if (dtd != null)
        {
          if (xis != null)
          {
              // The first parse has consumed the stream, so it is closed and the file reopened for
              // the validating parse. The finally block closes the second stream.
              xis.close();
          }

          //Tag files inside a jar are read through the jar file
          if (st.parms.jarName != null)
          {
            xis = XMLUtil.getTagFileFromJarFile(st.parms.resourceProvider,
                                                fileName, st.parms.jarName);
          }
          else
          {
            //check for exact case.
            if (!JspUtil.isFileCaseSensitive()
                && !JspUtil.isExactFileMatch(st.parms.resourceProvider, fileName))
            {
              throw new FileNotFoundException(fileName);
            }

            xis  = XMLUtil.getFromStream(st, fileName);
          }

          xd = XMLUtil.getDocument(xis, 2,
                          null, null, true, true, false);
        }
        /**
         * Parse the file with the JSP document parser
         */
        if (st.parms.parseTagFileDirectivesOnly &&
            type == 2)
        {
          file = new TagFileParseDirectives(st, xd.getDocumentElement(),
                                            fileName);
        }
        else
        {
          file = new JspParseTagFile(st, xd.getDocumentElement(), fileName);
        }
        // A parse exception that is reported but not thrown leaves translation running. In that
        // case transform returns -1 only when throwParseException returns true.
        file.xmlEncoding = ((XMLDocument)xd).getXmlEncoding();
        file.configEncoding = JspUtils.getPageEncoding(parms.sourceFileName, 
                                                     parms.happ);
        //check if there is mismatch between configured 
        //and xml document encodings
        if (JspUtils.isMismatchEncoding(file.xmlEncoding, file.configEncoding))
        {
          if (st.throwParseException(new JspParseException(st, 
              msgs.getString("xml_config_encoding_mismatch")))) {
            return -1;
          }
        }

        file.parse(st);
      }
      catch (XMLParseException xpe)
      {
        if (st.throwParseException(new JspParseException(-1, "", fileName, xpe)))
          return -1;
      }
      catch (SAXException saxe)
      {
        if (st.throwParseException(new JspParseException(-1, "", fileName, saxe)))
          return -1;
      }
      catch (FileNotFoundException e) {
          // The original message is replaced by the localized one naming the file.
          throw new FileNotFoundException(
            MessageFormat.format(msgs.getString("file_not_found"),fileName));      
      }
      finally {
        if (xis != null) {
          xis.close();
        }
      }
    }
    else
    {
      /*
        The page is not an XML document.
      */
        BufferedReader buffIn=new BufferedReader(in);
        if (type == 0 || type == 2)
        {
          if (st.parms.parseTagFileDirectivesOnly &&
              type == 2)
          {
            file = new TagFileParseDirectives(buffIn, st.parms.encoding);
          }
          else
          {
            file = new JspParseTagFile(st, buffIn, st.parms.encoding);
          }
        }
      //The actual page source file being parsed should be used in error messages.
      file.setFileName(parms.sourceFileName);
      file.configEncoding = JspUtils.getPageEncoding(parms.sourceFileName, 
                                                   parms.happ);
      /**
       * Parse the page
       */
      tps.fireEvent(4L);
      // If event 8 returns 0, transform ends with 0 before validation and emission.
      file.parse(st);
      if(tps.fireEvent(8L)==0)
        return 0;
    } //non xml document.

    // Order matters: validators and directive checks run first, and createTagInfo must run before
    // TagFileEmitter is built, because the emitter takes tagInfo and tagInfoStr.
    checkJspTagLibValidator(st, file);

    validateDirectivesForTagFiles(st);

    createTagInfo(st);

    /**
     * Emit the scanned page
     */
    String language = st.getDirectiveAttrValue("page", "language");

    if(language==null)
      language = "java";

    PrintWriter printOut=new PrintWriter(out);
    JspEmitState eState=new JspEmitState(printOut, resOut, st);
    eState.setPageType(type);
    tps.setAttribute("emit.state", eState);

    JspEmitter emit=null;

    emit = new TagFileEmitter(tagInfo, tagInfoStr);
    tps.fireEvent(32L);
    emit.emit(eState, file);
    tps.fireEvent(64L);
    // Flushes but does not close, so the caller keeps ownership of out.
    printOut.flush();

    parms.lineMap=eState.getLineMapArray();

    parms.dependencies=st.dependencies;

    JspCompilationAuxObj auxObj=new JspCompilationAuxObj();

    auxObj.lineMap = parms.lineMap;
    if (st.parms.parseTagFileDirectivesOnly && 
        type == 2)
    {
      // With directives-only parsing, the aux object lists just the marker file instead of include
      // dependencies.
      DependencyFile dependencyFile = new DependencyFile();
      dependencyFile.fileName = PARTIALLY_PARSED_FILE_MARKER;
      auxObj.dependentFiles = new DependencyFile[] { dependencyFile };
    }
    else
    {
      auxObj.dependentFiles =
        parms.dependencies.getIncludeDependencyInfo();
    }
    parms.auxObj = auxObj;

    // Fired after parms.lineMap, parms.dependencies and parms.auxObj are set, so listeners see the
    // final results.
    tps.fireEvent(2L);

    // 1 is SQLJ source, 0 is Java source
    if(language.equals("sqlj"))
      return 1;
    else
      return 0;
  }




  /**
   * Transform an InputStream of JSP into a Writer
   *
   * @param parms the parameters to the translation
   * @param inStream an inputStream on the JSP source
   * @param out a Writer where the translated text is emitted
   * @param resOut an OutputStream handed to the emit state
   * @return the kind of source that was generated (JAVA or SQLJ)
   */
  public int
  transform(Jsp2JavaParms parms, InputStream inStream, Writer out, OutputStream resOut, 
            final int type)
    throws JspParseException, JspEncodingException, IOException
  {
    //This method only supports JSP pages (type 0)
    if(type != 0)
    {
        throw new JspParseException(0, "",
                 msgs.getString("only_jsp"));
    }

    tps.setAttribute("params", parms);
    JspParseTagFile file = null;
    JspParseState st = new JspParseState(null, parms, tps);
    st.setPageType(type);
    tps.setAttribute("parse.state", st);

    tps.fireEvent(1L);

    /*
    Note: isXML overrides the extension. An XML style source
    whose isXML is set false is reported as an error.
    */
    if (st.parms.xmlStyleSrc && st.parms.isXML != null && !st.parms.isXML)
    {
      // isXML takes priority over the extension. An XML-style source whose isXML is explicitly
      // false is reported.
      if (st.throwParseException(new 
        JspParseException(st, MessageFormat.format(
                                  msgs.getString("jsp_root_in_non_xml"),
                                  parms.sourceFileName)))) 
      {
        return -1;
      }
    }

    // isXML true forces XML. When isXML is null, a .jspx name does the same unless web.xml
    // predates 2.4.
    if(st.parms.isXML != null && st.parms.isXML  || 
       st.parms.isXML == null && 
         st.parms.sourceFileName.endsWith(".jspx") &&
         !st.parms.webXmlIsPre24)
    {
      parms.xmlStyleSrc = true;
    }

    if (parms.xmlStyleSrc)
    {
      /**
       * The input stream is parsed first; if the document has a
       * DOCTYPE, the source file is read and parsed again.
       */

      InputStream xis=null;
      String fileName = st.parms.sourceFileName;
      st.position.currentSourceFile = fileName;
      try {
            //check for exact case.
            if (!JspUtil.isFileCaseSensitive()
                && !JspUtil.isExactFileMatch(st.parms.resourceProvider, fileName))
            {
              throw new FileNotFoundException(fileName);
            }

            // Unlike the tag-file path, the caller's stream is parsed directly. The exact-case
            // check above still runs first.
            xis  = inStream;
            Document xd = XMLUtil.getDocument(xis, 0,
                              null, null, true, true, false);

            //if there is a DOCTYPE, switch to dtd validation and re-parse
            DTD dtd = (DTD) xd.getDoctype();
            if (dtd != null)
            {
              if (xis != null)
              {
                  // This closes the caller's inStream. The validating parse reads the file again
                  // by name.
                  xis.close();
              }

              //check for exact case.
              if (!JspUtil.isFileCaseSensitive()
                  && !JspUtil.isExactFileMatch(st.parms.resourceProvider, fileName))
              {
                throw new FileNotFoundException(fileName);
              }

              xis  = XMLUtil.getFromStream(st, fileName);

              xd = XMLUtil.getDocument(xis, 2,
                              null, null, true, true, false);
            }
        /**
         * Parse the file with the JSP page parser
         */
        file = new JspParseTagFile(st, xd.getDocumentElement(), fileName);

        // record the encoding info
        file.xmlEncoding = ((XMLDocument)xd).getXmlEncoding();
        file.configEncoding = JspUtils.getPageEncoding(parms.sourceFileName, 
                                                     parms.happ);
        //check if there is mismatch between configured 
        //and xml document encodings
        if (JspUtils.isMismatchEncoding(file.xmlEncoding, file.configEncoding))
        {
          if (st.throwParseException(new JspParseException(st, 
              msgs.getString("xml_config_encoding_mismatch")))) {
            return -1;
          }
        }

        file.parse(st);
      }
      catch (XMLParseException xpe)
      {
        if (st.throwParseException(new JspParseException(-1, "", fileName, xpe)))
          return -1;
      }
      catch (SAXException saxe)
      {
        if (st.throwParseException(new JspParseException(-1, "", fileName, saxe)))
          return -1;
      }
      catch (FileNotFoundException e) {
          throw new FileNotFoundException(
            MessageFormat.format(msgs.getString("file_not_found"),fileName));      
      }
      finally {
        if (xis != null) {
          // On the XML path inStream is always closed here, whether or not parsing succeeded.
          xis.close();
        }
      } 
    }
    else
    {
      /*
        The page is not an XML document.
      */
        // scanForBOM only when
        //  a. src file is not same
        //  b. or scanFileAgainForBOM is true. 
        if ((scannedFileName==null ||
             !scannedFileName.equalsIgnoreCase(st.parms.sourceFileName) ||
             scanFileAgainForBOM) 
             && (inStream != null))
        {
            // The stream must support reset() back to where it stood before the scan; otherwise
            // reset throws IOException.
            byteOrderMarkEncoding = JspUtil.scanForByteOrderMark(inStream);

            //reset the inputStream after scanning it for BOM.
            inStream.reset();

            scannedFileName = st.parms.sourceFileName;

            // If a BOM was present, check for the encoding mismatch 
            String ianaEnc = null;

            if (byteOrderMarkEncoding != null)
            {
                //If BOM was present , get valid iana and then java encoding.
                ianaEnc = JspUtil.convIANAtoJavaEncoding(byteOrderMarkEncoding,
                                                         true);

                if (ianaEnc != null )
                    BOMLen = JspUtil.getBOMLengthInBytes(byteOrderMarkEncoding);
            }

            if (ianaEnc != null && !ianaEnc.equalsIgnoreCase(st.parms.encoding))
            {
              // do not rescan for the BOM when parsing is retried
              // with the new encoding
              scanFileAgainForBOM = false;
              // scanFileAgainForBOM is false before this throw, so the next call for this file
              // reuses the BOM found here.
              throw new JspEncodingException(st, st.parms.encoding, 
                                           ianaEnc, false);
            }
        }

        // Skip the BOM so that it is not included in the parsed source.

        if (BOMLen != 0 && !parseWithDefaultEnc && 
            JspUtil.needToSkipBOM(byteOrderMarkEncoding,st.parms.encoding))
            inStream.skip(BOMLen);

        BufferedReader buffIn;
        // With no encoding set, InputStreamReader uses the platform default charset.
        if (st.parms.encoding == null)
        {
          buffIn = new BufferedReader(new InputStreamReader(inStream));
        }
        else
        {
          buffIn=new BufferedReader(new InputStreamReader(inStream,
                                                          st.parms.encoding));
        }


        if (type == 0 ||  
            type == 2) {
          file = new JspParseTagFile(st, buffIn, st.parms.encoding);
        }
      //The actual page source file being parsed should be used in error messages.
      file.setFileName(parms.sourceFileName);
      file.configEncoding = JspUtils.getPageEncoding(parms.sourceFileName, 
                                                   parms.happ);
      /**
       * Parse the page
       */
      tps.fireEvent(4L);
      try {
        //reset scanFileAgainForBOM to true (default).
        scanFileAgainForBOM = true;
        file.parse(st);
        // A BOM was found but the encoding is not ISO-8859-1, and no configured, page or content
        // encoding exists. The parse is then rejected so the caller can retry with ISO-8859-1.
        parseWithDefaultEnc = false;
        // try the default encoding (ISO-8859-1) whenever a BOM is present
        // and there is no other encoding information.
          if ((BOMLen != 0) && 
            JspUtils.isMismatchEncoding(st.parms.encoding, "ISO-8859-1") 
             && ((file.configEncoding == null) && (file.pageEncoding == null) 
                  && (file.contentEncoding == null)) )
          {
            //re-parse the file with default 8859_1 encoding.
            parseWithDefaultEnc = true;
            throw new JspEncodingException(st, st.parms.encoding, "ISO-8859-1", 
                                           false);
          }
      } catch (JspEncodingException jee) {
        //reset scanFileAgainForBOM to false before retrying
        //with a new encoding
        scanFileAgainForBOM = false;
        // Catches both the exception from file.parse and the one thrown above; only the rescan
        // flag changes before the rethrow.
        throw jee;
      }

      if(tps.fireEvent(8L)==0)
        return 0;
    } //non xml document.

    checkJspTagLibValidator(st, file);

    /**
     * Emit the scanned page
     */
    String language = st.getDirectiveAttrValue("page", "language");
    if (language==null)
      language = "java";

    PrintWriter printOut=new PrintWriter(out);
    JspEmitState eState=new JspEmitState(printOut, resOut, st);
    eState.setPageType(type);
    tps.setAttribute("emit.state", eState);

    JspEmitter emit=null;
    // type is already known to be 0 here.
    if (type == 0)
    {
      emit = new JspEmitter();
    }
    tps.fireEvent(32L);
    emit.emit(eState, file);
    tps.fireEvent(64L);
    printOut.flush();

    parms.lineMap=eState.getLineMapArray();

    parms.dependencies=st.dependencies;


    JspCompilationAuxObj auxObj=new JspCompilationAuxObj();

    auxObj.lineMap = parms.lineMap;
    auxObj.dependentFiles =
      parms.dependencies.getIncludeDependencyInfo();
    parms.auxObj = auxObj;

    tps.fireEvent(2L);

    // 1 is SQLJ source, 0 is Java source
    if(language.equals("sqlj"))
      return 1;
    else
      return 0;
  }

  public int
  transform(Jsp2JavaParms parms, InputStream inStream, Writer out, 
            final int type) throws JspParseException, IOException
  {
    // No resource output stream is passed to the emit state.
    return transform(parms, inStream, out, null, type);
  }

  public String
  languageAsString(int language)
  {
    // Inverse of the transform return codes: 0 is java and 1 is sqlj. Any other value, including
    // -1, gives null.
    if(language==0)
      return "java";
    else if(language==1)
      return "sqlj";
    return null;
  }

  /**
   * Invokes the TagLibraryValidator objects for all  the taglibs used in
   * the page.
   */

  private void
  checkJspTagLibValidator(JspParseState st, 
                          JspParseTagFile srcRoot) throws JspParseException
  {
    /*
     * Associate each taglib uri with its taglib prefix, so that
     * validator gets invoked only once for a taglib.
     * This also works for xml namespaces, which is why
     * getXMLStyleURI is used below.
     */
    Hashtable processed = new Hashtable();
    // Keyed by XML-style URI so a taglib declared under several prefixes is validated once.
    // Hashtable order is unspecified, so which prefix the validator sees is too.
    Enumeration enumerator = st.jspDirectiveTaglibInfoTable.elements();
    while (enumerator.hasMoreElements())
    {
      JspDirectiveTaglibInfo dtli =
                       (JspDirectiveTaglibInfo)enumerator.nextElement();
      String xmlURI = dtli.getXMLStyleURI();
      // Taglibs without a URI, runtime library or validator are skipped.
      if ((xmlURI != null) && !processed.containsKey(xmlURI) &&
          (dtli.rtTagLibObj != null) &&
          (dtli.rtTagLibObj.validatorInfo != null))
      {
        invokeValidator(st, dtli, srcRoot);
        processed.put(xmlURI, dtli.prefix);
      }
    }

    // TagExtraInfo.validate runs once per custom tag occurrence, not once per tag type.
    for (int i = 0; i < st.jspRTTagList.size(); i++)
    {
      JspRTTag rtTag = (JspRTTag)st.jspRTTagList.elementAt(i);
      TagInfo tagInfo = rtTag.getTagInfo();
      TagData tagData = rtTag.getTagAttrData();

      TagExtraInfo tagExtraInfo = tagInfo.getTagExtraInfo();
      if (tagExtraInfo != null)
      {
        ValidationMessage[] messages = tagExtraInfo.validate(tagData);

        reportValidationMsgs(tagExtraInfo.getClass().getName(),
                             messages, st, srcRoot);
      }
    }
  }

  /*
   * Checks that the directive attributes of a tag file do not conflict,
   * e.g. the dynamic-attributes name against attribute and variable names.
   */


  private void validateDirectivesForTagFiles(JspParseState st) throws JspParseException
  {
    //check validity of attribute directive elements in the translation unit
    checkAttributeDirective(st);
  }


  private void checkAttributeDirective(JspParseState st) throws JspParseException
  {
    Iterator tagAttributes = st.tagFileAttributeVector.iterator();
    // Read from the "page" table, where the tag directive attributes of a tag file are looked up.
    String dynamicAttrsMap = st.getDirectiveAttrValue("page", "dynamic-attributes");

    //all attribute elements in the translation unit
    while (tagAttributes.hasNext())
    {
      TagAttributeInfo attrInfo = (TagAttributeInfo)tagAttributes.next();

      // check if the dynamic attributes name is same as the attribute name
      // if yes, throw exception.

      if ((dynamicAttrsMap != null) && dynamicAttrsMap.equals(attrInfo.getName()))
      if (st.throwParseException(new JspParseException(st, MessageFormat.format(
           msgs.getString("tagfile_dynamic_attrs_attribute_name"),
           dynamicAttrsMap)))) {
        // The method returns only when a check fails and throwParseException returns true;
        // otherwise the remaining checks still run.
        return;
      }

      // check if the dynamic attributes name is same as any variable
      // element in the tagfile.
      // if yes, throw exception

      Iterator tagVars = st.tagFileVariableVector.iterator();
      while (tagVars.hasNext())
      {
        TagVariableInfo varInfo = (TagVariableInfo)tagVars.next();

        if ((dynamicAttrsMap != null) && dynamicAttrsMap.equals(varInfo.getNameGiven()))
        if (st.throwParseException(new JspParseException(st, MessageFormat.format(
             msgs.getString("tagfile_dynamic_attrs_var_name"),
             dynamicAttrsMap)))) {
          return;
        }

        // A variable without name-given never matches, because equals(null) is false.
        String attrName = attrInfo.getName();
        if (attrName.equals(varInfo.getNameGiven()))
        if (st.throwParseException(new JspParseException(st, MessageFormat.format(
             msgs.getString("tagfile_var_namegiven_equals_attribute_name"),
             attrName)))) {
          return;
        }
      }
    }
  }

  private void
  invokeValidator(JspParseState st, JspDirectiveTaglibInfo dtli,
                  JspParseTagFile srcRoot)
                  throws JspParseException
  {
    TagLibraryValidator tlv = null;
    try
    {
      tlv = dtli.rtTagLibObj.validatorInfo.createValidatorInst(st,
                                                            dtli.uri,
                                                            dtli.pos);
      ValidationMessage[] messages 
        = tlv.validate(dtli.prefix, dtli.getXMLStyleURI(), st.getPageData(srcRoot));
      // The page data comes from srcRoot, so validators see the parsed page.
      reportValidationMsgs(tlv.getClass().getName(), messages, st, srcRoot);
    } finally {
      // release() runs even when validate or reporting throws.
      if (tlv != null) {
        tlv.release();
      }
    } 
  }

  /**
   * Helper method to process the results from the validate() of
   * TagLibraryValidator or TagExtraInfo.
   */
  public void 
  reportValidationMsgs(String validatorName, ValidationMessage[] messages,
                       JspParseState st, JspParseTagFile srcRoot)
                       throws JspParseException
  {
    if (messages != null && messages.length > 0)
    {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < messages.length; i++)
      {
        // Each message gets the validator's class name as a prefix. When it has an id, the
        // matching node from srcRoot is appended.
        sb.append(MessageFormat.format(msgs.getString("validator_reports"), 
                                       validatorName));
        if (messages[i].getId() != null)
        {
          sb.append(srcRoot.getNodeById(messages[i].getId()));
        }
        sb.append(messages[i].getMessage() + "\n");
      }
      // All messages go into a single exception with no position or file name. A null or empty
      // array reports nothing.
      if (st.throwParseException(new JspParseException(-1, "", "", sb.toString())))
        return;
    }
  }

  protected void createTagInfo(JspParseState st)
  {
    String  name     = st.parms.tagFileName;
    TagInfo tag      = null;

    // Copied into arrays because TagInfo takes arrays, not Vectors.
    TagVariableInfo[] tagVariableInfos = new TagVariableInfo[st.tagFileVariableVector.size()];
    st.tagFileVariableVector.copyInto(tagVariableInfos);

    TagAttributeInfo[] tagAttributeInfo = new TagAttributeInfo[st.tagFileAttributeVector.size()];
    st.tagFileAttributeVector.copyInto(tagAttributeInfo);

    //is not used in tag files, will be null
    String path = null;
    TagExtraInfo tei = null;

    String bodycontent = null;
    String description = null;
    String displayName = null;
    String smallIcon = null;
    String largeIcon = null;

    bodycontent = st.getDirectiveAttrValue("page", "body-content");

    if(bodycontent == null)
    {
      // A missing body-content defaults to SCRIPTLESS; given values are upper-cased, e.g. "empty"
      // becomes "EMPTY".
      bodycontent = "SCRIPTLESS";
    }
    else
    {
      bodycontent = bodycontent.toUpperCase();
    }

    String dynamicAttrsMapName = st.getDirectiveAttrValue("page", "dynamic-attributes");
 
    smallIcon = st.getDirectiveAttrValue("page", "small-icon");
    largeIcon = st.getDirectiveAttrValue("page", "large-icon");

    description = st.getDirectiveAttrValue("page", "description");
    displayName = st.getDirectiveAttrValue("page", "display-name");

    boolean dynamicAttributes = false;

    // Only the presence of dynamic-attributes matters here, not its value.
    if(dynamicAttrsMapName != null)
    {
      dynamicAttributes = true;
    }

    // This local hides the field until the assignment at the end.
    String tagInfoStr = null;

    // Java source text for the emitter. It expects tlib, tagAttributeInfo and tagVariableInfos to
    // be in scope where it is placed. Null values become the quoted text "null", e.g. new
    // TagInfo("hello","p.Hello","SCRIPTLESS","null",tlib,null,tagAttributeInfo,"null","null","null",tagVariableInfos,false);
    tagInfoStr = "new TagInfo(\"" + name +  "\"," ;

    tagInfoStr = tagInfoStr + "\"" + st.parms.tagClassName + "\",";

    tagInfoStr = tagInfoStr + "\"" + bodycontent + "\",";

    tagInfoStr = tagInfoStr + "\"" + description + "\",";

    tagInfoStr = tagInfoStr + "tlib,null,tagAttributeInfo,";

    tagInfoStr = tagInfoStr + "\"" + displayName + "\","; 

    tagInfoStr = tagInfoStr + "\"" + smallIcon + "\",";

    tagInfoStr = tagInfoStr + "\"" + largeIcon + "\","; 

    tagInfoStr = tagInfoStr + "tagVariableInfos,";

    tagInfoStr = tagInfoStr + dynamicAttributes + ");";

    // Unlike tagInfoStr, the runtime TagInfo receives real nulls for absent values.
    tag = new TagInfo(name, st.parms.tagClassName,
                 bodycontent, description,
                 st.parms.tlib, tei, tagAttributeInfo, displayName,
                 smallIcon, largeIcon, tagVariableInfos, dynamicAttributes);

    tagInfo = tag;
    this.tagInfoStr = tagInfoStr;

  }

  public TagInfo getTagInfo() 
  { 
    return tagInfo; 
  }
}

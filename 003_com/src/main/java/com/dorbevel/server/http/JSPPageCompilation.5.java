package com.dorbevel.server.http;

import com.dorbevel.compiler.CompilationException;
import com.dorbevel.compiler.FileInformationAdapter;
import com.dorbevel.compiler.SourceObject;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.CharString;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class JSPPageCompilation
{
  /**
   * Maps a line of the generated Java source back to the JSP line through userSourceEntries.
   */
  public class JSPPageFileInformationAdapter
    implements FileInformationAdapter
  {
    public int getSourceLine(int lineNumberInJavaSource)
    {
      return JSPPage.getJSPLine (userSourceEntries, lineNumberInJavaSource, false);
    }
  }

  private boolean development = false;

  private boolean sessionJoined = false;
  private boolean userNeedsSession = true;

  protected String description;

  protected Map tagLibraries;

  private String errorPage;
  private boolean isErrorPage;

  private String pageName;
  private int varNameID = 0;
  private File file;

  private Map definedBeans = new HashMap();

  private CharString jspSource = new CharString(2000);
  private CharString fieldSource = new CharString(200);
  private List imports = new ArrayList();

  private char[] source;
  private JSPPageCompilationContext application;
  private String requestURI;

  private int pos;
  int tagPos;

  private boolean urlEncoding;

  /**
   * -1 means the page set no buffer attribute, and 0 means "none".
   */
  private int bufferSize = -1;
  private boolean autoFlush = true;
  private boolean threadSafe = true;
  String superClassName = null;

  private String contentType;
  private String charSet;

  int[] userSourceEntries;

  private void addDeclarationTag(HtmlTag declTag)
    throws JSPCompilationException
  {
    int declarationStartPos = tagPos + 1;
    HtmlTag tag;
    while( (tag = getNextTag()) != null )
    {
      if(tag.getName().equals("/jsp:declaration"))
      {
        break;
      }
    }
    if(tag == null)
    {
      // Both positions are rewound to the declaration start, so the reported error position points
      // at the unclosed opening tag.
      pos = declarationStartPos;
      tagPos = declarationStartPos;
      throw new JSPCompilationException("unclosed jsp:declaration tag", this, getPosition());
    }

    // Declaration text is copied verbatim into the class-level field source, not into the service
    // method body.
    fieldSource.append(new String(source, declarationStartPos, pos - declarationStartPos - 1));
  }


  protected int bodyPushes = 0;

  private void addPageTag(HtmlTag tag)
    throws JSPCompilationException
  {
    Iterator it = tag.getPropertyIterator();
    while( it.hasNext() )
    {
      Map.Entry entry = (Map.Entry)it.next();

      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      value = unescapeAttribute(value);

      if( key.equals("session") )
      {
        userNeedsSession = !"false".equalsIgnoreCase(value);
        // sessionJoined only ever turns on. A later session="false" clears userNeedsSession but
        // leaves it set.
        sessionJoined |= userNeedsSession;
      }
      else if( key.equals("import") )
      {
        // Splits on spaces, commas, tabs and line breaks. Each class name is appended, and
        // duplicates are kept.
        StringTokenizer classList = new StringTokenizer(value, " ,\n\t\r");
        while( classList.hasMoreElements() )
          imports.add(classList.nextElement());
      }
      else if( key.equals("isErrorPage") )
      {
        // Any value other than "false" makes this an error page and defines an "exception" bean of
        // type Throwable.
        isErrorPage = !"false".equalsIgnoreCase(value);
        if(isErrorPage)
          definedBeans.put("exception", new JSPBeanInfo(Throwable.class));
      }
      else if(key.equals("contentType"))
      {
        contentType = value;
        // Extracts the charset up to the next ';'. For "text/html; charset=UTF-8; level=1", +8
        // skips "charset=" and charSet becomes "UTF-8".
        int csPos = contentType.toLowerCase().indexOf("charset=");
        if(csPos >= 0)
        {
          int pos = contentType.indexOf(';', csPos);
          charSet = contentType.substring(csPos + 8, pos < 0 ? contentType.length() : pos).trim();
        }
        else if(application.getDefaultCharSet() != null &&
                !application.getDefaultCharSet().equals("8859-1"))
        {
          contentType += ";charset=" + application.getDefaultCharSet();
        }
      }
      else if(key.equals("errorPage"))
      {
        // Only a non-empty value counts as set. An empty errorPage leaves it null, so a later
        // errorPage attribute is still accepted.
        if( errorPage != null )
          throw new JSPCompilationException("errorPage attribute can only be set once per page", this, getPosition());

        if(value.length() == 0)
          errorPage = null;
        else
          errorPage = value;

        // Relative error page paths are prefixed with the current page's directory. Paths starting
        // with "/" are kept as given.
        if( errorPage != null && !errorPage.startsWith("/") )
          errorPage = getCurrentDirectory().concat(errorPage);
      }
      else if(key.equals("isThreadSafe"))
      {
        threadSafe = !("false".equalsIgnoreCase(value));
      }
      else if(key.equals("language"))
      {
        // we don't have anything else right now
        if(!value.equalsIgnoreCase("java"))
          throw new JSPCompilationException("The only scripting-language supported is 'java'", this, getPosition());
      }
      else if(key.equals("urlEncode"))
      {
        urlEncoding = value.equalsIgnoreCase("true");
      }
      else if(key.equals("buffer"))
      {
        // Accepts "none" (0), a plain number, or a number with a k or m suffix and an optional
        // trailing b. "8kb" gives 8 * 1024 = 8192, and "2m" gives 2097152.
        int factor = 1;
        value = value.trim().toLowerCase();
        if(value.equals("none"))
        {
          bufferSize = 0;
          continue;
        }

        if(value.endsWith("b"))
          value = value.substring(0, value.length() - 1);
        if(value.endsWith("k"))
        {
          value = value.substring(0, value.length() - 1).trim();
          factor = 1024;
        }
        else if(value.endsWith("m"))
        {
          value = value.substring(0, value.length() - 1).trim();
          factor = 1024 * 1024;
        }
        try
        {
          bufferSize = Integer.parseInt(value) * factor;
        }
        catch(NumberFormatException e)
        {
          throw new JSPCompilationException("Invalid value of buffer attribute in page tag", this, getPosition());
        }

        // A negative result such as "-1" is rejected here, after parsing.
        if(bufferSize < 0)
          throw new JSPCompilationException("negative buffer value in page tag", this, getPosition());
      }
      else if(key.equals("extends"))
      {
        superClassName = value;
      }
      else if(key.equals("autoFlush"))
      {
        // Unlike isThreadSafe, autoFlush is cleared by any value other than "true".
        autoFlush = "true".equalsIgnoreCase(value);
      }
      else if(key.equals("info"))
      {
        description = value;
      }
      else
      {
        // Every page attribute not handled above fails compilation.
        throw new JSPCompilationException("Unknown <%@ page ... %> tag attribute: " + key, this, getPosition());
      }
    }
  }

  private Collection compileSource(ByteString source)
    throws JSPCompilationException
  {
    Map substitutionMap = new HashMap();

    String classPath = application.getClassPath();

    if(tagLibraries != null)
    {
      Iterator it = tagLibraries.values().iterator();
      while(it.hasNext())
      {
        TagLibraryArchive ta = (TagLibraryArchive)it.next();
        File file = ta.getRootFile();
        if(file != null)
        {
          try
          {
            // Each tag library root is appended to the compile classpath. A root whose canonical
            // path cannot be resolved is left out.
            classPath += File.pathSeparatorChar + file.getCanonicalPath();
          }
          catch (IOException e)
          {
          }
        }
      }
    }

    substitutionMap.put("classpath", classPath);
    substitutionMap.put("classLoader",application.getClassLoader());
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    ApplicationServer appServer = (application instanceof HttpApplication) ? ((HttpApplication)application).site.server.getApplicationServer() : null;

    List pageDescriptors = new ArrayList();
    pageDescriptors.add(new SourceObject(pageName, source));
    Collection newClasses;

    boolean securityNeeded;

    try
    {
      securityNeeded = application.getCompiler().needsSecurityManager();
    }
    catch (InstantiationException e)
    {
      throw new JSPCompilationException(e.getMessage(), this, -1);
    }

    // The security layer is added only when the compiler asks for it, and the finally block
    // removes it under the same condition.
    if(securityNeeded && appServer != null)
      appServer.addSecurityLayer();

    // Compiler output is captured into out so it can be attached to the exception on failure.
    PrintStream prevStream = appServer.pushSystemStream(new PrintStream( out, true ));

    substitutionMap.put("hasAdapters", Boolean.TRUE);
    // Keys are prefixed with the page name, so the compiler reports errors against the JSP file
    // and its lines for this source only.
    substitutionMap.put(pageName + ":overridingFileName", getRealFileName());
    substitutionMap.put(pageName + ":fileInformationAdapter", new JSPPageFileInformationAdapter());
    try
    {

      newClasses = application.getCompiler().compile(pageDescriptors, substitutionMap);
    }
    catch(CompilationException e)
    {
      byte[] msg = out.toByteArray();

      String errorMessage = new String(msg);
      // The captured compiler text is rewritten through a JSPPage built only from the page name,
      // URI and line table.
      errorMessage = application.jspPageNameEncode(errorMessage, 
                                                   new JSPPage( (application instanceof HttpApplication) ? (HttpApplication)application : null,
                                                                pageName, null, null, null, null, null, null, 
                                                                requestURI, userSourceEntries, null ));

      throw new JSPCompilationException(e.getMessage() + "\n" + errorMessage, this, -1);
    }
    catch(Throwable e)
    {
      if(appServer != null)
        appServer.popSystemStream(prevStream);

      // internal compiler failure; the stack trace is only dumped when the debug jar is present
      if(new File("..\\emd-ejb.jar").exists())
        e.printStackTrace(ApplicationServer.getCoreOut());
      throw new JSPCompilationException("Compiler error: " + e.getMessage(), this, -1);
    }
    finally
    {
      if(appServer != null)
        appServer.popSystemStream(prevStream);

      if(securityNeeded && appServer != null)
        appServer.removeSecurityLayer();
    }
    return newClasses;
  }

  /**
   * Returns the writer expression for generated code: "out" in development mode, the core stream
   * outside any body, and a cast of out while bodyPushes is nonzero.
   */
  protected String getProperOut()
  {
    if(development)
      return "out";
    if(bodyPushes == 0)
      return "__coreOut";
    return "((com.dorbevel.server.http.DorbevelBodyContent)out)";
  }

  private void addPluginTag(HtmlTag tag)
    throws JSPCompilationException
  {
    try
    {
      CharString ieTag = new CharString(200);
      CharString nsTag = new CharString(200);

      List ieExpressionPositions = null;

      String codebase = tag.getIgnoreCaseProperty("codebase");
      String classid = tag.getIgnoreCaseProperty("code");
      String align = tag.getIgnoreCaseProperty("align");
      String archive = tag.getIgnoreCaseProperty("archive");
      String height = tag.getIgnoreCaseProperty("height");
      String hspace = tag.getIgnoreCaseProperty("hspace");
      String jreVersion = tag.getIgnoreCaseProperty("jreversion");
      tag.getIgnoreCaseProperty("name");
      String vspace = tag.getIgnoreCaseProperty("vspace");
      String width = tag.getIgnoreCaseProperty("width");
      String nspluginurl = tag.getIgnoreCaseProperty("nspluginurl");
      String iepluginurl = tag.getIgnoreCaseProperty("iepluginurl");

      String fallbackTempString = null ;

      // A missing jreversion defaults to "1.1". Only versions starting with 1.0 through 1.3 are
      // accepted, and their default plugin URLs apply only when none was given.
      if(jreVersion == null)
        jreVersion = "1.1";

      if (jreVersion.startsWith("1.0") || jreVersion.startsWith("1.1"))
      {
        if (iepluginurl == null)
          iepluginurl = "http://java.sun.com/products/plugin/1.1/jinstall-11-win32.cab#Version=1,1,0,0";

        if (nspluginurl == null)
          nspluginurl = "http://java.sun.com/products/plugin/1.1/plugin-install.html";
      }
      else if (jreVersion.startsWith("1.2"))
      {
        if (iepluginurl == null)
          iepluginurl = "http://java.sun.com/products/plugin/1.2/jinstall-12-win32.cab#Version=1,2,0,0";

        if (nspluginurl == null)
          nspluginurl = "http://java.sun.com/products/plugin/1.2/plugin-install.html";
      }
      else if (jreVersion.startsWith("1.3"))
      {
        if (iepluginurl == null)
          iepluginurl = "http://java.sun.com/products/plugin/1.3/jinstall-13-win32.cab#Version=1,3,0,0";

        if (nspluginurl == null)
          nspluginurl = "http://java.sun.com/products/plugin/1.3/plugin-install.html";
      }
      else // unknown version
      {
        throw new JSPCompilationException("Unknown JRE version in jsp:plugin tag: " + jreVersion, this, getPosition());
      }

      // Generate IE Plugin tag
      ieTag.append("<OBJECT classid=\"clsid:8AD9C840-044E-11D1-B3E9-00805F499D93\"");

      // Generate NS Plugin tag
      nsTag.append("<EMBED type=\"application/x-java-applet;version=" + jreVersion + "\"");

      if(width != null)
      {
        ieTag.append(" width=\"" + width + '"');
        nsTag.append(" width=\"" + width + '"');
      }

      if(height != null)
      {
        ieTag.append(" height=\"" + height + '"');
        nsTag.append(" height=\"" + height + '"');
      }

      if(align != null)
      {
        ieTag.append(" align=\"" + align + '"');
        nsTag.append(" align=\"" + align + '"');
      }

      if(hspace != null)
      {
        ieTag.append(" hspace=\"" + hspace + '"');
        nsTag.append(" hspace=\"" + hspace + '"');
      }

      if(vspace != null)
      {
        ieTag.append(" vspace=\"" + vspace + '"');
        nsTag.append(" vspace=\"" + vspace + '"');
      }

      ieTag.append(" codebase=\"" + iepluginurl + "\">\n");

      if(classid != null)
      {
        ieTag.append("<PARAM NAME=\"code\" VALUE=\"" + classid + "\">\n");
        nsTag.append(" code=\"" + classid + '"');
      }

      if(codebase != null)
      {
        ieTag.append("<PARAM NAME=\"codebase\" VALUE=\"" + codebase + "\">\n");
        nsTag.append(" codebase=\"" + codebase + '"');
      }

      ieTag.append("<PARAM NAME=\"type\" VALUE=\"application/x-java-applet;version=" + jreVersion + "\">\n");

    // Params and fallback are read only from a non-standalone plugin tag. Scanning ends at
    // /jsp:plugin, and reaching the end of the source first is an error.
    if(!tag.isStandAlone())
    {
      while((tag = getNextTag()) != null)
      {
        if(tag.getName().equals("jsp:params") && !tag.isStandAlone())
        {
          while((tag = getNextTag()) != null)
          {
            if(tag.getName().equals("jsp:param"))
            {
              String paramName = tag.getIgnoreCaseProperty("name");
              String paramValue = tag.getIgnoreCaseProperty("value");
              if(paramName == null)
                throw new JSPCompilationException("jsp:param tag with missing name attribute", this, getPosition());
              if(paramValue == null)
                throw new JSPCompilationException("jsp:param tag with missing value attribute", this, getPosition());

              paramName = unescapeAttribute(paramName);
              paramValue = unescapeAttribute(paramValue);

              // Request-time values cannot be baked into the static tag bytes. Their insertion
              // points are recorded and written at run time instead.
              boolean requestTimeValue = isRequestTime(paramValue);
              if(requestTimeValue)
              {
                // ahh, good sir. In that case we must print this to the jsp stream on-the-fly
                paramValue = getAttributeValue(paramValue, true, "java.lang.String", String.class);
                if(ieExpressionPositions == null)
                {
                  ieExpressionPositions = new ArrayList();
                }

                // Holds, in order, the OBJECT offset, the EMBED offset, and the Java expression.
                Object[] position = new Object[3];

                position[2] = paramValue;

                ieTag.append("<PARAM NAME=\"" + paramName + "\" VALUE=\"");
                nsTag.append(" " + paramName + "=\"");

                // Offsets are taken after the opening VALUE quote and before the closing one, so
                // the expression's output lands inside the quotes. If ieTag is 120 chars at this
                // point, the chunk 0..120 is written, then the expression, then the rest from 120.
                position[0] = new Integer(ieTag.length());
                position[1] = new Integer(nsTag.length());

                ieTag.append("\">\n");
                nsTag.append("\"");

                ieExpressionPositions.add(position);
              }
              else
              {
                // ahh, lets be efficient
                ieTag.append("<PARAM NAME=\"" + paramName + "\" VALUE=\"" + tag.getIgnoreCaseProperty("value") + "\">\n");
                nsTag.append(" " + paramName + "=\"" + paramValue + "\"");
              }
            }

            if(tag.getName().equals("/jsp:params"))
              break;
          }
          if(tag == null)
            throw new JSPCompilationException("Unclosed params tag in jsp:plugin tag", this, getPosition());
        } // end of params handling

        if(tag.getName().equals("jsp:fallback") && !tag.isStandAlone())
        {
          int fallbackStartPos = tagPos;

          while((tag = getNextTag()) != null)
          {
            if(tag.getName().equals("/jsp:fallback"))
            {
              fallbackTempString = new String(source, fallbackStartPos + 1, (pos - fallbackStartPos) - 2);
              break;
            }
          }
          if(tag == null)
            throw new JSPCompilationException("Unclosed params tag in jsp:plugin tag", this, getPosition());
        } // end of fallback handling

        if (tag.getName().equals("/jsp:plugin"))
          break ;
      }
      if(tag == null)
        throw new JSPCompilationException("Unclosed jsp:plugin tag", this, getPosition());
    }// not standalone

      // Archive is appended after the params, so it follows them in both tags.
      if (archive != null)
      {
        ieTag.append("<PARAM NAME=\"archive\" VALUE=\"" + archive + "\">\n");
        nsTag.append(" archive=\"" + archive + "\"");
      }


      nsTag.append(" pluginspage=\"" + nspluginurl + "\">");
      // The fallback text goes inside the OBJECT element and inside NOEMBED for EMBED.
      if (fallbackTempString != null)
      {
        nsTag.append("<NOEMBED>");
        ieTag.append(fallbackTempString);
        nsTag.append(fallbackTempString);
        nsTag.append("</NOEMBED>");
      }

      ieTag.append("</OBJECT>\n");
      nsTag.append("</EMBED>\n");

      // Both names draw on the same counter, so each plugin gets distinct fields; the first plugin
      // yields __iePlugin0 and __nsPlugin1.
      String ieHtml = "__iePlugin" + varNameID ++;
      String nsHtml = "__nsPlugin" + varNameID ++;

      // Outside development mode, each tag's HTML becomes a static byte[] field encoded with the
      // page charSet, or the platform default when none was set. An unknown charSet name ends up
      // in the UnsupportedEncodingException handler below.
      if(!development)
      {
        fieldSource.append("public static final byte[] " + ieHtml + " = \"" + javaSourceEncode(ieTag) + "\".getBytes(" + ((charSet != null) ? ("\"" + charSet + "\"") : "") + ");\n");
        fieldSource.append("public static final byte[] " + nsHtml + " = \"" + javaSourceEncode(nsTag) + "\".getBytes(" + ((charSet != null) ? ("\"" + charSet + "\"") : "") + ");\n");
      }

      int iePos = 0;
      int nsPos = 0;

      CharString ieSource = new CharString(1000);
      CharString nsSource = new CharString(1000);
      for(int i=0;ieExpressionPositions != null && i<ieExpressionPositions.size();i++)
      {
        Object[] position = (Object[])ieExpressionPositions.get(i);
        int newIePos = ((Integer)position[0]).intValue();
        int newNsPos = ((Integer)position[1]).intValue();

        // Static text between the previous expression and this one is written first, which keeps
        // output in tag order.
        writeJavaPluginChunk(ieHtml, nsHtml, ieSource, nsSource, ieTag, nsTag, iePos, newIePos, nsPos, newNsPos);
        iePos = newIePos;
        nsPos = newNsPos;

        String expression = (String)position[2];

        // add expression to output
          ieSource.append("\t\t\t\t" + getProperOut() + ".write(" + expression + ");\n");
          nsSource.append("\t\t\t\t" + getProperOut() + ".write(" + expression + ");\n");
      }
      // Writes the tail after the last expression, or the whole tag when no request-time params
      // were seen.
      writeJavaPluginChunk(ieHtml, nsHtml, ieSource, nsSource, ieTag, nsTag, iePos, ieTag.length(), nsPos, nsTag.length());
      // The generated code picks the OBJECT or EMBED form per request from the User-Agent header.
      // A missing header takes the EMBED branch.
      jspSource.append("\t\t\t_tempString = request.getHeader(\"User-Agent\");\n");
      jspSource.append("\t\t\tif(_tempString != null && _tempString.indexOf(\"MSIE\") >= 0)\n");
      jspSource.append("\t\t\t{\n");
      jspSource.append(ieSource);
      jspSource.append("\t\t\t}\n");
      jspSource.append("\t\t\telse\n");
      jspSource.append("\t\t\t{\n");
      jspSource.append(nsSource);
      jspSource.append("\t\t\t}\n");
      jspSource.append("\n");
    }
    catch(UnsupportedEncodingException e)
    {
      // the page's charSet is not a supported encoding
      throw new JSPCompilationException("Unsupported encoding: " + charSet + " (" + e.getMessage() + ")", this, getPosition());
    }
  }

  /**
   * Counts the bytes of the text encoded with the page charSet, or the platform default when
   * charSet is null.
   */
  public int getByteSize(CharString buffer, int start, int end, String encoding) throws UnsupportedEncodingException
  {
    byte[] str = (this.charSet == null) 
                 ? buffer.toString().substring(start, end - start).getBytes()
                 : buffer.toString().substring(start, end - start).getBytes(this.charSet);

    return str.length;
  }
}

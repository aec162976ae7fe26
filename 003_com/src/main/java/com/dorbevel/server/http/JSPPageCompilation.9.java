package com.dorbevel.server.http;
import com.dorbevel.compiler.FileInformationAdapter;
import com.dorbevel.util.ByteString;
import com.dorbevel.util.CharString;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class JSPPageCompilation
{
  public class JSPPageFileInformationAdapter implements FileInformationAdapter
  {
    public int getSourceLine(int javaSourceLine) {
      // Maps a generated Java line back to its JSP line through the recorded entries.
      return JSPPage.getJSPLine(userSourceEntries, javaSourceLine, false);
    }
  }

  /** Contains the current input (a JSP page). */
  private char[] source;

  /** The application to which this compilation context is bound. */
  private JSPPageCompilationContext application;

  /** The URI of the file we're compiling */
  private String requestURI;

  /** The position where we'll read the char[]'s source[] from */

  int tagPos;

  /** The content type for this page, if it was set in a content type */

  private String contentType;

  /** The static includes done in this page.
   * @see addStaticInclude() */
  private List staticIncludes;

  /** Maps user source output lines to JSP source lines */
  int[] userSourceEntries;
  int   userSourceEntriesCount;

  /** The parsing directory stack */
  private List currentDirectories, // <String>
                currentDirectoryEnds; // <Integer>

  /** Contains all beans used on this page. @see JSPPage */
  private List dependencies = new ArrayList(); // <JSPBeanInfo>


  /** Unescapes any \ sequences found in an attribute. That means:
   * \" -> "
   * \' -> '
   * \\ -> \
   * <\% -> <%
   * %\> -> %>
   */
  private static String unescapeAttribute(String attribute)
  {
    for (int i=0; i<attribute.length(); ++i)
      switch (attribute.charAt(i))
      {
        case '\\':
          if (i < (attribute.length()-1))
            switch (attribute.charAt(i+1))
            {
              case '"':
              case '\'':
              case '\\':
                // Dropping the backslash leaves the escaped char at i, and ++i steps past it, so
                // \\ yields one \ that never starts another escape.
                attribute =   attribute.substring(0, i)
                            +(attribute.substring(i+1));
                break;

              case '%':
                // A backslash before % is dropped only after <, so <\% gives <% while a lone \% is
                // kept.
                if (i > 0 && attribute.charAt(i-1) == '<')
                  // <\% -> <%
                  attribute =   attribute.substring(0, i)
                              +(attribute.substring(i+1));
                break;

              case '>':
                if (i > 0 && attribute.charAt(i-1) == '%')
                  // <%... %\> ... %>
                  attribute =   attribute.substring(0, i)
                              +(attribute.substring(i+1));
                break;
            }
          break;
      }

    return attribute;
  }

  /** Unescapes any \ sequences found in an attribute. That means:
   * \" -> "
   * \' -> '
   * \\ -> \
   * <\% -> <%
   * %\> -> %>
   */
  private static CharString unescapeAttribute(CharString attribute)
  {
    for (int i=0; i<attribute.length; ++i)
      switch (attribute.charAt(i))
      {
        case '\\':
          if (i < (attribute.length()-1))
            switch (attribute.charAt(i+1))
            {
              case '"':
              case '\'':
              case '\\':
                attribute = new CharString(  attribute.substring(0, i).toString()
                            +(attribute.substring(i+1)));
                break;

              case '%':
                if (i > 0 && attribute.charAt(i-1) == '<')
                  // <\% -> <%
                  attribute = new CharString(  attribute.substring(0, i).toString()
                              +(attribute.substring(i+1)));
                break;

              case '>':
                if (i > 0 && attribute.charAt(i-1) == '%')
                  // <%... %\> ... %>
                  attribute = new CharString(  attribute.substring(0, i).toString()
                              +(attribute.substring(i+1)));
                break;
            }
          break;
      }

    return attribute;
  }

  /** Unescapes any \ sequences found in a scriptlet. That means:
   * %\> -> %>
   */
  private static String unescapeScriptlet(String scriptlet)
  {
    for (int i=0; i<scriptlet.length(); ++i)
      switch (scriptlet.charAt(i))
      {
        case '\\':
          if (i < (scriptlet.length()-1))
            switch (scriptlet.charAt(i+1))
            {
              case '>':
                if (i > 0 && scriptlet.charAt(i-1) == '%')
                  // <%... %\> ... %>
                  scriptlet =   scriptlet.substring(0, i)
                              +(scriptlet.substring(i+1));
                break;
            }
          break;
      }

    return scriptlet;
  }

  /** Unescapes any \ sequences found in a scriptlet. That means:
   * %\> -> %>
   */
  private static CharString unescapeScriptlet(CharString scriptlet)
  {
    for (int i=0; i<scriptlet.length; ++i)
      switch (scriptlet.charAt(i))
      {
        case '\\':
          if (i < (scriptlet.length()-1))
            switch (scriptlet.charAt(i+1))
            {
              case '>':
                if (i > 0 && scriptlet.charAt(i-1) == '%')
                  // <%... %\> ... %>
                  scriptlet = new CharString(   scriptlet.substring(0, i).toString()
                              +(scriptlet.substring(i+1)));
                break;
            }
          break;
      }

    return scriptlet;
  }

  /** Adds the query parameters from <jsp:param> tags to the path and returns
   * it. */
  public String addRequestParams(HtmlTag tag, String startTag, String endTag, String path, String paramTagName)
          throws JSPCompilationException
  {
    while (!tag.getName().equals(endTag))
    {
      if (tag.getName().equals(paramTagName))
      {
        String name = tag.getProperty("name");
        String value = tag.getProperty("value");

        // Both name and value are required on every param tag.
        if (name == null)
          throw new JSPCompilationException("jsp:param tag with missing name attribute", this, getPosition());

        if (value == null)
          throw new JSPCompilationException("jsp:param tag with missing value attribute", this, getPosition());

        // The path is Java source text, so the first param joins with '?' and each later one with
        // '&'.
        if (path.indexOf("?") >= 0)
          path += " + '&' + \n";
        else
          path += " + '?' + \n";

        path += '"'+name+"=\" + ";

        path += getAttributeValue(  value,
                                    true,
                                    "java.lang.String",
                                    String.class);
      }

      // Consumes tags up to endTag; running out of input before it is an error.
      tag = getNextTag();
      if (tag == null)
        throw new JSPCompilationException("Unclosed <"+startTag+" ...> tag", this, getPosition());
    }

    return path;
  }

  /** Returns all bean dependencies found in this page. */
  public JSPBeanInfo[] getBeanDependencies()
  {
    return (JSPBeanInfo[]) dependencies.toArray(new JSPBeanInfo[dependencies.size()]);
  }

  public void addBeanDependency(JSPBeanInfo bean)
  {
    // maybe we have that one already

    boolean contains = false;
    // Beans count as duplicates when their files are equal, so the first one added is kept;
    // bean.file must not be null.
    for (int i=0; i<dependencies.size(); ++i)
      if (bean.file.equals(
            ((JSPBeanInfo)dependencies.get(i)).file))
      {
        contains = true;
        break;
      }

    if (!contains)
      dependencies.add(bean);
  }


  /**
   * Tries to find out the charset used in the page.
   *
   * The charset is examine using the contentType="text/html;charset=xxx" in
   * <%@page> directive.
   * If the required directive is not found, returns null.
   */
  public String findCharsetInPage(ByteString page) {

    final byte [] src= page.data;
    final int maxlen = page.offset + page.length;

    // Stops two bytes early so i+2 stays in range; only the first page directive holding
    // ";charset=" is used.
    for (int i=page.offset; i < maxlen-2; ++i) {

      if (src[i] != '<' || src[i+1] != '%' || src[i+2] != '@')
        continue;

      i+= 3;

      int y = i;

      // With no closing %>, y stops at the last byte, and the directive text runs to there.
      while (y < maxlen-1) {
        if (src[y] == '%' && src[y+1] == '>')
          break;

        ++y;
      }

      HtmlTag tag = HtmlTag.getTag(new String(src,i,y-i));
      if ("page".equals(tag.getName())) {
        String s= tag.getProperty("contentType");
        if (s != null) {
          int index= s.indexOf(";charset=");
          if (index>=0) {
	    // Returns everything after ";charset=", so "text/html;charset=UTF-8" gives "UTF-8"; a
	    // space before charset does not match.
	    s=s.substring(index + ";charset=".length());
	    return s;
	  }
        }
      }
    }

    return null;
  }

  /** transforms unicode to ascii */
  public ByteString utfSourceEncode(CharString source) {
    final char [] src= source.data;
    int s = source.offset;
    final int max= source.offset + source.length;
    final ByteString dst= new ByteString(source.length); // at least
    int d= dst.offset;
    for (int i=s; i<max; ++i) {

      char ch= src[i];

      if (ch >= 0x80) {
        dst.length= d;
        // Reserves room for the remaining chars at one byte each plus 10, and records the bytes
        // written so far first.
        dst.assureSize(d + max - i + 10);
        dst.data[d++]= (byte)'\\';
        dst.data[d++]= (byte)'u';
        dst.data[d++]= (byte)Integer.toHexString((ch>>12)&0xf).charAt(0);
        dst.data[d++]= (byte)Integer.toHexString((ch>>8)&0xf).charAt(0);
        dst.data[d++]= (byte)Integer.toHexString((ch>>4)&0xf).charAt(0);
        dst.data[d++]= (byte)Integer.toHexString((ch>>0)&0xf).charAt(0);
      }
      else
        dst.data[d++]= (byte)ch;
    }

    dst.length= d - dst.offset;

    return dst;
  }

  /** Increases the offsets of all line entries by offs */
  private void addSourceOffset(int offs)
  {
    for (int i=0; i<userSourceEntriesCount; ++i)
    {
      // Entries are triples; only the first two ints of each are shifted, the third is left as is.
      userSourceEntries[i*3] += offs;
      userSourceEntries[i*3+1] += offs;
    }
  }

  /** Adds a new directory entry on the stack */
  public void addCurrentDirectory(String file, int end)
  {
    if (currentDirectories == null)
    {
      currentDirectories = new ArrayList();
      currentDirectoryEnds = new ArrayList();
    }

    // Index 0 is the top of the stack, and both lists are kept the same length with matching
    // entries.
    currentDirectories.add(0, file);
    currentDirectoryEnds.add(0, new Integer(end));
  }

  /** Returns the current directory for the parser. This is the top of the
   * directory stack which is where we'll look for files. */
  public String getCurrentDirectory()
  {
    String retval = null;

    if (currentDirectories != null && !currentDirectories.isEmpty())
    {
      // The index never advances because i-- and i++ cancel, so each pass reads the top entry at 0
      // and pops it until one still ends past tagPos.
      for (int i=0; i < currentDirectories.size(); i--, i++)
      {
        int endPos = ((Integer) currentDirectoryEnds.get(i)).intValue();

        if (endPos > tagPos)
        {
          retval = (String) currentDirectories.get(i);
          break;
        }

        currentDirectories.remove(i);
        currentDirectoryEnds.remove(i);
      }
    }

    if (retval == null)
      retval = requestURI.substring(0, requestURI.lastIndexOf('/') + 1);

    return retval;
  }

  /** Returns the real file name of the page being compiled. */
  public String getRealFileName()
  {
    // A null requestURI becomes the text "null" here.
    String fileName = String.valueOf(requestURI);

    fileName = application.getArchiveURL()+fileName;

    try
    {
      URL fileURL = new URL(fileName);

      // Only file URLs are turned into a local path, made canonical when possible; other protocols
      // come back as URL text.
      if (!fileURL.getProtocol().equals("file"))
        return fileURL.toString();

      try
      {
        return (new File(fileURL.getFile().replace('/',File.separatorChar))).getCanonicalPath();
      }
      catch (IOException e)
      {
        return (new File(fileURL.getFile().replace('/',File.separatorChar))).getPath();
      }
    }
    catch (MalformedURLException e)
    {
      // When the joined name is no valid URL it is returned unchanged.
      return fileName;
    }
  }

  public void addStaticInclude(JSPStaticInclude include) {

    // The first include starts the list, since there is nothing earlier to adjust.
    if (staticIncludes==null)
      staticIncludes= new ArrayList();
    else
      // adjust the end positions
      for (int i= staticIncludes.size()-1; i>=0; --i) {

        JSPStaticInclude si= (JSPStaticInclude)staticIncludes.get(i);

        // Earlier includes whose end lies past the new start grow by the new length; one spanning
        // 10..50 with a new include at 20..35 ends at 65.
        if (si.end > include.start)
          si.end+= include.end - include.start;
      }

    staticIncludes.add(include);
  }

  public JSPStaticInclude getMappedStaticInclude() {
    // The root include covers the whole source, from 0 to source.length.
    JSPStaticInclude include= new JSPStaticInclude(this, requestURI, 0, source.length);
    if (staticIncludes!=null)
      include.allocateChildren(staticIncludes);

    return include;
  }

  public char[] getSource() {
    return source;
  }

}

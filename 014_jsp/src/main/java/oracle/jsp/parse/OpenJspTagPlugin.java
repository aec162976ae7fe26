package oracle.jsp.parse;

/**
 * Implements &lt;jsp:plugin&gt;: writes the HTML that makes the browser run an applet or bean
 * in the Java Plug-in, an &lt;OBJECT&gt; element for Internet Explorer with an &lt;EMBED&gt;
 * element for other browsers inside its &lt;COMMENT&gt;. The jsp:params values go out as PARAM
 * elements and EMBED attributes. The jsp:fallback text goes inside &lt;NOEMBED&gt;.
 */
public class OpenJspTagPlugin extends OpenJspTagHandler
{
  /**
   * Pairs of a subtag name suffix and the class that handles it.
   */
  private static final String[] subTags =
    { ":params", OpenJspTagPluginParams.class.getName(),
      ":fallback", OpenJspTagPluginFallback.class.getName() };

  /**
   * Indexes into avList; they must match its order.
   */
  private static final int TYPE = 0, CODE = 1, CODEBASE = 2, ALIGN = 3, ARCHIVE = 4, HEIGHT = 5,
    HSPACE = 6, JREVERSION = 7, NAME = 8, VSPACE = 9, TITLE = 10, WIDTH = 11, NSPLUGINURL = 12,
    IEPLUGINURL = 13;

  /**
   * type is limited to "bean" or "applet" and becomes part of the MIME type. height and width are
   * the only values that may be request-time expressions.
   */
  private static final OpenJspAVDesc[] avList =
    { new OpenJspAVDesc("type", OpenJspAVDesc.VALUE_IS_STRING, true, true, new String[] {"bean", "applet"}),
      new OpenJspAVDesc("code", OpenJspAVDesc.VALUE_IS_STRING, true),
      new OpenJspAVDesc("codebase", OpenJspAVDesc.VALUE_IS_STRING),
      new OpenJspAVDesc("align", OpenJspAVDesc.VALUE_IS_STRING),
      new OpenJspAVDesc("archive", OpenJspAVDesc.VALUE_IS_STRING),
      new OpenJspAVDesc("height", OpenJspAVDesc.VALUE_IS_STRING_OR_JAVA_EXPRESSION),
      new OpenJspAVDesc("hspace", OpenJspAVDesc.VALUE_IS_STRING),
      new OpenJspAVDesc("jreversion", OpenJspAVDesc.VALUE_IS_STRING),
      new OpenJspAVDesc("name", OpenJspAVDesc.VALUE_IS_STRING),
      new OpenJspAVDesc("vspace", OpenJspAVDesc.VALUE_IS_STRING),
      new OpenJspAVDesc("title", OpenJspAVDesc.VALUE_IS_STRING),
      new OpenJspAVDesc("width", OpenJspAVDesc.VALUE_IS_STRING_OR_JAVA_EXPRESSION),
      new OpenJspAVDesc("nspluginurl", OpenJspAVDesc.VALUE_IS_STRING),
      new OpenJspAVDesc("iepluginurl", OpenJspAVDesc.VALUE_IS_STRING) };

  /** ActiveX class id of the Java Plug-in in Internet Explorer. */
  private static final String IE_CLASSID = "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93";
  /**
   * Used when iepluginurl is absent.
   */
  private static final String IE_PLUGINURL =
    "http://java.sun.com/products/plugin/1.2.2/jinstall-1_2_2-win.cab#Version=1,2,2,0";
  /**
   * Used when nspluginurl is absent.
   */
  private static final String NS_PLUGINURL = "http://java.sun.com/products/plugin/";

  public OpenJspTagPlugin()
  {
    super();
    htmlTag = "plugin";
  }

  public String[] getSubTags()
  {
    return subTags;
  }

  public OpenJspAVDesc[] getAVDescriptions()
  {
    return avList;
  }

  public boolean isTagValidInBody(JspParseState st, String ttag, Class tclass, JspParseTag tag)
  {
    // Only jsp:params and jsp:fallback are accepted as children.
    return tclass.equals(OpenJspTagPluginParams.class) || tclass.equals(OpenJspTagPluginFallback.class);
  }

  public void addTagToBody(JspParseState st, JspParseTag tag) throws JspParseException
  {
    // Whitespace is ignored; other text is not allowed.
    if (JspUtils.isTagWhitespace(tag))
      return;
    // The class is matched exactly, so only plain template text is rejected.
    if (tag.getClass().equals(JspParseTagText.class)) {
      st.throwParseException(new JspParseException(st, msgs.getString("bad_text_in_plugin")));
      return;
    }
    body.addElement(tag);
  }

  /** Writes everything up to the NOEMBED start; the jsp:fallback body follows, then emitEnd. */
  public void emitStart(JspEmitState st)
  {
    // Type applet with jreversion 1.4 gives "application/x-java-applet;version=1.4"; without
    // jreversion the version is 1.2.
    String mime = "application/x-java-" + getAV(TYPE).getStringValue() + ";version="
      + (getAV(JREVERSION).valueExists() ? getAV(JREVERSION).getStringValue() : "1.2");
    String code = getAV(CODE).getStringValue();

    // Internet Explorer: OBJECT with the applet or bean as PARAMs
    write(st, "<OBJECT classid=\"" + IE_CLASSID + "\"");
    // The OBJECT and EMBED elements get the same attributes, so both render alike.
    attributes(st, new int[] {NAME, TITLE, ALIGN, HSPACE, VSPACE, HEIGHT, WIDTH});
    write(st, " codebase=\"" + (getAV(IEPLUGINURL).valueExists() ? getAV(IEPLUGINURL).getStringValue() : IE_PLUGINURL) + "\">\n");
    write(st, "<PARAM name=\"java_code\" value=\"" + code + "\">\n");
    if (getAV(CODEBASE).valueExists())
      write(st, "<PARAM name=\"java_codebase\" value=\"" + getAV(CODEBASE).getStringValue() + "\">\n");
    if (getAV(ARCHIVE).valueExists())
      write(st, "<PARAM name=\"java_archive\" value=\"" + getAV(ARCHIVE).getStringValue() + "\">\n");
    write(st, "<PARAM name=\"type\" value=\"" + mime + "\">\n");
    // Computed once for both elements, so emitJspAttributes runs once per param.
    OpenJspTagPluginParam[] params = params(st);
    for (int i = 0; i < params.length; i++) {
      write(st, "<PARAM name=\"" + params[i].getAV(0).getStringValue() + "\" value=\"");
      print(st, params[i].getAV(1));
      write(st, "\">\n");
    }

    // Other browsers: EMBED, hidden from Internet Explorer by COMMENT
    write(st, "<COMMENT>\n<EMBED type=\"" + mime + "\"");
    attributes(st, new int[] {NAME, TITLE, ALIGN, HSPACE, VSPACE, HEIGHT, WIDTH});
    write(st, " pluginspage=\"" + (getAV(NSPLUGINURL).valueExists() ? getAV(NSPLUGINURL).getStringValue() : NS_PLUGINURL) + "\"");
    write(st, " java_code=\"" + code + "\"");
    if (getAV(CODEBASE).valueExists())
      write(st, " java_codebase=\"" + getAV(CODEBASE).getStringValue() + "\"");
    if (getAV(ARCHIVE).valueExists())
      write(st, " java_archive=\"" + getAV(ARCHIVE).getStringValue() + "\"");
    for (int i = 0; i < params.length; i++) {
      // In EMBED each param becomes an attribute named after it.
      write(st, " " + params[i].getAV(0).getStringValue() + "=\"");
      print(st, params[i].getAV(1));
      write(st, "\"");
    }
    // NOEMBED is left open; the fallback body is emitted between this point and emitEnd.
    write(st, ">\n<NOEMBED>\n");
  }

  public void emitEnd(JspEmitState st)
  {
    // Closes the elements in reverse order of opening.
    write(st, "\n</NOEMBED>\n</EMBED>\n</COMMENT>\n</OBJECT>\n");
  }

  /** The jsp:param tags of the jsp:params child, with their request-time values prepared. */
  private OpenJspTagPluginParam[] params(JspEmitState st)
  {
    java.util.Vector v = new java.util.Vector();
    for (int i = 0; i < body.size(); i++) {
      // Only jsp:params children hold params, and the fallback is skipped.
      if (!(body.elementAt(i) instanceof OpenJspTagPluginParams))
        continue;
      java.util.Vector ps = ((OpenJspTagPluginParams) body.elementAt(i)).body;
      for (int j = 0; j < ps.size(); j++) {
        // Assumes every child of jsp:params is a jsp:param.
        OpenJspTagPluginParam p = (OpenJspTagPluginParam) ps.elementAt(j);
        try {
          // An emit error here is ignored and the param is still written.
          p.emitJspAttributes(st);
        } catch (JspEmitException e) {}
        v.addElement(p);
      }
    }
    OpenJspTagPluginParam[] a = new OpenJspTagPluginParam[v.size()];
    v.copyInto(a);
    return a;
  }

  /** Writes name="value" for each given attribute the page set. */
  private void attributes(JspEmitState st, int[] idx)
  {
    for (int i = 0; i < idx.length; i++) {
      OpenJspAVInfo av = getAV(idx[i]);
      if (!av.valueExists())
        continue;
      write(st, " " + av.desc.name + "=\"");
      // Plain strings go into the written literal; expression values are printed at request time.
      if (av.desc.type == OpenJspAVDesc.VALUE_IS_STRING)
        write(st, av.getStringValue());
      else
        print(st, av);
      write(st, "\"");
    }
  }

  private static void write(JspEmitState st, String text)
  {
    // The text becomes a Java string literal, so it goes through sanitizeQuotedString.
    st.iprintln("out.write(\"" + JspParseTag.sanitizeQuotedString(text) + "\");");
  }

  /** Writes a value that may be a request-time expression or hold EL. */
  private static void print(JspEmitState st, OpenJspAVInfo av)
  {
    // EL values go through the EL emit string; other values are converted with toStr at request
    // time.
    if (av.attributeValueHasEL())
      st.iprintln("out.print(" + JspUtils.getELAttributeEmitString(st, av, false) + ");");
    else
      st.iprintln("out.print(OracleJspRuntime.toStr(" + av.getExpression() + "));");
  }
}

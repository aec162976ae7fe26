package oracle.jsp.parse;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * The state of emitting a page's Java source: the writer with its indentation, the current Java
 * line, the map from Java lines back to JSP lines, the page's static texts, and the printers for
 * helper methods and fragment bodies.
 */
public class JspEmitState {
  /** Line map types: 1 user code (line by line), 2 generated (file only), 3 translated tag. */
  private static final int USER = 1, GENERATED = 2, TRANSLATED = 3;

  public Jsp2JavaParms parms;
  public JspParseState parseState;
  public TranslatorPluginSupport tps;
  public Vector declarations;
  public OutputStream resOut;

  public int emitCount;
  /** The current (1-based) Java line being written. */
  public int currentLine = 1;
  /**
   * Updated on every printLineInfo call, even when no map entry is made.
   */
  public int lineInfoLineNum;
  public String lineInfoFileName;
  public LineInfoMapObj currentLineInfoMapObj;
  /**
   * False in fragment and helper output, where no line map entries are made.
   */
  public boolean smapLineInfoNeeded = true;
  public int lastRealJspLineNum;

  public String contentTypeUsed;
  public String encodingUsed;

  /** Scripting variables declared so far, by name, with the tag depth that declared them. */
  public Hashtable declaredVars;
  public int prevDepth;

  /** The helper methods written so far (emitted after the service method). */
  public StringWriter helperMethodWriter;

  private PrintWriter out;
  private int indentLevel;
  private int lineType = GENERATED;
  private boolean atLineStart = true;
  private boolean fromService;
  private boolean fromDeclarations;
  private boolean fromFragment;
  private int pageType;
  private final Vector lineMap;
  private final Vector staticTexts;
  private final Stack printers = new Stack();
  private int attributeVarCount;

  /**
   * The line map and the static text table start empty here and are shared with every fragment
   * state built from this one.
   */
  public JspEmitState(PrintWriter out, OutputStream resOut, JspParseState st) {
    this.out = out;
    this.resOut = resOut;
    this.parseState = st;
    this.parms = st.parms;
    this.tps = st.tps;
    this.declarations = st.declarations;
    this.lineInfoFileName = st.parms.sourceFileName;
    this.lineMap = new Vector();
    this.staticTexts = new Vector();
  }

  /**
   * An emit state writing a fragment body into its own writer; it shares the page's static
   * texts, variable counters and line map.
   */
  public JspEmitState(JspEmitState page, PrintWriter out) {
    // A fragment's lines never enter the shared line map: printLineInfo,
    // processSmapForXmlSrcBodyStr and newLine all skip it.
    this.out = out;
    this.resOut = page.resOut;
    this.parseState = page.parseState;
    this.parms = page.parms;
    this.tps = page.tps;
    this.declarations = page.declarations;
    this.lineInfoFileName = page.lineInfoFileName;
    this.lineMap = page.lineMap;
    this.staticTexts = page.staticTexts;
    this.contentTypeUsed = page.contentTypeUsed;
    this.encodingUsed = page.encodingUsed;
    this.fromFragment = true;
    this.fromService = true;
    this.smapLineInfoNeeded = false;
    // The body is later copied verbatim by print, which adds no indentation, so it must already be
    // indented for its place inside the invoke method.
    this.indentLevel = 2;
  }

  public void setPageType(int type) {
    pageType = type;
  }

  public int getPageType() {
    return pageType;
  }

  public String getDirectiveAttrValue(String dir, String attr) {
    return parseState.getDirectiveAttrValue(dir, attr);
  }

  // ---- output

  public void indent() {
    indentLevel++;
  }

  public void undent() {
    // Never goes below zero, so an extra undent is ignored.
    if (indentLevel > 0)
      indentLevel--;
  }

  /**
   * Every '\n' in the text advances currentLine, keeping it equal to the Java line being written.
   * A null is written as "null".
   */
  public void print(String s) {
    if (s == null)
      s = "null";
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      out.print(c);
      atLineStart = false;
      if (c == '\n')
        newLine();
    }
  }

  public void println(String s) {
    print(s);
    // The platform line separator counts as one line.
    out.println();
    newLine();
  }

  public void iprint(String s) {
    // Two spaces per level, only before the first character of a line; text after an embedded '\n'
    // gets no indentation.
    if (atLineStart)
      for (int i = 0; i < indentLevel; i++)
        out.print("  ");
    print(s);
  }

  public void iprintln(String s) {
    iprint(s);
    out.println();
    newLine();
  }

  private void newLine() {
    // Stretches the open mapping to cover the Java line just finished.
    if (smapLineInfoNeeded && currentLineInfoMapObj != null && !fromFragment)
      currentLineInfoMapObj.javaEndLineNum = currentLine;
    currentLine++;
    atLineStart = true;
  }

  // ---- line information

  public void printLineInfoFile(String fileName) {
    if (fileName != null)
      lineInfoFileName = fileName;
  }

  public String getLineInfoFileName() {
    return lineInfoFileName;
  }

  /** Java lines written from now on are generated code: the current JSP line mapping ends. */
  public void printLineInfoGenerated() {
    lineType = GENERATED;
    // Cleared so that newLine stops stretching the last mapping.
    currentLineInfoMapObj = null;
  }

  public void printLineInfoUser() {
    lineType = USER;
  }

  public void printLineInfoTranslated() {
    lineType = TRANSLATED;
  }

  /** Java lines written from now on come from this JSP line (and column). */
  public void printLineInfo(int jspLine, int column) {
    lineInfoLineNum = jspLine;
    // lineInfoLineNum is set before this return, so it follows the source even when no mapping is
    // made.
    if (!smapLineInfoNeeded || fromFragment)
      return;
    // Inside declarations every line counts as user code, whatever lineType is.
    int type = fromDeclarations ? USER : lineType;
    currentLineInfoMapObj = new LineInfoMapObj(lineInfoFileName, jspLine, currentLine, type);
    currentLineInfoMapObj.fromTextTag = false;
    currentLineInfoMapObj.lastRealJspLineNum = lastRealJspLineNum;
    lineMap.addElement(currentLineInfoMapObj);
  }

  /**
   * Maps each line of a body string from an XML source, starting at JSP line lineNum, to the Java
   * lines that follow.
   */
  public void processSmapForXmlSrcBodyStr(int lineNum, String s, boolean fromText) {
    if (fromFragment || s == null)
      return;
    int lines = 1;
    for (int i = 0; i < s.length(); i++)
      if (s.charAt(i) == '\n')
        lines++;
    int firstJava = currentLine - lines + 1;
    for (int i = 0; i < lines; i++) {
      LineInfoMapObj m = new LineInfoMapObj(lineInfoFileName, lineNum + i, firstJava + i, USER);
      m.javaEndLineNum = firstJava + i;
      m.fromTextTag = fromText;
      lineMap.addElement(m);
    }
  }

  public LineInfoMapObj[] getLineMapArray() {
    // A new array holding the same, still mutable, entries.
    LineInfoMapObj[] a = new LineInfoMapObj[lineMap.size()];
    lineMap.copyInto(a);
    return a;
  }

  public void setFromService(boolean b) {
    fromService = b;
  }

  public boolean isFromService() {
    return fromService;
  }

  public void setFromDeclarations(boolean b) {
    fromDeclarations = b;
  }

  public boolean isFromFragment() {
    return fromFragment;
  }

  // ---- static text

  public Vector getStaticTexts() {
    return staticTexts;
  }

  /** Adds a static text of the page and returns its index in the text table. */
  public int addStaticText(String text) {
    // Duplicates are not merged: the same text added twice gets two indices.
    staticTexts.addElement(text);
    return staticTexts.size() - 1;
  }

  /**
   * Emits the writing of a static text. Text kept as bytes (pages extending OrionHttpJspPage) goes
   * through the page's byte-accepting view of out (__ojsp_s_out). A tag file's class has no static
   * text table, and a fragment has no byte view, so their text is written inline.
   */
  public void printStaticTextWrite(String text) {
    boolean bytes = parms.staticTextInBytes && "com.orionserver.http.OrionHttpJspPage".equals(parms.extend);
    // && binds tighter than ||. A tag file always writes inline; otherwise text goes inline only
    // when kept as bytes and inside a fragment or without the extra writer.
    if (parseState.isTagFile() || bytes && (isFromFragment() || !JspEmitter.isOc4jJspCommonExtraWriterDefined(this)))
      iprintln("out.write(\"" + JspParseTag.sanitizeQuotedString(text) + "\");");
    else
      iprintln((bytes ? "__ojsp_s_out" : "out") + ".write(" + getStaticTextRef(addStaticText(text)) + ");");
  }

  /** The Java expression for static text number i. */
  public String getStaticTextRef(int i) {
    // Index 3 gives "__oracle_jsp_text[3]", prefixed by the holder class name unless the texts are
    // in the same class.
    String holder = parms.staticTextInSameClass ? "" : JspEmitter.STATICTEXT_CLASSNAME + ".";
    return holder + "__oracle_jsp_text[" + i + "]";
  }

  // ---- helper printers

  /** A new name for the String variable holding a jsp:attribute value. */
  public String nextJspAttributeVariableName() {
    // With getVarCount() returning 5, the first call gives "__jsp_attr_1_5".
    return "__jsp_attr_" + (++attributeVarCount) + "_" + parseState.getVarCount();
  }

  public void savePrinter() {
    // Saves only the writer, indent, line start, currentLine and the map flag; lineType and the
    // open mapping are not saved. Each call must be paired with restorePrinter; popping an empty
    // stack throws EmptyStackException.
    printers.push(new Object[] {out, Integer.valueOf(indentLevel), Boolean.valueOf(atLineStart),
                                Integer.valueOf(currentLine), Boolean.valueOf(smapLineInfoNeeded)});
  }

  public void restorePrinter() {
    Object[] p = (Object[]) printers.pop();
    out = (PrintWriter) p[0];
    indentLevel = ((Integer) p[1]).intValue();
    atLineStart = ((Boolean) p[2]).booleanValue();
    // Lines written meanwhile, e.g. to the helper writer, are dropped from the page's Java line
    // count.
    currentLine = ((Integer) p[3]).intValue();
    smapLineInfoNeeded = ((Boolean) p[4]).booleanValue();
  }

  /** Sends output to the helper method writer (helper methods go after the service method). */
  public void createHelperPrinter() {
    // One writer for all helper methods; each call appends through a new PrintWriter.
    if (helperMethodWriter == null)
      helperMethodWriter = new StringWriter();
    out = new PrintWriter(helperMethodWriter);
    indentLevel = 1;
    atLineStart = true;
    // Helper lines get no line map entries.
    smapLineInfoNeeded = false;
  }

  public void closeHelperPrinter() {
    // Flushes only; output still goes to the helper writer until restorePrinter runs.
    out.flush();
  }
}

/*
 * Serves the classes generated from pages at run time, with static helpers only. The translator
 * stores a page's static texts with writeTexts and the page loads them back with readTexts or
 * readTextsAsBytes, so both sides must agree on one binary layout. Attribute strings and
 * request-time values are turned into primitives and wrappers, EL expressions are evaluated, and
 * tag handlers are created and their buffered bodies pushed and popped. Bean properties are found
 * by introspection and set from strings through one shared EL evaluator, which coerces each string
 * to the property's type.
 */
package oracle.jsp.runtime;

import java.beans.PropertyDescriptor;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ELException;
import javax.servlet.jsp.el.FunctionMapper;
import javax.servlet.jsp.el.VariableResolver;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import oracle.jsp.el.OracleExpressionEvaluator;
import oracle.jsp.el.OracleFunctionMapperImpl;

/**
 * Static helpers the generated page classes call: static text tables, EL evaluation, value
 * conversions of attribute strings, tag handler life cycle, URLs with parameters, bean property
 * access by introspection. The translator uses writeTexts to store a page's static texts.
 */
public class OracleJspRuntime {
  /** Request attribute: the request was redirected, the page must not run. */
  public static final String JSP_REQUEST_REDIRECTED = "jsp.request.redirected";
  /** Page attribute: do not notify error handlers for this page. */
  public static final String JSP_PAGE_DONTNOTIFY = "jsp.page.dontNotify";

  /**
   * One evaluator shared by every call in this class, including the string-to-property coercion in
   * __IntrospectHelper.
   */
  private static final OracleExpressionEvaluator evaluator = new OracleExpressionEvaluator();

  protected OracleJspRuntime() {
  }

  // ---- static texts (the .res resource: count, then each text as UTF)

  public static void writeTexts(OutputStream out, Vector texts) throws IOException {
    // Layout read back by readStrings: an int count, then for each text an int length followed by
    // that many two-byte chars.
    DataOutputStream d = new DataOutputStream(out);
    // The count comes first so the reader can size its array before reading any text.
    d.writeInt(texts.size());
    for (int i = 0; i < texts.size(); i++) {
      String s = (String) texts.elementAt(i);
      // The length is in chars, not bytes, matching the char-by-char loop in readStrings.
      d.writeInt(s.length());
      d.writeChars(s);
    }
    d.flush();
  }

  /**
   * Looks the resource up relative to the page class, so resName is resolved in that class's
   * package unless it starts with a slash.
   */
  private static String[] readStrings(Class cls, String resName) {
    InputStream in = cls.getResourceAsStream(resName);
    if (in == null)
      throw new IllegalStateException("static text resource " + resName + " not found");
    try {
      DataInputStream d = new DataInputStream(in);
      // A stream that is shorter than its header announces ends in EOFException, which is reported
      // as IllegalStateException below.
      String[] s = new String[d.readInt()];
      for (int i = 0; i < s.length; i++) {
        // Reads one text as length-prefixed chars, the inverse of writeChars in writeTexts.
        char[] c = new char[d.readInt()];
        for (int j = 0; j < c.length; j++)
          c[j] = d.readChar();
        s[i] = new String(c);
      }
      return s;
    } catch (IOException e) {
      throw new IllegalStateException("cannot read static text resource " + resName + ": " + e);
    } finally {
      // Closes the stream on success and on failure; a failure to close is ignored so it cannot
      // hide the result or the first error.
      try {
        in.close();
      } catch (IOException e) {
      }
    }
  }

  /**
   * The page writes these char arrays directly; each entry is one text in the order writeTexts was
   * given.
   */
  public static char[][] readTexts(Class cls, String resName) {
    String[] s = readStrings(cls, resName);
    char[][] t = new char[s.length][];
    for (int i = 0; i < s.length; i++)
      t[i] = s[i].toCharArray();
    return t;
  }

  /**
   * Pre-encodes each text once, so the page can write bytes without converting on every request.
   */
  public static byte[][] readTextsAsBytes(Class cls, String resName, String encoding) {
    String[] s = readStrings(cls, resName);
    byte[][] t = new byte[s.length][];
    try {
      for (int i = 0; i < s.length; i++)
        t[i] = s[i].getBytes(encoding);
    } catch (UnsupportedEncodingException e) {
      // An unknown encoding name makes the whole table unusable, so it fails here rather than
      // returning a partly filled table.
      throw new IllegalStateException(e.toString());
    }
    return t;
  }

  // ---- expression language

  public static Object evaluate(String expression, Class expectedType, VariableResolver resolver,
                                FunctionMapper functions) throws JspException {
    try {
      // ELException is rewrapped as JspException so generated code only has to handle the JSP
      // exception type.
      return evaluator.evaluate(expression, expectedType, resolver, functions);
    } catch (ELException e) {
      throw new JspException(e.getMessage(), e);
    }
  }

  /**
   * Returns n separate mapper instances, none shared; n of zero gives an empty array and a
   * negative n throws NegativeArraySizeException.
   */
  public static OracleFunctionMapperImpl[] __init_ojsp_fMappers(int n) {
    OracleFunctionMapperImpl[] m = new OracleFunctionMapperImpl[n];
    for (int i = 0; i < n; i++)
      m[i] = new OracleFunctionMapperImpl();
    return m;
  }

  // ---- conversions of attribute strings

  public static String toStr(Object o) {
    // Null prints as the empty string rather than "null".
    return o == null ? "" : o.toString();
  }

  public static String toStr(boolean v) { return String.valueOf(v); }
  public static String toStr(char v) { return String.valueOf(v); }
  public static String toStr(int v) { return String.valueOf(v); }
  public static String toStr(long v) { return String.valueOf(v); }
  public static String toStr(float v) { return String.valueOf(v); }
  public static String toStr(double v) { return String.valueOf(v); }

  private static boolean empty(String s) {
    return s == null || s.trim().length() == 0;
  }

  /**
   * Only the text true matters, in any case and after trimming: " TRUE " gives true, while null,
   * "" and "yes" give false.
   */
  public static boolean toBoolean(String s) { return s != null && Boolean.valueOf(s.trim()).booleanValue(); }
  public static byte toByte(String s) { return empty(s) ? 0 : Byte.parseByte(s.trim()); }
  /**
   * Takes the first char without trimming, so " x" gives a space; null or "" gives char 0.
   */
  public static char toCharacter(String s) { return s == null || s.length() == 0 ? (char) 0 : s.charAt(0); }
  public static double toDouble(String s) { return empty(s) ? 0 : Double.parseDouble(s.trim()); }
  public static float toFloat(String s) { return empty(s) ? 0 : Float.parseFloat(s.trim()); }
  /**
   * Null or blank gives 0 and surrounding spaces are dropped, so " 42 " gives 42; "abc" still
   * throws NumberFormatException.
   */
  public static int toInt(String s) { return empty(s) ? 0 : Integer.parseInt(s.trim()); }
  public static long toLong(String s) { return empty(s) ? 0 : Long.parseLong(s.trim()); }
  public static short toShort(String s) { return empty(s) ? 0 : Short.parseShort(s.trim()); }

  // request-time values (expressions and EL results) of any type
  private static String str(Object o) { return o == null ? null : o.toString(); }
  public static boolean toBoolean(Object o) { return o instanceof Boolean ? ((Boolean) o).booleanValue() : toBoolean(str(o)); }
  /**
   * A Number is narrowed with byteValue, so Integer 300 gives 44; any other object goes through
   * its toString and the string parser.
   */
  public static byte toByte(Object o) { return o instanceof Number ? ((Number) o).byteValue() : toByte(str(o)); }
  public static char toCharacter(Object o) { return o instanceof Character ? ((Character) o).charValue() : toCharacter(str(o)); }
  public static double toDouble(Object o) { return o instanceof Number ? ((Number) o).doubleValue() : toDouble(str(o)); }
  public static float toFloat(Object o) { return o instanceof Number ? ((Number) o).floatValue() : toFloat(str(o)); }
  public static int toInt(Object o) { return o instanceof Number ? ((Number) o).intValue() : toInt(str(o)); }
  public static long toLong(Object o) { return o instanceof Number ? ((Number) o).longValue() : toLong(str(o)); }
  public static short toShort(Object o) { return o instanceof Number ? ((Number) o).shortValue() : toShort(str(o)); }

  public static Boolean toBooleanObject(boolean v) { return Boolean.valueOf(v); }
  public static Byte toByteObject(byte v) { return Byte.valueOf(v); }
  public static Character toCharacterObject(char v) { return Character.valueOf(v); }
  public static Double toDoubleObject(double v) { return Double.valueOf(v); }
  public static Float toFloatObject(float v) { return Float.valueOf(v); }
  public static Integer toIntObject(int v) { return Integer.valueOf(v); }
  public static Long toLongObject(long v) { return Long.valueOf(v); }
  public static Short toShortObject(short v) { return Short.valueOf(v); }

  // ---- URLs

  /** The URL with the parameters appended (URL-encoded in the response's character encoding). */
  public static String genPageUrl(String url, HttpServletRequest request, HttpServletResponse response,
                                  String[] names, String[] values) throws UnsupportedEncodingException {
    // Without a response encoding, ISO-8859-1 is used for encoding the parameters.
    String enc = response.getCharacterEncoding() != null ? response.getCharacterEncoding() : "ISO-8859-1";
    StringBuffer sb = new StringBuffer(url);
    // A URL that already has a query gets its first parameter after '&'; for example "a.jsp?x=1"
    // with n=null gives "a.jsp?x=1&n=".
    char sep = url.indexOf('?') == -1 ? '?' : '&';
    for (int i = 0; i < names.length; i++) {
      // Names and values are both encoded, so "a.jsp" with name "a b" and value "c" gives
      // "a.jsp?a+b=c"; a null value becomes the empty string.
      sb.append(sep).append(URLEncoder.encode(names[i], enc)).append('=')
        .append(URLEncoder.encode(values[i] == null ? "" : values[i], enc));
      // Every parameter after the first is joined with '&' whatever the URL looked like.
      sep = '&';
    }
    return sb.toString();
  }

  // ---- tag handlers

  public static JspTag getTagHandler(PageContext pageContext, Class tagClass, String usage) throws JspException {
    try {
      // A class that is not a Tag fails the cast, and that error is wrapped below like a failed
      // instantiation; usage only appears in the message.
      Tag t = (Tag) tagClass.newInstance();
      t.setPageContext(pageContext);
      return t;
    } catch (Exception e) {
      throw new JspException("cannot create tag handler " + tagClass.getName() + " (" + usage + ")", e);
    }
  }

  public static JspTag getSimpleTagHandler(Class tagClass) throws JspException {
    try {
      return (JspTag) tagClass.newInstance();
    } catch (Exception e) {
      throw new JspException("cannot create tag handler " + tagClass.getName(), e);
    }
  }

  /**
   * Only classic Tag handlers are released; pageContext and depth are not used, and a simple tag
   * is left alone.
   */
  public static void releaseTagHandler(PageContext pageContext, JspTag tag, int depth) {
    if (tag instanceof Tag)
      ((Tag) tag).release();
  }

  public static void simpleReleaseTagHandler(JspTag tag) {
    if (tag instanceof Tag)
      ((Tag) tag).release();
  }

  /**
   * Any value other than SKIP_BODY counts as evaluating the body, including EVAL_BODY_BUFFERED.
   */
  public static boolean checkStartTagEval(int eval) {
    return eval != Tag.SKIP_BODY;
  }

  public static boolean checkStartBodyTagEval(int eval) {
    return eval != Tag.SKIP_BODY;
  }

  /**
   * A buffered body for a body tag asking for one; the tag gets it. Whether it was buffered is
   * kept, innermost first, for the popBodyIfNeeded of the same tag.
   */
  public static JspWriter pushBodyIfNeeded(PageContext pageContext, BodyTag tag, int eval, JspWriter out)
    throws JspException {
    // The stack lives in the page context, so nested body tags of one page share it.
    java.util.LinkedList buffered = (java.util.LinkedList) pageContext.getAttribute(BUFFERED_BODIES);
    if (buffered == null)
      pageContext.setAttribute(BUFFERED_BODIES, buffered = new java.util.LinkedList());
    // Each push records a flag even when nothing is buffered, so every popBodyIfNeeded removes
    // exactly one entry; a pop without a matching push would make removeFirst throw.
    buffered.addFirst(Boolean.valueOf(eval == BodyTag.EVAL_BODY_BUFFERED));
    // Only EVAL_BODY_BUFFERED gets a body; for any other value the current writer stays in use and
    // doInitBody is not called.
    if (eval != BodyTag.EVAL_BODY_BUFFERED)
      return out;
    JspWriter body = pageContext.pushBody();
    tag.setBodyContent((javax.servlet.jsp.tagext.BodyContent) body);
    tag.doInitBody();
    return body;
  }

  /** Ends the body pushBodyIfNeeded buffered for the same tag, if it did: the enclosing writer. */
  public static JspWriter popBodyIfNeeded(PageContext pageContext, JspWriter out) {
    java.util.LinkedList buffered = (java.util.LinkedList) pageContext.getAttribute(BUFFERED_BODIES);
    // Pops the body only when the matching push buffered one; otherwise the given writer is
    // returned unchanged.
    return buffered != null && ((Boolean) buffered.removeFirst()).booleanValue() ? pageContext.popBody() : out;
  }

  /**
   * Page-scope key of the stack of buffered flags shared by pushBodyIfNeeded and popBodyIfNeeded.
   */
  private static final String BUFFERED_BODIES = "oracle.jsp.runtime.bufferedBodies";

  /** Ends the page's use of its page context (tag handlers, when used, are released by the page). */
  public static void extraHandlePCFinally(PageContext pageContext, boolean containsTags) {
    // Only pages with tags, and a non-null context, have the no-notify attribute removed from page
    // scope.
    if (pageContext != null && containsTags)
      pageContext.removeAttribute(JSP_PAGE_DONTNOTIFY, PageContext.PAGE_SCOPE);
  }

  // ---- beans

  private static Method property(Object bean, String name, boolean write) throws JspException {
    try {
      // Scans all descriptors of the bean's class, including inherited properties.
      PropertyDescriptor[] pds = java.beans.Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
      for (int i = 0; i < pds.length; i++)
        if (pds[i].getName().equals(name)) {
          // A descriptor of the right name but without the needed accessor is skipped, so a
          // read-only property is never chosen for writing.
          Method m = write ? pds[i].getWriteMethod() : pds[i].getReadMethod();
          if (m != null)
            return m;
        }
    } catch (java.beans.IntrospectionException e) {
      throw new JspException(e.toString(), e);
    }
    // Reached when no descriptor has both the name and the needed accessor; this JspException is
    // outside the try, so it is not rewrapped.
    throw new JspException("no " + (write ? "writable" : "readable") + " property " + name + " in "
                           + bean.getClass().getName());
  }

  public static Object __jspGetPropValue(Object bean, String property) throws JspException {
    try {
      // The getter takes no arguments; errors from the getter arrive wrapped by reflection and are
      // rewrapped below, while the lookup's JspException passes through as is.
      return property(bean, property, false).invoke(bean, new Object[0]);
    } catch (JspException e) {
      throw e;
    } catch (Exception e) {
      throw new JspException(e.toString(), e);
    }
  }

  public static Object __jspFindBeanGetPropValue(PageContext pageContext, String beanName, String property)
    throws JspException {
    Object bean = pageContext.findAttribute(beanName);
    if (bean == null)
      throw new JspException("bean " + beanName + " not found");
    return __jspGetPropValue(bean, property);
  }

  /** Sets a bean property from a value, converting a String to the property's type. */
  public static void __IntrospectHelper(Object value, Object bean, String property, boolean raise)
    throws JspException {
    try {
      // The write method's single parameter type decides how the value is converted.
      Method m = property(bean, property, true);
      Class t = m.getParameterTypes()[0];
      Object v = value;
      // A String for a non-String property is coerced through EL: "${v}" resolves to the string
      // and the evaluator converts it, so "12" for an int property becomes 12.
      if (value instanceof String && t != String.class)
        v = evaluator.evaluate("${v}", t, new SingleVar(value), null);
      else if (value instanceof String[] && t.isArray() && t.getComponentType() != String.class) {
        // A String array for a non-String array property is converted element by element into a
        // new array of the component type.
        String[] s = (String[]) value;
        v = java.lang.reflect.Array.newInstance(t.getComponentType(), s.length);
        for (int i = 0; i < s.length; i++)
          java.lang.reflect.Array.set(v, i, evaluator.evaluate("${v}", t.getComponentType(), new SingleVar(s[i]), null));
      }
      // Any other value, including a String for a String property, is passed unchanged.
      m.invoke(bean, new Object[] {v});
    } catch (Exception e) {
      // With raise false every failure, from lookup, conversion or the setter, is silently
      // ignored.
      if (raise)
        throw e instanceof JspException ? (JspException) e : new JspException(e.toString(), e);
    }
  }

  /** Sets every property of the bean that has a request parameter of its name (jsp:setProperty property="*"). */
  public static void __jspSetAllParams(Object bean, javax.servlet.ServletRequest request, boolean raise)
    throws JspException {
    try {
      PropertyDescriptor[] pds = java.beans.Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
      for (int i = 0; i < pds.length; i++) {
        String[] v = request.getParameterValues(pds[i].getName());
        // A parameter that is missing, has no values or whose first value is empty is skipped, as
        // are properties without a setter.
        if (v == null || v.length == 0 || v[0].length() == 0 || pds[i].getWriteMethod() == null)
          continue;
        // Array properties get all values of the parameter; others get only the first.
        __IntrospectHelper(pds[i].getPropertyType().isArray() ? (Object) v : v[0], bean, pds[i].getName(), raise);
      }
    } catch (java.beans.IntrospectionException e) {
      if (raise)
        throw new JspException(e.toString(), e);
    }
  }

  /** As __IntrospectHelper, the value being an EL expression to evaluate first. */
  public static void __IntrospectHelper(FunctionMapper fm, VariableResolver vr, String expression, Object bean,
                                        String property, boolean raise) throws JspException {
    Object v;
    try {
      // Evaluated to Object first, so the later conversion to the property type happens in the
      // other __IntrospectHelper.
      v = evaluator.evaluate(expression, Object.class, vr, fm);
    } catch (ELException e) {
      if (raise)
        throw new JspException(e.getMessage(), e);
      // With raise false, a failed evaluation leaves the property untouched.
      return;
    }
    __IntrospectHelper(v, bean, property, raise);
  }

  /** Resolves the one variable "v" (for EL coercion of a value). */
  private static class SingleVar implements VariableResolver {
    private final Object value;

    SingleVar(Object value) {
      this.value = value;
    }

    public Object resolveVariable(String name) {
      // Any name other than "v" resolves to null, which matches the fixed "${v}" expression used
      // above.
      return "v".equals(name) ? value : null;
    }
  }
}

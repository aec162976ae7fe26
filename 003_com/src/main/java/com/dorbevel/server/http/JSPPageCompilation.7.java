package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;
import com.dorbevel.util.CharString;
import com.dorbevel.util.ClassUtils;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSPPageCompilation
{
  /**
   * Class object for java.lang.String, looked up on first use in addUseBeanTag.
   */
  static Class class$java$lang$String;

  int tagPos;
  private List imports = new ArrayList();
  private JSPPageCompilationContext application;
  private boolean sessionJoined = false;
  private String charSet;
  private Map definedBeans = new HashMap();
  private List useBeanDefs = new ArrayList();

  private int conditionalTags;
  ByteString staticContentByteArray = new ByteString(1000);
  private CharString jspSource = new CharString(2000);
  private char[] source;
  private int pos;
  private int length;
  private Class propertyType;
  private String pageName;

  public void addPropertyOutput(String property, String prop)
    throws JSPCompilationException
  {
    CharString val = getPropertyReadMethod(property, null);

    // Primitives print through String.valueOf. Objects go through writeObject, which also gets
    // prop or null.
    boolean isPrimitive = (propertyType.isPrimitive()) && (!(propertyType.isArray()));

    this.jspSource.append("\t\t\ttry\n\t\t\t{\n");
    if (isPrimitive)
      this.jspSource.append("\t\t\t\tout.print(String.valueOf(");
    else {
      this.jspSource.append("\t\t\t\tcom.orionserver.http.OrionHttpJspPage.writeObject(out, ");
    }
    this.jspSource.append(val);
    if (isPrimitive)
      this.jspSource.append("));\n");
    else if (prop != null)
      this.jspSource.append(", \"" + prop + "\");\n");
    else {
      this.jspSource.append(", null);\n");
    }
    // A NullPointerException in the generated read prints prop as the fallback text, or nothing
    // when prop is null.
    this.jspSource.append("\t\t\t}\n\t\t\tcatch(NullPointerException __jspNPE)\n\t\t\t{\n");
    if (prop != null) {
      this.jspSource.append("\t\t\t\tout.print(\"" + prop + "\");\n");
    }
    this.jspSource.append("\t\t\t}\n");
  }

  private void addStaticData(byte[] v)
  {
    this.staticContentByteArray.append(new ByteString(v, 0, v.length));
  }

  private void addStaticData(String data)
    throws JSPCompilationException
  {
    try
    {
      // With no charSet, getBytes() uses the platform default encoding.
      if (this.charSet != null)
        addStaticData(data.getBytes(this.charSet));
      else
        addStaticData(data.getBytes());
    }
    catch (UnsupportedEncodingException uee)
    {
      throw new JSPCompilationException("Unsupported character encoding: " + this.charSet, this, getPosition());
    }
  }

  private void addConditionalTag(HtmlTag tag, boolean includeIf) throws JSPCompilationException
  {
    // Counts open conditional tags so that addConditionalEndTag can reject an unmatched closing
    // tag.
    this.conditionalTags += 1;
    String property = tag.getProperty("property");
    String value = tag.getProperty("value");
    boolean cS = "sensitive".equalsIgnoreCase(tag.getProperty("case"));
    String match = tag.getProperty("match");
    if (property == null) {
      throw new JSPCompilationException((includeIf ? "INCLUDEIF" : "EXCLUDEIF") + " tag with missing PROPERTY attribute", this, getPosition());
    }

    if (match == null) {
      match = "exact";
    }
    // A null match takes no VALUE attribute; setting an empty value lets the missing-VALUE check
    // below pass.
    if (match.equalsIgnoreCase("null")) {
      value = "";
    }
    if (value == null) {
      throw new JSPCompilationException((includeIf ? "INCLUDEIF" : "EXCLUDEIF") + " tag with missing VALUE attribute", this, getPosition());
    }

    property = unescapeAttribute(property);
    value = unescapeAttribute(value);
    String trueString = includeIf ? "" : "!";
    CharString propertyInvocation = getPropertyReadMethod(property, null);

    String compareObject = null;
    boolean containsGuard = false;
    boolean lowerCaseCompare = false;

    // non-exact, case-insensitive matches compare lower-cased values
    if (!(match.equalsIgnoreCase("exact")))
      if (!(cS)) {
        lowerCaseCompare = true;
        value = value.toLowerCase();
      }

    if (match.equalsIgnoreCase("exact")) {
      compareObject = cS ? "equals" : "equalsIgnoreCase";
    } else if (match.equalsIgnoreCase("startswith")) {
      compareObject = cS ? "startsWith" : "startsWith";
    } else if (match.equalsIgnoreCase("endswith")) {
      compareObject = cS ? "endsWith" : "endsWith";
    } else if (match.equalsIgnoreCase("contains"))
    {
      containsGuard = true;
      compareObject = "indexOf";
    }
    else {
      compareObject = "equals";
    }
    if (match.equalsIgnoreCase("null")) {
      if ((propertyType.isPrimitive()) && (!(propertyType.isArray())))
      {
        // For a primitive, the null match tests the default value: false for boolean and 0 for any
        // other type.
        this.jspSource.append("if(" + propertyInvocation.toString() + (includeIf ? "=" : "!") + "= " + (propertyType == Boolean.TYPE ? "false" : "0") + ") {\n")
          ;
      } else {
        this.jspSource.append("if(" + propertyInvocation.toString() + (includeIf ? " == " : " != ") + "null) {");
      }

    }
    else {
      if (value == null) {
        throw new JSPCompilationException("Conditional tag missing VALUE attribute", this, getPosition());
      }

      if ((propertyType.isPrimitive()) && (!(propertyType.isArray())))
      {
        // A primitive is compared with ==, so the value goes into the generated source as a bare
        // literal, not a quoted string.
        this.jspSource.append("if(" + propertyInvocation.toString() + " " + (includeIf ? "=" : "!") + "= " + value + ") {\n")
          ;
      } else {
        this.jspSource.append("__tempVar = " + propertyInvocation.toString() + ";\n");

        // For EXCLUDEIF a null property makes the body run, while INCLUDEIF needs a non-null
        // value. The contains test carries its own >= 0 or < 0 check, so it never gets a leading
        // '!'.
        this.jspSource.append("if(" + (includeIf ? "__tempVar != null && " : "__tempVar == null || ") + "(" + ((!includeIf && !containsGuard) ? "!" : "") + "com.dorbevel.util.ObjectUtils.toString(__tempVar)."
          + (lowerCaseCompare ? "toLowerCase()." : "")
          + compareObject + "(\"" + value + "\")"
          + (containsGuard ? (includeIf ? " >= 0" : " < 0") : "")
          + ")) {\n");
      }
    }

    endDynamicSection();
  }

  private void addConditionalEndTag(boolean includeIf) throws JSPCompilationException {
    // The count is tested before it is decremented, so a closing tag with no open conditional is
    // an error.
    if (this.conditionalTags-- == 0) {
      throw new JSPCompilationException("Unmatched " + (includeIf ? "/INCLUDEIF" : "/EXCLUDEIF") + " tag", this, getPosition());
    }

    // Closes the if block that addConditionalTag left open.
    this.jspSource.append("\t\t\t}\n");

    endDynamicSection();
  }

  private void addUseBeanTag(HtmlTag tag)
    throws JSPCompilationException
  {
    String id = tag.getProperty("id");
    String scope = tag.getProperty("scope");
    if (scope == null) {
      scope = "page";
    }
    String className = tag.getProperty("class");
    String beanName = tag.getProperty("beanName");
    String type = tag.getProperty("type");

    // beanName excludes class and needs an explicit type. Without beanName, type defaults to
    // class.
    if (beanName != null)
    {
      if (className != null) {
        throw new JSPCompilationException("Cannot specify both 'class' and 'beanName' attribute in a jsp:useBean tag", this, getPosition());
      }

      if (type == null)
        throw new JSPCompilationException("the 'type' attribute must be specified in a jsp:useBean tag with a defined 'beanName' attribute", this, getPosition());
    }
    else
    {
      if (type == null) {
        if (className == null) {
          throw new JSPCompilationException("jsp:useBean tag with missing 'class' attribute", this, getPosition());
        }
        type = className;
      }

    }

    // With neither class nor beanName the bean cannot be created, so a body would never run.
    if ((beanName == null) && (className == null) && (!(tag.isStandAlone()))) {
      throw new JSPCompilationException("jsp:useBean without a set 'class' or 'beanName' attribute cannot have a body, use a bodyless tag (&lt;jsp:useBean ... /&gt;)", this, getPosition());
    }

    if (id == null) {
      throw new JSPCompilationException("jsp:useBean tag with missing 'id' attribute", this, getPosition());
    }

    id = unescapeAttribute(id);
    String originalType = type;

    JSPBeanInfo bean = this.application.getBean(className, type, this.imports);
    if (bean == null) {
      throw new JSPCompilationException("Bean type '" + (className == null ? type : className) + "' not found", this, getPosition());
    }

    // Only a class-based bean is created with new, so only then is a public no-arg constructor
    // required.
    if (className != null) try {
        bean.implementationType.getConstructor(ClassUtils.CLASS_NOARGS);
      } catch (NoSuchMethodException nsme) {
        throw new JSPCompilationException("Attempt to use a bean type without a void constructor in jsp:useBean tag (JSP 1.1 specification, 2.13.1)", this, getPosition());
      }

    if (bean.lastModified > 0L) {
      addBeanDependency(bean);
    }

    // Bean ids must be unique within the page because each becomes a local variable in the
    // generated method.
    if (this.definedBeans.containsKey(id)) {
      throw new JSPCompilationException("Bean '" + id + "' already defined", this, getPosition());
    }

    this.definedBeans.put(id, bean);

    addStaticContent((!(tag.isStandAlone())) && (!(scope.equalsIgnoreCase("page"))));

    CharString creationSource = new CharString(100);
    if (beanName != null)
      beanName = getAttributeValue(beanName, true, "java.lang.String", (class$java$lang$String == null) ? (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String);

    if (beanName != null)
      creationSource.append("\t\t\t\t\t" + id + " = (" + originalType + ")java.beans.Beans.instantiate(" + this.pageName + ".class.getClassLoader(), " + beanName + ");\n");
    else if (className == null)
    {
      // With only a type given, a bean missing from the scope fails at request time, and nothing
      // is stored back.
      creationSource.append("\t\t\t\t\tthrow new InstantiationException(\"Could not find the bean named '" + id + "' in the " + scope + " scope\");\n");
    }
    else creationSource.append("\t\t\t\t\t" + id + " = new " + className + "();\n");

    // Session and application lookups are wrapped in synchronized so that two requests cannot both
    // create and store the bean. That block needs one extra closing brace.
    if ("session".equalsIgnoreCase(scope)) {
      this.sessionJoined = true;

      this.jspSource.append("\t\t\t" + originalType + " " + id + ";\n");
      this.jspSource.append("\t\t\tsynchronized(session)\n\t\t\t{\n");
      this.jspSource.append("\t\t\t\t" + id + " = (" + originalType + ")session.getAttribute(\"" + id + "\");\n");
      this.jspSource.append("\t\t\t\tif(" + id + " == null)\n\t\t\t\t{\n");
      this.jspSource.append(creationSource);
      if ((beanName != null) || (className != null))
        this.jspSource.append("\t\t\t\t\tsession.setAttribute(\"" + id + "\", " + id + ");\n");
    }
    else if ("page".equalsIgnoreCase(scope)) {
      this.jspSource.append("\t\t\t" + originalType + " " + id + ";\n");
      this.jspSource.append("\t\t\t" + id + " = (" + originalType + ")pageContext.getAttribute(\"" + id + "\");\n");
      this.jspSource.append("\t\t\tif(" + id + " == null)\n\t\t\t{\n");
      this.jspSource.append(creationSource);
      if ((beanName != null) || (className != null))
        this.jspSource.append("\t\t\t\tpageContext.setAttribute(\"" + id + "\", " + id + ");\n");
    }
    else if ("application".equalsIgnoreCase(scope)) {
      this.jspSource.append("\t\t\t" + originalType + " " + id + ";\n");
      this.jspSource.append("\t\t\tsynchronized(application)\n\t\t\t{\n");
      this.jspSource.append("\t\t\t\t" + id + " = (" + originalType + ")application.getAttribute(\"" + id + "\");\n");
      this.jspSource.append("\t\t\t\tif(" + id + " == null)\n\t\t\t\t{\n");

      this.jspSource.append(creationSource);
      if ((beanName != null) || (className != null))
        this.jspSource.append("\t\t\t\t\tapplication.setAttribute(\"" + id + "\", " + id + ");\n");
    }
    else if ("request".equalsIgnoreCase(scope)) {
      this.jspSource.append("\t\t\t" + originalType + " " + id + " = (" + type + ")request.getAttribute(\"" + id + "\");\n");
      this.jspSource.append("\t\t\tif(" + id + " == null)\n\t\t\t{\n");
      this.jspSource.append(creationSource);
      if ((beanName != null) || (className != null)) {
        this.jspSource.append("\t\t\t\trequest.setAttribute(\"" + id + "\", " + id + ");\n");
      }
    }
    else
    {
      throw new JSPCompilationException("Unknown scope in jsp:useBean tag: '" + scope + "'", this, getPosition());
    }

    // A bodyless tag closes its blocks now. Otherwise the open blocks are closed by
    // addUseBeanEndTag.
    if (tag.isStandAlone()) {
      if (!(scope.equalsIgnoreCase("request"))) if (!(scope.equalsIgnoreCase("page"))) {
            this.jspSource.append("\t\t\t\t}\n");
          }
      this.jspSource.append("\t\t\t}\n");
    }
    else
    {
      // Pushed onto a stack; nested useBean bodies are closed innermost first.
      UseBeanDefinition def = new UseBeanDefinition();
      def.bean = bean;
      def.scope = scope;
      def.id = id;
      def.type = originalType;
      this.useBeanDefs.add(def);
    }

    endDynamicSection();
  }

  public void addUseBeanEndTag()
    throws JSPCompilationException
  {
    if (this.useBeanDefs.isEmpty()) {
      throw new JSPCompilationException("/jsp:useBean tag without connected jsp:useBean tag", this, getPosition());
    }

    // Pops the innermost open useBean, matching the push in addUseBeanTag.
    UseBeanDefinition def = (UseBeanDefinition)this.useBeanDefs.get(this.useBeanDefs.size() - 1);
    this.useBeanDefs.remove(this.useBeanDefs.size() - 1);

    // Page and request scopes have no synchronized block, so only one brace closes there.
    if (!(def.scope.equalsIgnoreCase("request"))) if (!(def.scope.equalsIgnoreCase("page"))) {
          this.jspSource.append("\t\t\t\t}\n");
        }
    this.jspSource.append("\t\t\t}\n");

    this.jspSource.append(def.setFromRequestSource);
  }

  public void addSetOnCreateTag(HtmlTag tag)
    throws JSPCompilationException
  {
    if (this.useBeanDefs.isEmpty()) {
      throw new JSPCompilationException("orion:setOnCreate is only valid inside a jsp:useBean tag", this, getPosition());
    }

    // Applies to the innermost open useBean, without removing it.
    UseBeanDefinition def = (UseBeanDefinition)this.useBeanDefs.get(this.useBeanDefs.size() - 1);

    String beanProperty = tag.getProperty("beanProperty");
    String value = tag.getProperty("value");

    if (beanProperty == null) {
      throw new JSPCompilationException("orion:setFromRequest tag with missing 'beanProperty' attribute for bean '" + def.id + "'", this, getPosition());
    }

    if (value == null) {
      throw new JSPCompilationException("orion:setFromRequest tag with missing 'value' attribute for bean '" + def.id + "'", this, getPosition());
    }

    beanProperty = unescapeAttribute(beanProperty);
    value = unescapeAttribute(value);

    // Property paths are qualified as "id:property".
    beanProperty = def.id + ':' + beanProperty;

    CharString writeMethod = getPropertyWriteMethod(beanProperty);

    // An int value is parsed now, so a bad number fails compilation. Other primitives are emitted
    // verbatim. Objects get a quoted string, so "42" becomes ...("42"); for a String property and
    // ...(42); for an int.
    if (this.propertyType.isPrimitive()) {
      if (this.propertyType == Integer.TYPE) {
        try {
          int intValue = Integer.parseInt(value);
          writeMethod.append(intValue + ");\n");
        } catch (NumberFormatException nfe) {
          throw new JSPCompilationException("Invalid parameter value for property '" + beanProperty + "'", this, getPosition());
        }

      }
      else
      {
        writeMethod.append(value + ");\n");
      }
    }
    else writeMethod.append('"' + value + "\");\n");

    this.jspSource.append("\t\t\t" + writeMethod);

    endDynamicSection();
  }

  public void addSetPropertyTag(HtmlTag tag)
    throws JSPCompilationException
  {
    if (tag.getProperty("id") != null) {
      throw new JSPCompilationException("jsp:setProperty tag with specified 'id' attribute", this, getPosition());
    }

    String beanProperty = tag.getProperty("property");
    String parameter = tag.getProperty("param");
    String name = tag.getProperty("name");
    String value = tag.getProperty("value");

    if (name == null) {
      throw new JSPCompilationException("jsp:setProperty tag with missing 'name' attribute", this, getPosition());
    }

    // value and param exclude each other; param defaults to the property name.
    if ((value != null) && (parameter != null)) {
      throw new JSPCompilationException("jsp:setProperty with both 'param' and 'value' attributes", this, getPosition());
    }

    if (parameter == null) {
      parameter = beanProperty;
    }

    name = unescapeAttribute(name);

    if (parameter != null) {
      parameter = unescapeAttribute(parameter);
    }

    // Only beans declared earlier by jsp:useBean on this page are known.
    JSPBeanInfo bean = (JSPBeanInfo)this.definedBeans.get(name);
    if (bean == null) {
      throw new JSPCompilationException("Undefined bean name in jsp:setProperty tag", this, getPosition());
    }

    if (beanProperty == null) {
      throw new JSPCompilationException("jsp:setProperty tag with missing 'property' attribute for bean '" + name + "'", this, getPosition());
    }

    if (beanProperty != null) {
      beanProperty = unescapeAttribute(beanProperty);
    }

    if (value != null) {
      String pref = getPropertyWriteMethod(name + ":" + beanProperty).toString();
      String pval = getAttributeValue(value, true, this.propertyType.getName(), this.propertyType);

      this.jspSource.append("\t\t\t" + pref + pval + ");\n");
    }
    else if (beanProperty.equals("*")) {
      addSetFromRequestParametersCode(this.jspSource, bean.type, "", name, 1);
    }
    else
    {
      addSetFromRequestParameterCode(this.jspSource, name + ':' + beanProperty, parameter);
    }

    endDynamicSection();
  }

  public void addScriptTag(HtmlTag tag) throws JSPCompilationException
  {
    int codeStartPos = this.tagPos + 1;
    int codeEndPos = 0;
    boolean inQuote = false;

    // scan forward to the closing </jsp:scriptlet>, skipping quoted text
    while (this.tagPos < this.length - 13) {
      // Inside quotes a backslash skips the next char, so an escaped quote does not end the quoted
      // text.
      if ((this.source[this.tagPos] == '\\') && (inQuote)) {
        this.tagPos += 1;
      } else if (this.source[this.tagPos] == '"') {
        inQuote = !(inQuote);
      }
      else if (this.source[this.tagPos] == '<')
      {
        int testPos = this.tagPos + 1;
        while ((testPos < this.length) && ((this.source[testPos] == ' ') || (this.source[testPos] == '\n') || (this.source[testPos] == 13) || (this.source[testPos] == '\t')))
        {
          testPos++;
        }

        // testPos stays below length - 13, so reading testPos + 13 cannot run past the source.
        // Whitespace is allowed between '<' and "/jsp:scriptlet".
        if ((testPos < this.length - 13) && (this.source[testPos] == '/') && (this.source[(testPos + 1)] == 'j') && (this.source[(testPos + 2)] == 's') && (this.source[(testPos + 3)] == 'p') && (this.source[(testPos + 4)] == ':') && (this.source[(testPos + 5)] == 's') && (this.source[(testPos + 6)] == 'c') && (this.source[(testPos + 7)] == 'r') && (this.source[(testPos + 8)] == 'i') && (this.source[(testPos + 9)] == 'p') && (this.source[(testPos + 10)] == 't') && (this.source[(testPos + 11)] == 'l') && (this.source[(testPos + 12)] == 'e') && (this.source[(testPos + 13)] == 't'))
        {
          break;
        }

      }

      this.tagPos += 1;
    }

    if (this.tagPos >= this.length - 13) {
      throw new JSPCompilationException("Missing closing /jsp:scriptlet tag", this, getPosition());
    }

    // The code ends just before the '<' of the closing tag. getNextTag then consumes that tag.
    codeEndPos = this.tagPos - 1;

    HtmlTag subTag = getNextTag();

    if (subTag == null) {
      throw new JSPCompilationException("Missing closing /SCRIPT tag", this, getPosition());
    }

    String output = new String(this.source, codeStartPos, codeEndPos - codeStartPos + 1);

    this.jspSource.append(output);
  }

  private void addExpressionTag(HtmlTag tag) throws JSPCompilationException
  {
    int startPos = this.tagPos + 1;
    HtmlTag endTag = null;

    while ((endTag = getNextTag()) != null)
    {
      if (endTag.getName().equals("/jsp:expression")) {
        break;
      }

      if (endTag.getName().equals("/jsp:expr")) {
        break;
      }
    }

    if (endTag == null) {
      // Points the error position at the start of the expression and not at the end of the source.
      this.tagPos = startPos;
      this.pos = this.tagPos;
      throw new JSPCompilationException("unclosed jsp:expression tag", this, getPosition());
    }

    String str = new String(this.source, startPos, this.pos - startPos - 1);
    String output = str;

    this.jspSource.append("\t\t\tout.print(\n\t\t\t\t" + output + "\n" + "\t\t\t);\n");
  }

  private void addExplicitEqualsSection() throws JSPCompilationException
  {
    if (this.pos >= this.tagPos) {
      this.tagPos = (this.pos + 1);
    }
    // Scans for "%>". tagPos is at least pos + 1, so tagPos - 1 is always a valid index.
    while ((this.tagPos < this.length) && ((this.source[(this.tagPos - 1)] != '%') || (this.source[this.tagPos] != '>')))
    {
      this.tagPos += 1;
    }
    if (this.tagPos >= this.length) {
      this.tagPos = this.pos;
      throw new JSPCompilationException("Unclosed <%= %> tag", this, getPosition());
    }

    // The expression runs from pos up to the char before '%'. With pos=10 and "%>" at 14 and 15,
    // tagPos is 15 and the length is 4, covering 10..13.
    String str = new String(this.source, this.pos, this.tagPos - this.pos - 1);

    // The trimmed copy is used only to reject empty or ';'-terminated expressions. The output
    // below is built from the untrimmed range.
    int whitecount = 0;
    while ((whitecount < str.length()) && ((str.charAt(str.length() - whitecount - 1) == ' ') || (str.charAt(str.length() - whitecount - 1) == '\t') || (str.charAt(str.length() - whitecount - 1) == '\n') || (str.charAt(str.length() - whitecount - 1) == 13))) {
      whitecount++;
    }

    if (whitecount > 0) {
      str = str.substring(0, str.length() - whitecount);
    }

    whitecount = 0;
    while ((whitecount < str.length()) && ((str.charAt(whitecount) == ' ') || (str.charAt(whitecount) == '\t') || (str.charAt(whitecount) == '\n') || (str.charAt(whitecount) == 13))) {
      whitecount++;
    }

    if (whitecount > 0) {
      str = str.substring(whitecount);
    }

    str = str.trim();

    if (str.length() == 0) {
      throw new JSPCompilationException("Empty <%= %> tag", this, getPosition());
    }

    // The expression becomes an argument of out.print(...), so a trailing ';' would not compile.
    if (str.charAt(str.length() - 1) == ';') {
      throw new JSPCompilationException("Illegal trailing ';' in <%= %> tag", this, getPosition());
    }

    CharString output = new CharString(this.source, this.pos, this.tagPos - this.pos - 1);
    output = unescapeScriptlet(output);

    utfSourceEncode(output);

    this.jspSource.append("\t\t\tout.print(");
    addUserSource("\n\t\t\t\t" + output + "\n", getLineNumber(this.pos) - 1, false);
    this.jspSource.append("\t\t\t);\n");

    endDynamicSection();
  }
}

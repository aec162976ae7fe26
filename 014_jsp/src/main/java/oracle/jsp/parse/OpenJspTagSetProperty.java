/*
 * Checks jsp:setProperty's attributes at parse time and then emits one of three runtime calls: one
 * that sets every property with a matching request parameter when property is "*", one that
 * converts an explicit value, or one that copies a single request parameter behind a null check.
 * Attributes are read by their index in avList: 0 name, 1 property, 2 param, 3 value.
 */
package oracle.jsp.parse;

/**
 * jsp:setProperty: sets a property of a bean from a value, from a request parameter, or (property
 * "*") every property that has a request parameter of its name. Values are converted to the
 * property's type at request time.
 */
public class OpenJspTagSetProperty extends OpenJspTagHandler {
  private static final String[] subTags = {":attribute", OpenJspTagAttribute.class.getName()};
  private static final OpenJspAVDesc[] avList = {
    new OpenJspAVDesc("name", OpenJspAVDesc.VALUE_IS_IDENTIFIER, true),
    new OpenJspAVDesc("property", OpenJspAVDesc.VALUE_IS_STRING, true),
    new OpenJspAVDesc("param", OpenJspAVDesc.VALUE_IS_STRING),
    new OpenJspAVDesc("value", OpenJspAVDesc.VALUE_IS_STRING_OR_JAVA_EXPRESSION),
  };

  public OpenJspTagSetProperty() {
    super();
    htmlTag = "setProperty";
  }

  public String[] getSubTags() {
    return subTags;
  }

  public OpenJspAVDesc[] getAVDescriptions() {
    return avList;
  }

  /**
   * getAV(i) is null when the attribute is absent, so an attribute counts as given only if it has
   * a literal value or comes from a nested jsp:attribute subtag.
   */
  private boolean given(int i) {
    OpenJspAVInfo av = getAV(i);
    return av != null && (av.valueExists() || av.isJspAttribute());
  }

  public String validateAttributeList(JspParseState st, OpenJspAVInfo[] list) {
    // An undeclared bean name is an error only when request-time introspection is off.
    if (st.beans.getBeanInfo(list[0].getStringValue()) == null && !st.parms.requestTimeIntrospection)
      return java.text.MessageFormat.format(msgs.getString("not_bean"), list[0].getStringValue());
    // A null return means the list is valid.
    if (given(2) && given(3))
      return msgs.getString("both_param_value_attr");
    if ("*".equals(list[1].getStringValue()) && given(3))
      return msgs.getString("bad_value_attr");
    return null;
  }

  public void emitStart(JspEmitState st) {
    String bean = getAV(0).getStringValue();
    String prop = getAV(1).getStringValue();
    boolean raise = st.parms.needToRaiseBeanException;
    if ("*".equals(prop)) {
      st.iprintln("OracleJspRuntime.__jspSetAllParams(" + bean + ", request, " + raise + ");");
    } else if (given(3)) {
      OpenJspAVInfo v = getAV(3);
      String expr;
      // The emitted value is an EL evaluation string, a raw Java expression (request-time or from
      // jsp:attribute), or else the quoted literal.
      if (v.attributeValueHasEL())
        expr = JspUtils.getELAttributeEmitString(st, v, true);
      else if (v.isExpression() || v.isJspAttribute())
        expr = v.getExpression();
      else
        expr = v.getQuotedValue();
      st.iprintln("OracleJspRuntime.__IntrospectHelper(" + expr + ", " + bean + ", \"" + prop + "\", " + raise + ");");
    } else {
      // Without param, the request parameter named like the property is used: property="age" emits
      // a check on request.getParameter("age"). The guard leaves the property unchanged when the
      // parameter is absent.
      String param = given(2) ? getAV(2).getStringValue() : prop;
      st.iprintln("if (request.getParameter(\"" + param + "\") != null)");
      st.iprintln("  OracleJspRuntime.__IntrospectHelper(request.getParameter(\"" + param + "\"), " + bean
                  + ", \"" + prop + "\", " + raise + ");");
    }
  }
}

package oracle.jsp.parse;

/**
 * jsp:useBean: finds the bean id in its scope or creates it (from class, or beanName through
 * java.beans.Beans) and declares the page variable; the body runs only when the bean was
 * created.
 */
public class OpenJspTagUseBean extends OpenJspTagHandler {
  private static final String[] subTags = {":attribute", OpenJspTagAttribute.class.getName()};
  /**
   * id must be an identifier. scope is optional and limited to the four listed values.
   */
  private static final OpenJspAVDesc[] avList = {
    new OpenJspAVDesc("id", OpenJspAVDesc.VALUE_IS_IDENTIFIER, true),
    new OpenJspAVDesc("scope", OpenJspAVDesc.VALUE_IS_STRING, false, true,
                      new Object[] {"page", "request", "session", "application"}),
    new OpenJspAVDesc("class", OpenJspAVDesc.VALUE_IS_STRING),
    new OpenJspAVDesc("type", OpenJspAVDesc.VALUE_IS_STRING),
    new OpenJspAVDesc("beanName", OpenJspAVDesc.VALUE_IS_STRING_OR_JAVA_EXPRESSION),
  };

  public OpenJspTagUseBean() {
    super();
    htmlTag = "useBean";
  }

  public String[] getSubTags() {
    return subTags;
  }

  public OpenJspAVDesc[] getAVDescriptions() {
    return avList;
  }

  /**
   * Null both when the attribute is absent and when it has no value, so the checks treat the two
   * alike.
   */
  private String value(int i) {
    OpenJspAVInfo av = getAV(i);
    return av != null && av.valueExists() ? av.getStringValue() : null;
  }

  private String scope() {
    // An unset scope means page.
    return value(1) == null ? "page" : value(1);
  }

  public String validateAttributeList(JspParseState st, OpenJspAVInfo[] list) {
    // Accepted combinations: class; type; class with type; beanName with type.
    if (value(2) == null && value(3) == null)
      return "class or type must be given for " + value(0);
    if (value(2) != null && value(4) != null)
      return "class and beanName can't both be given for " + value(0);
    if (value(4) != null && value(3) == null)
      return "beanName needs type for " + value(0);
    return null;
  }

  /** The bean, in its scope, typed by type if given, else by class. */
  public OpenJspDefineItem[] getDefinedObjects() {
    // type wins over class for the variable's type. With class="a.Impl" and type="a.Api", the
    // variable is declared as a.Api.
    OpenJspDefineItem item = new OpenJspDefineItem(value(0), value(3) != null ? value(3) : value(2));
    item.setScope(scope());
    return new OpenJspDefineItem[] {item};
  }

  public void emitStart(JspEmitState st) {
    String type = value(3) != null ? value(3) : value(2);
    // beanName goes into the code as Java when it is an expression, else as a quoted string
    // literal.
    String bclass = value(4) == null ? null : (getAV(4).isExpression() ? getAV(4).getExpression() : getAV(4).getQuotedValue());
    JspUtils.emitDeclaration(st, value(0), scope(), type, value(2), bclass, getAV(4));
  }

  public void emitEnd(JspEmitState st) {
    // Closes what emitStart opened, so the body stays inside the created-only branch.
    JspUtils.emitEndDeclaration(st);
  }
}

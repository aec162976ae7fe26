package oracle.jsp.parse;

import java.beans.PropertyEditor;

/**
 * A bean property the page reads or writes: its name, type, and whether it is reached through a
 * method (setter/getter) or a public field.
 */
public class JspBeanPropertyInfo {
  /** The Java name used in generated code: the method name, or the field name. */
  private final String name;
  public Class type;
  private final boolean method;
  /** True for an array (indexed) property. */
  public boolean isMultiValue;
  /** True when the bean has several setters of that name. */
  public boolean overloaded;
  public PropertyEditor propertyEditorClass;
  public String editorClassNameFromPD;

  public JspBeanPropertyInfo(String name, Class type, boolean method) {
    this.name = name;
    this.type = type;
    this.method = method;
    // Array types are multi-valued. A null type counts as single.
    this.isMultiValue = type != null && type.isArray();
  }

  /** A property set through its setter method name, typed as given. */
  public JspBeanPropertyInfo(String name, Class type) {
    // ("color", String.class) gives the method name setColor.
    this("set" + JspBeanInfo.capitalize(name), type, true);
  }

  public String getName() {
    return name;
  }

  public boolean isMethod() {
    return method;
  }

  public boolean isField() {
    return !method;
  }
}

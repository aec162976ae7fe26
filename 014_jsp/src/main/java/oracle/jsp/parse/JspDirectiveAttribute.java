package oracle.jsp.parse;

import java.io.Serializable;

/** An attribute given to a directive: its description and value. */
public class JspDirectiveAttribute implements Serializable, Cloneable {
  public JspDirectiveAttrDesc description;
  public String value;

  public JspDirectiveAttribute(JspDirectiveAttrDesc description, String value) {
    this.description = description;
    this.value = value;
  }

  /**
   * A shallow copy: it shares the description, and setting its value leaves the original's value
   * unchanged.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}

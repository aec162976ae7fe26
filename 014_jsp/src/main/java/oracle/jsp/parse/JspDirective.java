package oracle.jsp.parse;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * A directive of a page (&lt;%@ name attr="value" ... %&gt;): its attributes as given, checked
 * against the descriptions its subclass declares.
 */
public abstract class JspDirective implements Serializable, Cloneable {
  /**
   * Shared by every directive; a missing bundle fails class initialization.
   */
  protected static ResourceBundle msgs = ResourceBundle.getBundle("oracle.jsp.parse.LocalStrings");

  /** The attributes given, by name (JspDirectiveAttribute); null until the first one. */
  public Hashtable attributes;
  /**
   * The directive's own value, checked against the directive description in validateAttributes.
   */
  private String value;

  /** The description of the directive itself (its name). */
  public abstract JspDirectiveAttrDesc getDirectiveDescription();

  /** The descriptions of the attributes the directive takes. */
  public abstract JspDirectiveAttrDesc[] getAttributeDescriptions();

  public String getName() {
    return getDirectiveDescription().name;
  }

  /** The directive's own value (normally none). */
  public void setValue(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  public JspDirectiveAttrDesc findAttributeDescription(String name) {
    JspDirectiveAttrDesc[] d = getAttributeDescriptions();
    // A null array or a null entry is skipped; names match case-sensitively and the first match
    // wins.
    for (int i = 0; d != null && i < d.length; i++)
      if (d[i] != null && d[i].name.equals(name))
        return d[i];
    return null;
  }

  public JspDirectiveAttribute findAttribute(String name) {
    return attributes == null ? null : (JspDirectiveAttribute) attributes.get(name);
  }

  public String getAttrValue(String name) {
    JspDirectiveAttribute a = findAttribute(name);
    return a == null ? null : a.value;
  }

  /**
   * Adds an attribute. An unknown name is an error; a repeated accumulating attribute joins its
   * values with the delimiter, other repeats replace the value.
   */
  public void addAttribute(JspParseState st, String name, String value) throws JspParseException {
    JspDirectiveAttrDesc desc = findAttributeDescription(name);
    if (desc == null) {
      // Whatever throwParseException returns, the unknown attribute is never stored.
      if (st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("bad_attr"), name))))
        return;
      return;
    }
    if (attributes == null)
      attributes = new Hashtable();
    JspDirectiveAttribute old = findAttribute(name);
    // A repeat joins values only when both sides are non-null; e.g. import "java.util.*" then
    // "java.io.*" with ',' gives "java.util.*,java.io.*". With delimiter 0 the values are joined
    // with nothing between them.
    if (old != null && desc.accumulate && old.value != null && value != null)
      old.value = old.value + (desc.delimiter != 0 ? String.valueOf(desc.delimiter) : "") + value;
    else
      attributes.put(name, new JspDirectiveAttribute(desc, value));
  }

  /** Checks the directive's own value, that required attributes are given, and the values. */
  public void validateAttributes(JspParseState st) throws JspParseException {
    JspDirectiveAttrDesc dd = getDirectiveDescription();
    // An empty own value is never checked. A description whose validValues is an empty array
    // rejects any non-empty value.
    if (value != null && value.length() > 0 && !dd.isValid(value)
        && st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("bad_direct"), getName()))))
      return;
    JspDirectiveAttrDesc[] d = getAttributeDescriptions();
    for (int i = 0; d != null && i < d.length; i++) {
      if (d[i] == null)
        continue;
      String v = getAttrValue(d[i].name);
      if (v == null) {
        if (d[i].required
            && st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("need_attr"), d[i].name))))
          return;
        continue;
      }
      if (d[i].validValues != null) {
        // The delimiter is escaped for the regex, so ',' splits on "\\,". Each item is trimmed
        // when it is checked.
        String[] items = d[i].listValue && d[i].delimiter != 0 ? v.split("\\" + d[i].delimiter) : new String[] {v};
        for (int j = 0; j < items.length; j++)
          if (!d[i].isValid(items[j])
              && st.throwParseException(new JspParseException(st, MessageFormat.format(msgs.getString("bad_attr_value"), items[j], d[i].name))))
            return;
      }
    }
  }

  /**
   * The table and each attribute are copied, so adding or joining values on the copy leaves the
   * original's table untouched.
   */
  public Object clone() throws CloneNotSupportedException {
    JspDirective d = (JspDirective) super.clone();
    if (attributes != null) {
      d.attributes = new Hashtable();
      for (Enumeration e = attributes.keys(); e.hasMoreElements();) {
        Object k = e.nextElement();
        d.attributes.put(k, ((JspDirectiveAttribute) attributes.get(k)).clone());
      }
    }
    return d;
  }
}

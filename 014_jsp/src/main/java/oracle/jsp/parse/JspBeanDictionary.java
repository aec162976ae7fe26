package oracle.jsp.parse;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The beans a page declares, by id. Beans of a block scope (above 4) are dropped when the block
 * ends (killBlockScope).
 */
public class JspBeanDictionary implements Cloneable {
  private Hashtable beans = new Hashtable();
  /**
   * The first call returns 11, so block scopes never meet the fixed scopes 1..4.
   */
  private int nextBlockScope = 10;

  public void addBean(JspBeanInfo info) {
    beans.put(info.name, info);
  }

  public boolean beanExists(String name) {
    return name != null && beans.containsKey(name);
  }

  public JspBeanInfo getBeanInfo(String name) {
    return name == null ? null : (JspBeanInfo) beans.get(name);
  }

  public Enumeration getAllBeans() {
    return beans.elements();
  }

  /** A new scope number for beans that live only inside a tag's body. */
  public int getNextBlockScope() {
    return ++nextBlockScope;
  }

  /** Removes every bean of the block scope. */
  public void killBlockScope(int scope) {
    // Only beans of exactly this scope are removed. Fixed and other block scopes stay.
    Enumeration e = beans.elements();
    while (e.hasMoreElements()) {
      JspBeanInfo info = (JspBeanInfo) e.nextElement();
      if (info.scope == scope)
        beans.remove(info.name);
    }
  }

  /** The setter of the bean's property, or null if the bean or property is unknown. */
  public JspBeanPropertyInfo getSetPropertyInfo(String beanName, String prop) {
    JspBeanInfo info = getBeanInfo(beanName);
    return info == null ? null : info.getSetProperty(prop);
  }

  public Object clone() throws CloneNotSupportedException {
    JspBeanDictionary d = (JspBeanDictionary) super.clone();
    // The table is copied but the bean infos are shared with the original.
    d.beans = (Hashtable) beans.clone();
    return d;
  }
}

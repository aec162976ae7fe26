package oracle.jsp.parse;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * A bean the page declares (jsp:useBean, tag handlers): its id, class name, scope and, once
 * loaded, its class for property lookups. Scopes 1..4 are page, request, session, application;
 * higher numbers are nested block scopes.
 */
public class JspBeanInfo implements Cloneable {
  public static final String[] SCOPES = {"page", "request", "session", "application"};

  public String name;
  public String className;
  public int scope;
  /** The loaded bean class, null until loadBean succeeds. */
  public Class bean;
  private boolean duplicateBean;

  public JspBeanInfo(String name, String className, int scope) {
    this.name = name;
    this.className = className;
    this.scope = scope;
  }

  /** 1..4 for page, request, session, application (case ignored); 0 for anything else. */
  public static int stringToScope(String s) {
    // Surrounding spaces are trimmed: " Session " gives 3.
    if (s != null)
      for (int i = 0; i < SCOPES.length; i++)
        if (SCOPES[i].equalsIgnoreCase(s.trim()))
          return i + 1;
    return 0;
  }

  /**
   * "name" gives "Name"; empty stays empty. Null throws.
   */
  static String capitalize(String s) {
    return s.length() == 0 ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  /** Loads the bean class through the page's class loading; false if it can't be found. */
  public boolean loadBean(JspParseState st) {
    // A loaded class is reused. A null class name always yields false.
    if (bean == null && className != null)
      bean = JspUtils.loadClass(className, st);
    return bean != null;
  }

  public void setDuplicateBean(boolean duplicate) {
    duplicateBean = duplicate;
  }

  public boolean getDuplicateBean() {
    return duplicateBean;
  }

  private PropertyDescriptor findDescriptor(String prop, boolean ignoreCase) {
    if (bean == null)
      return null;
    // Introspection failures are dropped and read as no such property.
    try {
      BeanInfo bi = Introspector.getBeanInfo(bean);
      PropertyDescriptor[] pds = bi.getPropertyDescriptors();
      for (int i = 0; i < pds.length; i++)
        if (ignoreCase ? pds[i].getName().equalsIgnoreCase(prop) : pds[i].getName().equals(prop))
          return pds[i];
    } catch (Exception e) {
    }
    return null;
  }

  private Field findField(String prop) {
    try {
      // Public fields only, inherited included. Static fields don't count as properties.
      Field f = bean.getField(prop);
      return Modifier.isStatic(f.getModifiers()) ? null : f;
    } catch (Exception e) {
      return null;
    }
  }

  /** The getter (or public field) of a property, or null if the bean has none. */
  public JspBeanPropertyInfo getGetProperty(String prop, boolean ignoreCase) {
    // ignoreCase applies only to the descriptor. The field fallback matches the exact name.
    PropertyDescriptor pd = findDescriptor(prop, ignoreCase);
    if (pd != null && pd.getReadMethod() != null)
      return new JspBeanPropertyInfo(pd.getReadMethod().getName(), pd.getPropertyType(), true);
    Field f = bean == null ? null : findField(prop);
    return f == null ? null : new JspBeanPropertyInfo(f.getName(), f.getType(), false);
  }

  /** The setter (or public field) of a property, or null if the bean has none. */
  public JspBeanPropertyInfo getSetProperty(String prop) {
    PropertyDescriptor pd = findDescriptor(prop, false);
    if (pd != null && pd.getWriteMethod() != null) {
      Method w = pd.getWriteMethod();
      JspBeanPropertyInfo info = new JspBeanPropertyInfo(w.getName(), pd.getPropertyType(), true);
      // Counts public one-argument methods with the setter's name, inherited included. More than
      // one marks the property overloaded.
      int n = 0;
      Method[] ms = bean.getMethods();
      for (int i = 0; i < ms.length; i++)
        if (ms[i].getName().equals(w.getName()) && ms[i].getParameterTypes().length == 1)
          n++;
      info.overloaded = n > 1;
      return info;
    }
    Field f = bean == null ? null : findField(prop);
    return f == null ? null : new JspBeanPropertyInfo(f.getName(), f.getType(), false);
  }

  /**
   * Shallow: the loaded class and names are shared.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }
}

package oracle.sqlj.codegen.engine;

import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.syntax.ClassElem;

/**
 * CGClassElem represents the class element.
 **/
public
class CGClassElem {

  private ClassElem m_celem;

  public
  CGClassElem(ClassElem celem) {
    m_celem = celem;
  }

/**
 * Return the modifiers that apply to the class
 **/
  public
  String getModifiers() {
    String val = Modifier.toString(m_celem.getModifiers());
    // Modifier.toString yields an empty string when there are no modifiers, so callers get "" in
    // either case.
    return val.equals(" ") ? "" : val;
  }

/**
 * Return the name of the class
 **/
  public
  String getClassName() {
    return m_celem.getClassName();
  }

/**
 * Return the interfaces that the class implements
 **/
  public
  String getInterfaces() {
    // The interface list and the scrollable flag are worked out together on the first call, and
    // both are cached.
    if ( m_interfaces == null ) {
      m_interfaces = "";
      Enumeration en = m_celem.getInterfaces();
      while (en.hasMoreElements()) {
        String name = (String)en.nextElement();

        // Check whether the class is declared scrollable
        if (name.equals("sqlj.runtime.Scrollable") 
	    || name.equals("Scrollable"))
	  m_isScrollable = new Boolean(true);

        m_interfaces += name;
        if (en.hasMoreElements())
          m_interfaces += ", ";
      }
      // The flag is always non-null after this block, and isScrollable depends on that.
      if (m_isScrollable == null)
	m_isScrollable = new Boolean(false);
    }

    return m_interfaces;
  }
  private String m_interfaces;

/**
 * Returns an Enumeration over the with elements,
 * one field per with-keyword.
 **/
  public
  Enumeration getWithElements() {
    // Built once, so each with-keyword is parsed into a CGParselet only on the first call.
    if (m_withs == null) {
      m_withs = new Vector();
      for (Enumeration e = m_celem.getWithKeywords(); e.hasMoreElements(); ) {
        String key = (String)e.nextElement();
        CGExpr expr = new CGParselet(m_celem.getWithValue(key));
        m_withs.addElement(new CGField(key, expr.getTypeClass(), expr));
      }
    }
    return m_withs.elements();
  }
  private Vector m_withs = null;

/**
 * Returns 'true' if the ResultSet is scrollable
 */
  public
  boolean isScrollable() {
    // getInterfaces is called here for its side effect of setting m_isScrollable.
    if ( m_isScrollable == null)
      getInterfaces();

    return m_isScrollable.booleanValue();
  }
  private Boolean m_isScrollable = null;

}

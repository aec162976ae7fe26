package sqlj.syntax;

import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Vector;

import sqlj.framework.JSClass;
import sqlj.framework.checker.TypeMap;
import sqlj.framework.checker.TypeMapImpl;
import sqlj.javac.ExpressionNode;
import sqlj.util.ClassDescriptor;
import sqlj.util.Parselet;
import sqlj.util.TypeDescriptor;

/**
 * An iterator declaration: #sql [modifiers] iterator Name [implements ...] [with (...)]
 * (Type name, ...) for a named iterator, or (Type, ...) for a positional one.
 */
public class CursorElem extends ClassElem
{
  private boolean m_byName;
  private Vector m_names;
  private Vector m_types;
  private ClassDescriptor m_desc = null;

  /**
   * @param names the column names (Strings) of a named iterator, null for a positional one
   * @param types the column Types, in order
   */
  public CursorElem(int modifiers, String className, Vector interfaces, Vector names, Vector types)
  {
    super(modifiers, className, interfaces);
    // A null names marks a positional iterator. The empty vector makes getColumnNames empty and
    // getColumnType return null.
    m_byName = (names != null);
    m_names = (names == null) ? new Vector() : names;
    m_types = types;
  }

  public boolean isByName() { return m_byName; }

  public Enumeration getColumnNames() { return m_names.elements(); }

  public Enumeration getColumnTypes() { return m_types.elements(); }

  /** The type of the named column, or null if there is no such column. */
  public Type getColumnType(String name)
  {
    // Names and types line up by index. The lookup is case-sensitive, and the first of any
    // duplicate names wins.
    int i = m_names.indexOf(name);
    return (i < 0) ? null : (Type) m_types.elementAt(i);
  }

  /** The resource name of the with clause's typeMap, or null if it has none. */
  public String getTypeMapName()
  {
    Parselet v = getWithValue("typeMap");
    // A typeMap given as anything but an expression counts as absent.
    if (!(v instanceof ExpressionNode)) return null;
    StringBuffer sb = new StringBuffer();
    ((ExpressionNode) v).getTextTo(sb);
    String s = sb.toString().trim();
    // One pair of surrounding double quotes is stripped: "\"a.b.Map\"" gives a.b.Map. A lone quote
    // (length 1) stays, and escapes are not decoded.
    return (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) ? s.substring(1, s.length() - 1) : s;
  }

  /** The type map of the iterator class, or null if it has none or the class is not loadable. */
  public TypeMap getTypeMap()
  {
    JSClass c = ((ClassDescriptor) getDescriptor()).getReflection();
    // A type map is looked up only for a class that reflection can construct.
    return c.isReflectionConstructible() ? TypeMapImpl.getTypeMap(c) : null;
  }

  /** The iterator class this declaration declares. */
  public TypeDescriptor getDescriptor()
  {
    // Created once, so all callers share one descriptor. The class name is computed on this first
    // call, so the scope must already be set.
    if (m_desc == null)
      m_desc = new ClassDescriptor(new DeclaredClass());
    return m_desc;
  }

  /** The binary name: package.Name, or Outer$Name inside a class. */
  String getQualifiedName()
  {
    Parselet outer = getScope().getEnclosingClass();
    if (outer != null)
    {
      TypeDescriptor d = outer.getDescriptor();
      if (d instanceof ClassDescriptor)
        return ((ClassDescriptor) d).getReflection().getName() + "$" + getClassName();
    }
    String pkg = getPackageName();
    // At top level with no package (null or empty), the name stands alone.
    return (pkg == null || pkg.length() == 0) ? getClassName() : pkg + "." + getClassName();
  }

  /** The iterator class: a NamedIterator or PositionedIterator with the declared interfaces. */
  class DeclaredClass extends JSClass
  {
    DeclaredClass()
    {
      super(getQualifiedName());
    }

    /**
     * The class is always public, whatever modifiers were declared.
     */
    public int getModifiers() { return CursorElem.this.getModifiers() | Modifier.PUBLIC; }

    public JSClass getSuperclass() { return JSClass.Object_TYPE; }

    public JSClass[] getInterfaces()
    {
      Vector is = new Vector();
      // The iterator kind comes first, then the declared interfaces in written order.
      is.addElement(m_byName ? JSClass.NamedIterator_TYPE : JSClass.PositionedIterator_TYPE);
      for (Enumeration e = CursorElem.this.getInterfaces(); e.hasMoreElements(); )
      {
        String n = (String) e.nextElement();
        try {
          is.addElement(getClassResolver().getClass(n));
        } catch (ClassNotFoundException ex) {
          // An unresolved name becomes invalid_TYPE, which keeps the count and order and throws
          // nothing.
          is.addElement(JSClass.invalid_TYPE);
        }
      }
      JSClass[] r = new JSClass[is.size()];
      is.copyInto(r);
      return r;
    }
  }
}

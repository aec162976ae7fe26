/*
 * Resolves type names for one compilation unit from the package and imports it has been given, and
 * caches each success until either changes. getClass checks the cache and otherwise calls resolve.
 * resolve handles array suffixes, primitives, dotted names and simple names. Every actual load
 * goes to the parent through tryLoad, which turns a miss into null so that resolve can go on to
 * the next candidate. nested rewrites a dotted name into the $-joined binary names that member
 * classes have.
 */
package sqlj.util;

import java.util.Hashtable;
import java.util.Vector;

import sqlj.framework.ClassResolver;
import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;

/**
 * Resolves class names as the Java language does inside one compilation unit: primitive names,
 * single-type imports, the unit's own package, java.lang, then on-demand imports. Qualified names
 * go to the parent resolver directly; a name whose prefix is a class is tried as a nested class.
 */
public class UnitClassResolver implements ClassNameResolver
{
  private ClassResolver m_parent;
  private ErrorLog m_log;
  private String m_package = null;
  /**
   * Keyed by the last segment, so a later import with the same simple name replaces the earlier
   * one.
   */
  private Hashtable m_single = new Hashtable();   // simple name -> qualified name
  private Vector m_onDemand = new Vector();       // package or class prefixes of "p.*" imports
  /**
   * Holds only successes, because resolve throws on a miss before put is reached, so an unknown
   * name is searched again on every call.
   */
  private Hashtable m_cache = new Hashtable();

  public UnitClassResolver(ClassResolver parent, ErrorLog el)
  {
    m_parent = parent;
    m_log = el;
  }

  public void setPackageName(String packageName)
  {
    m_package = packageName;
    // The cache is cleared because a simple name resolved under the old package may now denote
    // another class.
    m_cache.clear();
  }

  /** Registers an import declaration: "a.b.C" or "a.b.*". */
  public void addImport(String name)
  {
    if (name.endsWith(".*"))
    {
      String prefix = name.substring(0, name.length() - 2);
      if (!m_onDemand.contains(prefix)) m_onDemand.addElement(prefix);
    }
    else
    {
      // For example, a.b.C maps C to a.b.C. A name without a dot maps to itself, since lastIndexOf
      // returns -1.
      m_single.put(name.substring(name.lastIndexOf('.') + 1), name);
    }
    m_cache.clear();
  }

  public JSClass getClass(String name) throws ClassNotFoundException
  {
    JSClass c = (JSClass) m_cache.get(name);
    if (c != null) return c;
    c = resolve(name);
    m_cache.put(name, c);
    return c;
  }

  private JSClass resolve(String name) throws ClassNotFoundException
  {
    // Strips one pair of brackets per call and recurses through getClass, so int[][] is built as
    // the array of the resolved int[], and each level is cached.
    if (name.endsWith("[]"))
      return JSClass.reflectArrayOf(getClass(name.substring(0, name.length() - 2).trim()));
    JSClass p = primitive(name);
    if (p != null) return p;

    int dot = name.indexOf('.');
    if (dot >= 0)
    {
      // a.b.C, or Outer.Inner with Outer resolved in this unit
      JSClass c = tryLoad(name);
      if (c != null) return c;
      try {
        // Resolves only the first segment in this unit's context. With an import of x.Outer, the
        // name Outer.In.Deep is therefore tried as x.Outer$In$Deep.
        JSClass outer = getClass(name.substring(0, dot));
        c = tryLoad(outer.getName() + "$" + name.substring(dot + 1).replace('.', '$'));
        if (c != null) return c;
      } catch (ClassNotFoundException e) { }
      c = nested(name);
      if (c != null) return c;
      throw new ClassNotFoundException(name);
    }

    String single = (String) m_single.get(name);
    if (single != null)
    {
      JSClass c = tryLoad(single);
      if (c == null) c = nested(single);
      if (c != null) return c;
    }
    // In the default package the bare name itself is tried.
    JSClass c = tryLoad(m_package == null ? name : m_package + "." + name);
    if (c != null) return c;
    c = tryLoad("java.lang." + name);
    if (c != null) return c;

    JSClass found = null;
    for (int i = 0; i < m_onDemand.size(); i++)
    {
      String prefix = (String) m_onDemand.elementAt(i);
      c = tryLoad(prefix + "." + name);
      if (c == null) c = tryLoad(prefix + "$" + name);
      // Ambiguity is reported only when a second, different class turns up. The first one found is
      // returned and the remaining prefixes are not tried.
      if (c != null && found != null && !c.equals(found))
      {
        if (m_log != null)
          m_log.addEntry(new JSError("class name " + name + " is ambiguous: " + found.getName()
                                     + " and " + c.getName()));
        return found;
      }
      if (c != null) found = c;
    }
    if (found != null) return found;
    throw new ClassNotFoundException(name);
  }

  // a.b.C.D as nested class a.b.C$D, trying each dot from the right
  private JSClass nested(String name)
  {
    String n = name;
    // For a.b.C.D the loop tries a.b.C$D, then a.b$C$D, then a$b$C$D. Each step keeps the $
    // already placed, because the next search starts left of the dot just replaced. A dot at
    // position 0 is never used.
    for (int i = n.lastIndexOf('.'); i > 0; i = n.lastIndexOf('.', i - 1))
    {
      n = n.substring(0, i) + "$" + n.substring(i + 1);
      JSClass c = tryLoad(n);
      if (c != null) return c;
    }
    return null;
  }

  private JSClass tryLoad(String name)
  {
    try {
      // Only ClassNotFoundException becomes null; any other failure of the parent propagates to
      // the caller.
      return m_parent.loadClass(name);
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  private static JSClass primitive(String name)
  {
    if (name.equals("int")) return JSClass.int_TYPE;
    if (name.equals("long")) return JSClass.long_TYPE;
    if (name.equals("short")) return JSClass.short_TYPE;
    if (name.equals("byte")) return JSClass.byte_TYPE;
    if (name.equals("char")) return JSClass.char_TYPE;
    if (name.equals("boolean")) return JSClass.boolean_TYPE;
    if (name.equals("float")) return JSClass.float_TYPE;
    if (name.equals("double")) return JSClass.double_TYPE;
    if (name.equals("void")) return JSClass.void_TYPE;
    return null;
  }
}

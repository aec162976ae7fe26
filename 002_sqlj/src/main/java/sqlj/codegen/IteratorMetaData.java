package sqlj.codegen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import sqlj.framework.JSClass;

/**
 * The columns of a translated iterator class, read from the class. A named iterator has an
 * accessor method and an index field "NAMENdx" per column, in column order; a positional one has
 * the methods getCol1, getCol2, ...
 */
public class IteratorMetaData
{
  /** The class is not an iterator whose columns can be read. */
  public static class Exception extends java.lang.Exception
  {
    public Exception(String message)
    {
      super(message);
    }
  }

  private final boolean m_byName;
  private final boolean m_byPosition;
  private final List m_names = new ArrayList();
  private final List m_types = new ArrayList();

  /** @param caller the class the iterator's columns are read for */
  public IteratorMetaData(JSClass iterator, JSClass caller) throws Exception
  {
    Class cls;
    try {
      cls = iterator.toClass();
    } catch (NoClassDefFoundError e) {
      // toClass throws NoClassDefFoundError for a type known by name only.
      throw new Exception("iterator class " + iterator + " is not available");
    }
    m_byName = implementsNamed(cls, "sqlj.runtime.NamedIterator");
    m_byPosition = implementsNamed(cls, "sqlj.runtime.PositionedIterator");
    // Positional is tried first: a class that is both gets its columns by position, and isByName
    // still reports true.
    if (m_byPosition) {
      // Stops at the first missing getColN, so getCol1 and getCol3 give one column.
      for (int i = 1; ; i++) {
        Method m = method(cls, "getCol" + i);
        if (m == null)
          break;
        m_names.add(m.getName());
        m_types.add(m.getReturnType());
      }
    } else if (m_byName) {
      // Declared fields only, not inherited ones. Column order follows the order reflection
      // returns them in.
      Field[] fs = cls.getDeclaredFields();
      for (int i = 0; i < fs.length; i++) {
        String f = fs[i].getName();
        // Only non-static int fields whose names end in "Ndx" count.
        if (!f.endsWith("Ndx") || fs[i].getType() != int.class || Modifier.isStatic(fs[i].getModifiers()))
          continue;
        // Example: field "nameNdx" pairs with the public no-argument method "name". A field
        // without such a method is skipped.
        Method m = method(cls, f.substring(0, f.length() - 3));
        if (m != null) {
          m_names.add(m.getName());
          m_types.add(m.getReturnType());
        }
      }
    } else {
      throw new Exception(iterator + " is neither a named nor a positional iterator");
    }
  }

  private static Method method(Class cls, String name)
  {
    try {
      // getMethod finds public methods only, declared or inherited.
      return cls.getMethod(name, new Class[0]);
    } catch (NoSuchMethodException e) {
      return null;
    }
  }

  private static boolean implementsNamed(Class cls, String name)
  {
    // Walks the superclasses; recursion on each interface covers superinterfaces.
    for (Class c = cls; c != null; c = c.getSuperclass()) {
      Class[] is = c.getInterfaces();
      for (int i = 0; i < is.length; i++)
        if (is[i].getName().equals(name) || implementsNamed(is[i], name))
          return true;
    }
    return false;
  }

  public boolean isByName() { return m_byName; }

  public boolean isByPosition() { return m_byPosition; }

  public int getColumnCount() { return m_names.size(); }

  /** Columns are numbered from 1. */
  public String getColumnName(int column) { return (String) m_names.get(column - 1); }

  public JSClass getColumnType(int column)
  {
    return JSClass.reflectSystemClass((Class) m_types.get(column - 1));
  }
}

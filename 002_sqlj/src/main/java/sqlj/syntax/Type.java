package sqlj.syntax;

import sqlj.framework.JSClass;
import sqlj.util.Parselet;

/** A Java type as written in a SQLJ declaration, such as an iterator column type. */
public class Type
{
  private String m_name;

  public Type(String name)
  {
    m_name = name;
  }

  public String getName() { return m_name; }

  /** The type resolved as seen from scope; "[]" suffixes make array types. */
  public JSClass getClass(Parselet scope) throws ClassNotFoundException
  {
    // Resolution belongs to the scope's resolver; an unknown name throws ClassNotFoundException.
    // The name is kept exactly as written.
    return scope.getClassResolver().getClass(m_name);
  }

  public String toString() { return m_name; }
}

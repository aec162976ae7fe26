package sqlj.util;

import sqlj.framework.JSClass;

/** Describes a parselet that denotes a class or type. */
public class ClassDescriptor implements TypeDescriptor
{
  private JSClass m_reflection;

  public ClassDescriptor(JSClass reflection)
  {
    m_reflection = reflection;
  }

  /** The class denoted; JSClass.invalid_TYPE when the name could not be resolved. */
  public JSClass getReflection()
  {
    return m_reflection;
  }

  public String toString()
  {
    // reflection must not be null here.
    return "class " + m_reflection.getName();
  }
}

package sqlj.framework;

import java.lang.reflect.Constructor;

/** A constructor of a loaded class. */
public class JSConstructor implements JSMember
{
  /**
   * Null only in source-declared subclasses, which must override every method here; the inherited
   * getters would throw NullPointerException.
   */
  private final Constructor m_constructor;

  /** For members declared in source, which subclasses describe. */
  protected JSConstructor()
  {
    m_constructor = null;
  }

  /**
   * Package-private so that only the framework wraps reflected constructors.
   */
  JSConstructor(Constructor constructor)
  {
    m_constructor = constructor;
  }

  public String getName() { return m_constructor.getName(); }

  public int getModifiers() { return m_constructor.getModifiers(); }

  public JSClass getDeclaringClass() { return JSClass.reflectSystemClass(m_constructor.getDeclaringClass()); }

  public String toString() { return m_constructor.toString(); }
}

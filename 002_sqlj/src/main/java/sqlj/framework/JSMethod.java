package sqlj.framework;

import java.lang.reflect.Method;

/** A method of a loaded class. */
public class JSMethod implements JSMember
{
  private final Method m_method;

  /** For members declared in source, which subclasses describe. */
  protected JSMethod()
  {
    // Null only in source-declared subclasses, which must override every method here; the
    // inherited getters would throw NullPointerException.
    m_method = null;
  }

  /**
   * Package-private so that only the framework wraps reflected methods.
   */
  JSMethod(Method method)
  {
    m_method = method;
  }

  public String getName() { return m_method.getName(); }

  public int getModifiers() { return m_method.getModifiers(); }

  public JSClass getDeclaringClass() { return JSClass.reflectSystemClass(m_method.getDeclaringClass()); }

  public JSClass getReturnType() { return JSClass.reflectSystemClass(m_method.getReturnType()); }

  public String toString() { return m_method.toString(); }
}

package sqlj.util;

/**
 * Base for parselets that carry only code text: scope, info and package are kept here, and the
 * class, unit, descriptor and resolver questions are answered by the enclosing scope.
 */
public abstract class DefaultParselet implements Parselet
{
  private Parselet m_scope = null;
  private Object m_info = null;
  private String m_packageName = null;

  public void setScope(Parselet scope)
  {
    m_scope = scope;
  }

  public Parselet getScope()
  {
    return m_scope;
  }

  /**
   * Until setScope is called, these scope questions all answer null.
   */
  public Parselet getEnclosingClass()
  {
    return (m_scope == null) ? null : m_scope.getEnclosingClass();
  }

  public Parselet getDefiningUnit()
  {
    return (m_scope == null) ? null : m_scope.getDefiningUnit();
  }

  public void setInfo(Object info)
  {
    m_info = info;
  }

  public Object getInfo()
  {
    return m_info;
  }

  public TypeDescriptor getDescriptor()
  {
    return (m_scope == null) ? null : m_scope.getDescriptor();
  }

  public ClassNameResolver getClassResolver()
  {
    return (m_scope == null) ? null : m_scope.getClassResolver();
  }

  /**
   * Kept on this parselet itself and not asked of the scope; null until set.
   */
  public String getPackageName()
  {
    return m_packageName;
  }

  public void setPackageName(String packageName)
  {
    m_packageName = packageName;
  }
}

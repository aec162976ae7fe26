package sqlj.util;

import sqlj.framework.JSClass;

/** Describes an expression that names an assignable variable. */
public class LValueDescriptor extends ExpressionDescriptor
{
  private String m_name;

  public LValueDescriptor(ExpressionMetaData expr, JSClass type, String name)
  {
    super(expr, type);
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * Every lvalue is assignable, so it may be bound as OUT or INOUT.
   */
  public boolean isLValue()
  {
    return true;
  }
}

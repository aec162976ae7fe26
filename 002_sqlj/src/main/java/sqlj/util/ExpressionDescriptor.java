package sqlj.util;

import sqlj.framework.JSClass;

/** Describes a plain (not assignable) Java expression: its type and the expression itself. */
public class ExpressionDescriptor implements TypeDescriptor
{
  private ExpressionMetaData m_expr;
  private JSClass m_type;

  public ExpressionDescriptor(ExpressionMetaData expr, JSClass type)
  {
    m_expr = expr;
    m_type = type;
  }

  /** The static type of the expression. */
  public JSClass getReflection()
  {
    return m_type;
  }

  public ExpressionMetaData getExpression()
  {
    return m_expr;
  }

  /** The name the expression assigns to; null for an expression that is no named lvalue. */
  public String getName()
  {
    // LValueDescriptor overrides this to return the variable's name.
    return null;
  }

  /** True if the expression can be assigned to (an OUT or INOUT host variable). */
  public boolean isLValue()
  {
    // Overridden to true by LValueDescriptor and ArrayAccessDescriptor.
    return false;
  }

  public String toString()
  {
    // m_type must not be null here.
    return "expression of type " + m_type.getName();
  }
}

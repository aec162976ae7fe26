/*
 * Not-equals; it allows strings and conditions like equality, maps string operands to a
 * StringNotEqualsExpression, and leaves printing to the context.
 */
package com.dorbevel.parser;

/**
 * The comparison not-equals; also for strings and conditions.
 */
public class NotEqualsExpressionType extends CompareExpressionType
{
  public NotEqualsExpressionType(String token)
  {
    super(token);
  }

  protected boolean holds(int difference)
  {
    // Any nonzero difference holds. For conditions the base still returns unknown when either side
    // is 2, before this rule is asked.
    return difference != 0;
  }

  protected String sign(ExpressionContext ctx)
  {
    return ctx.getBooleanNotEqualsSign();
  }

  protected boolean isEquality()
  {
    return true;
  }

  protected Expression compareStrings(StringExpression a, StringExpression b)
  {
    return new StringNotEqualsExpression(a, b);
  }

  protected void writeComparison(StringBuffer buff, ExpressionContext ctx, Expression a, Expression b,
                                 Expression self, Expression parent)
  {
    // Unlike the other comparisons, the whole form, bracketing included, is chosen by the context.
    ctx.writeNotEquals(buff, a, b, self, parent);
  }
}

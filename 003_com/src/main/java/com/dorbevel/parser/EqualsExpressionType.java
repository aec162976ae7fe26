/*
 * Equality for the comparison base: it allows strings and conditions, and maps string operands to
 * a StringEqualsExpression.
 */
package com.dorbevel.parser;

/**
 * The comparison equals; also for strings and conditions.
 */
public class EqualsExpressionType extends CompareExpressionType
{
  public EqualsExpressionType(String token)
  {
    super(token);
  }

  /**
   * The difference comes from Double.compare for numbers or l - r for conditions; zero means
   * equal.
   */
  protected boolean holds(int difference)
  {
    return difference == 0;
  }

  protected String sign(ExpressionContext ctx)
  {
    return ctx.getBooleanEqualsSign();
  }

  protected boolean isEquality()
  {
    return true;
  }

  protected Expression compareStrings(StringExpression a, StringExpression b)
  {
    return new StringEqualsExpression(a, b);
  }
}

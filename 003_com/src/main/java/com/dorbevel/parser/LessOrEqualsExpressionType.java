/*
 * Less-or-equal; the comparison base does the rest, and this class supplies the holding rule and
 * the context's sign.
 */
package com.dorbevel.parser;

/**
 * The comparison less-or-equal.
 */
public class LessOrEqualsExpressionType extends CompareExpressionType
{
  public LessOrEqualsExpressionType(String token)
  {
    super(token);
  }

  protected boolean holds(int difference)
  {
    // Negative or zero difference, so 2 <= 2 holds.
    return difference <= 0;
  }

  protected String sign(ExpressionContext ctx)
  {
    return ctx.getLessOrEqualsSign();
  }
}

/*
 * Greater-or-equal; the comparison base does the rest, and this class supplies the holding rule
 * and the context's sign.
 */
package com.dorbevel.parser;

/**
 * The comparison greater-or-equal.
 */
public class MoreOrEqualsExpressionType extends CompareExpressionType
{
  public MoreOrEqualsExpressionType(String token)
  {
    super(token);
  }

  protected boolean holds(int difference)
  {
    // Positive or zero difference, so 2 >= 2 holds.
    return difference >= 0;
  }

  protected String sign(ExpressionContext ctx)
  {
    return ctx.getMoreOrEqualsSign();
  }
}

/*
 * Greater-than; the comparison base parses and evaluates, and this class decides which difference
 * holds and which sign prints.
 */
package com.dorbevel.parser;

/**
 * The comparison greater-than.
 */
public class MoreExpressionType extends CompareExpressionType
{
  public MoreExpressionType(String token)
  {
    super(token);
  }

  protected boolean holds(int difference)
  {
    // Positive difference: 3 > 2 gives Double.compare 1, so the comparison is true.
    return difference > 0;
  }

  protected String sign(ExpressionContext ctx)
  {
    return ctx.getMoreSign();
  }
}

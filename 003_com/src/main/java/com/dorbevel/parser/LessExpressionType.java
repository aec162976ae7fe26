/*
 * Less-than; the comparison base parses and evaluates, and this class decides only which
 * difference holds and which sign prints.
 */
package com.dorbevel.parser;

/**
 * The comparison less-than.
 */
public class LessExpressionType extends CompareExpressionType
{
  public LessExpressionType(String token)
  {
    super(token);
  }

  protected boolean holds(int difference)
  {
    // Negative difference: for 1 < 2, Double.compare gives -1, so the comparison is true.
    return difference < 0;
  }

  protected String sign(ExpressionContext ctx)
  {
    return ctx.getLessSign();
  }
}

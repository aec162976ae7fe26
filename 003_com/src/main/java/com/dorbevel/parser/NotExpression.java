/*
 * Negates a three-valued condition and lets the context choose how the negation prints.
 */
package com.dorbevel.parser;

/**
 * Negation; unknown stays unknown.
 */
public class NotExpression implements BooleanExpression
{
  private final BooleanExpression expression;

  public NotExpression(BooleanExpression expression)
  {
    this.expression = expression;
  }

  public int evaluate(ExpressionContext ctx)
  {
    int value = expression.evaluate(ctx);
    // 1 - value swaps 1 and 0, and unknown (2) stays 2.
    return value == 2 ? 2 : 1 - value;
  }

  public void write(StringBuffer buff, ExpressionContext ctx, Expression parent)
  {
    ctx.writeNotExpression(buff, this, expression, parent);
  }
}

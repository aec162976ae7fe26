package com.dorbevel.parser;

/**
 * A three-valued condition: evaluate gives 1 for true, 0 for false and 2 for unknown.
 */
public interface BooleanExpression extends Expression
{
  /**
   * Must return only 0, 1 or 2, since AND, OR and NOT rely on those three.
   */
  int evaluate(ExpressionContext ctx);
}

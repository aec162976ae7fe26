package com.dorbevel.parser;

/**
 * An expression with a numeric value; a value that is not a number throws NumberFormatException.
 */
public interface NumberExpression extends Expression
{
  /**
   * CompareExpressionType turns that NumberFormatException into unknown (2) instead of failing.
   */
  double evaluate(ExpressionContext ctx);
}

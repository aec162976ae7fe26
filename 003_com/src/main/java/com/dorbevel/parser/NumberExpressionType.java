/*
 * Base for arithmetic operators: it checks both operands once at parse time and passes them,
 * already typed as numbers, to the subclass overload that builds the node.
 */
package com.dorbevel.parser;

import com.dorbevel.compiler.CompilationException;

/**
 * An arithmetic operator: both operands must be numeric.
 */
public abstract class NumberExpressionType implements ExpressionType
{
  public Expression parse(ExpressionParser ep, String expression, Expression left, Expression right)
    throws CompilationException
  {
    // The parser passes the operator token as expression, so the message names the operator.
    if (!(left instanceof NumberExpression) || !(right instanceof NumberExpression))
      throw new CompilationException("Operator '" + expression + "' needs numbers on both sides");
    // After the casts, overload resolution picks the abstract NumberExpression variant.
    return parse(ep, expression, (NumberExpression) left, (NumberExpression) right);
  }

  public abstract Expression parse(ExpressionParser ep, String expression, NumberExpression left,
                                   NumberExpression right) throws CompilationException;
}

/*
 * Turns a prefix NOT and the condition after it into a NotExpression; the parser passes a null
 * left operand for it.
 */
package com.dorbevel.parser;

import com.dorbevel.compiler.CompilationException;

/**
 * The prefix negation operator; its operand comes as right.
 */
public class NotExpressionType implements ExpressionType
{
  private final String token;

  public NotExpressionType(String token)
  {
    this.token = token;
  }

  public boolean implies(String part)
  {
    return part.equalsIgnoreCase(token);
  }

  public Expression parse(ExpressionParser ep, String expression, Expression left, Expression right)
    throws CompilationException
  {
    // Rejects a left operand and any operand that is not a condition, such as "NOT 5", whose
    // constant is only a NumberExpression.
    if (left != null || !(right instanceof BooleanExpression))
      throw new CompilationException("'" + token + "' must be followed by a condition");
    return new NotExpression((BooleanExpression) right);
  }
}

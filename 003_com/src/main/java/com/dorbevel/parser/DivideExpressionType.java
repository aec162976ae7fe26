/*
 * Division operator type. The inherited parse has already checked that both operands are numeric,
 * and this class builds the node that divides them and prints the quotient.
 */
package com.dorbevel.parser;

import com.dorbevel.compiler.CompilationException;

/**
 * Arithmetic division.
 */
public class DivideExpressionType extends NumberExpressionType
{
  private final String token;

  public DivideExpressionType(String token)
  {
    this.token = token;
  }

  public boolean implies(String part)
  {
    return part.equals(token);
  }

  public Expression parse(ExpressionParser ep, String expression, final NumberExpression left,
                          final NumberExpression right) throws CompilationException
  {
    return new NumberExpression()
    {
      public double evaluate(ExpressionContext ctx)
      {
        // Plain double division: a zero divisor yields infinity or NaN instead of an exception.
        return left.evaluate(ctx) / right.evaluate(ctx);
      }

      public void write(StringBuffer buff, ExpressionContext ctx, Expression parent)
      {
        // The output is always parenthesised, so the grouping survives whatever the parent node
        // is.
        buff.append('(');
        left.write(buff, ctx, this);
        buff.append(" / ");
        right.write(buff, ctx, this);
        buff.append(')');
      }
    };
  }
}

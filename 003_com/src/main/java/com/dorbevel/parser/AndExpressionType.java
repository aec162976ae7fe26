/*
 * Builds the three-valued conjunction for the parser. parse checks that both operands are
 * conditions and returns an anonymous BooleanExpression that combines their 1/0/2 results. That
 * node prints itself as a parenthesised pair joined by the context's AND sign.
 */
package com.dorbevel.parser;

import com.dorbevel.compiler.CompilationException;

/**
 * Three-valued AND of two conditions.
 */
public class AndExpressionType implements ExpressionType
{
  private final String token;

  public AndExpressionType(String token)
  {
    this.token = token;
  }

  public boolean implies(String part)
  {
    // The match ignores case, so "and" and "And" split an expression just like "AND".
    return part.equalsIgnoreCase(token);
  }

  public Expression parse(ExpressionParser ep, String expression, Expression left, Expression right)
    throws CompilationException
  {
    // The check happens at parse time, so evaluate can cast without further checks.
    if (!(left instanceof BooleanExpression) || !(right instanceof BooleanExpression))
      throw new CompilationException("'" + token + "' needs conditions on both sides");
    final BooleanExpression a = (BooleanExpression) left, b = (BooleanExpression) right;
    return new BooleanExpression()
    {
      public int evaluate(ExpressionContext ctx)
      {
        int l = a.evaluate(ctx), r = b.evaluate(ctx);
        // False on either side decides the result even when the other side is unknown: 0 and 2
        // gives 0, 1 and 2 gives 2, only 1 and 1 gives 1; both sides are always evaluated.
        if (l == 0 || r == 0) return 0;
        if (l == 1 && r == 1) return 1;
        return 2;
      }

      public void write(StringBuffer buff, ExpressionContext ctx, Expression parent)
      {
        buff.append('(');
        a.write(buff, ctx, this);
        buff.append(' ').append(ctx.getAndSign()).append(' ');
        b.write(buff, ctx, this);
        buff.append(')');
      }
    };
  }
}

/*
 * Builds string constant nodes from single-quoted parts produced by the splitter and hands the
 * quoting on output back to the context.
 */
package com.dorbevel.parser;

/**
 * A string literal in single quotes; a doubled quote inside stands for one quote.
 */
public class LiteralStringExpressionType implements ExpressionType
{
  public boolean implies(String part)
  {
    // Needs a quote at both ends, so a lone "'" of length 1 is refused.
    return part.length() >= 2 && part.charAt(0) == '\'' && part.charAt(part.length() - 1) == '\'';
  }

  public Expression parse(ExpressionParser ep, String expression, Expression left, Expression right)
  {
    // Strips the outer quotes and turns each doubled quote into one: 'it''s' gives it's.
    final String value = expression.substring(1, expression.length() - 1).replace("''", "'");
    return new StringExpression()
    {
      public String evaluateString(ExpressionContext ctx)
      {
        return value;
      }

      public void write(StringBuffer buff, ExpressionContext ctx, Expression parent)
      {
        ctx.writeStringLiteral(buff, value, this);
      }
    };
  }
}

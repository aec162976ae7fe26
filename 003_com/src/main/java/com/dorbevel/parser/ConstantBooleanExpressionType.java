/*
 * Turns one literal word into a condition with a fixed three-valued result; the parser registers
 * it for "true" (1) and "false" (0), both ignoring case.
 */
package com.dorbevel.parser;

/**
 * A boolean literal such as "true" with the three-valued value (1, 0 or 2) it stands for.
 */
public class ConstantBooleanExpressionType implements ExpressionType
{
  private final String token;
  private final boolean ignoreCase;
  private final int value;

  public ConstantBooleanExpressionType(String token, boolean ignoreCase, int value)
  {
    this.token = token;
    this.ignoreCase = ignoreCase;
    this.value = value;
  }

  public boolean implies(String part)
  {
    // With ignoreCase set, "TRUE" and "True" also match the token.
    return ignoreCase ? part.equalsIgnoreCase(token) : part.equals(token);
  }

  public Expression parse(ExpressionParser ep, String expression, Expression left, Expression right)
  {
    return new BooleanExpression()
    {
      public int evaluate(ExpressionContext ctx)
      {
        return value;
      }

      public void write(StringBuffer buff, ExpressionContext ctx, Expression parent)
      {
        // Printed through the context, so the output literal may differ from the word that was
        // parsed.
        buff.append(ctx.getBooleanName(value));
      }
    };
  }
}

/*
 * Builds named-parameter nodes whose values come from the context at evaluation time; one node
 * serves as a number, as text or as an assignment target.
 */
package com.dorbevel.parser;

/**
 * A named parameter (an identifier) whose value the context supplies, as a number or as text.
 */
public class ParameterExpressionType implements ExpressionType
{
  public boolean implies(String part)
  {
    // The name must start like a Java identifier and may continue with identifier characters or
    // dots, so "order.total" is accepted and "2x" is not.
    if (part.length() == 0 || !Character.isJavaIdentifierStart(part.charAt(0))) return false;
    for (int i = 1; i < part.length(); i++)
      if (!Character.isJavaIdentifierPart(part.charAt(i)) && part.charAt(i) != '.') return false;
    return true;
  }

  public Expression parse(ExpressionParser ep, String expression, Expression left, Expression right)
  {
    return new Parameter(expression);
  }

  /**
   * Implements both NumberExpression and StringExpression, so the same parameter fits arithmetic,
   * numeric comparison and string equality; the caller's choice of evaluate method decides which
   * context lookup runs.
   */
  private static class Parameter implements NumberExpression, StringExpression, Settable
  {
    private final String name;

    Parameter(String name)
    {
      this.name = name;
    }

    public double evaluate(ExpressionContext ctx)
    {
      return ctx.getDoubleParameter(name);
    }

    public String evaluateString(ExpressionContext ctx)
    {
      return ctx.getParameter(name);
    }

    /**
     * Stores a number under the same name in the context.
     */
    public void set(ExpressionContext ctx, double d)
    {
      ctx.setParameter(name, d);
    }

    public void write(StringBuffer buff, ExpressionContext ctx, Expression parent)
    {
      ctx.writeParameter(buff, name, this);
    }
  }
}

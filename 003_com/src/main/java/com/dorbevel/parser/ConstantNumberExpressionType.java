/*
 * Recognises and builds numeric literal nodes. implies and parse share one validation in value, so
 * any token implies accepts parses to a constant double. The node keeps the original text for
 * printing.
 */
package com.dorbevel.parser;

import com.dorbevel.compiler.CompilationException;

/**
 * A numeric literal (decimal, with optional exponent; a trailing L, F or D is allowed).
 */
public class ConstantNumberExpressionType implements ExpressionType
{
  public boolean implies(String part)
  {
    try
    {
      // implies runs the full conversion and treats NumberFormatException as "not a number".
      value(part);
      return true;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  private static double value(String part)
  {
    String text = part.trim();
    // A single trailing L is dropped only when something precedes it: "5L" becomes "5", while a
    // lone "L" is kept and then fails.
    if (text.length() > 1 && "lL".indexOf(text.charAt(text.length() - 1)) >= 0) text = text.substring(0, text.length() - 1);
    // The last character must be a digit, '.', or f/F/d/D; words like "NaN" or "Infinity", which
    // Double.parseDouble would take, are refused here, so the parser tries its later types on
    // them.
    if (text.length() == 0 || !(Character.isDigit(text.charAt(text.length() - 1)) || text.endsWith(".")
                                || "fFdD".indexOf(text.charAt(text.length() - 1)) >= 0))
      throw new NumberFormatException(part);
    return Double.parseDouble(text);
  }

  public Expression parse(ExpressionParser ep, final String expression, Expression left, Expression right)
    throws CompilationException
  {
    final double value;
    try
    {
      value = value(expression);
    }
    catch (NumberFormatException e)
    {
      throw new CompilationException("Not a number: " + expression);
    }
    return new NumberExpression()
    {
      public double evaluate(ExpressionContext ctx)
      {
        return value;
      }

      public void write(StringBuffer buff, ExpressionContext ctx, Expression parent)
      {
        // Prints the trimmed source text, so "5L" is written back as "5L" rather than as the
        // double value.
        buff.append(expression.trim());
      }
    };
  }
}

package com.dorbevel.parser;

import com.dorbevel.compiler.CompilationException;

/**
 * One kind of expression part: implies tells whether a token is of this kind, parse builds the
 * expression (operators get their operands as left and right, plain operands get nulls).
 */
public interface ExpressionType
{
  boolean implies(String part);

  /**
   * Throws CompilationException when the operands are of the wrong kind; for prefix NOT, left is
   * null.
   */
  Expression parse(ExpressionParser ep, String expression, Expression left, Expression right)
    throws CompilationException;
}

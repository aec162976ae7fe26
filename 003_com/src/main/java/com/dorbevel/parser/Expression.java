package com.dorbevel.parser;

/**
 * A parsed expression; it can print itself in the syntax the context chooses.
 */
public interface Expression
{
  /**
   * Operators here pass themselves as parent when writing their operands.
   */
  void write(StringBuffer buff, ExpressionContext ctx, Expression parent);
}

/*
 * Supplies parameter values for evaluation and the output syntax for printing. Operator nodes ask
 * it for sign strings to put between their operands. Nodes whose printed form is more than an
 * infix sign hand the whole rendering to one of its write methods.
 */
package com.dorbevel.parser;

/**
 * What an expression is evaluated against (its named parameters) and the syntax it is printed in.
 */
public interface ExpressionContext
{
  /**
   * Called when a parameter is used as a number; NumberExpression callers expect
   * NumberFormatException when the value is not numeric.
   */
  double getDoubleParameter(String name);
  /**
   * Called when a parameter is used as a string, for example in string equality.
   */
  String getParameter(String name);
  void setParameter(String name, double value);
  void setParameter(String name, String value);

  /**
   * The sign getters return the text that AND, OR and comparison nodes put between their
   * parenthesised operands.
   */
  String getAndSign();
  String getOrSign();
  String getLessSign();
  String getLessOrEqualsSign();
  String getMoreSign();
  String getMoreOrEqualsSign();
  String getAssignmentEqualsSign();
  String getBooleanEqualsSign();
  String getBooleanNotEqualsSign();
  /** The literal for a three-valued boolean: 1 true, 0 false, 2 unknown. */
  String getBooleanName(int true2false2unknown);

  /**
   * The write hooks receive the node and usually its parent, so the context can choose both the
   * syntax and the bracketing.
   */
  void writeStringLiteral(StringBuffer buff, String string, Expression literalExpression);
  void writePowerExpression(StringBuffer buff, Expression basis, Expression exponent,
                            PowerExpression powerExpression, Expression enclosing);
  void writeNotEquals(StringBuffer buff, Expression left, Expression right, Expression notEqualsExpression,
                      Expression enclosing);
  void writeNotExpression(StringBuffer buff, NotExpression notExpression, Expression enclosedExpression,
                          Expression enclosing);
  void writeParameter(StringBuffer buff, String name, Expression parameterExpression);
}

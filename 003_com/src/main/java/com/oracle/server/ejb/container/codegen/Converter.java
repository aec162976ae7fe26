package com.oracle.server.ejb.container.codegen;

import oracle.aurora.ncomp.java.Identifier;
import oracle.aurora.ncomp.tree.Expression;
import oracle.aurora.ncomp.tree.IdentifierExpression;
import oracle.aurora.ncomp.tree.MethodExpression;

/** Builds the expression that converts a variable of one type to the converter's target type. */
public abstract class Converter
{
  public abstract Expression convert(String variable, Class fromType);

  /** The source text as an expression node. */
  static Expression text(String source)
  {
    // The whole source text goes into a single identifier node instead of being built as a tree.
    return new IdentifierExpression(0, Identifier.lookup(source));
  }

  /** ((type) variable) */
  static Expression cast(String type, String variable)
  {
    // The outer parentheses let the result take .method() or serve as an operand. For example,
    // cast("java.lang.Integer", "v") gives "((java.lang.Integer) v)".
    return text("((" + type + ") " + variable + ")");
  }

  /** ((type) variable).method() */
  static Expression unbox(String type, String variable, String method)
  {
    return new MethodExpression(0, cast(type, variable), Identifier.lookup(method), new Expression[0]);
  }
}

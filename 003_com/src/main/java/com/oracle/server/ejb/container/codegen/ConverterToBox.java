package com.oracle.server.ejb.container.codegen;

import oracle.aurora.ncomp.java.Identifier;
import oracle.aurora.ncomp.tree.Expression;
import oracle.aurora.ncomp.tree.NewInstanceExpression;

/**
 * To a wrapper: a primitive is boxed (new java.lang.Integer((int) v)), an object is cast to the
 * wrapper.
 */
public class ConverterToBox extends Converter
{
  private final String wrapper;
  private final String primitive;

  public ConverterToBox(String wrapper, String primitive)
  {
    // wrapper is a simple name such as "Integer"; primitive is a keyword such as "int".
    this.wrapper = "java.lang." + wrapper;
    this.primitive = primitive;
  }

  public Expression convert(String variable, Class fromType)
  {
    if (!fromType.isPrimitive())
      return cast(wrapper, variable);
    // Another primitive is cast first so the constructor gets its own type. For example, a long
    // into Integer gives new java.lang.Integer((int) v).
    Expression value = fromType.getName().equals(primitive) ? text(variable) : cast(primitive, variable);
    return new NewInstanceExpression(0, text(wrapper), new Expression[] { value });
  }
}

package com.oracle.server.ejb.container.codegen;

import oracle.aurora.ncomp.tree.Expression;

/**
 * To a numeric or boolean primitive: another primitive is cast, an object is unboxed through its
 * wrapper (e.g. ((java.lang.Integer) v).intValue()).
 */
public class ConverterToPrimitive extends Converter
{
  private final String wrapper;
  private final String valueMethod;

  public ConverterToPrimitive(String wrapper, String valueMethod)
  {
    this.wrapper = "java.lang." + wrapper;
    this.valueMethod = valueMethod;
  }

  public Expression convert(String variable, Class fromType)
  {
    if (fromType.isPrimitive())
      return cast(valueMethod.substring(0, valueMethod.length() - "Value".length()), variable);
    return unbox(wrapper, variable, valueMethod);
  }
}

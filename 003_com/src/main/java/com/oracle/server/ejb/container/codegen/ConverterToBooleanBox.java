package com.oracle.server.ejb.container.codegen;

import oracle.aurora.ncomp.tree.Expression;

/** To java.lang.Boolean: a boolean picks the shared TRUE or FALSE, an object is cast. */
public class ConverterToBooleanBox extends Converter
{
  public Expression convert(String variable, Class fromType)
  {
    // Uses the shared constants, so no Boolean instance is made.
    if (fromType == Boolean.TYPE)
      return text("(" + variable + " ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE)");
    return cast("java.lang.Boolean", variable);
  }
}

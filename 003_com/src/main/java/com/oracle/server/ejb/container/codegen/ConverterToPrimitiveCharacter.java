package com.oracle.server.ejb.container.codegen;

import oracle.aurora.ncomp.tree.Expression;

/** To char: another primitive is cast, an object is unboxed as a java.lang.Character. */
public class ConverterToPrimitiveCharacter extends Converter
{
  public Expression convert(String variable, Class fromType)
  {
    if (fromType.isPrimitive())
      return cast("char", variable);
    // At run time the object must be a java.lang.Character; another wrapper fails the cast.
    return unbox("java.lang.Character", variable, "charValue");
  }
}

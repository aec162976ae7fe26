/*
 * Class constants for the eight primitive wrapper types; a class that implements this interface
 * can use them unqualified, for example java_lang_Integer_CLASS for Integer.class.
 */
package com.oracle.server.ejb.container.codegen;

/** Classes the generated entity code refers to. */
public interface JasperConstants
{
  Class java_lang_Integer_CLASS = Integer.class;
  Class java_lang_Float_CLASS = Float.class;
  Class java_lang_Long_CLASS = Long.class;
  Class java_lang_Double_CLASS = Double.class;
  Class java_lang_Byte_CLASS = Byte.class;
  Class java_lang_Short_CLASS = Short.class;
  Class java_lang_Character_CLASS = Character.class;
  Class java_lang_Boolean_CLASS = Boolean.class;
}

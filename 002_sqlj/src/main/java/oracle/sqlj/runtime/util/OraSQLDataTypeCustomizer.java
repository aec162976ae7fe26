/*
 * Claims SQLData implementations for STRUCT binding and returns an OraTypeInfo with row profile
 * 30, java.sql.Types.STRUCT and the SQL name from the class's _SQL_NAME field. It declines classes
 * that also implement CustomDatum.
 */
package oracle.sqlj.runtime.util;

import oracle.sqlj.runtime.OraConsts;
import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.framework.JSClass;
import sqlj.mesg.JavaVersion;

/**
 * Customizes java.sql.SQLData.
 */
class OraSQLDataTypeCustomizer 
  extends OraTypeCustomizerImpl implements OraConsts
{
  private static final JSClass CALLER = JSClass.String_TYPE;
  
  // This is java.sql.Types.STRUCT
  private static final short Types_STRUCT = 2002;
  
  public OraSQLDataTypeCustomizer()
  {
    super("java.sql.SQLData", 
      OraCompatibility.MIN_ORACLE81);
  }
  
  public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor)
  {
    Class profileClass = typeDescriptor.getJavaType();
    if (!ProfileTypeDescriptor.instanceOf(profileClass, getTypeName()))
      return null;
    if (ProfileTypeDescriptor.instanceOf(profileClass, "oracle.sql.CustomDatum"))
      return null;
    // When JavaVersion.isJava20 holds, a type whose declared SQL type is already STRUCT is left
    // unclaimed, and this customizer returns null for it.
    if (JavaVersion.isJava20() &&
      typeDescriptor.getTypeInfo().getSQLType() == Types_STRUCT)
      return null;
    String typeName = getSQLTypeName(typeDescriptor, profileClass);
    addTypeCount();
    return new OraTypeInfo(typeDescriptor.getTypeInfo(), 
                           30,
                           Types_STRUCT, typeName,
                           typeDescriptor.getTypeSize());
  }
  
  public String getSQLTypeName(ProfileTypeDescriptor context,
                                      Class profileClass)
  {
    // stringClass holds the String class object once the first lookup succeeds, so Class.forName
    // runs only while it is still null; a failed lookup becomes NoClassDefFoundError.
    return (String)getFieldValue(context, profileClass, 
                                 "_SQL_NAME", 
                                 stringClass == null ? 
                                   (stringClass = classForName(
                                     "java.lang.String")) :
                                   stringClass);
  }

  static Class stringClass;
  
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

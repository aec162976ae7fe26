/*
 * Accepts a type only if its public static _SQL_TYPECODE field equals 2008 and it implements
 * SQLData, ORAData or CustomData. For such a type it returns an OraTypeInfo carrying row profile
 * 38, that type code and the SQL name read from the class's _SQL_NAME field. Any other type yields
 * null.
 */
package oracle.sqlj.runtime.util;

import java.lang.reflect.Field;

import oracle.sqlj.runtime.OraConsts;
import oracle.sqlj.runtime.OraTypeInfo;

import sqlj.framework.JSClass;

/**
 * Customizes SQLData, ORAData and CustomData types declaring the
 * JAVA_STRUCT type code.
 */
class OraJavaStructTypeCustomizer 
  extends OraTypeCustomizerImpl implements OraConsts
{
  private static final JSClass CALLER = JSClass.String_TYPE;

  // Type code for JAVA_STRUCT
  private static short Types_JAVA_STRUCT = 2008;

  public OraJavaStructTypeCustomizer()
  {
    super("oracle.sql.ORAData", OraCompatibility.MIN_ORACLE82);
  }

  public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor)
  {
    Class profileClass = typeDescriptor.getJavaType();
    int typeCode = 0;
    try
    {
      // Any reflection failure is swallowed and leaves typeCode at 0, so the type is rejected
      // below: a missing field, a non-static field (getInt(null) then throws) or a value that
      // cannot be read as an int.
      Field field = profileClass.getField("_SQL_TYPECODE");
      typeCode = field.getInt(null);
    } catch (Exception e) {}
    if (typeCode != Types_JAVA_STRUCT) return null;
    if (!ProfileTypeDescriptor.instanceOf(profileClass, "java.sql.SQLData") &&
        !ProfileTypeDescriptor.instanceOf(profileClass, "oracle.sql.ORAData") &&
        !ProfileTypeDescriptor.instanceOf(profileClass, "oracle.sql.CustomData"))
      return null;
    String typeName = getSQLTypeName(typeDescriptor, profileClass);
    addTypeCount();
    return new OraTypeInfo(typeDescriptor.getTypeInfo(), 
                           38,
                           Types_JAVA_STRUCT, typeName,
                           typeDescriptor.getTypeSize());
  }
  
  public String getSQLTypeName(ProfileTypeDescriptor context,
                                      Class profileClass)
  {
    // The String class object is looked up only until stringClass is set and is reused after that;
    // a failed lookup surfaces as NoClassDefFoundError from classForName.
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

package oracle.sqlj.runtime.util;

import oracle.sqlj.runtime.OraTypeInfo;

/**
 * Customizes user classes that implement oracle.sql.CustomDatum. The class gives its SQL type code in the
 * public static int field _SQL_TYPECODE and, for object, reference, collection and opaque
 * types, the SQL type name in the public static String field _SQL_NAME.
 */
class OraCustomDatumTypeCustomizer extends OraTypeCustomizerImpl
{
  public OraCustomDatumTypeCustomizer()
  {
    // Applies at levels 81 and 82 only.
    super("oracle.sql.CustomDatum", OraCompatibility.MIN_ORACLE81);
  }

  public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor)
  {
    Class profileClass = typeDescriptor.getJavaType();
    if (!ProfileTypeDescriptor.instanceOf(profileClass, getTypeName()))
      return null;
    Integer code = (Integer) getFieldValue(typeDescriptor, profileClass, "_SQL_TYPECODE", int.class);
    // A missing or non-int field has already been logged. Returning null lets a group try its next
    // customizer.
    if (code == null)
      return null;
    int sqlType = code.intValue();
    String sqlName = null;
    // STRUCT, ARRAY, REF and OPAQUE values are bound with their SQL type name
    if (sqlType == 2002 || sqlType == 2003 || sqlType == 2006 || sqlType == 2007)
      sqlName = (String) getFieldValue(typeDescriptor, profileClass, "_SQL_NAME", String.class);
    addTypeCount();
    return new OraTypeInfo(typeDescriptor.getTypeInfo(), 22, sqlType, sqlName,
                           typeDescriptor.getTypeSize());
  }
}

package oracle.sqlj.runtime.util;

import java.sql.Types;

import oracle.sqlj.runtime.OraTypeInfo;

/**
 * Customizes serializable Java objects that are stored as RAW or BLOB: the customized runtime
 * serializes them into the column and back.
 */
class OraSerializableTypeCustomizer extends OraTypeCustomizerImpl
{
  public OraSerializableTypeCustomizer()
  {
    super("java.io.Serializable", OraCompatibility.MIN_ORACLE81);
  }

  public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor)
  {
    int sqlType = typeDescriptor.getTypeInfo().getSQLType();
    // Serializable values bound as anything other than BINARY or BLOB are left to other
    // customizers.
    if (!ProfileTypeDescriptor.instanceOf(typeDescriptor.getJavaType(), getTypeName())
        || (sqlType != Types.BINARY && sqlType != Types.BLOB))
      return null;
    addTypeCount();
    return new OraTypeInfo(typeDescriptor.getTypeInfo(), -99, typeDescriptor.getTypeSize());
  }
}

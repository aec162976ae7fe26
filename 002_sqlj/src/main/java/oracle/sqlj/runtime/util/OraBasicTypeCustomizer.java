package oracle.sqlj.runtime.util;

import oracle.sqlj.runtime.OraTypeInfo;

/** Gives one type code to the classes that are or extend a named class. */
class OraBasicTypeCustomizer extends OraTypeCustomizerImpl
{
  private final int m_oracleType;

  public OraBasicTypeCustomizer(String className, int oracleType, OraCompatibility compatibility)
  {
    super(className, compatibility);
    m_oracleType = oracleType;
  }

  public OraTypeInfo customizeType(ProfileTypeDescriptor typeDescriptor)
  {
    // Classes that neither are the named class nor extend or implement it are left to other
    // customizers.
    if (!ProfileTypeDescriptor.instanceOf(typeDescriptor.getJavaType(), getTypeName()))
      return null;
    // Counts only the types this customizer actually handled.
    addTypeCount();
    return new OraTypeInfo(typeDescriptor.getTypeInfo(), m_oracleType, typeDescriptor.getTypeSize());
  }
}

package oracle.sqlj.runtime;

import java.io.Serializable;

import sqlj.runtime.profile.TypeInfo;

/**
 * The driver-specific customization of a parameter or column: the type code that picks its closure, an
 * optional size hint, and for object types the SQL type name.
 */
public class OraTypeInfo implements Serializable
{
  private TypeInfo m_typeInfo;
  private int m_oracleType;
  private int m_sqlType;
  private String m_sqlObjectTypeName;
  private int m_typeSize;
  private OraEntryInfo m_entryInfo;

  public OraTypeInfo(TypeInfo typeInfo, int oracleType, int typeSize)
  {
    // The SQL type and type name come from the profile's type info; only the type code and size
    // are customized.
    this(typeInfo, oracleType, typeInfo.getSQLType(), typeInfo.getSQLTypeName(), typeSize);
  }

  /** For an iterator column or parameter: the entry info describes the iterator's rows. */
  public OraTypeInfo(TypeInfo typeInfo, int oracleType, OraEntryInfo entryInfo)
  {
    // An iterator entry is built with size 0.
    this(typeInfo, oracleType, 0);
    m_entryInfo = entryInfo;
  }

  /**
   * @param sqlObjectTypeName the SQL type name of an object type; for a PL/SQL index table the
   *        element size, packed as base-65536 digits
   */
  public OraTypeInfo(TypeInfo typeInfo, int oracleType, int sqlType, String sqlObjectTypeName,
                     int typeSize)
  {
    m_typeInfo = typeInfo;
    m_oracleType = oracleType;
    m_sqlType = sqlType;
    // For an index table, the characters of this string are base-65536 digits of the element size.
    // A one-character string of value 4000 stands for size 4000.
    m_sqlObjectTypeName = sqlObjectTypeName;
    m_typeSize = typeSize;
  }

  public TypeInfo getTypeInfo()
  {
    return m_typeInfo;
  }

  public int getOracleType()
  {
    return m_oracleType;
  }

  public int getSQLType()
  {
    return m_sqlType;
  }

  public String getSQLObjectTypeName()
  {
    return m_sqlObjectTypeName;
  }

  public int getTypeSize()
  {
    return m_typeSize;
  }

  public OraEntryInfo getEntryInfo()
  {
    // This is null unless the iterator constructor built the object.
    return m_entryInfo;
  }
}

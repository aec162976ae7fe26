/*
 * Describes one parameter or result column with values fixed at construction: Java type name, SQL
 * type code, name, mode, marker index and SQL type name, each returned unchanged by its getter.
 */
package sqlj.runtime.profile.ref;

import sqlj.runtime.profile.TypeInfo;

/** A type info that holds its values as given. */
public class TypeInfoImpl extends TypeInfo
{
  private String m_javaTypeName;
  /**
   * Returned by getSQLType, and TypeInfo.SQLTypeToString turns it into the matching java.sql.Types
   * constant name.
   */
  private int m_sqlType;
  private String m_name;
  private int m_mode;
  private int m_markerIndex;
  private String m_sqlTypeName;

  public TypeInfoImpl(String javaTypeName, int sqlType, String name, int mode, int markerIndex,
                      String sqlTypeName)
  {
    m_javaTypeName = javaTypeName;
    m_sqlType = sqlType;
    m_name = name;
    m_mode = mode;
    m_markerIndex = markerIndex;
    m_sqlTypeName = sqlTypeName;
  }

  public String getJavaTypeName() { return m_javaTypeName; }

  public int getSQLType() { return m_sqlType; }

  public String getName() { return m_name; }

  public int getMode() { return m_mode; }

  public int getMarkerIndex() { return m_markerIndex; }

  public String getSQLTypeName() { return m_sqlTypeName; }
}

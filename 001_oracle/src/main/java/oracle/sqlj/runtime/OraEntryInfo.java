package oracle.sqlj.runtime;

import java.io.Serializable;

import sqlj.runtime.profile.EntryInfo;

/**
 * The driver-specific customization of a profile entry: customized parameter and column infos, the column
 * defines to send before execution, and how strings are bound.
 */
public class OraEntryInfo implements Serializable
{
  private EntryInfo m_entryInfo;
  private String m_sql;
  private OraTypeInfo[] m_paramInfo;
  private OraTypeInfo[] m_resultSetInfo;
  private int[] m_columnDefines;
  private String[] m_columnDefineNames;
  private boolean m_isBatchable;
  private boolean m_ncharconv;
  private boolean m_useFixedChar;

  /**
   * @param sql            the SQL text to run, or null for the text of the entry
   * @param columnDefines  pairs of (type code, size) per result column, or null
   * @param columnDefineNames SQL type names of the object columns among them, in order
   */
  public OraEntryInfo(EntryInfo entryInfo, String sql, OraTypeInfo[] resultSetInfo,
                      OraTypeInfo[] paramInfo, int[] columnDefines,
                      String[] columnDefineNames, boolean isBatchable, boolean ncharconv,
                      boolean useFixedChar)
  {
    m_entryInfo = entryInfo;
    m_sql = sql;
    m_paramInfo = paramInfo;
    m_resultSetInfo = resultSetInfo;
    m_columnDefines = columnDefines;
    m_columnDefineNames = columnDefineNames;
    m_isBatchable = isBatchable;
    m_ncharconv = ncharconv;
    m_useFixedChar = useFixedChar;
  }

  public EntryInfo getEntryInfo()
  {
    return m_entryInfo;
  }

  public String getSQLString()
  {
    // A null SQL text falls back to the entry's own text.
    return m_sql != null ? m_sql : m_entryInfo.getSQLString();
  }

  /** Parameters are numbered from 1. */
  public OraTypeInfo getParamInfo(int index)
  {
    // Index 1 maps to element 0. An index of 0 or past the count throws
    // ArrayIndexOutOfBoundsException.
    return m_paramInfo[index - 1];
  }

  /** Columns are numbered from 1. */
  public OraTypeInfo getResultSetInfo(int index)
  {
    return m_resultSetInfo[index - 1];
  }

  /**
   * There are two ints per defined column, so three columns give an array of six. The stored array
   * itself is returned, so changes made by the caller show in this entry.
   */
  public int[] getColumnDefines()
  {
    return m_columnDefines;
  }

  public String[] getColumnDefineNames()
  {
    return m_columnDefineNames;
  }

  public boolean isBatchable()
  {
    return m_isBatchable;
  }

  public boolean isNcharconv()
  {
    return m_ncharconv;
  }

  public boolean useFixedChar()
  {
    return m_useFixedChar;
  }
}

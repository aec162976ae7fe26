/*
 * Holds one profile entry's SQL text, role, statement, execute and result-set kinds, meta binds,
 * parameter and result-column descriptions, source line, result set name and descriptor as passed
 * to the constructor. The EntryInfo getters return them, with parameters and results read by
 * indexes counted from 1.
 */
package sqlj.runtime.profile.ref;

import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.TypeInfo;

/** An entry info that holds its values as given. */
public class EntryInfoImpl extends EntryInfo
{
  private String m_sql;
  private int m_role;
  private int m_statementType;
  private int m_executeType;
  private int m_resultSetType;
  private Object[] m_metaBinds;
  private TypeInfo[] m_params;
  private TypeInfo[] m_results;
  private int m_line;
  private String m_resultSetName;
  private Object m_descriptor;

  public EntryInfoImpl(String sql, int role, int statementType, int executeType,
                       int resultSetType, Object[] metaBinds, TypeInfo[] params,
                       TypeInfo[] results, int line, String resultSetName, Object descriptor)
  {
    m_sql = sql;
    m_role = role;
    m_statementType = statementType;
    m_executeType = executeType;
    m_resultSetType = resultSetType;
    m_metaBinds = metaBinds;
    // A null array becomes an empty one, so getParamCount and getResultSetCount return 0 instead
    // of failing.
    m_params = params == null ? new TypeInfo[0] : params;
    m_results = results == null ? new TypeInfo[0] : results;
    m_line = line;
    m_resultSetName = resultSetName;
    m_descriptor = descriptor;
  }

  public String getSQLString() { return m_sql; }

  public int getRole() { return m_role; }

  public int getStatementType() { return m_statementType; }

  public int getExecuteType() { return m_executeType; }

  public int getResultSetType() { return m_resultSetType; }

  /**
   * Unlike the parameter and result arrays, a null here is kept and returned as null.
   */
  public Object[] getMetaBinds() { return m_metaBinds; }

  public int getParamCount() { return m_params.length; }

  /**
   * The index counts from 1, so getParamInfo(1) returns m_params[0]. An index of 0 or above
   * getParamCount throws ArrayIndexOutOfBoundsException.
   */
  public TypeInfo getParamInfo(int index) { return m_params[index - 1]; }

  public int getResultSetCount() { return m_results.length; }

  public TypeInfo getResultSetInfo(int index) { return m_results[index - 1]; }

  public int getLineNumber() { return m_line; }

  public String getResultSetName() { return m_resultSetName; }

  public Object getDescriptor() { return m_descriptor; }
}

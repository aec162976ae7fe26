package oracle.sqlj.runtime;

import java.sql.SQLException;

/**
 * Reads, binds and registers one kind of Java value. The customized runtime keeps one closure per
 * type code and picks it through the type info of each parameter or column.
 */
public interface OraTypeClosure
{
  public Object getObject(OraRTResultSet rs, int i, Class cls, OraTypeInfo oraTypeInfo)
    throws SQLException;

  /**
   * Reads OUT parameter i; it must have been registered before execution.
   */
  public Object getObject(OraRTStatement stmt, int i, Class cls, OraTypeInfo oraTypeInfo)
    throws SQLException;

  public void setObject(OraRTStatement stmt, int i, Object obj, OraTypeInfo oraTypeInfo)
    throws SQLException;

  /**
   * Registers parameter i as an OUT parameter; this has to happen before execution.
   */
  public void registerParameter(OraRTStatement stmt, int i, OraTypeInfo oraTypeInfo)
    throws SQLException;
}

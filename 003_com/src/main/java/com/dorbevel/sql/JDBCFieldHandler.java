/*
 * Declares a pluggable handler, configured from Properties, that reads a named column from a
 * ResultSet and binds a value into a PreparedStatement.
 */
package com.dorbevel.sql;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public interface JDBCFieldHandler
{
  public void init(Properties options);
  
  public Object get(ResultSet rs, String fieldname) throws SQLException;
  public Object set(PreparedStatement stmt, String fieldname) throws SQLException;

  public String[] getColumnNames();

  public Properties getProperties();
}

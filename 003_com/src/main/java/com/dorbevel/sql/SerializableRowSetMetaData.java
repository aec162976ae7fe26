/*
 * Copies each column's name and, where the driver supplies it, its table name from a JDBC
 * ResultSetMetaData into a serializable array, so metadata can travel with a row set. Public
 * column numbers are 1-based and map to columnData[column - 1]. Most other metadata queries return
 * fixed defaults.
 */
package com.dorbevel.sql;

import java.io.Serializable;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class SerializableRowSetMetaData implements ResultSetMetaData, Serializable
{
  public static final long serialVersionUID = 2676799332747648091L;



  private SerializableRowSet rowSet;
  protected SerializableRowSetColumn[] columnData;


  public SerializableRowSetMetaData(SerializableRowSet rowSet, ResultSetMetaData metaData
  )
      throws SQLException {
    this.rowSet = rowSet;

    // One entry per source column; a result with zero columns gives an empty array, and
    // getColumnCount then returns 0.
    columnData = new SerializableRowSetColumn[metaData.getColumnCount()];

    for (int i = 0; i < columnData.length; i++) {
      columnData[i] = new SerializableRowSetColumn();
      // JDBC columns are numbered from 1, so array slot i reads column i + 1.
      columnData[i].name = metaData.getColumnName(i + 1);
      try {
        // The table name is optional: any Throwable from the driver is swallowed so construction
        // still succeeds with the names already copied.
        columnData[i].tableName = metaData.getTableName(i + 1);
      } catch (Throwable t) {
      }
    }
  }


  public String getColumnTypeName(int column) {
    // Column 1 reads columnData[0]; zero or a number above getColumnCount() throws
    // ArrayIndexOutOfBoundsException.
    return columnData[column - 1].type;
  }


  public String getColumnName(int column) {
    return columnData[column - 1].name;
  }


  public String getSchemaName() {
    return null;
  }


  public int getPrecision(int pos) {
    return -1;
  }


  public int getScale(int pos) {
    return -1;
  }


  public String getTableName(int column) {
    return columnData[column - 1].tableName;
  }


  public boolean isReadOnly(int pos) {
    return true;
  }


  public boolean isSigned(int column) {
    return false;
  }


  public int isNullable(int column) {
    return -1;
  }


  public String getCatalogName(int column) {
    return null;
  }


  public int getColumnDisplaySize(int column) {
    return -1;
  }


  public String getColumnClassName(int column) {
    return "java.lang.Object";
  }


  public boolean isCaseSensitive(int column) {
    return true;
  }


  public boolean isAutoIncrement(int column) {
    return false;
  }


  public boolean isSearchable(int column) {
    return false;
  }


  public boolean isCurrency(int type) {
    return false;
  }


  public boolean isWritable(int column) {
    return false;
  }


  public int getColumnCount() {
    return columnData.length;
  }


  public String getSchemaName(int column) {
    return null;
  }


  public int getColumnType(int column) {
    return -1;
  }


  public boolean isDefinitelyWritable(int column) {
    return false;
  }


  public String getColumnLabel(int column) {
    // Labels are not stored separately, so the label equals the captured column name.
    return columnData[column - 1].name;
  }

    // JDBC methods added after this class was written; the row set does not support them.

    public <T> T unwrap(java.lang.Class<T> iface) throws java.sql.SQLException
    {
        // Only succeeds when this object itself implements iface; nothing is wrapped.
        if (iface.isInstance(this)) return iface.cast(this);
        throw new java.sql.SQLException("Not a wrapper for " + iface);
    }

    public boolean isWrapperFor(java.lang.Class<?> iface) throws java.sql.SQLException
    {
        return iface.isInstance(this);
    }
}

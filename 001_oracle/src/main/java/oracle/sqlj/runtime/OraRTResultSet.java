package oracle.sqlj.runtime;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Ref;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Hashtable;

import oracle.jdbc.OracleResultSet;
import oracle.sqlj.runtime.error.OraCustomizationErrors;

import sqlj.runtime.AsciiStream;
import sqlj.runtime.BinaryStream;
import sqlj.runtime.CharacterStream;
import sqlj.runtime.UnicodeStream;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.ref.RTResultSetWrapper;

public class OraRTResultSet
    extends RTResultSetWrapper
    implements OraConsts
{

    private OraProfile      m_profile;
    private OraEntryInfo    m_oraEntry;
    private EntryInfo       m_entry;
    private int             m_numCols;
    protected OracleResultSet    m_oRs;
    private int[]           m_columnMap;
    private Hashtable       m_columnNames = null;


    public OraRTResultSet(RTResultSet rs, OraEntryInfo oraEntry,
                          OraProfile profile)
        throws SQLException
    {
        super(rs);
        m_profile = profile;
        m_oraEntry = oraEntry;
        m_entry = oraEntry.getEntryInfo();
        m_numCols = rs.getColumnCount();

        // Indexed from 1 like JDBC columns, so slot 0 is unused.
        m_columnMap = new int[m_numCols + 1];
        m_oRs = (OracleResultSet) rs.getJDBCResultSet();

       /* When the resultset belongs to a named iterator, the columns of
        * the resultset do not exist in a one to one corresponding
        * sequence as the attributes of the iterator.
        *
        * The columnMap array maps the column number of the resultset
        * to the ordinal number of the corresponding attribute of the
        * iterator.
        */

        if (m_entry.getResultSetType() == 32) {
            int attributeCount = m_entry.getResultSetCount();
            for (int i = 1; i <= attributeCount; i++) {
                // Throws through findColumn if an iterator attribute has no matching column.
                int column = findColumn(m_entry.getResultSetInfo(i).getName());
                m_columnMap[column] = i;
            }
        } else {
            for (int i = 1; i <= m_numCols; i++)
                m_columnMap[i] = i;
        }

       // Updatable iterators carry a hidden "sjT_rowid" column that is
       // kept out of the user's view.

       if (m_entry.getResultSetType() == 64) {
           try {
        // The hidden rowid column's position is recorded so every getter can skip over it.
        int ridFind = rs.findColumn("sjT_rowid");
        setRowidCol(ridFind);
      } catch (SQLException e) {
          // Just continue. the 'rowid' column count then stays
          // at Integer.MAX_VALUE.
      }

        }
    }

    // return the profile this result set is associated with
    OraProfile getOraProfile()
    {
        return(m_profile);
    }

    // return the corresponding oracle result set object
    public OracleResultSet getOracleResultSet()
    {
        return(m_oRs);
    }



    /**
     * Get the column number given the column name.  Raise an
     * exception if no such column exists.
     */
    public int findColumn(String colName)
        throws SQLException
    {
        colName = colName.toUpperCase();
        int columnNo;
        if (m_columnNames == null) { // first call to findColumn
            // The name table is built once, on first lookup. Names are upper-cased, so lookups
            // ignore case.
            Hashtable columnNames = new Hashtable(2*m_numCols, (float) 0.75);
            ResultSetMetaData rsmd =  m_oRs.getMetaData();
            // Filled from the last column down, so when two columns share a name, the lowest
            // column number wins.
            for (int i = m_numCols; i > 0; i--) {
                columnNames.put(rsmd.getColumnName(i).toUpperCase(),
                                new Integer(i));
            }
            m_columnNames = columnNames;
        }
        Object colObj = m_columnNames.get(colName);
        if (colObj != null)
            columnNo = ((Integer) colObj).intValue();
        else { // column name not found in hashtable.
            // If the raise does not throw, -1 is returned.
            OraCustomizationErrors.raise_INVALID_COLUMN_NAME(colName);
            columnNo = -1;
        }

        return columnNo;
    }

    public BigDecimal getBigDecimal(int c)
        throws SQLException
    {
        // Shifts indexes past the hidden rowid column.
        if (c >= getRowidCol()) c++;
        return(m_oRs.getBigDecimal(c));
    }

    public Object getObject(int c, Class javaType)
        throws SQLException
    {
        OraTypeInfo typeInfo = getResultSetInfo(c);
        // The closure is chosen from the unshifted index, because the column map is keyed by the
        // user-visible position.
        OraTypeClosure tc = m_profile.getTypeClosure(typeInfo);
        if (c >= getRowidCol()) c++;
        return(tc.getObject(this, c, javaType, typeInfo));
    }

    public OraTypeInfo getResultSetInfo(int c)
    {
        // c must be in 1..m_numCols; the map converts the result set column into the iterator
        // attribute number.
        return(m_oraEntry.getResultSetInfo(m_columnMap[c]));
    }

   // The getters below skip the hidden rowid column.
/**
 * Get the value of a column as an ascii stream.
 */
public AsciiStream getAsciiStreamWrapper(int c)
    throws SQLException
{
  if (c >= getRowidCol()) c++;
        return(rs.getAsciiStreamWrapper(c));
}

/**
 * Get the value of a column as a binary stream.
 */
public BinaryStream getBinaryStreamWrapper(int c)
    throws SQLException
{
        if (c >= getRowidCol()) c++;
        return(rs.getBinaryStreamWrapper(c));
}

    public Blob getBlob(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getBlob(c));
    }


public boolean getBooleanNoNull(int c)
    throws SQLException
{
        if (c >= getRowidCol()) c++;
        return(rs.getBooleanNoNull(c));
    }


    public Boolean getBooleanWrapper(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getBooleanWrapper(c));
    }


    public byte getByteNoNull(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getByteNoNull(c));
    }


    public Byte getByteWrapper(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getByteWrapper(c));
    }


    public byte[] getBytes(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getBytes(c));
    }


    public Clob getClob(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getClob(c));
    }


    /**
     * If we added a column for the ROWID, return one fewer
     * than the real number of columns.
     */
public int getColumnCount()
    throws SQLException
{
  // Integer.MAX_VALUE means no hidden rowid column, so the count is reported unchanged. Otherwise
  // one column is hidden from the count.
  if (getRowidCol() < Integer.MAX_VALUE) {
    int ncols = rs.getColumnCount();
    return ncols-1; //Suppress ROWID col
  }
  else return(rs.getColumnCount());
}


public Date getDate(int c)
    throws SQLException
{
        if (c >= getRowidCol()) c++;
        return(rs.getDate(c));
    }


    public double getDoubleNoNull(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getDoubleNoNull(c));
    }


    public Double getDoubleWrapper(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getDoubleWrapper(c));
    }


    public float getFloatNoNull(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getFloatNoNull(c));
    }


    public Float getFloatWrapper(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getFloatWrapper(c));
    }


    public int getIntNoNull(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getIntNoNull(c));
    }


    public Integer getIntWrapper(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getIntWrapper(c));
    }


    public long getLongNoNull(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getLongNoNull(c));
    }


    public Long getLongWrapper(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getLongWrapper(c));
    }


    public Ref getRef(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getRef(c));
    }


    public short getShortNoNull(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getShortNoNull(c));
    }


    public Short getShortWrapper(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getShortWrapper(c));
    }


    public String getString(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getString(c));
    }


    public Time getTime(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getTime(c));
    }


    public Timestamp getTimestamp(int c)
        throws SQLException
    {
        if (c >= getRowidCol()) c++;
        return(rs.getTimestamp(c));
    }


    /**
     * Get the value of a column as a UnicodeStream
     */
public UnicodeStream getUnicodeStreamWrapper(int c)
    throws SQLException
{
  if (c >= getRowidCol()) c++;
  return(rs.getUnicodeStreamWrapper(c));
}


  /**
   * Integer.MAX_VALUE is the sentinel for no hidden column. No real index reaches it, so the
   * getters never shift.
   */
  private int rowidCol = Integer.MAX_VALUE; // no hidden rowid column

  protected  void setRowidCol(int t) { rowidCol = t; }
  protected  int  getRowidCol() {    return rowidCol; }

public CharacterStream getCharacterStreamWrapper(int c)
    throws SQLException
{
        if (c >= getRowidCol()) c++;
        return (rs.getCharacterStreamWrapper(c));
}


}

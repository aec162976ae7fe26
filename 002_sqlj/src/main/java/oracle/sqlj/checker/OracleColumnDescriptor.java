package oracle.sqlj.checker;

/**
 * The column types of a query found by checking it against the database, for defining the columns
 * ahead of the fetch (column optimization).
 */
public class OracleColumnDescriptor
{
  private int[] m_defines;
  private String[] m_names;

  /**
   * @param defines a (type code, size or scale) pair per column
   * @param names the SQL type names of the STRUCT, ARRAY and REF columns, in column order
   */
  public OracleColumnDescriptor(int[] defines, String[] names)
  {
    // The arrays are held as passed, not copied. defines holds two ints per column, so its length
    // is twice the column count.
    m_defines = defines;
    m_names = names;
  }

  public int[] getColumnDefines() { return m_defines; }

  public String[] getColumnDefineNames() { return m_names; }
}

/*
 * Specializes Oracle8TypeProperties by recognizing ROWID, BLOB, CLOB and BFILE host types through
 * exact class-name comparison. It returns fixed codes from the BLOB and CLOB getters, and every
 * other type-name and class predicate it declares answers false. Both constructors pass the
 * connection, possibly null, up to the superclass.
 */
package oracle.sqlj.checker;

import java.sql.Connection;

import sqlj.framework.JSClass;

public class Oracle80TypeProperties extends Oracle8TypeProperties
{
  public Oracle80TypeProperties(Connection conn)
  {
    super(conn);
  }

  public Oracle80TypeProperties()
  {
    this(null);
  }

  public boolean isRowid(String name)
  {
    return name.equals("oracle.sql.ROWID"); //$NON-NLS-1$
  }
  public boolean isBlob(String name)
  {
    return name.equals("oracle.sql.BLOB"); //$NON-NLS-1$
  }
  public boolean isClob(String name)
  {
    return name.equals("oracle.sql.CLOB"); //$NON-NLS-1$
  }
  public boolean isBfile(String name)
  {
    return name.equals("oracle.sql.BFILE"); //$NON-NLS-1$
  }
  
  protected int getBLOBCode() { return -11; }
  protected int getCLOBCode() { return -12; }
  
  protected boolean isOracle7Only(String v) {return false;}
  protected boolean isOracleSqlName(String v) {return false;}
  protected boolean isWeakType(JSClass jc) {return false;}
  protected boolean isCustomDatum(JSClass jc) {return false;}
  protected boolean isSQLNumber(String t) {return false;}
  protected boolean isSQLDate(String t) {return false;}
  protected boolean isSQLChar(String t) {return false;}
  protected boolean isSQLRaw(String t) {return false;}
  protected boolean isSQLStruct(String t) {return false;}
  protected boolean isSQLRef(String t) {return false;}
  protected boolean isSQLArray(String t) {return false;}
}

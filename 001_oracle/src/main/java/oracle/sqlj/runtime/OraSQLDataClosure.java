package oracle.sqlj.runtime;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;

/**
 * Object types are read through a one-entry type map, built on each call, from the SQL object type
 * name to the requested class.
 */
class OraSQLDataClosure extends OraDynamicClosure
{
  /**
   * returns the object at the given column of a result set,
   * mapped to the given class
   */
  public Object getObject(
    OraRTResultSet orts, 
    int index, 
    Class theclass, 
    OraTypeInfo oti) throws SQLException { 
      OracleResultSet ors = orts.getOracleResultSet(); 
      Hashtable map = new Hashtable();
      map.put(oti.getSQLObjectTypeName(), theclass);
      return ors.getObject(index, map);
    }


  /**
   * method is called from the rt statement
   * 
   */
  public void registerParameter(OraRTStatement ortstmt, int index, OraTypeInfo oti)
    throws SQLException {
      String nameString = oti.getSQLObjectTypeName();
      // Without an object type name the generic SQLJ registration is used; with one, the driver
      // overload that takes the name.
      if(nameString == null) {
        ortstmt.getRTCallableStatement().registerOutParameter(index, oti.getSQLType());
      }
      else
        ortstmt.getOracleCallableStatement().registerOutParameter(index, oti.getSQLType(),nameString);

    }
  /**
   * method is called from the rt statement
   * 
   */
  public void setObject(OraRTStatement ortstmt, int index, Object obj, OraTypeInfo oti)
    throws SQLException  {
      OraclePreparedStatement opstmt = ortstmt.getOraclePreparedStatement();
      // A null binds SQL NULL, passing the type name when there is one so that named types keep
      // it.
      if(obj == null){
        String nameString = oti.getSQLObjectTypeName();
        if(nameString == null) {
          opstmt.setNull(index, oti.getSQLType());
        }
        else
          opstmt.setNull(index, oti.getSQLType(),nameString);
      }else{
        opstmt.setObject(index, obj,oti.getSQLType());
      }
    }
  /**
   *
   * calls from the rt statement to return the object selected from a callable statement
   */
  public Object getObject(
    OraRTStatement ortstmt, 
    int index, 
    Class theclass, 
    OraTypeInfo oti) throws SQLException	{
      OracleCallableStatement ocstmt = ortstmt.getOracleCallableStatement();
      Hashtable map = new Hashtable();
      map.put(oti.getSQLObjectTypeName(), theclass);
      return ocstmt.getObject(index, map);
    }
}// class

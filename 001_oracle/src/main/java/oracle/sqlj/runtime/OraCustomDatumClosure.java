/*
 * Reads and binds values of classes that implement CustomDatum through the driver's custom-datum
 * calls, and finds each class's factory by reflection. Reads from a result set or a callable
 * statement both pass the factory from getFactory. OUT registration and null binds add the SQL
 * object type name when the type info carries one, and otherwise send only the SQL type code.
 */
package oracle.sqlj.runtime;

import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CustomDatum;
import oracle.sql.CustomDatumFactory;

/**
 * Reads and binds user classes that implement CustomDatum; the factory comes from the class's
 * static getFactory method.
 */
class OraCustomDatumClosure extends OraDynamicClosure
{
  public Object getObject(OraRTResultSet rs, int c, Class javaType, OraTypeInfo typeInfo)
    throws SQLException
  {
    return rs.getOracleResultSet().getCustomDatum(c, getFactory(javaType));
  }

  public Object getObject(OraRTStatement stmt, int c, Class javaType, OraTypeInfo typeInfo)
    throws SQLException
  {
    return stmt.getOracleCallableStatement().getCustomDatum(c, getFactory(javaType));
  }

  /**
   * Calls the no-argument static getFactory on the class or its nearest superclass that declares
   * it, and casts the result. If no class in the chain declares it, a NoSuchMethodError escapes.
   */
  private CustomDatumFactory getFactory(Class objClass) throws SQLException
  {
    return (CustomDatumFactory) invokeStaticRecurse(objClass, "getFactory", NO_PARAMS, NO_ARGS);
  }

  public void registerParameter(OraRTStatement stmt, int c, OraTypeInfo typeInfo)
    throws SQLException
  {
    String objName = typeInfo.getSQLObjectTypeName();
    // Without a type name the plain registration is enough; object types need the driver overload
    // that names the SQL type.
    if (objName == null)
      stmt.getRTCallableStatement().registerOutParameter(c, typeInfo.getSQLType());
    else
      stmt.getOracleCallableStatement().registerOutParameter(c, typeInfo.getSQLType(), objName);
  }

  public void setObject(OraRTStatement stmt, int c, Object value, OraTypeInfo typeInfo)
    throws SQLException
  {
    OraclePreparedStatement pStmt = stmt.getOraclePreparedStatement();
    // A null value carries no type of its own, so the typed null comes from the type info.
    if (value == null) {
      String objName = typeInfo.getSQLObjectTypeName();
      if (objName == null)
        pStmt.setNull(c, typeInfo.getSQLType());
      else
        pStmt.setNull(c, typeInfo.getSQLType(), objName);
    }
    else
      pStmt.setCustomDatum(c, (CustomDatum) value);
  }
}

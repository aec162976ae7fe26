/*
 * Binds, registers and reads Oracle ORAData values for SQLJ statements and result sets. Reads from
 * either a result set or a callable statement go through getFactory, which reflectively calls a
 * static factory method on the requested Java class and hands that factory to the driver's
 * getORAData. Writes send non-null values to setORAData and turn null into a typed setNull, adding
 * the SQL object type name when the type info carries one. Out-parameter registration makes the
 * same choice between the named and the unnamed form.
 */
package oracle.sqlj.runtime;

import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ORAData;
import oracle.sql.ORADataFactory;

class OraORADataClosure
    extends OraDynamicClosure
{

    public Object getObject(OraRTResultSet rs, int c, Class javaType,
                           OraTypeInfo typeInfo)
        throws SQLException
    {
        return(rs.getOracleResultSet().getORAData(c, getFactory(javaType)));
    }

    /**
     * Tries the static getORADataFactory method on the class first. Only if that lookup throws
     * NoSuchMethodError is the static getFactory method tried instead, and its result is cast to
     * ORADataFactory in the same way.
     */
    private ORADataFactory getFactory(Class objClass) throws SQLException
    {
        try {
          return ((ORADataFactory)
                  invokeStaticRecurse(objClass, "getORADataFactory",
                                      NO_PARAMS, NO_ARGS));
        } catch (NoSuchMethodError e) {
          return((ORADataFactory)
                 invokeStaticRecurse(objClass, "getFactory", NO_PARAMS, NO_ARGS));
        }
    }

    public void registerParameter(OraRTStatement stmt, int c,
                                  OraTypeInfo typeInfo)
        throws SQLException
    {
        String    objName;

        objName = typeInfo.getSQLObjectTypeName();
        if (objName == null)
            stmt.getRTCallableStatement().registerOutParameter(c,
                typeInfo.getSQLType());
        else
            stmt.getOracleCallableStatement().registerOutParameter(c,
                typeInfo.getSQLType(), objName);
    }

    public void setObject(OraRTStatement stmt, int c, Object value,
                          OraTypeInfo typeInfo)
        throws SQLException
    {
        OraclePreparedStatement pStmt;

        pStmt = stmt.getOraclePreparedStatement();
        if (value == null) {
            String objName = typeInfo.getSQLObjectTypeName();
            if (objName == null)
                pStmt.setNull(c, typeInfo.getSQLType());
            else
                pStmt.setNull(c, typeInfo.getSQLType(), objName);
        }
        else
          pStmt.setORAData(c, (ORAData) value);
    }

    public Object getObject(OraRTStatement stmt, int c, Class javaType,
                            OraTypeInfo typeInfo)
        throws SQLException
    {
        return(stmt.getOracleCallableStatement().getORAData(c,
            getFactory(javaType)));
    }
}

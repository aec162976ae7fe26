/*
 * Moves PL/SQL index-by tables between Java arrays and Oracle callable statements. Binding an
 * array and registering an out parameter both fold the SQL element type name into an int code and
 * pass it to the driver with the declared size and SQL type. Reading back picks the driver call
 * from the array's component type, and reading from a result set is refused.
 */
package oracle.sqlj.runtime;

import java.lang.reflect.Array;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CHAR;
import oracle.sql.Datum;
import oracle.sql.NUMBER;

import sqlj.runtime.error.ProfileRefErrors;

class OraPLSQLIndexTableClosure
    extends OraDynamicClosure
{
    /**
     * Index tables are only fetched from callable statements, so this reports a missing
     * getPlsqlIndexTable(int) on the result-set class through ProfileRefErrors; the null return is
     * reached only if that call returns.
     */
    public Object getObject(OraRTResultSet rs, int c, Class javaType,
                            OraTypeInfo typeInfo)
        throws SQLException
    {
        String errorMessage = (RESULT_SET_CLASS.getName() +
                               ".getPlsqlIndexTable(int)");

        ProfileRefErrors.raise_EXCEPTION_IN_METHOD(errorMessage,
            new NoSuchMethodException(errorMessage));
        return(null);
    }

    public void registerParameter(OraRTStatement stmt, int c,
                                  OraTypeInfo typeInfo)
        throws SQLException
    {
        String    elemName;
        int       refTypeCode = 0;
        int       i = 1;

        elemName = typeInfo.getSQLObjectTypeName();

        // Each character is shifted in by multiplying the running code by 65536: "AB" gives
        // 65*65536+66 = 4259906. Names longer than two characters wrap around in int arithmetic. A
        // null name leaves the code at 0, and a non-null name must not be empty because charAt(0)
        // is read unconditionally.
        if (elemName != null) {
            refTypeCode = elemName.charAt(0);
            for (; i < elemName.length(); i++)
                refTypeCode = (refTypeCode*65536) + elemName.charAt(i);
        }

        stmt.getOracleCallableStatement().registerIndexTableOutParameter(c,
            -(typeInfo.getTypeSize()), typeInfo.getSQLType(), refTypeCode);
    }

    public void setObject(OraRTStatement stmt, int c,
                          Object value,  OraTypeInfo typeInfo)
        throws SQLException
    {
        OraclePreparedStatement     oraStmt;
        int             refTypeCode = 0;
        int             i = 1;

        oraStmt = stmt.getOraclePreparedStatement();

        if (value == null)
            ProfileRefErrors.raise_CANNOT_SET_INDEX_TABLE_NULL();
        else {
            int elemLen = Array.getLength(value);
            // The bound capacity is the larger of the array length and the declared size. For
            // example, 3 elements with size 10 give maxLen 10 and elemLen 3, while 12 elements
            // give 12 and 12.
            int maxLen = (elemLen<typeInfo.getTypeSize())
                           ? (typeInfo.getTypeSize()) : elemLen;
            String    elemName;

            elemName = typeInfo.getSQLObjectTypeName();

            if (elemName != null) {
                refTypeCode = elemName.charAt(0);
                for (; i < elemName.length(); i++)
                    refTypeCode = (refTypeCode*65536) + elemName.charAt(i);
            }

            oraStmt.setPlsqlIndexTable(c, value, maxLen, elemLen,
                typeInfo.getSQLType(), refTypeCode);
        }
    }

    public Object getObject(OraRTStatement stmt, int c, Class javaType,
                            OraTypeInfo typeInfo)
        throws SQLException
    {
        OracleCallableStatement oStmt = stmt.getOracleCallableStatement();
        // javaType must be an array class, because its component type decides the driver call; for
        // a non-array, getComponentType returns null and getName fails.
        javaType = javaType.getComponentType();
        String typeName = javaType.getName();
        if (typeName.equals("java.lang.String") ||
            typeName.equals("java.math.BigDecimal"))
            return(oStmt.getPlsqlIndexTable(c));
        else if (typeName.startsWith("oracle.sql."))
        {
            Datum[] intLoc = oStmt.getOraclePlsqlIndexTable(c);
            if (intLoc == null)
                return null;
            else if (typeName.equals("oracle.sql.NUMBER"))
            {
                NUMBER[] retVal = new NUMBER[intLoc.length];
                System.arraycopy(intLoc, 0, retVal, 0, retVal.length);
                return retVal;
            }
            else if (typeName.equals("oracle.sql.CHAR"))
            {
                CHAR[] retVal = new CHAR[intLoc.length];
                System.arraycopy(intLoc, 0, retVal, 0, retVal.length);
                return retVal;
            }
            else
                return(intLoc);
        }
        else
            return(oStmt.getPlsqlIndexTable(c, javaType));
    }
}

// Stand-in for the JDBC driver's OracleTypes: the java.sql.Types codes and the driver's own ones.
package oracle.jdbc;

import java.sql.Types;

public class OracleTypes {
    public static final int BIT = Types.BIT, TINYINT = Types.TINYINT, SMALLINT = Types.SMALLINT, INTEGER = Types.INTEGER,
        BIGINT = Types.BIGINT, FLOAT = Types.FLOAT, REAL = Types.REAL, DOUBLE = Types.DOUBLE, NUMERIC = Types.NUMERIC,
        DECIMAL = Types.DECIMAL, CHAR = Types.CHAR, VARCHAR = Types.VARCHAR, LONGVARCHAR = Types.LONGVARCHAR,
        DATE = Types.DATE, TIME = Types.TIME, TIMESTAMP = Types.TIMESTAMP, BINARY = Types.BINARY,
        VARBINARY = Types.VARBINARY, LONGVARBINARY = Types.LONGVARBINARY, NULL = Types.NULL, OTHER = Types.OTHER,
        JAVA_OBJECT = Types.JAVA_OBJECT, DISTINCT = Types.DISTINCT, STRUCT = Types.STRUCT, ARRAY = Types.ARRAY,
        BLOB = Types.BLOB, CLOB = Types.CLOB, REF = Types.REF, BOOLEAN = Types.BOOLEAN, DATALINK = Types.DATALINK;
    /** The driver's own codes. */
    public static final int ROWID = -8, CURSOR = -10, BFILE = -13, OPAQUE = 2007, JAVA_STRUCT = 2008,
        PLSQL_INDEX_TABLE = -14, TIMESTAMPTZ = -101, TIMESTAMPLTZ = -102, NUMBER = NUMERIC, RAW = VARBINARY,
        FIXED_CHAR = 999;
}

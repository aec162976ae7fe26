// Stand-in for the JDBC driver's OracleCallableStatement: a java.sql.CallableStatement of any JDBC
// driver, giving out-parameters as the driver's SQL value types (oracle.sql).
package oracle.jdbc;

import java.io.InputStream;
import java.sql.*;
import oracle.sql.*;

public interface OracleCallableStatement extends OraclePreparedStatement, CallableStatement {
    /** registerOutParameter(index, type, scale); the maximum length is for the driver's buffers only. */
    void registerOutParameter(int index, int type, int scale, int maxLength) throws SQLException;
    void registerIndexTableOutParameter(int index, int maxLen, int elemType, int elemMaxLen) throws SQLException;
    Object getPlsqlIndexTable(int index) throws SQLException;
    Object getPlsqlIndexTable(int index, Class<?> elemType) throws SQLException;
    Datum[] getOraclePlsqlIndexTable(int index) throws SQLException;
    InputStream getAsciiStream(int index) throws SQLException;
    InputStream getBinaryStream(int index) throws SQLException;
    InputStream getUnicodeStream(int index) throws SQLException;
    Datum getOracleObject(int index) throws SQLException;
    ResultSet getCursor(int index) throws SQLException;
    ORAData getORAData(int index, ORADataFactory f) throws SQLException;
    CustomDatum getCustomDatum(int index, CustomDatumFactory f) throws SQLException;
    ARRAY getARRAY(int index) throws SQLException;
    BFILE getBFILE(int index) throws SQLException;
    BLOB getBLOB(int index) throws SQLException;
    CHAR getCHAR(int index) throws SQLException;
    CLOB getCLOB(int index) throws SQLException;
    DATE getDATE(int index) throws SQLException;
    NUMBER getNUMBER(int index) throws SQLException;
    OPAQUE getOPAQUE(int index) throws SQLException;
    RAW getRAW(int index) throws SQLException;
    REF getREF(int index) throws SQLException;
    ROWID getROWID(int index) throws SQLException;
    STRUCT getSTRUCT(int index) throws SQLException;
    TIMESTAMP getTIMESTAMP(int index) throws SQLException;
    TIMESTAMPTZ getTIMESTAMPTZ(int index) throws SQLException;
    TIMESTAMPLTZ getTIMESTAMPLTZ(int index) throws SQLException;
}

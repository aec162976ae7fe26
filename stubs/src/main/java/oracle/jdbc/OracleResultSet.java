// Stand-in for the JDBC driver's OracleResultSet: a java.sql.ResultSet of any JDBC driver, giving
// values as the driver's SQL value types (oracle.sql).
package oracle.jdbc;

import java.sql.*;
import oracle.sql.*;

public interface OracleResultSet extends ResultSet {
    Datum getOracleObject(int column) throws SQLException;
    ResultSet getCursor(int column) throws SQLException;
    ORAData getORAData(int column, ORADataFactory f) throws SQLException;
    CustomDatum getCustomDatum(int column, CustomDatumFactory f) throws SQLException;
    ARRAY getARRAY(int column) throws SQLException;
    BFILE getBFILE(int column) throws SQLException;
    BLOB getBLOB(int column) throws SQLException;
    CHAR getCHAR(int column) throws SQLException;
    CLOB getCLOB(int column) throws SQLException;
    DATE getDATE(int column) throws SQLException;
    NUMBER getNUMBER(int column) throws SQLException;
    OPAQUE getOPAQUE(int column) throws SQLException;
    RAW getRAW(int column) throws SQLException;
    REF getREF(int column) throws SQLException;
    ROWID getROWID(int column) throws SQLException;
    STRUCT getSTRUCT(int column) throws SQLException;
    TIMESTAMP getTIMESTAMP(int column) throws SQLException;
    TIMESTAMPTZ getTIMESTAMPTZ(int column) throws SQLException;
    TIMESTAMPLTZ getTIMESTAMPLTZ(int column) throws SQLException;
}

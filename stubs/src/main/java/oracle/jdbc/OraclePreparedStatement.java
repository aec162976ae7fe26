// Stand-in for the JDBC driver's OraclePreparedStatement: a java.sql.PreparedStatement of any JDBC
// driver, binding the driver's SQL value types (oracle.sql) and batching by count (see OracleDriver).
package oracle.jdbc;

import java.sql.*;
import oracle.sql.*;

public interface OraclePreparedStatement extends PreparedStatement {
    short FORM_CHAR = 1;
    short FORM_NCHAR = 2;

    /** Keeps the statement in its connection's cache under the key instead of closing it. */
    void closeWithKey(String key) throws SQLException;
    void setExecuteBatch(int n) throws SQLException;
    int getExecuteBatch();
    int sendBatch() throws SQLException;
    void setRowPrefetch(int n) throws SQLException;
    int getRowPrefetch() throws SQLException;
    void setFormOfUse(int index, short form);
    void setCheckBindTypes(boolean b);
    void defineColumnType(int column, int type) throws SQLException;
    void defineColumnType(int column, int type, int size) throws SQLException;
    void defineColumnType(int column, int type, String typeName) throws SQLException;
    void defineParameterType(int index, int type, int size) throws SQLException;
    void setFixedCHAR(int index, String s) throws SQLException;
    void setORAData(int index, ORAData d) throws SQLException;
    void setCustomDatum(int index, CustomDatum d) throws SQLException;
    void setPlsqlIndexTable(int index, Object values, int maxLen, int curLen, int elemType, int elemMaxLen) throws SQLException;
    void setARRAY(int index, ARRAY v) throws SQLException;
    void setBFILE(int index, BFILE v) throws SQLException;
    void setBLOB(int index, BLOB v) throws SQLException;
    void setCHAR(int index, CHAR v) throws SQLException;
    void setCLOB(int index, CLOB v) throws SQLException;
    void setDATE(int index, DATE v) throws SQLException;
    void setNUMBER(int index, NUMBER v) throws SQLException;
    void setOPAQUE(int index, OPAQUE v) throws SQLException;
    void setRAW(int index, RAW v) throws SQLException;
    void setREF(int index, REF v) throws SQLException;
    void setROWID(int index, ROWID v) throws SQLException;
    void setSTRUCT(int index, STRUCT v) throws SQLException;
    void setTIMESTAMP(int index, TIMESTAMP v) throws SQLException;
    void setTIMESTAMPTZ(int index, TIMESTAMPTZ v) throws SQLException;
    void setTIMESTAMPLTZ(int index, TIMESTAMPLTZ v) throws SQLException;
}

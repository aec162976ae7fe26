// Stand-in for the JDBC driver's OracleXAException: an XAException with the database's error numbers.
package oracle.jdbc.xa;

import javax.transaction.xa.XAException;

public class OracleXAException extends XAException {
    private final int oracleError;
    private final String sqlError;

    public OracleXAException(int xaError) { this(xaError, 0, null); }

    public OracleXAException(int xaError, int oracleError, String sqlError) {
        super(xaError);
        this.oracleError = oracleError;
        this.sqlError = sqlError;
    }

    public int getXAError() { return errorCode; }
    public int getOracleError() { return oracleError; }
    public String getOracleSQLError() { return sqlError; }
}

// Stand-in for the JDBC driver's internal OracleConnection: the connection with its XA resource.
package oracle.jdbc.internal;

public interface OracleConnection extends oracle.jdbc.OracleConnection {
    /** The XA resource of this connection, when an OracleXADataSource opened it (see OracleXAResource). */
    javax.transaction.xa.XAResource getXAResource() throws java.sql.SQLException;
}

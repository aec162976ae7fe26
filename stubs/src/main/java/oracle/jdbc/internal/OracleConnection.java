// Stand-in for the JDBC driver's internal OracleConnection: the connection with its XA resource.
package oracle.jdbc.internal;

public interface OracleConnection extends oracle.jdbc.OracleConnection {
    /** The XA resource of this connection (a local transaction run through XA, see OracleXAResource). */
    javax.transaction.xa.XAResource getXAResource() throws java.sql.SQLException;
}

// Stand-in for the JDBC driver's NCLOB: a national character large object.
package oracle.sql;

public class NCLOB extends CLOB {
    public NCLOB(CLOB c) { super(c == null ? null : (java.sql.Clob) c.value); }
}

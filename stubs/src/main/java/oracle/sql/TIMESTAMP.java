// Stand-in for the JDBC driver's TIMESTAMP: a SQL timestamp held as a java.sql.Timestamp.
package oracle.sql;

public class TIMESTAMP extends Datum {
    public TIMESTAMP(java.sql.Timestamp t) { super(t); }
}

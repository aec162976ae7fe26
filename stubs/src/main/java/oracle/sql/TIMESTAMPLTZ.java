// Stand-in for the JDBC driver's TIMESTAMPLTZ: a SQL timestamp held as a java.sql.Timestamp.
package oracle.sql;

public class TIMESTAMPLTZ extends Datum {
    public TIMESTAMPLTZ(java.sql.Timestamp t) { super(t); }
}

// Stand-in for the JDBC driver's TIMESTAMPTZ: a SQL timestamp held as a java.sql.Timestamp.
package oracle.sql;

public class TIMESTAMPTZ extends Datum {
    /**
     * No time zone is kept here; the driver's TIMESTAMPTZ stores one.
     */
    public TIMESTAMPTZ(java.sql.Timestamp t) { super(t); }
}

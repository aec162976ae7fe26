// Stand-in for the JDBC driver's DATE: a SQL date and time held as a Timestamp.
package oracle.sql;

public class DATE extends Datum {
    /**
     * Fractions of a second are kept here; the driver's DATE drops them.
     */
    public DATE(java.sql.Timestamp t) { super(t); }
    public DATE(java.sql.Date d) { super(d == null ? null : new java.sql.Timestamp(d.getTime())); }
}

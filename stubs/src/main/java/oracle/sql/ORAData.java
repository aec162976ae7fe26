// Stand-in for the JDBC driver's ORAData: a Java object that turns itself into a SQL value.
package oracle.sql;

public interface ORAData {
    Datum toDatum(java.sql.Connection c) throws java.sql.SQLException;
}

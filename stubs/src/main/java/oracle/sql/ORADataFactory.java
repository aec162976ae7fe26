// Stand-in for the JDBC driver's ORADataFactory: makes the Java object for a SQL value.
package oracle.sql;

public interface ORADataFactory {
    ORAData create(Datum d, int sqlType) throws java.sql.SQLException;
}

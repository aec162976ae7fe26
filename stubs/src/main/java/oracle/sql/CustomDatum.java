// Stand-in for the JDBC driver's CustomDatum (the older ORAData): a Java object that turns itself into a SQL value.
package oracle.sql;

public interface CustomDatum {
    Datum toDatum(oracle.jdbc.OracleConnection c) throws java.sql.SQLException;
}

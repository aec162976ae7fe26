// Stand-in for the JDBC driver's CustomDatumFactory (the older ORADataFactory).
package oracle.sql;

public interface CustomDatumFactory {
    CustomDatum create(Datum d, int sqlType) throws java.sql.SQLException;
}

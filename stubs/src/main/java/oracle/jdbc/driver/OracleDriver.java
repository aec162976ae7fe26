// Stand-in for the JDBC driver's older driver class name: the same driver as oracle.jdbc.OracleDriver.
package oracle.jdbc.driver;

public class OracleDriver extends oracle.jdbc.OracleDriver {
}

// Stand-in for the JDBC driver's OracleStatement: the driver's statement type, here any
// java.sql.Statement of the JDBC driver in use (the SQLJ code generator loads it by name as its
// statement type and looks up getFetchSize on it).
package oracle.jdbc;

import java.sql.Statement;

public interface OracleStatement extends Statement {
}

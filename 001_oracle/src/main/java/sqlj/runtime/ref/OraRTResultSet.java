package sqlj.runtime.ref;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;

/**
 * The result set of a query that code generated for the oracle.sqlj runtime ran through the execution
 * context's OracleContext. The context lets go of the statement once the query has run; the
 * result set holds it with its cache key and, when closed, gives it back to the connection's
 * statement cache under that key.
 */
public class OraRTResultSet extends OraDrvRTResultSet {

  private OraclePreparedStatement m_stmt ;
  private String m_key ;

  public OraRTResultSet(ResultSet set, OraclePreparedStatement stmt, String key, Object typeMap) {
    // The base gets no statement; this class keeps it so that close can hand it back to the cache
    // under its key.
    super(set, null, typeMap) ;
    m_stmt = stmt ;
    m_key = key ;
  }

  public void close() throws SQLException {
    if (!isClosed()) {
      super.close() ;
      if (m_stmt != null) {
        m_stmt.closeWithKey(m_key) ;
        // Cleared so that a second close cannot return the same statement to the cache twice.
        m_stmt = null ;
      }
    }
  }
}

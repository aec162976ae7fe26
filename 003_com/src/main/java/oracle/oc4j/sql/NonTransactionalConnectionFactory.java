package oracle.oc4j.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A data source that also hands out connections outside any global transaction.
 */
public interface NonTransactionalConnectionFactory {
  /**
   * No global transaction takes in a connection returned here; failures surface as SQLException.
   */
  Connection getNonTransactionalConnection() throws SQLException;

  Connection getNonTransactionalConnection(String user, String password) throws SQLException;
}

/*
 * Gives translated statements their JDBC connection, their execution context and the connected
 * profile for a profile key, and lets them close the context.
 */
package sqlj.runtime;

import java.sql.Connection;
import java.sql.SQLException;

import sqlj.runtime.profile.ConnectedProfile;

/** A database connection as seen by translated SQL statements. */
public interface ConnectionContext
{
  public Connection getConnection();

  public ExecutionContext getExecutionContext();

  public ConnectedProfile getConnectedProfile(Object profileKey) throws SQLException;

  public boolean isClosed();

  public void close() throws SQLException;

  public void close(boolean closeConnection) throws SQLException;
}

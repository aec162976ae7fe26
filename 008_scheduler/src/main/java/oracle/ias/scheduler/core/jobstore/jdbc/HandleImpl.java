package oracle.ias.scheduler.core.jobstore.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import oracle.ias.scheduler.core.jobstore.JobID;
import oracle.ias.scheduler.core.jobstore.JobStoreHandle;
import oracle.ias.scheduler.core.jobstore.JobStoreProviderException;

/**
 * Job store handle.
 *
 */
class HandleImpl implements JobStoreHandle
{
  /**
   * Underlying connection.
   */
  Connection m_connection;

  /**
   * Tells whether the connection was obtained from a transaction context or is
   * managed by the JDBC driver.
   */
  boolean m_transacted;

  /**
   * mapping of JobID -> JobData instance.
   */
  HashMap m_cache;

  /**
   * Creates an instance of this class.
   *
   * @param connection
   *            underlying connection to the JDBC store.
   * @param transacted
   *            tells whether or not the connection was obtained from a JTA
   *            transaction. When false, this indicates that the connection is
   *            handled by the JDBC driver itself.
   */
  HandleImpl(Connection connection, boolean transacted)
  {
    // The handle keeps the connection but never closes it; whoever opened it owns its lifetime.
    m_connection = connection;
    m_transacted = transacted;

    // in most use cases, we expect only one job to be in-flight.
    m_cache = new HashMap(1);
  }

  /**
   * Returns the underlying connection.
   *
   * @return the underlying connection.
   */
  Connection getConnection()
  {
    return m_connection;
  }

  /**
   * Returns the transaction model.
   *
   * @return <code>true</code> when running in a transactional context (JTA
   *         XA transaction) or <code>false</code> when running in implicit
   *         transaction model.
   */
  boolean isTransacted()
  {
    return m_transacted;
  }

  /**
   * Adds an item in cache.
   *
   * @param key cache key.
   * @param value
   *            the job data object.
   *
   * @exception JobStoreProviderException
   *                the key is already cached.
   */
  void putCache(JobID key, JobData value) throws JobStoreProviderException
  {
    // Duplicate keys are rejected so a second load of the same job within one handle cannot
    // silently replace cached data the caller is still using.
    if (m_cache.containsKey(key)) {
      throw new JobStoreProviderException("already cached, " + key);
    }

    // The key relies on JobID.equals and hashCode, which compare the identification string.
    m_cache.put(key, value);
  }

  /**
   * Retrieves an item from cache.
   *
   * @param key cache key.
   *
   * @return the corresponding object.
   *
   * @exception JobStoreProviderException
   *                the key is not cached.
   */
  JobData getCache(JobID key) throws JobStoreProviderException
  {
    // containsKey is checked so a key mapped to null still returns null, while an absent key is an
    // error instead of a silent null.
    if (m_cache.containsKey(key) == false) {
      throw new JobStoreProviderException("cache not found, " + key);
    }

    return (JobData) m_cache.get(key);
  }

  /**
   * Returns a JDBC statement object. This operates on the underlying
   * Connection, which might be associated with an XA transaction, or not.
   *
   * @return a new JDBC Statement.
   *
   * @exception SQLException
   *                underlying JDBC driver failure.
   */
  Statement createStatement() throws SQLException
  {
    // Each call creates a new statement; the caller must close it.
    return m_connection.createStatement();
  }

  /**
   * Returns a JDBC prepared statement object. This operates on the underlying
   * Connection, which might be associated with an XA transaction, or not.
   *
   * @return a new JDBC Prepared Statement.
   *
   * @exception SQLException
   *                underlying JDBC driver failure.
   */
  PreparedStatement createPreparedStatement(String query) throws SQLException
  {
    // Each call prepares a new statement on the shared connection; the caller must close it.
    return m_connection.prepareStatement(query);
  }
}

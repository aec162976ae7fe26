package oracle.ds.v2.connection;

import oracle.ds.v2.DsException;

/**
 * A DsConnectionFactory object is a factory for creating DsConnection
 * objects.
 */
public interface DsConnectionFactory {
  /**
   * Create a connection to the Oracle Data Services runtime.
   *
   * @return DsConnection - the connection
   * @exception DsException
   */
  public DsConnection createDsConnection() throws DsException;
}

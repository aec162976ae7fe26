package oracle.oc4j.sql.mbean;

import javax.management.MBeanException;
import javax.management.j2ee.statistics.Stats;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.sql.DataSourceException;

/**
 * The management interface of a managed data source: one whose connections come from a data
 * source connection pool and take part in transactions.
 */
public interface ManagedJDBCDataSourceMBean
{
  public String gettransactionLevel();

  public String[] getvalidTransactionLevels();

  /** Whether the driver's SQL trace is on (pools of the driver's own connection cache only). */
  public boolean getactiveSQLTrace();

  public void activateSQLTrace();

  public void deactivateSQLTrace();

  /** The object name of the JDBC driver MBean of the data source's pool. */
  public String getjdbcDriver() throws JMXException;

  /** Makes a copy of this data source under a new name and JNDI location. */
  public void copyDataSource(String newDataSourceName, String jndiLocation) throws MBeanException;

  /**
   * Removes the data source. Failures come as DataSourceException or MBeanException.
   */
  public void removeDataSource() throws DataSourceException, MBeanException;

  /** Runs the statement on a new connection; tells of success or the error. */
  public String testConnection(String sqlStatement);

  /**
   * Like testConnection(String), but connects as the given user.
   */
  public String testConnection(String sqlStatement, String user, String password);

  public String getdataSourceName();

  /** Renames the data source; the MBean registers again under the new name. */
  public void setdataSourceName(String dataSourceName) throws MBeanException;

  public String getjndiName();

  public String getuser();

  public void setuser(String user) throws MBeanException;

  public String getpassword();

  public void setpassword(String password) throws MBeanException;

  public int getloginTimeout() throws MBeanException;

  /**
   * Takes an Integer while getloginTimeout returns int.
   */
  public void setloginTimeout(Integer loginTimeout) throws MBeanException;

  public boolean getmanageLocalTransactions();

  /**
   * Takes a Boolean while the getter returns boolean, and declares no MBeanException, unlike the
   * other setters.
   */
  public void setmanageLocalTransactions(Boolean manageLocalTransactions);

  /** The values manageSqlObjects may take. */
  public String[] getmanageSqlObjectsValues();

  public String getmanageSqlObjects();

  /**
   * The value is expected to be one of getmanageSqlObjectsValues.
   */
  public void setmanageSqlObjects(String manageSqlObjects) throws MBeanException;

  /** The JSR-77 statistics of the data source. */
  public Stats getstats();
}

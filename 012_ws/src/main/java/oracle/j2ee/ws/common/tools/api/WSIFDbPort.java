/*
 * Adds the settings a WSIF native database binding needs to the generic port: the class to call,
 * and either a data source name or a connection with its user. All of them are held as plain
 * strings.
 */
package oracle.j2ee.ws.common.tools.api;

/** A WSIF native database binding port: calls the database class over a data source or connection. */
public class WSIFDbPort extends Port {
    private String m_className;
    private String m_dataSource;
    private String m_dbUser;
    private String m_dbConnection;

    public WSIFDbPort() { }

    /**
     * Sets no name or binding name; the inherited setters supply those.
     */
    public WSIFDbPort(String className, String dataSource, String dbUser, String dbConnection) {
        m_className = className;
        m_dataSource = dataSource;
        m_dbUser = dbUser;
        m_dbConnection = dbConnection;
    }

    public String getClassName() { return m_className; }
    public void setClassName(String className) { m_className = className; }
    public String getDataSource() { return m_dataSource; }
    public void setDataSource(String dataSource) { m_dataSource = dataSource; }
    public String getDbUser() { return m_dbUser; }
    public void setDbUser(String dbUser) { m_dbUser = dbUser; }
    public String getDbConnection() { return m_dbConnection; }
    public void setDbConnection(String dbConnection) { m_dbConnection = dbConnection; }
}

/*
 * Collects the settings of a port type backed by code running in the database: a datasource or
 * connection string, schema and user accounts, the Java package, interface, class and port names
 * to use, SQL text or a list of statements, AQ connection locations, jpub properties, a classpath,
 * an HTTP proxy, timeouts and a mode name. Every field is a plain value with a get/set pair and no
 * validation, defaults or cross-field rules, so the code that reads this object decides which
 * fields apply to a given kind of database service.
 */
package oracle.j2ee.ws.common.tools.api;

/** A port type whose implementation runs in the database: PL/SQL, SQL, AQ or database Java. */
public class DBPortType extends PortType {
    private String m_datasource, m_dbJava, m_javaPackageName, m_interfaceName, m_className, m_portName;
    private String m_aqConnectionLocation, m_aqConnectionFactoryLocation, m_schema, m_sql, m_user, m_sysUser;
    /**
     * The proxy port and session timeout are held as strings and never parsed here, so a
     * non-numeric value is only found by whatever code reads them.
     */
    private String m_dbConnection, m_classpath, m_httpProxyHost, m_httpProxyPort, m_sessionTimeout, m_modeName;
    /**
     * Both arrays are stored and returned as the same references that were passed in.
     */
    private String[] m_jpubProps, m_sqlStmts;
    /**
     * A primitive long reads 0 until set, so unlike the string settings it has no null to mark it
     * as unset.
     */
    private long m_timeout;
    private MessageFormat m_messageFormat;
    /**
     * Call scope and session are Boolean so null can mean not given; the matching Specified flags
     * are separate fields that setCallScope and setSession do not update, so callers must set both
     * in step.
     */
    private Boolean m_callScope, m_session;
    private boolean m_callScopeSpecified, m_sessionSpecified;

    public String getDatasource() { return m_datasource; }
    public void setDatasource(String v) { m_datasource = v; }
    public String getDbJava() { return m_dbJava; }
    public void setDbJava(String v) { m_dbJava = v; }
    public String getJavaPackageName() { return m_javaPackageName; }
    public void setJavaPackageName(String v) { m_javaPackageName = v; }
    public String getInterfaceName() { return m_interfaceName; }
    public void setInterfaceName(String v) { m_interfaceName = v; }
    public String getClassName() { return m_className; }
    public void setClassName(String v) { m_className = v; }
    public String getPortName() { return m_portName; }
    public void setPortName(String v) { m_portName = v; }
    public String getAqConnectionLocation() { return m_aqConnectionLocation; }
    public void setAqConnectionLocation(String v) { m_aqConnectionLocation = v; }
    public String getAqConnectionFactoryLocation() { return m_aqConnectionFactoryLocation; }
    public void setAqConnectionFactoryLocation(String v) { m_aqConnectionFactoryLocation = v; }
    public String getSchema() { return m_schema; }
    public void setSchema(String v) { m_schema = v; }
    public String getSql() { return m_sql; }
    public void setSql(String v) { m_sql = v; }
    /**
     * The single SQL text and the statement list are kept independently; nothing here makes one
     * depend on or clear the other.
     */
    public String[] getSqlStmts() { return m_sqlStmts; }
    public void setSqlStmts(String[] v) { m_sqlStmts = v; }
    public String getUser() { return m_user; }
    public void setUser(String v) { m_user = v; }
    public String getSysUser() { return m_sysUser; }
    public void setSysUser(String v) { m_sysUser = v; }
    public String getDbConnection() { return m_dbConnection; }
    public void setDbConnection(String v) { m_dbConnection = v; }
    public String getClasspath() { return m_classpath; }
    public void setClasspath(String v) { m_classpath = v; }
    public String getHttpProxyHost() { return m_httpProxyHost; }
    public void setHttpProxyHost(String v) { m_httpProxyHost = v; }
    public String getHttpProxyPort() { return m_httpProxyPort; }
    public void setHttpProxyPort(String v) { m_httpProxyPort = v; }
    public String getSessionTimeout() { return m_sessionTimeout; }
    public void setSessionTimeout(String v) { m_sessionTimeout = v; }
    public String getModeName() { return m_modeName; }
    public void setModeName(String v) { m_modeName = v; }
    public String[] getJpubProps() { return m_jpubProps; }
    public void setJpubProps(String[] v) { m_jpubProps = v; }
    public long getTimeout() { return m_timeout; }
    public void setTimeout(long v) { m_timeout = v; }
    public MessageFormat getMessageFormat() { return m_messageFormat; }
    public void setMessageFormat(MessageFormat v) { m_messageFormat = v; }
    public Boolean getCallScope() { return m_callScope; }
    public void setCallScope(Boolean v) { m_callScope = v; }
    public boolean isCallScopeSpecified() { return m_callScopeSpecified; }
    public void setCallScopeSpecified(boolean v) { m_callScopeSpecified = v; }
    public Boolean getSession() { return m_session; }
    public void setSession(Boolean v) { m_session = v; }
    public boolean isSessionSpecified() { return m_sessionSpecified; }
    public void setSessionSpecified(boolean v) { m_sessionSpecified = v; }
}

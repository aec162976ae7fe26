/*
 * Holds the settings for generating deployment descriptors on top of the base config: a target
 * file, an append flag and data source details (file name, source, user, connection). Each value
 * is read and written through a plain getter and setter pair, with no validation or cross-field
 * checks.
 */
package oracle.j2ee.ws.tools.wsa;

import java.io.File;

import oracle.j2ee.ws.common.tools.api.GenDeploymentDescriptorConfig;

public class DDConfig extends GenDeploymentDescriptorConfig{
	private File m_oracleWebServices;
	private boolean m_appendToExistingDDs;
	private	boolean m_includeDataSourceFile;
	private  String m_dataSourceFile;
	private String m_dataSource;
	private String m_dbUser;
	private String m_dbConnection;
	
	public File getOracleWebServices() {
		return m_oracleWebServices;
	}
	public void setOracleWebServices(File oracleWebServices) {
		m_oracleWebServices = oracleWebServices;
	}
	public boolean isAppendToExistingDDs() {
		return m_appendToExistingDDs;
	}
	public void setAppendToExistingDDs(boolean appendToExistingDDs) {
		m_appendToExistingDDs = appendToExistingDDs;
	}
	public boolean includeDataSourceFile() {
		return m_includeDataSourceFile;
	}
	/**
	 * Takes a boxed Boolean so that an absent value can be passed in; null is stored as false, so
	 * includeDataSourceFile() returns false for both unset and false.
	 */
	public void setIncludeDataSourceFile(Boolean includeDSF) {
		if (includeDSF == null)
			this.m_includeDataSourceFile = false;
		else
			this.m_includeDataSourceFile = includeDSF.booleanValue();
	}
	public String getDataSourceFile() {
		return m_dataSourceFile;
	}
	public void setDataSourceFile(String dataSourceFile) {
		m_dataSourceFile = dataSourceFile;
	}
	public String getDataSource() {
		return m_dataSource;
	}
	public void setDataSource(String dataSource) {
		m_dataSource = dataSource;
	}
	public String getDBUser() {
		return m_dbUser;
	}
	public void setDBUser(String user) {
		m_dbUser = user;
	}
	public String getDBConnection() {
		return m_dbConnection;
	}
	public void setDBConnection(String connection) {
		m_dbConnection = connection;
	}
}

/*
 * Declares the remote operations on one deployed application, grouped around its modules, its data
 * sources and mail sessions, and the sub-administrators for users, JMS and files. Every method
 * declares RemoteException, as an RMI remote interface must, so a caller sees transport failures
 * as well as each operation's own checked exceptions.
 */
package com.dorbevel.server.administration;

import com.dorbevel.naming.ContextRemote;
import com.dorbevel.server.DataSourceConfig;
import com.dorbevel.server.deployment.MailSessionInfo;
import com.dorbevel.server.ejb.administration.EJBPackageAdministrator;
import com.dorbevel.server.http.administration.HttpApplicationAdministrator;
import com.dorbevel.server.jms.administration.JMSServerAdministrator;
import com.dorbevel.util.ErrorHandler;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.management.MBeanException;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.resource.ResourceException;
import javax.sql.RowSet;

import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.config.DataSourceConfigException;

/** Remote administration of one application: its modules, data sources, mail sessions and users. */
public interface ApplicationAdministrator extends Remote {
    void restart() throws InstantiationException, RemoteException;

    Map getModules(ErrorHandler errorHandler) throws InstantiationException, RemoteException;

    DataSourceRuntimeInfo[] getDataSourceInfo() throws InstantiationException, RemoteException;

    void flushEJBCache(String path) throws RemoteException;

    List getCMPDataSourceNames() throws InstantiationException, RemoteException;

    List getMailSessions() throws RemoteException;

    List getDataSources() throws RemoteException;

    /**
     * Runs the given SQL text against the named data source and returns the outcome as a RowSet,
     * which is what the caller receives back from the remote call.
     */
    RowSet executeSQL(String source, String sql) throws SQLException, RemoteException;

    UserAdministrator getUserAdministrator() throws RemoteException;

    void addMailSession(MailSessionInfo info) throws InstantiationException, IOException, RemoteException;

    void removeMailSession(String name) throws InstantiationException, IOException, RemoteException;

    /**
     * Both ends of the copy come as plain maps rather than typed settings, so the keys they must
     * hold are set by the implementation.
     */
    void copyTable(Map source, Map dest) throws NamingException, SQLException, InstantiationException, RemoteException;

    ContextRemote getFileContext() throws NoInitialContextException, RemoteException;

    Map getStatistics() throws RemoteException;

    String getDisplayName() throws RemoteException;

    /**
     * createWebApp, createApplicationClient and createEJBPackage each take a module path and a
     * boolean flag, and return the administrator of the module they create, so further changes go
     * through that remote object.
     */
    HttpApplicationAdministrator createWebApp(String path, boolean doApplicationXml) throws InstantiationException, IOException, RemoteException;

    ApplicationClientAdministrator createApplicationClient(String path, boolean ensure_default_descriptor) throws InstantiationException,IOException, RemoteException;

    EJBPackageAdministrator createEJBPackage(String path, boolean doApplicationXml) throws InstantiationException, IOException, RemoteException;

    JMSServerAdministrator getJMSServerAdministrator() throws RemoteException;

    List getLibraryPaths() throws RemoteException;

    /**
     * A data source can be updated two ways: from a DataSourceConfig here, or from a map of
     * settings in the overload below; installDataSource also takes a map.
     */
    void updateDataSource(DataSourceConfig config) throws IOException,InstantiationException, RemoteException;

    boolean testDataSource(String location,String username, String pwd) throws RemoteException,IOException,InstantiationException;

    void updateDataSource(Map p_mapSettings) throws RemoteException, IOException, InstantiationException;

    List listDataSourceInfo() throws InstantiationException, RemoteException;

    void removeDataSource(String location) throws RemoteException;

    void installDataSource(Map settings) throws DataSourceException, MBeanException, DataSourceConfigException, InstantiationException, ResourceException, java.io.IOException, RemoteException;

    /**
     * The module's whole jar travels as one byte array in a single call, so the caller must hold
     * all of it in memory at once.
     */
    void updateEJBModule(byte[] ejbJarFileBytes, String moduleName) throws RemoteException;
}

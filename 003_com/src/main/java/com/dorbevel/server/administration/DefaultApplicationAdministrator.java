/*
 * Administers one deployed application by delegating every operation to the Application it wraps.
 * It returns per-module administrator objects for the application's modules. To create a web,
 * client or EJB module it makes a naming subcontext, stores that module's descriptor, then
 * registers the module in the enterprise archive and stores the archive. It also manages mail
 * sessions and data sources, runs ad-hoc SQL, and copies a table between two data sources by
 * rebuilding the table definition from JDBC column metadata and inserting rows one at a time. The
 * only state is the wrapped application, whose config is read, changed and written back by most
 * methods; data-source installation writes any supplied jar, then creates native sources,
 * connection pools and managed sources in that order before persisting.
 */
package com.dorbevel.server.administration;

import com.dorbevel.io.IOUtils;
import com.dorbevel.naming.ContextRemote;
import com.dorbevel.naming.DefaultContextRemote;
import com.dorbevel.server.Application;
import com.dorbevel.server.DataSourceConfig;
import com.dorbevel.server.XMLDataSourcesConfig;
import com.dorbevel.server.deployment.ApplicationClientArchive;
import com.dorbevel.server.deployment.ClientModule;
import com.dorbevel.server.deployment.EJBModule;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.MailSessionInfo;
import com.dorbevel.server.deployment.WebModule;
import com.dorbevel.server.ejb.EJBPackageDeployment;
import com.dorbevel.server.ejb.administration.DefaultEJBPackageAdministrator;
import com.dorbevel.server.ejb.administration.EJBPackageAdministrator;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.http.administration.DefaultHttpApplicationAdministrator;
import com.dorbevel.server.http.administration.HttpApplicationAdministrator;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.jms.JMSServer;
import com.dorbevel.server.jms.administration.DefaultJMSServerAdministrator;
import com.dorbevel.server.jms.administration.JMSServerAdministrator;
import com.dorbevel.sql.SerializableRowSet;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.ErrorHandler;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.resource.ResourceException;
import javax.sql.DataSource;
import javax.sql.RowSet;

import oracle.oc4j.rmi.OracleRemoteException;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.config.ConnectionPoolConfig;
import oracle.oc4j.sql.config.DataSourceBaseConfig;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.DataSourcesConfig;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;
import oracle.oc4j.sql.config.NativeDataSourceConfig;
import oracle.oc4j.sql.config.legacy.LegacyDataSourcesConfig;

/**
 * An application administrator instance.
 */
public class DefaultApplicationAdministrator implements ApplicationAdministrator{

    // internal members ========================================================

    private Application application;

    // constructor ========================================================

    public DefaultApplicationAdministrator(Application app) {
        // Keeps the application every method delegates to; a null here makes each later call fail
        // with a NullPointerException on first use.
        application = app;
    }

    // Administrator interface ================================================

    /**
     * Restart an application.
     *
     * @throws InstantiationException - if an instantiation error occurs
     */
    public void restart() throws InstantiationException {
        // The cast assumes the application's config is an enterprise archive; any other config
        // type fails here with ClassCastException before anything is changed.
        EnterpriseArchive ndc = (EnterpriseArchive)application.getConfig();

        // Mark config for update
        if(ndc != null) {
            // Marks the archive for reloading only when a config exists; a null config skips this
            // step but is still passed to setConfig below.
            ndc.update();
        }

        // Update config
        application.setConfig(ndc);
        application.resetHttpApplications();
    }



    /*
     * Get the application's modules
     * @param errorHandler Collects errors thrown while OC4J is loading processing the
     *                     modules
     * @throws InstantiationException Could not create the module administrators
     * @returns A map
     */
    public Map getModules(ErrorHandler errorHandler) throws InstantiationException {
        // Collects administrators keyed by module path in three passes (EJB, web, client); because
        // a HashMap put replaces an existing key, a later pass overwrites an earlier module that
        // shares the same path.
        try {
            Map map = new HashMap();

            Iterator j = application.getConfig().getEJBPackages().iterator();
            while(j.hasNext()) {
                EJBModule module = (EJBModule)j.next();
                // The deployment comes from the application's EJB container for this module, so
                // the administrator works on the live package rather than a fresh copy of the
                // descriptor.
                EJBPackageDeployment ejbp = application.getEJBContainer().getEJBPackage(module);
                map.put(module.getPath(),
                        new DefaultEJBPackageAdministrator
                            (application.getEJBContainer(), ejbp)
                       );
            }

            j = application.getConfig().getWebApplications().iterator();
            while(j.hasNext()) {
                WebModule module = (WebModule)j.next();
                // Web administrators get null as their first argument and look up the HTTP config
                // by module name, while the map key is the module path.
                map.put(module.getPath(),
                        new DefaultHttpApplicationAdministrator
                            (null, application.getHttpApplicationConfig(module.getName()) )
                       );
            }

            j = application.getConfig().getClients().iterator();
            while(j.hasNext())
            {
                ClientModule module = (ClientModule)j.next();
                // Each client archive is loaded with the current thread's context class loader, so
                // results depend on which loader the calling thread has set.
                map.put(
                    module.getPath(),
                    new DefaultApplicationClientAdministrator(
                        application,
                        module,
                        application.getConfig().getClientArchive(
                            module.getPath()
,
                            Thread.currentThread().getContextClassLoader()
                        )
                    )
                );
            }

            return map;
        } catch(IOException e) {
            // Only the message of the IO failure is carried into the InstantiationException; the
            // original exception is not attached as a cause.
            throw new InstantiationException("IO Error: " + e.getMessage());
        }
    }

    /*
     * @return An empty array
     */
    public DataSourceRuntimeInfo[] getDataSourceInfo()
        throws InstantiationException
    {
          // Always returns a zero-length array, so callers can loop over the result without a null
          // check.
          return  new DataSourceRuntimeInfo[0];
    }

    /*
     * @throws UnsupportedOperationException Always; not supported
     */
    public void flushEJBCache(String path) {
        throw new UnsupportedOperationException();
    }

    /*
     * @return An empty list
     */
    public List getCMPDataSourceNames()
        throws InstantiationException
    {
        // Returns a new, empty list on every call; adding to it has no effect on the application.
        return new ArrayList();
    }

    /*
     * @return A list containing the application's mail sessions
     */
    public List getMailSessions() {
        // Returns the config's own list, not a copy as far as this method is concerned, so changes
        // made through it bypass addMailSession and are not stored.
        return application.getConfig().getMailSessions();
    }

    /*
     * @return An empty list
     */
    public List getDataSources()
        throws RemoteException
    {
         return new ArrayList();

    }

    /*
     * @return A rowset with the query result, or the tables and views when sql is "listTables"
     */
    public RowSet executeSQL(String source, String sql)
        throws SQLException, RemoteException
    {
        try {
            // The source name is resolved in the application's naming context and must be bound to
            // a DataSource; a binding of any other type fails with ClassCastException.
            DataSource ds = (DataSource)application.getContext().lookup(source);
            Connection con = ds.getConnection();
            try {
                // The keyword is matched case-insensitively, so "LISTTABLES" also returns metadata
                // instead of being sent to the database as SQL.
                if ("listTables".equalsIgnoreCase(sql)) {
                    // Null catalog and schema with the "%" pattern list every table and view the
                    // driver reports, across all schemas the connection can see.
                    ResultSet rs = con.getMetaData().getTables(
                        null, null,
                        "%", new String[] { "TABLE", "VIEW" }
                        );

                    // The row set is built while the result set is still open, and it is what the
                    // caller keeps after the result set and the connection are closed below.
                    RowSet result = new SerializableRowSet(rs,sql,source, null);
                    rs.close();
                    return result;

                }
                else {
                    // Any other text is run as a query with executeQuery, so statements that
                    // return no result set end in an SQLException from the driver.
                    Statement stmt = con.createStatement();
                    ResultSet rs = stmt.executeQuery(sql);
                    RowSet result = new SerializableRowSet(rs,sql,source, null);
                    rs.close();
                    stmt.close();
                    return result;
                }
            } finally {
                // The connection is closed on every path out of the inner block, including when
                // the query throws.
                con.close();
            }
        } catch(NamingException e) {
            // Naming failures become a remote exception that keeps the original as its cause; SQL
            // failures pass through unchanged as SQLException.
            throw new OracleRemoteException("Naming error: " + e.getMessage(),e);
        }
    }

    /*
     * @return An object used to manage the application's users
     */
    public UserAdministrator getUserAdministrator() {
        // Builds a new wrapper around the application's user manager on each call; no
        // administrator is cached.
        return new DefaultUserAdministrator(application.getUserManager());
    }

    /*
     * Add a mail session
     * @throws InstantiationException If this object is out of date
     * @throws IOException If there is a problem storing the deployment
     */
    public void addMailSession(MailSessionInfo info)
        throws InstantiationException, IOException
    {
        // The session is added to the in-memory config first and then written out; if storing
        // fails with IOException, the in-memory config already holds the session but setConfig is
        // not reached.
        application.getConfig().addMailSession(info);
        ((EnterpriseArchive)application.getConfig()).storeDeployment();
        // Passing the same config back makes the application apply the change now rather than on
        // its next reload.
        application.setConfig(application.getConfig());
    }

    /*
     * Remove a mail session based on its name
     * @throws InstantiationException If this object is out of date
     * @throws IOException If there is a problem storing the deployment
     */
    public void removeMailSession(String name)
        throws InstantiationException, IOException
    {
        // Mirrors addMailSession: remove in memory, store the archive, then hand the config back
        // to the application.
        application.getConfig().removeMailSession(name);
        ((EnterpriseArchive)application.getConfig()).storeDeployment();
        application.setConfig(application.getConfig());
    }

    /**
     * Copies a table between two data sources named by the "<data-source>" and "<table-name>"
     * entries of the source and dest maps. It first tries to create the destination table from the
     * source column metadata, ignoring any failure. It then inserts every source row with a
     * prepared statement whose bindings follow each column's source type.
     */
    public void copyTable(Map source, Map dest)
        throws
            NamingException,
            SQLException,
            InstantiationException
    {

        // A local constant set to false, so none of the println or stack-trace branches below run
        // unless it is changed here.
        boolean DEBUG = false;

        try {
            // Get a connection to the source
            String sourceDataSource = (String)source.get("<data-source>");
            String destDataSource = (String)dest.get("<data-source>");
            // Both names are looked up in the application's naming context and cast to DataSource;
            // either lookup failing throws NamingException to the caller before any connection is
            // opened.
            DataSource sds = (DataSource)application.getContext().lookup(sourceDataSource);
            DataSource dds = (DataSource)application.getContext().lookup(destDataSource);

            application.getDatabaseSchema(sourceDataSource);
            // The destination schema is fetched from the application; the type mapping below uses
            // the static DatabaseSchema.getDatabaseType and does not read this instance.
            DatabaseSchema destSchema = application.getDatabaseSchema(destDataSource);
            if (DEBUG)
            {
                System.out.println("toSchema: " + destSchema);
            }
            if (DEBUG)
            {
                System.out.println("Copying from " + sourceDataSource + ":" + source.get("<table-name>") + " to " + destDataSource + ":" + dest.get("<table-name>"));
            }

            // The two connections are held for the whole copy and closed in the finally block near
            // the end, each close guarded separately.
            Connection sCon = sds.getConnection();
            Connection dCon = dds.getConnection();
            try {
                // build a create table statement
                if (DEBUG) System.out.println("A");
                // Builds a CREATE TABLE statement from the source column metadata; this whole
                // block sits in a try whose SQLException handler is empty, so any failure,
                // including a table that already exists, is ignored and the copy continues.
                StringBuffer createTableStatement = new StringBuffer();
                try
                {
                    DatabaseMetaData dbmd = sCon.getMetaData();
                    // Null catalog and schema with the table name as pattern means a same-named
                    // table in several schemas contributes the columns of all of them.
                    ResultSet rsmd = dbmd.getColumns(
                        null, null,
                        (String)source.get("<table-name>"), null
                        );
                    createTableStatement.append("CREATE TABLE " + dest.get("<table-name>") + " (\n");
                    if (DEBUG) System.out.println("B");
                    boolean firstFound = false;
                    while (rsmd.next())
                    {
                        if (DEBUG) System.out.println("C");
                        // A separator goes before every column but the first, giving e.g. "CREATE
                        // TABLE T (\nID integer , NAME varchar(40) )".
                        if (firstFound)
                        {
                            createTableStatement.append(", ");
                        }
                        firstFound = true;
                        if (DEBUG)
                        {
                            System.out.println("Names: ");
                            for (int i = 1; i < rsmd.getMetaData().getColumnCount() + 1; i++)
                                System.out.println(rsmd.getMetaData().getCatalogName(i));
                        }
                        String name = rsmd.getString("COLUMN_NAME");
                        int type = rsmd.getInt("DATA_TYPE");
                        int size = rsmd.getInt("COLUMN_SIZE");

                        String typeName;
                        // Stays empty for every column, so each definition is "name type " with no
                        // NULL or NOT NULL clause.
                        String nullInfo = "";

                        // Maps each JDBC type to the type the target database uses for a Java
                        // type; REAL and NUMERIC go to the double type, DECIMAL to float, and
                        // OTHER and any unlisted type become varchar(255).
                        switch (type)
                        {
                            case Types.BIT: typeName = DatabaseSchema.getDatabaseType("boolean"); break;
                            case Types.TINYINT: typeName = DatabaseSchema.getDatabaseType("byte"); break;
                            case Types.SMALLINT: typeName = DatabaseSchema.getDatabaseType("short"); break;
                            case Types.INTEGER: typeName = DatabaseSchema.getDatabaseType("int"); break;
                            case Types.BIGINT: typeName = DatabaseSchema.getDatabaseType("long"); break;
                            case Types.FLOAT: typeName = DatabaseSchema.getDatabaseType("float"); break;
                            case Types.REAL: typeName = DatabaseSchema.getDatabaseType("double"); break;
                            case Types.DOUBLE: typeName = DatabaseSchema.getDatabaseType("double"); break;
                            case Types.NUMERIC: typeName = DatabaseSchema.getDatabaseType("double"); break;
                            case Types.DECIMAL: typeName = DatabaseSchema.getDatabaseType("float"); break;
                            // CHAR keeps the source column size verbatim, e.g. a size of 10 gives
                            // "char(10)".
                            case Types.CHAR: typeName = "char("+size+")"; break;
                            case Types.VARCHAR:
                                // The target's String type is stripped of its own length and given
                                // the source size: if it were "varchar(80)" and the source size
                                // 40, the result is "varchar(40)"; a size of 0 or less becomes
                                // 255.
                                typeName = DatabaseSchema.getDatabaseType("java.lang.String");
                                // This throw is caught by the handler around the CREATE block, so
                                // it only stops table creation, not the copy.
                                if (typeName == null) throw new SQLException("String type not supported by target source");
                                if (typeName.indexOf('(') >=0)
                                    typeName = typeName.substring(0,typeName.lastIndexOf('('));
                                if (size <=0) size =255;
                                typeName = typeName + "(" + size + ")";
                                break;
                            case Types.LONGVARCHAR: typeName = DatabaseSchema.getDatabaseType("java.sql.Clob"); break;
                            case Types.DATE: typeName = DatabaseSchema.getDatabaseType("java.util.Date"); break;
                            case Types.TIME: typeName = DatabaseSchema.getDatabaseType("java.util.Date"); break;
                            case Types.TIMESTAMP: typeName = DatabaseSchema.getDatabaseType("java.util.Date"); break;
                            case Types.BINARY: typeName = DatabaseSchema.getDatabaseType("java.io.Serializable"); break;
                            case Types.VARBINARY: typeName = DatabaseSchema.getDatabaseType("java.io.Serializable"); break;
                            case Types.LONGVARBINARY: typeName = DatabaseSchema.getDatabaseType("java.io.Serializable"); break;
                            case Types.OTHER: typeName = "varchar(255)"; break;
                            case Types.JAVA_OBJECT: typeName = DatabaseSchema.getDatabaseType("java.io.Serializable"); break;
                            case Types.BLOB: typeName = DatabaseSchema.getDatabaseType("java.sql.Blob"); break;
                            case Types.CLOB: typeName = DatabaseSchema.getDatabaseType("java.sql.Clob"); break;
                            default: typeName = "varchar(255)"; break;
                        }
                        // Any type with no target mapping aborts table creation the same way; no
                        // CREATE is issued, and rows are still inserted into whatever table
                        // already exists.
                        if (typeName == null)
                            throw new SQLException("Unsupported SQL type for the target source for column " + name );

                        createTableStatement.append(
                                name + " " + typeName + " " + nullInfo);
                    }
                    createTableStatement.append(")");
                    if (DEBUG) System.out.println("Creating:  " + createTableStatement);

                    // The CREATE runs on the destination connection with its own statement, closed
                    // right after unless execute throws.
                    Statement cts = dCon.createStatement();
                    cts.execute(createTableStatement.toString());
                    cts.close();
                }
                catch ( SQLException sqe )
                {
                    // errors while creating the table are ignored
                }
                // get the objects and copy them across
                if (DEBUG) System.out.println("D");
                Statement ss = sCon.createStatement();
                // Reads every source row; the column order of this result set fixes both the
                // INSERT column list and the parameter positions below.
                ResultSet sRs = ss.executeQuery("SELECT * FROM " + source.get("<table-name>"));

                ResultSetMetaData sm;
                try
                {
                    // Get the metadata for the result set
                    sm = sRs.getMetaData();
                }
                catch(SQLException e)
                {
                    // Rethrows with a message naming the failed step; the original exception's
                    // message is kept but not the exception itself.
                    throw new SQLException("Error retrieving ResultSetMetaData from source ResultSet: " + e.getMessage());
                }

                // Build a list of column names from the metadata for use in bulding the
                // SQL and PreparedStatement used for doing the copy
                List columnList = new ArrayList();
                // JDBC column positions start at 1; labels are used so a source alias becomes the
                // destination column name.
                for(int i=1; i<=sm.getColumnCount(); i++)
                {
                    columnList.add(sm.getColumnLabel(i));
                }

                // Build a string of column labels and "place holders" for use in constructing
                // the SQL used for doing the copy
                StringBuffer cols = new StringBuffer();
                StringBuffer places = new StringBuffer();
                // Builds matching lists, e.g. columns ID and NAME give "ID, NAME" and "?, ?",
                // separated except after the last.
                for(int i=0; i<columnList.size(); i++)
                {
                    cols.append(columnList.get(i));
                    places.append('?');
                    if(i<columnList.size()-1)
                    {
                        cols.append(", ");
                        places.append(", ");
                    }
                }

                // Construct a PreparedStatement used to perform the copy
                if (DEBUG) System.out.println("E");
                // For the two-column example this gives "INSERT INTO T2 (ID, NAME) VALUES (?, ?)";
                // position x in the insert is position x in the source row.
                String sql = "INSERT INTO " +
                    dest.get("<table-name>") + " (" +  cols + ") VALUES (" + places + ")";
                PreparedStatement ds;
                try
                {
                    ds = dCon.prepareStatement(sql);
                }
                catch(SQLException e)
                {
                    throw new SQLException("Error creating destination insert PreparedStatement (" + sql + "): " + e.getMessage());
                }

                if (DEBUG) System.out.println("F");
                // One INSERT per source row; parameters are cleared first so no value from the
                // previous row stays bound.
                while(sRs.next())
                {
                    if (DEBUG) System.out.println("G");
                    try
                    {
                        ds.clearParameters();
                    }
                    catch(SQLException e)
                    {
                        throw new SQLException("Error clearing destination PreparedStatement: " + e.getMessage());
                    }
                    // The switch uses the source result set's column type, not the type chosen for
                    // the created table, to pick the getter and setter pair.
                    for(int x=1; x<=sm.getColumnCount(); x++)
                    {
                        if (DEBUG) System.out.println("H");
                        // No direct binary stream copy available from the ResultSet, so we'll
                        // need to cope with each type specifically

                        switch(sm.getColumnType(x))
                        {
                            case Types.BIT :
                                if (DEBUG) System.out.println("BIT");
                                boolean bitval;
                                try
                                {
                                    // wasNull is checked after the getter, because primitive
                                    // getters return false or 0 for SQL NULL and only wasNull
                                    // tells the two apart.
                                    bitval = sRs.getBoolean(x);
                                }
                                catch(SQLException e)
                                {
                                    throw new SQLException("Error calling ResultSet.getBoolean(...) on the source: " + e.getMessage());
                                }
                                try
                                {
                                    if(sRs.wasNull()) ds.setNull(x, Types.BIT);
                                    else ds.setBoolean(x, bitval);
                                }
                                catch(SQLException e)
                                {
                                    if(sRs.wasNull())
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.BIT) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setBoolean(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            case Types.TINYINT :
                                if (DEBUG) System.out.println("TINYINT");
                                // The byte is widened to int and cast back to byte for the setter,
                                // so its value is unchanged.
                                int tival = sRs.getByte(x);
                                try
                                {
                                    if(sRs.wasNull()) ds.setNull(x, Types.TINYINT);
                                    else ds.setByte(x, (byte)tival);
                                }
                                catch(SQLException e)
                                {
                                    if(sRs.wasNull())
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.TINYINT) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setByte(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            case Types.SMALLINT :
                                if (DEBUG) System.out.println("SMALLINT");
                                int sival = sRs.getShort(x);
                                try
                                {
                                    if(sRs.wasNull()) ds.setNull(x, Types.SMALLINT);
                                    else ds.setShort(x, (short)sival);
                                }
                                catch(SQLException e)
                                {
                                    if(sRs.wasNull())
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.SMALLINT) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setShort(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            case Types.INTEGER :
                                if (DEBUG) System.out.println("INTEGER");
                                int iival = sRs.getInt(x);
                                try
                                {
                                    if(sRs.wasNull()) ds.setNull(x, Types.INTEGER);
                                    else ds.setInt(x, iival);
                                }
                                catch(SQLException e)
                                {
                                    if(sRs.wasNull())
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.INTEGER) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setInt(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            case Types.BIGINT :
                                if (DEBUG) System.out.println("BIGINT");
                                long bival;
                                try
                                {
                                    bival = sRs.getLong(x);
                                }
                                catch(SQLException e)
                                {
                                    throw new SQLException("Error calling ResultSet.getLong(...) on the source: " + e.getMessage());
                                }
                                try
                                {
                                    if(sRs.wasNull()) ds.setNull(x, Types.BIGINT);
                                    else ds.setLong(x, bival);
                                }
                                catch(SQLException e)
                                {
                                    if(sRs.wasNull())
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.BIGINT) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setBigDecimal(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            case Types.DECIMAL :
                                if (DEBUG) System.out.println("DECIMAL");
                                // Object-valued getters return null for SQL NULL, so here the null
                                // check is on the value itself rather than wasNull.
                                java.math.BigDecimal bdval = sRs.getBigDecimal(x);
                                try
                                {
                                    if(bdval == null) ds.setNull(x, Types.DECIMAL);
                                    else ds.setBigDecimal(x, bdval);
                                }
                                catch(SQLException e)
                                {
                                    if(bdval == null)
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.DECIMAL) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setBigDecimal(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            case Types.FLOAT :
                                if (DEBUG) System.out.println("FLOAT");
                                // A NULL float is read as 0 and only wasNull turns it into
                                // setNull.
                                float fval = sRs.getFloat(x);
                                try
                                {
                                    if(sRs.wasNull()) ds.setNull(x, Types.FLOAT);
                                    else ds.setFloat(x, fval);
                                }
                                catch(SQLException e)
                                {
                                    if(sRs.wasNull())
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.FLOAT) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setFloat(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            // DOUBLE, REAL and NUMERIC all go through getDouble and are bound as
                            // DOUBLE, so a NUMERIC value is carried as a double, e.g. 12.5 stays
                            // 12.5 but digits beyond double precision are not kept.
                            case Types.DOUBLE :
                            case Types.REAL :
                            case Types.NUMERIC :
                                    if (DEBUG) System.out.println("DOUBLE/NUMERIC/REAL");
                                    double dval = sRs.getDouble(x);
                                    try
                                    {
                                        if(sRs.wasNull()) ds.setNull(x, Types.DOUBLE);
                                        else ds.setDouble(x, dval);
                                    }
                                    catch(SQLException e)
                                    {
                                        if(sRs.wasNull())
                                        {
                                            throw new SQLException("Error calling PreparedStatement.setNull(..., Types.DOUBLE) on the destination: " + e.getMessage());
                                        }
                                        else
                                        {
                                            throw new SQLException("Error calling PreparedStatement.setDouble(...) on the destination: " + e.getMessage());
                                        }
                                    }
                                    break;
                            case Types.CHAR :
                                if (DEBUG) System.out.println("CHAR");
                                String cval;
                                try
                                {
                                    // CHAR values are read as strings and, when not NULL, bound as
                                    // strings including any padding the source returns.
                                    cval = sRs.getString(x);
                                }
                                catch(SQLException e)
                                {
                                    throw new SQLException("Error calling ResultSet.getBigDecimal(...) on the source: " + e.getMessage());
                                }
                                try
                                {
                                    if(sRs.wasNull()) ds.setNull(x, Types.CHAR);
                                    else ds.setString(x, cval);
                                }
                                catch(SQLException e)
                                {
                                    if(cval == null)
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.CHAR) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setString(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            case Types.VARCHAR :
                                if (DEBUG) System.out.println("VARCHAR");
                                String vCharVal = sRs.getString(x);
                                if (DEBUG) System.out.println("VARCHAR VALUE: " + vCharVal);
                                try
                                {
                                    // Both wasNull and a null value lead to setNull with VARCHAR.
                                    if(sRs.wasNull() || vCharVal == null) ds.setNull(x, Types.VARCHAR);
                                    else ds.setString(x, vCharVal);
                                }
                                catch(SQLException e)
                                {
                                    if(vCharVal == null)
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.VARCHAR) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setString(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            case Types.LONGVARCHAR :
                                try
                                {
                                    if (DEBUG) System.out.println("CLOB");
                                    Reader rl;
                                    try
                                    {
                                        // A null reader is taken as a NULL value and bound with
                                        // setNull.
                                        rl = sRs.getCharacterStream(x);
                                    }
                                    catch(SQLException e)
                                    {
                                        throw new SQLException("Error calling ResultSet.getCharacterStream(...) on the source: " + e.getMessage());
                                    }
                                    try
                                    {
                                        if(rl == null) ds.setNull(x, Types.LONGVARCHAR);
                                        else
                                        {
                                            // buffer the content so its length is known
                                            char[] lcha = com.dorbevel.io.IOUtils.getContent(rl);
                                            // The whole text is read into memory so its exact
                                            // length can be passed to setCharacterStream, which
                                            // takes a length; a 5000-character value is bound as a
                                            // 5000-char array reader.
                                            ds.setCharacterStream(x, new CharArrayReader(lcha), lcha.length);

                                        }
                                    }
                                    catch(SQLException e)
                                    {
                                        if(rl == null)
                                        {
                                            throw new SQLException("Error calling PreparedStatement.setNull(..., Types.LONGVARCHAR) on the destination: " + e.getMessage());
                                        }
                                        else
                                        {
                                            throw new SQLException("Error calling PreparedStatement.setCharacterStream(...) on the destination: " + e.getMessage());
                                        }
                                    }
                                }
                                catch(IOException e)
                                {
                                    // Reading the stream can fail with IOException, which is
                                    // turned into an SQLException so the method's declared
                                    // exceptions still cover it.
                                    throw new SQLException("IO Error piping character stream: " + e);
                                }
                                break;
                            case Types.BINARY :
                            case Types.VARBINARY :
                            case Types.LONGVARBINARY :
                            case Types.BLOB :
                                try
                                {
                                    if (DEBUG) System.out.println("BINARY");

                                    // Get the object from the source ResultSet
                                    byte[] bytes;
                                    try
                                    {
                                        // All four binary types are read fully into a byte array
                                        // so their length is known for setBinaryStream; this
                                        // branch has no null check before the value is read.
                                        bytes = com.dorbevel.io.IOUtils.getContent(sRs.getBinaryStream(x));
                                    }
                                    catch(SQLException e)
                                    {
                                        throw new SQLException("Error calling ResultSet.getBinaryStream(...) on the source: " + e.getMessage());
                                    }

                                    // Set this object on the destination PreparedStatement
                                    try
                                    {
                                        // The length passed is the array length, e.g. a 2048-byte
                                        // value is bound as 2048 bytes from a fresh in-memory
                                        // stream.
                                        ds.setBinaryStream(x, new ByteArrayInputStream(bytes), bytes.length);
                                    }
                                    catch(SQLException e)
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setBinaryStream(...) on the destination: " + e.getMessage());
                                    }
                                }
                                catch(IOException e)
                                {
                                    throw new SQLException("IO Error piping binary stream: " + e);
                                }
                                break;
                            case Types.CLOB :

                                try
                                {
                                    if (DEBUG) System.out.println("CLOB");
                                    Reader ir;
                                    try
                                    {
                                        ir = sRs.getCharacterStream(x);
                                    }
                                    catch(SQLException e)
                                    {
                                        throw new SQLException("Error calling ResultSet.getCharacterStream(...) on the source: " + e.getMessage());
                                    }
                                    try
                                    {
                                        // A NULL CLOB is bound with the LONGVARCHAR type code, not
                                        // CLOB.
                                        if(ir == null) ds.setNull(x, Types.LONGVARCHAR);
                                        else
                                        {
                                            // buffer the content so its length is known
                                            char[] icha = com.dorbevel.io.IOUtils.getContent(ir);
                                            // Like LONGVARCHAR, the CLOB text is buffered in full
                                            // so its length can be passed.
                                            ds.setCharacterStream(x, new CharArrayReader(icha), icha.length);

                                        }
                                    }
                                    catch(SQLException e)
                                    {
                                        if(ir == null)
                                        {
                                            throw new SQLException("Error calling PreparedStatement.setNull(..., Types.LONGVARCHAR) on the destination: " + e.getMessage());
                                        }
                                        else
                                        {
                                            throw new SQLException("Error calling PreparedStatement.setCharacterStream(...) on the destination: " + e.getMessage());
                                        }
                                    }
                                }
                                catch(IOException e)
                                {
                                    throw new SQLException("IO Error piping character stream: " + e);
                                }
                                break;
                            case Types.JAVA_OBJECT :
                                if (DEBUG) System.out.println("OBJECT");
                                Object jo;
                                try
                                {
                                    // Java object columns are passed through as objects, so the
                                    // destination driver must accept the same object type in
                                    // setObject.
                                    jo = sRs.getObject(x);
                                }
                                catch(SQLException e)
                                {
                                    throw new SQLException("Error calling ResultSet.getObject(...) on the source: " + e.getMessage());
                                }
                                try
                                {
                                    if(jo == null) ds.setNull(x, Types.JAVA_OBJECT);
                                    else ds.setObject(x, jo);
                                }
                                catch(SQLException e)
                                {
                                    if(jo == null)
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.JAVA_OBJECT) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setObject(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            case Types.DATE :
                                if (DEBUG) System.out.println("DATE");
                                // The null test for the setter uses wasNull, while the error
                                // message below tests the value; both agree for object getters,
                                // which return null for SQL NULL.
                                Date dDate = sRs.getDate(x);
                                try
                                {
                                    if(sRs.wasNull()) ds.setNull(x, Types.DATE);
                                    else ds.setDate(x, dDate);
                                }
                                catch(SQLException e)
                                {
                                    if(dDate == null)
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.DATE) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setDate(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            case Types.TIME :
                                if (DEBUG) System.out.println("TIME");
                                // A NULL TIME is read as null and bound with setNull.
                                Time tt = sRs.getTime(x);
                                try
                                {
                                    if(tt == null) ds.setNull(x, Types.TIME);
                                    else ds.setTime(x, tt);
                                }
                                catch(SQLException e)
                                {
                                    if(tt == null)
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.TIME) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setTime(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            case Types.TIMESTAMP :
                                if (DEBUG) System.out.println("TIMESTAMP");
                                // A NULL TIMESTAMP is read as null and bound with setNull.
                                Timestamp tst = sRs.getTimestamp(x);
                                try
                                {
                                    if(tst == null) ds.setNull(x, Types.TIMESTAMP);
                                    else ds.setTimestamp(x, tst);
                                }
                                catch(SQLException e)
                                {
                                    if(tst == null)
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setNull(..., Types.TIMESTAMP) on the destination: " + e.getMessage());
                                    }
                                    else
                                    {
                                        throw new SQLException("Error calling PreparedStatement.setTimestamp(...) on the destination: " + e.getMessage());
                                    }
                                }
                                break;
                            default :
                                if (DEBUG) System.out.println("DEFAULT");
                                Object def;
                                try
                                {
                                    // Unlisted types are carried as whatever object the source
                                    // driver returns, and that object, null included, is handed
                                    // straight to setObject.
                                    def = sRs.getObject(x);
                                }
                                catch(SQLException e)
                                {
                                    throw new SQLException("Error calling ResultSet.getObject(...) on the source: " + e.getMessage());
                                }
                                try
                                {
                                    ds.setObject(x,def);
                                }
                                catch ( SQLException sqe )
                                {
                                    throw new SQLException("Error calling PreparedStatement.setObject(...) on the destination: " + sqe.getMessage());
                                }
                                break;
                        }
                    }
                    // Each row is its own executeUpdate with no batching; the method issues no
                    // commit of its own, so whether rows persist follows the destination
                    // connection's auto-commit mode.
                    ds.executeUpdate();
                }
                // The result set and both statements are closed only when all rows copy without
                // error; the connections are closed in any case by the finally block.
                sRs.close();
                ss.close();
                ds.close();
            }
            finally {
                try{
                    // Close failures are swallowed so they cannot replace an exception already
                    // thrown by the copy.
                    sCon.close();
                }catch(SQLException e) {}
                try{
                    dCon.close();
                }catch(SQLException e) {}
            }
        }
        catch ( SQLException sqe )
        {
            if (DEBUG)
            {
                sqe.printStackTrace();
            }
            // The same SQLException is rethrown after the optional stack trace, so callers see the
            // original message and type.
            throw sqe;
        }
    }

    /*
     * @return A hierarchy object which is the root of the application's
     * file area
     * @throws NoInitialContextException If the file area doesn't exist
     */
    public ContextRemote getFileContext()
        throws NoInitialContextException
    {
        // A config without a file context has no area to browse, so this reports it as a missing
        // initial context instead of returning null.
        if(application.getConfig().getContext() == null) {
            throw new NoInitialContextException();
        } else {
            // Each call wraps the context in a new remote-facing object; nothing is cached between
            // calls.
            return new DefaultContextRemote(application.getConfig().getContext());
        }
    }

    /*
     * @return A set of properties containing basic stats of the application
     */
    public Map getStatistics() {
        // Times are in milliseconds: started at 1000 and read at 61000, uptime is 60000.
        long now = System.currentTimeMillis();
        Map map = new HashMap();
        map.put("startTime", new Long(application.getstartTime()));
        map.put("uptime", new Long(now - application.getstartTime()));
        // Log events are stored as returned by the application, not copied.
        map.put("logEvents", application.getLogEvents());
        return map;
    }

    /*
     * @return this application's display name
     */
    public String getDisplayName() {
        return application.getConfig().getDisplayName();
    }

    /**
     * Creates a web module at the given path and returns its administrator. It makes the naming
     * subcontext, stores the web descriptor in it, then adds the module to the enterprise archive
     * and stores the archive and its deployment. Steps already done are not undone if a later one
     * fails.
     */
    public HttpApplicationAdministrator createWebApp(String path, boolean doApplicationXml)
        throws
            InstantiationException,
            IOException
    {
        try {
            // Add the context
            Context ctx = application.getConfig().getContext();
            // The subcontext must exist before the descriptor is bound to it; creating it fails
            // with NamingException when the path is already taken, and that becomes an
            // InstantiationException.
            Context web = ctx.createSubcontext(path);

            // Add the application descriptor
            HttpApplicationDescriptor wad = new HttpApplicationDescriptor(
                (EnterpriseArchive)application.getConfig(),
                path,
                (HttpApplicationDescriptor)application.getServer()
                    .getConfig()
                    .getDefaultHttpApplicationConfig()
                    .getConfiguration(),
                application.getUserManager(),
                doApplicationXml
                );
            wad.setContext(web);
            wad.store();

            EnterpriseArchive ndc = (EnterpriseArchive)application.getConfig();
            // The module is registered only after its descriptor has been stored, so the archive
            // never lists a web module whose descriptor write failed.
            ndc.addModule(new WebModule(path), false);
            ndc.store();
            ndc.storeDeployment();

            // The HTTP config is looked up by path here, which matches getModules only when the
            // module name equals its path.
            return new DefaultHttpApplicationAdministrator(null, application.getHttpApplicationConfig(path) );
        } catch(NamingException e) {
            throw new InstantiationException("Naming error: " + e.getMessage());
        }

    }

    /**
     * Creates an application client module at the given path in the same order as createWebApp:
     * subcontext, stored client descriptor, registered module, stored archive.
     */
    public ApplicationClientAdministrator createApplicationClient(String path, boolean ensure_default_descriptor)
        throws InstantiationException,IOException
    {
        try
        {
            // Add the context
            Context ctx = application.getConfig().getContext();
            Context web = ctx.createSubcontext(path);

            // Add the application descriptor
            ApplicationClientArchive wad = new ApplicationClientArchive(path, ctx);
            wad.setContext(web);
            wad.store();

            EnterpriseArchive ndc = (EnterpriseArchive)application.getConfig();
            ClientModule module = new ClientModule(path);
            ndc.addModule(module, false);
            ndc.store();
            ndc.storeDeployment();

            // The returned administrator shares the module and archive objects just registered, so
            // it sees the same instances the application config holds.
            return new DefaultApplicationClientAdministrator(
                application,
                module,
                wad
            );
        }
        catch(NamingException e)
        {
            throw new InstantiationException("Naming error: " + e.getMessage());
        }
    }


    /**
     * Creates an EJB module at the given path, building its package through a deployment object
     * tied to the application's EJB container, then registering and storing it like the other
     * create methods.
     */
    public EJBPackageAdministrator createEJBPackage(String path, boolean doApplicationXml)
        throws
            InstantiationException,
            IOException
    {
        try
        {
            Context ctx = application.getConfig().getContext();
            Context ejb = ctx.createSubcontext(path);

            EnterpriseArchive ndc = (EnterpriseArchive)application.getConfig();
            EJBModule ejbModule = new EJBModule(path);
            EJBPackageDeployment depl = new EJBPackageDeployment(ndc, application.getEJBContainer(), ctx, ejbModule);
            // The package comes from the deployment, so the administrator returned below works on
            // the same package that is stored here.
            EJBPackage pack = depl.getPackage();
            pack.setContext(ejb);
            pack.store();
            ndc.addModule(ejbModule, false);
            ndc.store();
            ndc.storeDeployment();

            return new DefaultEJBPackageAdministrator(application.getEJBContainer(), depl);
        }
        catch(NamingException e)
        {
            throw new InstantiationException("Naming error: " + e.getMessage());
        }
    }

    public JMSServerAdministrator getJMSServerAdministrator()
    {
        JMSServer jmsServer = application.getServer().getJMSServer();

        // Callers get null when the server runs no JMS server and must check for it before use.
        if(jmsServer == null)
        {
            return null;
        }

        return new DefaultJMSServerAdministrator(jmsServer);
    }

    /*
     * Used to get access to library jars and add new ones
     */
    public List getLibraryPaths()
    {
        // Returns the config's list as is; setLibraryPaths is how handleLib replaces it.
        return application.getConfig().getLibraryPaths();
    }

    /*
     * Does nothing.
     */
    public void updateDataSource(DataSourceConfig config)
        throws IOException,InstantiationException
    {



    }

  /*
   * Try a connection to the supplied data source name
   * @param location The location of the datasouce
   * @returns true if connection succeeds, otherwise an exception is thrown
   * @throws RemoteException on database errors
   * @throws IOException on io errors
   * @throws InstantiationException If the location cannot be looked up or is not a data source
   */
  public boolean testDataSource(String location,String username, String pwd)
    throws RemoteException,IOException,InstantiationException {
    // Held outside the try so the finally block can close a connection opened before any failure.
    Connection con = null;
    try {

      // The location is resolved in the application's naming context; a name that is not bound
      // raises NamingException, reported as InstantiationException.
      Object obj = application.getContext().lookup(location);

      if(obj instanceof DataSource) {
        DataSource ds = (DataSource)obj;

          // A null user name means the data source's own configured credentials; otherwise the
          // given user name and password are used.
          if (username == null)
          con = ds.getConnection();
          else
              con = ds.getConnection(username, pwd);
          DatabaseMetaData md = con.getMetaData();
          // Asking for table types forces a real round trip, so a connection that opens but cannot
          // talk to the database still fails the test.
          ResultSet rs = md.getTableTypes();  // any error thrown up to caller
          rs.next();
      }
      else {
        // This InstantiationException is not one of the caught types, so it reaches the caller
        // unchanged.
        throw new InstantiationException("Invalid object type at location: " + location);
      }
    }
    catch(NamingException e) {
      throw new InstantiationException(e.getMessage());
    }
    catch(SQLException e) {
      // SQL failures become RemoteException carrying only the message.
      throw new RemoteException(e.getMessage());
    }
    finally {
      // Close errors are ignored so they cannot hide the result of the test itself.
      if (con != null) try {con.close();}catch(SQLException ignore) {}
    }

    // Only reached when no exception was thrown, so the method never returns false.
    return true;

  }

    /**
    * Install a jar into the lib dir and update any paths
    * @param p_mapSettings settings holding "jar" and "jarName"
    * @throws IOException
    */


    private void handleLib(final Map p_mapSettings)
        throws IOException
    {
        // The settings carry the jar bytes under "jar" and its file name under "jarName"; with no
        // jar the method does nothing.
        byte[] jar = (byte[]) p_mapSettings.get("jar");
        final String jarname = (String) p_mapSettings.get("jarName");

        if (jar != null && jarname == null)
        {
            // A jar without a name cannot be written, so this fails before any path or file is
            // touched.
            throw new NullPointerException("jar was set but jarName was null");
        }

        if (jar != null)
        {
            // Are there paths that are directories ?

            List libPath = application.getConfig().getLibraryPaths();

            String destination = null;

            // Picks the last library path entry that is an existing directory, e.g. paths "a.jar",
            // "lib", "ext" with both lib and ext as directories give ext; relative entries are
            // resolved against the process working directory.
            for (int i = 0; i < libPath.size(); i++)
            {
                File file = new File((String) libPath.get(i));

                if (file.isDirectory())
                {
                    destination = file.getAbsolutePath();
                }
            }

            boolean addToLibraryPath = false;

            if (destination == null)
            {
                // With no directory on the library path the jar goes into "lib" under the
                // deployment location, and that jar must then be added to the library path.
                destination = ConfigUtils.getURL(((EnterpriseArchive) application.getConfig()).getDeploymentURL(), "lib").getFile();
                addToLibraryPath = true;
            }

            // The target file is checked to lie inside the destination before anything is written.
            File wfile = resolveInDirectory(destination, jarname);

            if (addToLibraryPath)
            {
                List newPath = new ArrayList(application.getConfig().getLibraryPaths());
                // The new entry is "lib" plus the jar name, e.g. "lib/driver.jar" on Unix-style
                // systems; it is added only once even when the same jar is installed again.
                String newPathName = "lib" + File.separator + jarname;

                if (!newPath.contains(newPathName))
                {
                    newPath.add(newPathName);
                }
                application.getConfig().setLibraryPaths(newPath);
            }
            // mkdir creates one level only, so a destination whose parent directory is missing is
            // not created and the write below then fails.
            if (! (new File(destination)).exists())
            {
                (new File(destination)).mkdir();
            }

            // An existing file is replaced only when its size differs, e.g. a 1024-byte file is
            // kept when the new jar is also 1024 bytes, even if the contents differ.
            if (!wfile.exists() || wfile.length()!=jar.length)
            {
                FileOutputStream out = new FileOutputStream(wfile);
                out.write(jar);
                out.close();
            }
      }
    }

    /**
     * Resolves a name inside a directory and rejects any result outside it; both paths are made
     * canonical first, which also resolves ".." and links.
     */
    private static File resolveInDirectory(String directory, String name)
        throws IOException
    {
        File dir = new File(directory).getCanonicalFile();
        File target = new File(dir, name).getCanonicalFile();
        // The trailing separator stops a sibling such as "/app/lib2" from passing as inside
        // "/app/lib", e.g. "a.jar" gives "/app/lib/a.jar" and passes, "../x.jar" gives
        // "/app/x.jar" and is rejected.
        String prefix = dir.getPath().endsWith(File.separator) ? dir.getPath() : dir.getPath() + File.separator;
        // A name that resolves to the directory itself, such as ".", also fails because its path
        // lacks the trailing separator.
        if (!target.getPath().startsWith(prefix))
        {
            throw new IOException("Invalid jar name: " + name);
        }
        return target;
    }

    public void updateDataSource(Map p_mapSettings)
        throws RemoteException, IOException, InstantiationException {

    }

    /*
     * Massaged info about the data source
     */
    public List listDataSourceInfo()
        throws InstantiationException {
        // Builds one list of config objects: native data sources, then managed ones, then the
        // connection pools those managed sources use.
        HashMap nativeDataSourceConfigs = application.getNativeDataSourceConfigs();
        ArrayList nativeDataSources = new ArrayList(nativeDataSourceConfigs.size());
        Iterator iter = nativeDataSourceConfigs.values().iterator();
        while (iter.hasNext()) {
            // Inserting at index 0 reverses the order in which the map yields its values.
            nativeDataSources.add(0, iter.next());
        }
        HashMap connectionPools = new HashMap();
        HashMap managedDataSourceConfigs = application.getManagedDataSourceConfigs();
        ArrayList managedDataSources = new ArrayList(managedDataSourceConfigs.size());
        iter = managedDataSourceConfigs.values().iterator();
        while (iter.hasNext()) {
            ManagedDataSourceConfig mdsc = (ManagedDataSourceConfig) iter.next();
            managedDataSources.add(0, mdsc);
            String poolName = mdsc.getConnectionPoolName();
            // Each pool is fetched once by name, so two managed sources sharing pool P add a
            // single P entry.
            if (!connectionPools.containsKey(poolName)) {
                connectionPools.put(poolName, application.getDataSourceConnectionPool(poolName).getConfig());
            }
        }
        // Sized exactly for the three groups, e.g. 2 native, 3 managed and 1 pool give 6.
        ArrayList dsl = new ArrayList(nativeDataSources.size() +
                                      managedDataSources.size() +
                                      connectionPools.size());
        for (int i = 0; i < nativeDataSources.size(); ++i) {
            dsl.add(nativeDataSources.get(i));
        }
        for (int i = 0; i < managedDataSources.size(); ++i) {
            dsl.add(managedDataSources.get(i));
        }
        iter = connectionPools.values().iterator();
        while (iter.hasNext()) {
            dsl.add(iter.next());
        }
        return dsl;
    }

    /*
     * Small hack to try and get the name of the data source when only a jndi name is passed
     */
    private String getNameForLocation(HashMap map, String loc) {
        // Scans the configs and stops at the first whose JNDI name equals loc, returning its name;
        // null means no config is bound there.
        String name = null;
        Iterator iter = map.values().iterator();
        while (name == null && iter.hasNext()) {
            DataSourceBaseConfig dsbc = (DataSourceBaseConfig) iter.next();
            if (dsbc.getJndiName().equals(loc)) {
                name = dsbc.getName();
            }
        }
        return name;
    }

    /*
     * Removes the native or managed data source bound at the given location
     * and persists the data source configuration.
     * @param location The location of the datasouce
     * @throws RemoteException On data source, MBean or io errors
     */
    public void removeDataSource(String location)
      throws RemoteException
    {

      // Native data sources are searched first, so a location bound in both maps removes only the
      // native one.
      String name = null;

      // try native DataSources first, then managed ones
      try
      {
        HashMap dsrc = application.getNativeDataSourceConfigs();
        name = this.getNameForLocation(dsrc,location);
        if (name != null)
        {
          // Removal is followed right away by persisting, so the stored configuration matches the
          // live one after each call.
          application.removeNativeDataSource(name);
          application.persistDataSourceConfig();
        }
        else
        {
          // try managed datasource
          dsrc = application.getManagedDataSourceConfigs();
          name = this.getNameForLocation(dsrc,location);
          // A location found in neither map leaves everything unchanged and returns without error.
          if (name != null)
          {
            // Removing a managed data source also removes its connection pool in the same call.
            application.removeManagedDataSourceAndConnectionPool(name);
            application.persistDataSourceConfig();
          }
        }
      }
      catch (DataSourceException ex)
      {
        // Each failure type is wrapped the same way, keeping the original as the cause.
        throw new java.rmi.RemoteException(ex.toString(), ex);
      }
      catch (MBeanException ex)
      {
        throw new java.rmi.RemoteException(ex.toString(), ex);
      }
      catch(java.io.IOException ex)
      {
        throw new java.rmi.RemoteException(ex.toString(), ex);
      }
    }

    /**
     * Install the native data sources, connection pools and managed data sources
     * described by the settings.
     *
     * @param settings
     * @throws DataSourceException
     * @throws MBeanException
     * @throws InstantiationException
     */
    public void installDataSource(Map settings)
        throws   DataSourceException,
                 MBeanException,
                 DataSourceConfigException,
                 InstantiationException,
                 ResourceException,
                 java.io.IOException


    {
        // The jar is written first so a driver it supplies is on disk before the data sources that
        // need it are created.
        this.handleLib(settings);

        // The flat settings map is converted through the legacy format and the XML form into one
        // configuration holding the three kinds of entry.
        LegacyDataSourcesConfig dsc = new LegacyDataSourcesConfig(settings);
        XMLDataSourcesConfig xmldsc = new XMLDataSourcesConfig(dsc);
        DataSourcesConfig _dsc = xmldsc.getDataSourcesConfig();

        NativeDataSourceConfig[] nativeDataSourceConfigs = _dsc.getNativeDataSources();
        ManagedDataSourceConfig[] managedDataSourceConfigs = _dsc.getManagedDataSources();
        ConnectionPoolConfig[] connectionPoolConfigs = _dsc.getConnectionPools();
        for (int i = 0; i < nativeDataSourceConfigs.length; ++i) {
            // Native sources are created straight from their config; the last argument is passed
            // as null.
            application.createNativeDataSource(nativeDataSourceConfigs[i].getName(),
                                               nativeDataSourceConfigs[i].getUser(),
                                               nativeDataSourceConfigs[i].getPassword(),
                                               nativeDataSourceConfigs[i].getJndiName(),
                                               new Integer(nativeDataSourceConfigs[i].getLoginTimeout()),
                                               nativeDataSourceConfigs[i].getDataSourceClass(),
                                               nativeDataSourceConfigs[i].getUrl(),
                                               null);
        }
        // Pools are created before managed data sources, which refer to a pool by name and need it
        // to exist.
        for (int i = 0; i < connectionPoolConfigs.length; ++i) {
            application.createDataSourceConnectionPool(connectionPoolConfigs[i].getName(),
                                                       connectionPoolConfigs[i].getConnectionFactoryConfig().getFactoryClass(),
                                                       connectionPoolConfigs[i].getConnectionFactoryConfig().getUser(),
                                                       connectionPoolConfigs[i].getConnectionFactoryConfig().getPassword(),
                                                       connectionPoolConfigs[i].getConnectionFactoryConfig().getUrl());
        }
        for (int i = 0; i < managedDataSourceConfigs.length; ++i) {
            // Each managed source is created with its pool name, transaction level and schema
            // path; the last argument is always true.
            application.createManagedDataSource(managedDataSourceConfigs[i].getName(),
                                                managedDataSourceConfigs[i].getUser(),
                                                managedDataSourceConfigs[i].getPassword(),
                                                managedDataSourceConfigs[i].getJndiName(),
                                                new Integer(managedDataSourceConfigs[i].getLoginTimeout()),
                                                managedDataSourceConfigs[i].getConnectionPoolName(),
                                                managedDataSourceConfigs[i].getTxLevel(),
                                                managedDataSourceConfigs[i].getDatabaseSchemaPath(),
                                                true);
        }
        // The configuration is persisted once at the end, so a failure partway leaves the earlier
        // entries created in the running application but not stored.
        application.persistDataSourceConfig();
    }

  public void updateEJBModule(byte[] ejbJarFileBytes, String moduleName)throws RemoteException
  {
    try{
    // Any failure from the application, checked or unchecked, is reported as RemoteException with
    // the original attached as its cause.
    application.updateEJBModule(moduleName,ejbJarFileBytes);
    }catch(Exception e)
    {
      throw new RemoteException("ejb module update failed!: " , e );
    }
  }
}

package oracle.toplink.internal.ejb.cmp.oc4j;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.oc4j.sql.NonTransactionalConnectionFactory;
import oracle.toplink.exceptions.DatabaseException;
import oracle.toplink.exceptions.ValidationException;
import oracle.toplink.internal.ejb.cmp.EJBExceptionFactory;
import oracle.toplink.jndi.JNDIConnector;

/**
 * Connect out to JNDI to get a non-JTA DataSource.
 */
public class Oc4jNonJtaConnector extends JNDIConnector {

	protected NonTransactionalConnectionFactory nonJtadataSource;
	
	/**
	 * Create a new connector for the given context and data source name.
	 */
	public Oc4jNonJtaConnector(Context context, String dataSourceName) throws ValidationException {
		super(context, dataSourceName);
	}

	/**
	 * Allows user to provide identity information each time they connect.
	 * <p>The available properties for use in the connector are "user" and "password". 
	 */
	public Connection connect(Properties identity) throws DatabaseException, ValidationException {
		// The identity properties must not be null.
		String user = identity.getProperty("user");
		String password = identity.getProperty("password");
		try {
			// A null or empty user uses the data source's own credentials; otherwise the given
			// user and password are passed through.
			if ((user == null) || user.equalsIgnoreCase("")) {
				return getOrCreateDataSource().getNonTransactionalConnection();
			} else {
				return getOrCreateDataSource().getNonTransactionalConnection(user, password);
			}
		} catch (SQLException e) {
			throw DatabaseException.sqlException(e);
		}
	}

	protected NonTransactionalConnectionFactory getOrCreateDataSource() throws ValidationException {
		// The JNDI lookup happens once, on the first connect, and the result is kept for later
		// calls.
		if (nonJtadataSource == null) {
		    try {
				dataSource = (DataSource)getContext().lookup(getName());
			} catch (NamingException e) {
				throw ValidationException.cannotAcquireDataSource(getName(), e);
			}
            try {
                // The bound object must be an OC4J NonTransactionalConnectionFactory; any other
                // type is reported as a managed-data-source error instead of a raw cast failure.
                nonJtadataSource  = (NonTransactionalConnectionFactory)dataSource;
            } catch (ClassCastException cce) {
                throw EJBExceptionFactory.mustUseManagedDataSource(getName().toString());
            }
		}
		return nonJtadataSource;
	}
}

// Stand-in for the object-relational persistence framework (a host product that cannot be had here): connects through a data source looked up by JNDI name.
package oracle.toplink.jndi;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.sql.DataSource;
import oracle.toplink.exceptions.DatabaseException;
import oracle.toplink.exceptions.ValidationException;

public class JNDIConnector {
    private final Context context;
    private final String name;
    protected DataSource dataSource;

    public JNDIConnector(Context context, String name) throws ValidationException {
        this.context = context;
        this.name = name;
    }

    public Context getContext() { return context; }
    public String getName() { return name; }

    public Connection connect(Properties identity) throws DatabaseException, ValidationException {
        try {
            if (dataSource == null) dataSource = (DataSource) context.lookup(name);
            String user = identity.getProperty("user");
            return user == null || user.isEmpty() ? dataSource.getConnection() : dataSource.getConnection(user, identity.getProperty("password"));
        } catch (NamingException e) {
            throw ValidationException.cannotAcquireDataSource(name, e);
        } catch (SQLException e) {
            throw DatabaseException.sqlException(e);
        }
    }
}

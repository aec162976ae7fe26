/*
 * Stores objects in one table of a data source looked up through JNDI, one row per class name and
 * id. initSession must run first: until then, and after destroy, every database call fails in
 * connect. Each operation takes its own connection and closes it when done. An object is reduced
 * to a serialized map of the properties that have both a public getter and a matching setter, and
 * restore rebuilds it through a no-argument constructor and those setters.
 */
package oracle.ias.container.persistence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.toplink.tools.schemaframework.TableCreator;

/**
 * The container's store for persisted HTTP and EJB sessions, in the database of a data source.
 * An object is kept as the values of its bean properties (getter/setter pairs), keyed by its
 * class and its "id" property, each write replacing the previous row.
 */
public class InternalPM
{
  private static final String TABLE = "OC4J_INTERNAL_OBJECT";

  private final String applicationName;
  private DataSource dataSource;
  private String sessionName;
  private boolean debug;

  InternalPM(String applicationName)
  {
    this.applicationName = applicationName;
  }

  public synchronized boolean isInitialized()
  {
    // Initialization is judged by the data source alone; sessionName and debug keep their last
    // values after destroy.
    return dataSource != null;
  }

  public void initSession(String sessionFileName, String sessionName, String dataSourceName)
  {
    initSession(sessionFileName, sessionName, dataSourceName, false);
  }

  /** Connects to the data source bound under dataSourceName. */
  public synchronized void initSession(String sessionFileName, String sessionName, String dataSourceName, boolean debug)
  {
    // A failed lookup throws before any field changes, so an earlier session stays in force.
    try {
      dataSource = (DataSource) new InitialContext().lookup(dataSourceName);
    } catch (NamingException e) {
      throw new InternalPersistenceException("Data source " + dataSourceName + " for " + sessionName + " of "
          + applicationName + " not found", e);
    }
    this.sessionName = sessionName;
    this.debug = debug;
  }

  /** Lets go of the data source; the manager is uninitialized again. */
  public synchronized void destroy()
  {
    dataSource = null;
  }

  /** Creates the tables of the creator and the object table; fails if they exist already. */
  public void createTables(TableCreator creator)
  {
    Connection connection = connect();
    try {
      // The object table is created only after the creator's tables succeed.
      creator.createTables(connection);
      Statement statement = connection.createStatement();
      try {
        // The composite primary key (CLASS_NAME, ID) limits each class and id pair to one row.
        statement.executeUpdate("CREATE TABLE " + TABLE
            + " (CLASS_NAME VARCHAR(255) NOT NULL, ID VARCHAR(255) NOT NULL, VALUE_FIELD BLOB, PRIMARY KEY (CLASS_NAME, ID))");
      } finally {
        statement.close();
      }
    } catch (SQLException e) {
      throw new InternalPersistenceException("Could not create the tables of " + creator.getName(), e);
    } finally {
      close(connection);
    }
  }

  /** The object of the class stored under the id, or null. */
  public Object selectById(Class type, Object id)
  {
    Connection connection = connect();
    try {
      PreparedStatement statement = connection.prepareStatement("SELECT VALUE_FIELD FROM " + TABLE + " WHERE CLASS_NAME = ? AND ID = ?");
      try {
        statement.setString(1, type.getName());
        // Ids are compared as strings, so an Integer 42 and a String "42" address the same row.
        statement.setString(2, String.valueOf(id));
        ResultSet result = statement.executeQuery();
        // A missing row gives null rather than an exception.
        if (!result.next())
          return null;
        return restore(type, result.getBytes(1));
      } finally {
        statement.close();
      }
    } catch (SQLException e) {
      throw failure("read", type, id, e);
    } finally {
      close(connection);
    }
  }

  public void writeObject(Object object)
  {
    Object id = getId(object);
    // The id and the bytes are computed before a connection is taken, so an object that cannot be
    // saved never touches the table.
    byte[] value = save(object);
    Connection connection = connect();
    try {
      // Deleting first lets the insert replace an earlier row for the same class and id without a
      // primary-key clash; no transaction is begun here to join the two statements.
      delete(connection, object.getClass(), id);
      PreparedStatement statement = connection.prepareStatement("INSERT INTO " + TABLE + " (CLASS_NAME, ID, VALUE_FIELD) VALUES (?, ?, ?)");
      try {
        statement.setString(1, object.getClass().getName());
        statement.setString(2, String.valueOf(id));
        statement.setBytes(3, value);
        statement.executeUpdate();
      } finally {
        statement.close();
      }
    } catch (SQLException e) {
      throw failure("write", object.getClass(), id, e);
    } finally {
      close(connection);
    }
  }

  public void deleteObject(Object object)
  {
    Object id = getId(object);
    Connection connection = connect();
    try {
      delete(connection, object.getClass(), id);
    } catch (SQLException e) {
      throw failure("delete", object.getClass(), id, e);
    } finally {
      close(connection);
    }
  }

  /** The database's current time, so every node of a cluster judges expiry by the same clock. */
  public Timestamp getDatabaseTimeStamp()
  {
    // Each form is tried in turn on the same connection. The first that returns a row wins; a
    // failing query is skipped, and if none works the call throws.
    String[] queries = { "SELECT CURRENT_TIMESTAMP FROM DUAL", "VALUES CURRENT_TIMESTAMP", "SELECT CURRENT_TIMESTAMP" };
    Connection connection = connect();
    try {
      for (int i = 0; i < queries.length; i++) {
        try {
          Statement statement = connection.createStatement();
          try {
            ResultSet result = statement.executeQuery(queries[i]);
            if (result.next())
              return result.getTimestamp(1);
          } finally {
            statement.close();
          }
        } catch (SQLException e) {
          // this database has another dialect; try the next form
        }
      }
      throw new InternalPersistenceException("Could not read the time of the database of " + applicationName);
    } finally {
      close(connection);
    }
  }

  private void delete(Connection connection, Class type, Object id) throws SQLException
  {
    PreparedStatement statement = connection.prepareStatement("DELETE FROM " + TABLE + " WHERE CLASS_NAME = ? AND ID = ?");
    try {
      statement.setString(1, type.getName());
      statement.setString(2, String.valueOf(id));
      statement.executeUpdate();
    } finally {
      statement.close();
    }
  }

  private Connection connect()
  {
    DataSource source;
    // Only the read of the field is synchronized, so a slow getConnection does not block
    // initSession or destroy.
    synchronized (this) {
      source = dataSource;
    }
    if (source == null)
      throw new InternalPersistenceException("The session persistence of " + applicationName + " is not initialized");
    try {
      return source.getConnection();
    } catch (SQLException e) {
      throw new InternalPersistenceException("No connection for " + sessionName + " of " + applicationName, e);
    }
  }

  private static void close(Connection connection)
  {
    try {
      connection.close();
    } catch (SQLException e) {
      // the work is done; a failing close loses nothing
    }
  }

  private InternalPersistenceException failure(String action, Class type, Object id, Exception e)
  {
    // With debug on, the stack trace is printed before the exception is wrapped.
    if (debug)
      e.printStackTrace();
    return new InternalPersistenceException("Could not " + action + " " + type.getName() + " " + id, e);
  }

  private static Object getId(Object object)
  {
    try {
      // The id comes from a public no-argument getId. Any failure, including a missing method,
      // becomes an InternalPersistenceException.
      return object.getClass().getMethod("getId", new Class[0]).invoke(object, new Object[0]);
    } catch (Exception e) {
      throw new InternalPersistenceException(object.getClass().getName() + " has no readable id", e);
    }
  }

  /** The values of the object's bean properties, serialized. */
  private static byte[] save(Object object)
  {
    Map values = new HashMap();
    Method[] methods = object.getClass().getMethods();
    try {
      for (int i = 0; i < methods.length; i++) {
        String property = propertyOfGetter(methods[i]);
        // A getter counts only if a public setter takes exactly its return type: getName returning
        // String is saved only when setName(String) exists. The values go into a HashMap that is
        // then Java-serialized, so every value must itself be serializable.
        if (property != null && findSetter(object.getClass(), property, methods[i].getReturnType()) != null)
          values.put(property, methods[i].invoke(object, new Object[0]));
      }
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(values);
      out.close();
      return bytes.toByteArray();
    } catch (Exception e) {
      throw new InternalPersistenceException("Could not save " + object.getClass().getName(), e);
    }
  }

  private static Object restore(final Class type, byte[] data)
  {
    try {
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
        // Classes in the stream are resolved through the target type's class loader first, so
        // application classes stored as property values can be loaded. Failing that, the stream's
        // default resolution is used.
        protected Class resolveClass(ObjectStreamClass description) throws IOException, ClassNotFoundException {
          try {
            return Class.forName(description.getName(), false, type.getClassLoader());
          } catch (ClassNotFoundException e) {
            return super.resolveClass(description);
          }
        }
      };
      Map values = (Map) in.readObject();
      // The type needs an accessible no-argument constructor. Stored properties whose getter or
      // setter the type no longer has are skipped.
      Object object = type.newInstance();
      for (Iterator entries = values.entrySet().iterator(); entries.hasNext();) {
        Map.Entry entry = (Map.Entry) entries.next();
        Method getter = findGetter(type, (String) entry.getKey());
        Method setter = getter == null ? null : findSetter(type, (String) entry.getKey(), getter.getReturnType());
        if (setter != null)
          setter.invoke(object, new Object[] { entry.getValue() });
      }
      return object;
    } catch (Exception e) {
      throw new InternalPersistenceException("Could not restore " + type.getName(), e);
    }
  }

  private static String propertyOfGetter(Method method)
  {
    // Methods with parameters and methods declared by Object, such as getClass, are never
    // properties.
    if (method.getParameterTypes().length != 0 || method.getDeclaringClass() == Object.class)
      return null;
    String name = method.getName();
    // getX with any non-void result gives property X, and isX counts only with a primitive boolean
    // result; a bare get or is is no property. The prefix is cut without changing case, so getName
    // gives Name and setName is then looked up.
    if (name.startsWith("get") && name.length() > 3 && method.getReturnType() != void.class)
      return name.substring(3);
    if (name.startsWith("is") && name.length() > 2 && method.getReturnType() == boolean.class)
      return name.substring(2);
    return null;
  }

  private static Method findGetter(Class type, String property)
  {
    try {
      // A get method is preferred over an is method for the same property.
      return type.getMethod("get" + property, new Class[0]);
    } catch (NoSuchMethodException e) {
      try {
        return type.getMethod("is" + property, new Class[0]);
      } catch (NoSuchMethodException e2) {
        return null;
      }
    }
  }

  private static Method findSetter(Class type, String property, Class valueType)
  {
    try {
      return type.getMethod("set" + property, new Class[] { valueType });
    } catch (NoSuchMethodException e) {
      return null;
    }
  }
}

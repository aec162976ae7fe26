/*
 * Loads, creates and deletes users and their group memberships in SQL tables reached through a
 * DataSource, with table and column names taken from init options. init must run before any other
 * call, because it sets the data source location, the column names, the casing rule and the
 * staleness window. Users are cached in users by case-folded name and reloaded once they are older
 * than stalenessTime milliseconds. Lookups that find no row fall through to the inherited parent
 * manager. DataSourceUser calls back into updateUserInfo, getGroups, addToGroup and
 * removeFromGroup to persist its changes, and every database method opens its own connection and
 * closes it before returning.
 */
package com.dorbevel.sql;

import com.dorbevel.security.AbstractUserManager;
import com.dorbevel.security.Group;
import com.dorbevel.security.User;
import com.dorbevel.server.ApplicationServerGroup;
import com.dorbevel.util.ObjectUtils;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DataSourceUserManager extends AbstractUserManager
{
  /**
   * Casing modes chosen from the "casing" option; toCase uses them to fold usernames before every
   * cache lookup and query keyed by name.
   */
  protected final static int CASING_SENSITIVE = 1;
  protected final static int CASING_TOUPPER = 2;
  protected final static int CASING_TOLOWER = 3;

  protected DataSource dataSource = null;
  /**
   * JNDI-style name handed to the lookup strategy; set by init, which throws if the option is
   * missing.
   */
  protected String dataSourceLocation = null;
  
  protected boolean destroyed;
  
  // for users
  protected String tableName;
  protected String usernameField;
  protected String passwordField;
  protected String certificateIssuerField;
  protected String certificateSerialField;
  protected String localeField;
  protected boolean debug;

  // for groups
  protected String groupMembershipTableName;
  protected String groupMembershipUserField = "username";
  protected String groupMembershipGroupField = "group";
  
  /**
   * Cache of DataSourceUser objects keyed by case-folded username; it is guarded by synchronizing
   * on the map itself.
   */
  protected Map users = new HashMap();
  /**
   * Maximum age in milliseconds of a cached user; negative (the default) means cached users never
   * expire and fetchedTime is stored as 0.
   */
  protected long stalenessTime = -1;
  
  protected int casing;

  /**
   * One Group object per name, so repeated lookups of the same name return the identical instance
   * and set membership checks in DataSourceUser match.
   */
  private HashMap groups = new HashMap();
  /**
   * Supplies the DataSource on first use; the protected constructor lets a subclass replace the
   * default JNDI lookup.
   */
  private final DataSourceLookupStrategy m_dataSourceLookupStrategy;

  public DataSourceUserManager()
  {
    this(new StandardDataSourceLookupStrategy());
  }
  
  protected DataSourceUserManager(final DataSourceLookupStrategy dataSourceLookupStrategy)
  {
    m_dataSourceLookupStrategy = dataSourceLookupStrategy;
  }

  /**
   * Recognized properties:
   * 
   * <ul>
   * <li>String dataSource (required)</li>
   * <li>String table / tableName</li>
   * <li>String usernameField</li>
   * <li>String passwordField</li>
   * <li>String staleness</li>
   * <li>String certificateIssuerField</li>
   * <li>String certificateSerialField</li>
   * <li>String localeField</li>
   * <li>String groupMembershipTableName</li>
   * <li>String groupMembershipUsernameField / groupMembershipUsernameFieldName</li>
   * <li>String groupMembershipGroupField / groupMembershipGroupFieldName</li>
   * <li>String casing - sensitive, toUpper, toLower</li>
   * <li>String debug - "true" enables debug output</li>
   * <li>String defaultGroups - comma or space separated</li>
   * </ul>
   */
  public void init(Properties options) throws InstantiationException {
    String staleness = options.getProperty("staleness");
    String jdbcCasing = options.getProperty("casing");

    // Parsed with Integer.parseInt, so the window is limited to int range; for example "60000"
    // gives a window of one minute.
    if (staleness != null)
    {
      try
      {
        this.stalenessTime = Integer.parseInt(staleness);
      }
      catch (NumberFormatException nfe)
      {
        throw new InstantiationException("Invalid staleness value: '" + staleness + "', must be a valid integer");
      }
    }

    // Matching ignores case, so "ToUpper" is accepted; a missing option means sensitive and any
    // other value aborts init.
    if (jdbcCasing != null)
    {
      if (jdbcCasing.equalsIgnoreCase("sensitive"))
      {
        this.casing = CASING_SENSITIVE;
      }
      else if (jdbcCasing.equalsIgnoreCase("toupper"))
      {
        this.casing = CASING_TOUPPER;
      }
      else if (jdbcCasing.equalsIgnoreCase("tolower"))
      {
        this.casing = CASING_TOLOWER;
      }
      else
      {
        throw new InstantiationException("Unknown casing type: '" + jdbcCasing + "'");
      }
    }
    else
      this.casing = CASING_SENSITIVE;
    
    String dsn = options.getProperty("dataSource");
    if (dsn != null)
      dataSourceLocation = dsn;
    else
      throw new InstantiationException("No dataSource specified");

    // "table" takes precedence over "tableName"; "users" is used when neither is set.
    tableName = options.getProperty("table", options.getProperty("tableName", "users"));
    usernameField = options.getProperty("usernameField", "username");
    passwordField = options.getProperty("passwordField", "password");
    certificateIssuerField = options.getProperty("certificateIssuerField", null);
    certificateSerialField = options.getProperty("certificateSerialField", null);
    localeField = options.getProperty("localeField", null);
    groupMembershipTableName = options.getProperty("groupMembershipTableName");
    // These assignments replace the field initializers with null when the options are absent, and
    // the defaults are restored further down.
    groupMembershipUserField = options.getProperty("groupMembershipUsernameField");
    groupMembershipGroupField = options.getProperty("groupMembershipGroupField");
    
    // The *FieldName variants override the shorter option names when both are given.
    if (options.getProperty("groupMembershipUsernameFieldName") != null)
      groupMembershipUserField = options.getProperty("groupMembershipUsernameFieldName");

    if (options.getProperty("groupMembershipGroupFieldName") != null)
      groupMembershipGroupField = options.getProperty("groupMembershipGroupFieldName");
    
    String debug = options.getProperty("debug");
    this.debug = "true".equalsIgnoreCase(debug);
    if (groupMembershipGroupField == null)
      groupMembershipGroupField = "group";
    
    if (groupMembershipUserField == null)
      groupMembershipUserField = "username";

    String defaultGroups = options.getProperty("defaultGroups");
    if (defaultGroups != null)
    {
      // Both commas and spaces separate names, and StringTokenizer skips empty tokens, so "admin,
      // staff" yields two groups.
      StringTokenizer st = new StringTokenizer(defaultGroups, ", ");
      while (st.hasMoreElements())
        this.addDefaultGroup(st.nextToken());
    }
    
  }

  public Group getGroup(String name)
  {
    synchronized (groups)
    {
      // Lookup and insert share one lock so that two threads asking for a new name cannot create
      // two different objects.
      Group group = (Group) groups.get(name);
      if (group == null)
      {
        group = new ApplicationServerGroup(name);
        groups.put(name, group);
      }

      return group;
    }
  }

  public User createUser(String username, String password) throws InstantiationException
  {
    // Folded first so the existence check, the stored row and the cache key all use the same
    // spelling.
    username = toCase(username);
    DataSourceUser user;
    try
    {
      Connection conn = getDataSource().getConnection();

      try
      {
        // The existence check and the insert run under the manager lock, so two creations through
        // this instance cannot both pass the check for the same name.
        synchronized (this)
        {
          PreparedStatement stmt = conn.prepareStatement("SELECT * FROM " + tableName + " WHERE " + usernameField + " = ?");
          stmt.setString(1, username);
    
          ResultSet rs = stmt.executeQuery();
          // An existing row aborts with InstantiationException; the finally block still closes the
          // connection.
          if (rs.next() == true)
          {
            rs.close();
            stmt.close();
            throw new InstantiationException("User already exists");
          }
          else
          {
            rs.close();
            stmt.close();
            
            // Only the name and password columns are written; certificate and locale columns keep
            // their database defaults.
            stmt = conn.prepareStatement("INSERT INTO " + tableName + "(" + usernameField + ", " + passwordField + ") VALUES (?, ?)");
            stmt.setString(1, username);
            stmt.setString(2, password);
            
            stmt.executeUpdate();
            stmt.close();
            user = new DataSourceUser(this, username, password, null, null, null, this.stalenessTime >= 0 ? System.currentTimeMillis() : 0);
            synchronized (users)
            {
              users.put(username, user);
            }
          }
        }
      }
      finally
      {
        try
        {
          conn.close();
        }
        catch (SQLException e)
        {
          // Nop
        }
      }
      return user;
    }
    catch (SQLException e)
    {
      throw new RuntimeException("SQLException: " + e.getMessage());
    }
  }

  public User getUser(String username)
  {
    // With casing toUpper, "alice" becomes "ALICE" before the cache and the table are consulted.
    username = toCase(username);
    if (debug)
      System.out.println("DataSourceUserManager.getUser(" + username + ")");

    User user = null;
    
    synchronized (users)
    {
      user = (DataSourceUser) users.get(username);
    }
      
    // A cached user is reused when staleness is off or it is young enough. Example: stalenessTime
    // 60000, fetchedTime 1000000; at now 1050000 the test is 1000000 >= 990000, so it is reused;
    // at now 1070000 it is 1000000 >= 1010000, false, so the row is read again.
    if (user != null && (stalenessTime < 0 || ((DataSourceUser) user).fetchedTime >= System.currentTimeMillis() - stalenessTime))
      return user;

    Connection conn = null;
    try
    {
      conn = getDataSource().getConnection();

      try
      {
        synchronized (this)
        {
          PreparedStatement stmt = conn.prepareStatement("SELECT * FROM " + tableName + " WHERE " + usernameField + " = ?");
          stmt.setString(1, username);
    
          ResultSet rs = stmt.executeQuery();
          if (rs.next() == false)
          {
            rs.close();
            stmt.close();

            // A missing row defers to the parent manager; a user found there is not cached here,
            // and null is returned when there is no parent.
            if (parent != null)
              user = parent.getUser(username);
          }
          else
          {
            String passwordFromDatabase = rs.getString(passwordField);
            
            String certificateIssuer = null;
            BigInteger certificateSerial = null;
            Locale locale = null;
            
            if (certificateIssuerField != null)
              certificateIssuer = rs.getString(certificateIssuerField);
          
            if (certificateSerialField != null)
            {
              // The serial column is read as text and parsed as a decimal BigInteger, the same
              // form updateUserInfo writes; a non-numeric value throws NumberFormatException.
              String certificateSerialString = rs.getString(certificateSerialField);
              if (certificateSerialString != null)
                certificateSerial = new BigInteger(certificateSerialString);
            }
      
            if (localeField != null)
              locale = ObjectUtils.toLocale(rs.getString(localeField));
            
            // Replaces any stale cached object for this name, so callers holding the old instance
            // no longer see updates made through the cache.
            user = new DataSourceUser(this, username, passwordFromDatabase, certificateIssuer, certificateSerial, locale, this.stalenessTime >= 0 ? System.currentTimeMillis() : 0);
            rs.close();
            stmt.close();
            
            synchronized (users)
            {
              users.put(username, user);
            }
          }
        }
      }
      finally
      {
        try
        {
          conn.close();
        }
        catch (SQLException e)
        {
          // Nop
        }
      }
      return user;
    }
    catch (SQLException e)
    {
      if (debug)
      {
        System.err.println("SQLException in getUser(...):");
        e.printStackTrace();
      }
      throw new RuntimeException("SQLException: " + e.getMessage());
    }
  }

  public boolean remove(User user)
  {
    // The name is used exactly as the user reports it; toCase is not applied here.
    String username = user.getName();
    boolean response = false;
    
    if (username == null)
      return false;

    synchronized (users)
    {
      // The cache entry is dropped before the delete runs, so it is gone even if the delete fails.
      users.remove(username);
    }
    
    Connection conn = null;
    try
    {
      conn = getDataSource().getConnection();
      
      try
      {
        synchronized (this)
        {
          PreparedStatement stmt = conn.prepareStatement("DELETE FROM " + tableName + " WHERE " + usernameField + "= ?");
          
          stmt.setString(1, username);
          int rowsUpdated = stmt.executeUpdate();
            
          // True when at least one row matched the name, false when none did.
          response = rowsUpdated != 0;
          stmt.close();
        }
      }
      finally
      {
        try
        {
          conn.close();
        }
        catch (SQLException e)
        {
          // Nop
        }
      }
      return response;
    }
    catch (SQLException e)
    {
      throw new RuntimeException("SQLException: " + e.getMessage());
    }
  }

  public void updateUserInfo(String username, String certificateIssuer, BigInteger certificateSerial, Locale locale)
  {
    // Certificate values can only be stored when both certificate columns are configured; passing
    // two nulls is allowed and only writes the locale.
    if ((certificateIssuer != null || certificateSerial != null) && (certificateIssuerField == null || certificateSerialField == null))
      throw new UnsupportedOperationException("certificateIssuerField or certificateSerialField not specified");
    
    Connection conn = null;
    try
    {
      conn = getDataSource().getConnection();
      
      synchronized (this)
      {
        // Only configured columns appear in the SET list, and each of the three blocks below
        // mirrors the order used when binding. Example: issuer and locale configured, serial not,
        // gives "update users set issuerCol = ?, localeCol = ? WHERE username = ?" with parameters
        // 1, 2 and 3.
        StringBuffer buf = new StringBuffer();      
        buf.append("update ").append(tableName).append(" set ");

        boolean first = true;

        if (certificateIssuerField != null)
        {
          first = false;
          buf.append(certificateIssuerField).append(" = ?"); 
        }

        if (certificateSerialField != null)
        {
          if (!first)
            buf.append(", ");
    
          first = false;
          buf.append(certificateSerialField).append(" = ?");
        }

        if (localeField != null)
        {
          if (!first)
            buf.append(", ");
    
          first = false;
          buf.append(localeField).append(" = ?");
        }

        buf.append(" WHERE ").append(usernameField).append(" = ?");
        PreparedStatement stmt = conn.prepareStatement(buf.toString());

        // Parameter index advanced once per configured column, in the same order the SET clause
        // was built, so the username always binds to the last placeholder.
        int nr = 1;

        if (certificateIssuerField != null)
        {
          // Nulls are bound explicitly so the column is cleared rather than left unchanged.
          if (certificateIssuer == null)
            stmt.setNull(nr++, java.sql.Types.VARCHAR);
          else
            stmt.setString(nr++, certificateIssuer);
        }

        if (certificateSerialField != null)
        {
          if (certificateSerial == null)
            stmt.setNull(nr++, java.sql.Types.VARCHAR);
          else
            stmt.setString(nr++, certificateSerial.toString());
        }

        if (localeField != null)
        {
          if (locale == null)
            stmt.setNull(nr++, java.sql.Types.VARCHAR);
          else
            stmt.setString(nr++, com.dorbevel.util.ObjectUtils.toString(locale));
        }

        // The WHERE value is the name exactly as given; callers pass the already folded name held
        // by the user.
        stmt.setString(nr++, username);

        stmt.executeUpdate();

        stmt.close();
      }
    }
    catch (SQLException e)
    {
      throw new RuntimeException("SQLException: " + e.getMessage());
    }
    finally
    {
      try { if (conn != null) conn.close(); } catch (SQLException e) { }
    }
  }
  
  public User getUser(String issuerDN, BigInteger serialNumber)
  {
    User user = null;
    
    // Without both certificate columns a certificate lookup is impossible here, so it goes
    // straight to the parent or returns null.
    if (certificateIssuerField == null || certificateSerialField == null)
      return parent != null ? parent.getUser(issuerDN, serialNumber) : null;
  
    // first try to find a user in the list of
    // known user
    if (users != null)
    {
      // The cache is scanned linearly, matching both serial and issuer; cached users without a
      // serial are skipped.
      synchronized (users)
      {
        Iterator it = users.values().iterator();
        while (it.hasNext())
        {
          DataSourceUser cachedUser = (DataSourceUser) it.next();
          BigInteger userSerialNumber = cachedUser.getCertificateSerial();
                  
          if (userSerialNumber != null)
            if (userSerialNumber.equals(serialNumber) && issuerDN.equals(cachedUser.getCertificateIssuerDN()))
          {
            return cachedUser;
          }
        }
      }
    } 
    
    Connection conn = null;
    try
    {
      conn = getDataSource().getConnection();
      
      synchronized (this)
      {
        // The serial is compared as its decimal string, matching how updateUserInfo stores it.
        PreparedStatement stmt = conn.prepareStatement("SELECT * FROM " + tableName + " WHERE " + certificateIssuerField + " = ? AND " + certificateSerialField + " = ?");
        stmt.setString(1, issuerDN);
        stmt.setString(2, serialNumber.toString());
  
        ResultSet rs = stmt.executeQuery();
        if (!rs.next())
        {
          rs.close();
          stmt.close();
        
          if (parent != null)
            user = parent.getUser(issuerDN, serialNumber);
        }
        else
        {
          // The username comes from the row as stored and is used unfolded as the cache key.
          String username = rs.getString(this.usernameField);
          String passwordFromDatabase = rs.getString(this.passwordField);
  
          Locale locale = null;
      
          if (localeField != null)
            locale = ObjectUtils.toLocale(rs.getString(localeField));
  
          user = new DataSourceUser(this, username, passwordFromDatabase, issuerDN, serialNumber, locale, this.stalenessTime >= 0 ? System.currentTimeMillis() : 0);
          rs.close();
          stmt.close();
          
          synchronized (users)
          {
            users.put(username, user);
          }
        }
      }
    }
    catch (SQLException e)
    {
      throw new RuntimeException("SQLException: " + e.getMessage());
    }
    finally
    {
      try { if (conn != null) conn.close(); } catch (SQLException e) { }
    }

    // Runs after the connection is closed; user is still null only when no row matched, or when
    // the parent returned null in the branch above.
    if (user == null && parent != null)              
      user = parent.getUser(issuerDN, serialNumber);
    
    return user;
  }

  // Utility methods
  protected Set getGroups(DataSourceUser user) throws SQLException
  {
    // Returns null rather than an empty set when no membership table is configured; DataSourceUser
    // reads null as "no stored groups".
    if (debug)
      System.out.println("Getting groups for " + user.getName() + "...");
      
    if (groupMembershipTableName == null) {
      if (debug)
        System.out.println("Groups for " + user.getName() + ": <none> (no groupMembershipTableName defined)");
      return null;
    }
    
    Connection conn = null;
    
    try
    {
      conn = getDataSource().getConnection();
      
      // The group name is read from the first column of the result, which is
      // groupMembershipGroupField.
      String queryString = "select " + groupMembershipGroupField + " from " + groupMembershipTableName + " where " + groupMembershipUserField + " = ?";
        
      PreparedStatement groupQuery = conn.prepareStatement(queryString);
      groupQuery.setString(1, user.getName());
  
      ResultSet groups = groupQuery.executeQuery();
  
      Set response = new HashSet();
        
      while(groups.next())
      {
        // Each name goes through getGroup, so the set holds the shared per-name Group instances.
        Group currGroup = getGroup(groups.getString(1));
        if (currGroup != null)
          response.add(currGroup);
      }
  
      groups.close();
      groupQuery.close();
      
      if (debug)
        System.out.println("Groups for " + user.getName() + ": " + response);
      
      return response;
    }
    finally
    {
      try { if (conn != null) conn.close(); } catch (SQLException e) { }
    }
  }

  protected void addToGroup(DataSourceUser user, Group group) throws SQLException
  {
    // Without a membership table the change stays only in the user's cached set.
    if (groupMembershipTableName == null) {
      return;
    }
    
    Connection conn = null;
    
    try
    {
      conn = getDataSource().getConnection();
      
      // Uses user.getName() as given, so it must match the folded names used elsewhere for later
      // queries to find the row.
      String queryString = "insert into " + groupMembershipTableName + " (" + groupMembershipUserField + ", " +groupMembershipGroupField + ") values (?, ?)";
        
      PreparedStatement stmt = conn.prepareStatement(queryString);
      stmt.setString(1, user.getName());
      stmt.setString(2, group.getName());
  
      stmt.executeUpdate();

      stmt.close();
    }
    finally
    {
      try { if (conn != null) conn.close(); } catch (SQLException e) { }
    }
  }
  
  protected void removeFromGroup(DataSourceUser user, Group group) throws SQLException
  {
    // Without a membership table there is nothing to delete.
    if (groupMembershipTableName == null) {
      return;
    }
    
    Connection conn = null;
    
    try
    {
      conn = getDataSource().getConnection();
      
      String queryString = "delete from " + groupMembershipTableName + 
        " where " + groupMembershipUserField + " = ? and " + groupMembershipGroupField + " = ?";
      
      PreparedStatement stmt = conn.prepareStatement(queryString);
      stmt.setString(1, user.getName());
      stmt.setString(2, group.getName());
  
      stmt.executeUpdate();

      stmt.close();
    }
    finally
    {
      try { if (conn != null) conn.close(); } catch (SQLException e) { }
    }
  }

  public int getUserCount()
  {
    Connection conn = null;
    
    try
    {
      conn = getDataSource().getConnection();
      
      // The count is read through the column alias numberOfUsers.
      String queryString = "select count(*) as numberOfUsers from " + tableName;
        
      PreparedStatement stmt = conn.prepareStatement(queryString);
  
      ResultSet rs = stmt.executeQuery();
      
      // An aggregate count always returns exactly one row, so the result of next is not checked.
      rs.next();

      int result = rs.getInt("numberOfUsers");

      rs.close();
      stmt.close();

      return result;
    }
    catch (SQLException e)
    {
      throw new RuntimeException("SQLException: " + e.getMessage());
    }
    finally
    {
      try { if (conn != null) conn.close(); } catch (SQLException e) { }
    }
  }

  /**
   * The query has no ORDER BY, so which users fall into a given page depends on the database's row
   * order.
   */
  public List getUsers(int offset, int limit)
  {
    Connection conn = null;
    
    try
    {
      conn = getDataSource().getConnection();
      
      String queryString = "select " + usernameField + " from " + tableName;
        
      PreparedStatement stmt = conn.prepareStatement(queryString);
  
      ResultSet rs = stmt.executeQuery();
      
      // Rows are skipped one at a time on the client; an offset past the end leaves nothing for
      // the loop below.
      while (offset > 0 && rs.next())
      {
        offset--;
      }

      List result = new ArrayList();      

      while (limit > 0 && rs.next())
      {
        // Each row is loaded through getUser, which may use the cache or open a second connection
        // while this one is still open.
        User user = getUser(rs.getString(usernameField));
        result.add(user);
        limit--;
      }

      rs.close();
      stmt.close();

      return result;
    }
    catch (SQLException e)
    {
      throw new RuntimeException("SQLException: " + e.getMessage());
    }
    finally
    {
      try { if (conn != null) conn.close(); } catch (SQLException e) { }
    }
  }

  /**
   * In toUpper and toLower modes s must not be null, since its characters are read. The string is
   * converted only when a character of the wrong case is found; otherwise the same instance is
   * returned. Example with toUpper: "Bob" becomes "BOB", while "BOB" is returned as is.
   */
  public String toCase(String s)
  {
    int i;

    switch (casing)
    {
      case CASING_TOUPPER: 
        boolean hasLower = false;
        for (i = 0; i < s.length(); i++)
          if (Character.isLowerCase(s.charAt(i)))
          {
            hasLower = true;
            break;
          }
        return hasLower ? s.toUpperCase() : s;

      case CASING_TOLOWER: 
        boolean hasUpper = false;
        for (i = 0; i < s.length(); i++)
          if (Character.isUpperCase(s.charAt(i)))
          {
            hasUpper = true;
            break;
          }

        return hasUpper ? s.toLowerCase() : s;
      // Covers CASING_SENSITIVE and the zero value casing holds before init runs.
      default: 
        return s;
    }                    
  }
  
  protected DataSource getDataSource()
  {
    // The result is kept after the first successful lookup; a failed lookup leaves the field null,
    // so the next call tries again and this call returns null.
    if (dataSource == null)
    {
      try
      {
        // ClassCastException arises when the name resolves to an object that is not a DataSource.
        dataSource = m_dataSourceLookupStrategy.lookupDataSource(dataSourceLocation);
      }
      catch (ClassCastException cce)
      {
        if (debug)
        {
          cce.printStackTrace();
          System.out.println("DataSourceUserManager.getDataResource - Not a valid DataSource at " + dataSourceLocation);
        }
        dataSource = null;
      }
      catch (NamingException nne)
      {
        if (debug)
        {
          nne.printStackTrace();
          System.out.println("DataSourceUserManager.getDataResource - Error in lookup of datasource : " + dataSourceLocation
            + " exception is " + nne.getMessage());
        }
        dataSource = null;
      }
    }
    return dataSource;
  }
  
  /**
   * Resolves a location string to a DataSource; implementations may throw NamingException when the
   * name cannot be resolved.
   */
  interface DataSourceLookupStrategy
  {
    public DataSource lookupDataSource(final String dataSourceLocation ) throws NamingException;
  }
  
  static class StandardDataSourceLookupStrategy implements DataSourceLookupStrategy
  {
    public DataSource lookupDataSource(final String dataSourceLocation) throws NamingException
    {
      // A new InitialContext is created on every lookup, using the environment's default JNDI
      // settings.
      InitialContext ctx = new InitialContext();
      return (DataSource) ctx.lookup(dataSourceLocation);
    }
  }
}

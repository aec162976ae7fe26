/*
 * Represents a user account whose certificate, locale and group memberships are stored through a
 * DataSourceUserManager. Setters for the certificate and locale write the change to the database
 * first and then update the inherited fields. Group membership is read lazily: the first call that
 * needs groups asks the manager for them and keeps the result in the inherited groups field. Later
 * add and remove calls change both that cached set and the membership table. SQLExceptions from
 * the manager are rethrown as RuntimeException carrying only the message.
 */
package com.dorbevel.sql;

import com.dorbevel.security.Group;
import com.dorbevel.server.ApplicationServerUser;

import java.math.BigInteger;
import java.security.Permission;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DataSourceUser extends ApplicationServerUser
{
  /**
   * Set to System.currentTimeMillis() at load time when staleness is enabled, otherwise 0;
   * DataSourceUserManager.getUser compares it with the staleness window to decide whether to reuse
   * this object or reload the row.
   */
  public long fetchedTime;
  
  public DataSourceUser(DataSourceUserManager manager, String username, String password, String certificateIssuer, BigInteger certificateSerial, Locale locale, long fetchedTime)
  {
    super(manager, username, password);
    this.certificateIssuerDN = certificateIssuer;
    this.certificateSerial = certificateSerial;
    this.locale = locale;
    this.fetchedTime = fetchedTime;
  }
  
  /**
   * The stored locale is passed along because updateUserInfo rewrites every configured column at
   * once. The manager throws UnsupportedOperationException when certificate columns are not
   * configured, and in that case the inherited fields are left unchanged.
   */
  public void setCertificate(String issuer, BigInteger serial)
  {
    ((DataSourceUserManager) manager).updateUserInfo(username, issuer, serial, locale);
    super.setCertificate(issuer, serial);
  }
  
  /**
   * The stored certificate values are passed along so that updateUserInfo, which sets every
   * configured column, does not clear them.
   */
  public void setLocale(Locale locale)
  {
    ((DataSourceUserManager) manager).updateUserInfo(username, certificateIssuerDN, certificateSerial, locale);
    super.setLocale(locale);
  }
  
  public synchronized boolean hasPermission(Permission perm)
  {
    // Groups are loaded here before delegating, so the inherited check runs against the database
    // memberships rather than a null set.
    if (groups == null)
    {
      try
      {
        groups = ((DataSourceUserManager) manager).getGroups(this);
      }
      catch (SQLException ex)
      {
        throw new RuntimeException("SQL error: " + ex.getMessage());
      }
    }
    return super.hasPermission(perm);
  }
  
  public synchronized boolean isMemberOf(Group group)
  {
    boolean debug = ((DataSourceUserManager) manager).debug;
    // Default groups count as membership without a database lookup, even when no membership table
    // is configured.
    if (manager.getDefaultGroups().contains(group))
    {
      if (debug)
        System.out.println(getName() + ".isMemberOf(" + group.getName() + "): yes (was a default group)");
      
      return true;
    }
    
    if (groups == null)
    {
      try
      {
        groups = ((DataSourceUserManager) manager).getGroups(this);
      }
      catch (SQLException ex)
      {
        throw new RuntimeException("SQL error: " + ex.getMessage());
      }
    }
    
    // The value is still null here only when the manager has no groupMembershipTableName, so the
    // user belongs to no stored groups.
    if (groups == null)
    {
      if (debug)
        System.out.println(getName() + ".isMemberOf(" + group.getName() + "): " + "no");

      return false;
    }
    else
    {
      if (debug)
        System.out.println(getName() + ".isMemberOf(" + group.getName() + "): " + groups.contains(group.getName()));

      return groups.contains(group);
    }
  }

  public synchronized void addToGroup(Group group)
  {
    // Default groups are never written to the membership table, so adding one is a no-op.
    if (manager.getDefaultGroups().contains(group))
      return;
    
    if (groups == null)
    {
      try
      {
        groups = ((DataSourceUserManager) manager).getGroups(this);
      }
      catch (SQLException ex)
      {
        throw new RuntimeException("SQL error: " + ex.getMessage());
      }
    }
      
    if (groups != null)
    {
      // The row is inserted only when the cached set did not already hold the group, which avoids
      // duplicate membership rows from this object.
      if (!groups.contains(group))
      {
        groups.add(group);
        try
        {
          ((DataSourceUserManager) manager).addToGroup(this, group);
        }
        catch (SQLException ex)
        {
          throw new RuntimeException("SQL error: " + ex.getMessage());
        }
      }
    }
  }

  public synchronized void removeFromGroup(Group group)
  {
    // Default groups have no stored row to delete, so removing one is ignored.
    if (manager.getDefaultGroups().contains(group))
      return;

    if (groups == null)
    {
      try
      {
        groups = ((DataSourceUserManager) manager).getGroups(this);
      }
      catch (SQLException ex)
      {
        throw new RuntimeException("SQL error: " + ex.getMessage());
      }
    }

    if (groups != null)
    {
      if (groups.contains(group))
      {
        groups.remove(group);
        try
        {
          ((DataSourceUserManager) manager).removeFromGroup(this, group);
        }
        catch (SQLException ex)
        {
          throw new RuntimeException("SQL error: " + ex.getMessage());
        }
      }
    }
  }

  public synchronized Set getGroups()
  {
    if (groups == null)
    {
      try
      {
        groups = ((DataSourceUserManager) manager).getGroups(this);
        // When no membership table is configured, a fresh empty set is returned and groups stays
        // null, so each later call asks the manager again.
        if (groups == null)
          return new HashSet();
      }
      catch (SQLException ex)
      {
        throw new RuntimeException("SQL error: " + ex.getMessage());
      }
    }
    return groups;
  }
}

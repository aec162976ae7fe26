package sqlj.runtime.ref;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.profile.ConnectedProfile;
import sqlj.runtime.profile.Profile;

/**
 * The profiles a connection context class can run. Each context binds them to its own
 * connection, on first use of each profile; the profile itself is the key.
 */
public class ProfileGroup
{
  /** Binds this group to the connection of the given context. */
  public ConnectedGroup addConnection(ConnectionContext connCtx)
  {
    // Every call makes a new group, so connected profiles are never shared between contexts.
    return new ConnectedGroup(connCtx);
  }

  /** The profiles of a group, bound to one connection. */
  public static class ConnectedGroup
  {
    private final ConnectionContext m_connCtx;
    private final Hashtable m_profiles = new Hashtable();

    ConnectedGroup(ConnectionContext connCtx)
    {
      m_connCtx = connCtx;
    }

    /**
     * Synchronized so that two threads asking for the same profile bind it only once.
     */
    public synchronized ConnectedProfile getProfile(Object key) throws SQLException
    {
      ConnectedProfile cp = (ConnectedProfile) m_profiles.get(key);
      if (cp == null) {
        // The key must be a Profile; any other key fails here with a ClassCastException.
        cp = ((Profile) key).getConnectedProfile(m_connCtx);
        m_profiles.put(key, cp);
      }
      return cp;
    }

    /** Closes every connected profile, reporting the first failure after all are closed. */
    public synchronized void close() throws SQLException
    {
      SQLException first = null;
      for (Enumeration e = m_profiles.elements(); e.hasMoreElements();) {
        try {
          ((ConnectedProfile) e.nextElement()).close();
        } catch (SQLException ex) {
          // Only the first failure is kept; the others are dropped, and the remaining profiles
          // still get closed.
          if (first == null)
            first = ex;
        }
      }
      // Cleared even after a failure, so a later getProfile binds each profile afresh.
      m_profiles.clear();
      if (first != null)
        throw first;
    }
  }
}

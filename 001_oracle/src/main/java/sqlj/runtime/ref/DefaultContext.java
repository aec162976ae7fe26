package sqlj.runtime.ref;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * The connection context translated statements use when they name none. One instance can be
 * made the default for the whole program.
 */
public class DefaultContext extends ConnectionContextImpl
{
  private static final ProfileGroup s_profiles = new ProfileGroup();
  private static DefaultContext s_default;

  public DefaultContext(Connection conn) throws SQLException
  {
    super(s_profiles, conn);
  }

  public DefaultContext(String url, String user, String password, boolean autoCommit)
    throws SQLException
  {
    super(s_profiles, url, user, password, autoCommit);
  }

  public DefaultContext(String url, Properties info, boolean autoCommit) throws SQLException
  {
    super(s_profiles, url, info, autoCommit);
  }

  public DefaultContext(String url, boolean autoCommit) throws SQLException
  {
    super(s_profiles, url, autoCommit);
  }

  /** A context on the connection of another context. */
  public DefaultContext(sqlj.runtime.ConnectionContext other) throws SQLException
  {
    super(s_profiles, other);
  }

  /** The program's default context, or null when none was set. */
  public static synchronized DefaultContext getDefaultContext()
  {
    return s_default;
  }

  public static synchronized void setDefaultContext(DefaultContext ctx)
  {
    s_default = ctx;
  }
}

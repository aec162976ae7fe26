package sqlj.runtime.profile;

import java.sql.SQLException;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.profile.ref.JDBCProfile;

/**
 * The SQL statements of one translation unit, together with the loader that finds the Java types
 * they name. The profile is the key a connection context looks its connected profile up by.
 */
public class Profile
{
  private final Loader m_loader;
  private final ProfileData m_data;

  public Profile(Loader loader, EntryInfo[] entries)
  {
    m_loader = loader;
    m_data = new ProfileData(this, entries);
  }

  public ProfileData getProfileData()
  {
    return m_data;
  }

  /** Binds the statements of this profile to the connection of the given context. */
  public ConnectedProfile getConnectedProfile(ConnectionContext connCtx) throws SQLException
  {
    return new JDBCProfile(connCtx, m_data);
  }

  /** Loads the Java class a parameter or column is declared with. */
  public Class getJavaType(TypeInfo typeInfo)
  {
    String name = typeInfo.getJavaTypeName();
    int dims = 0;
    while (name.endsWith("[]")) {
      name = name.substring(0, name.length() - 2);
      dims++;
    }
    Class cls = primitive(name);
    try {
      if (cls == null)
        cls = m_loader.loadClass(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(name);
    }
    return dims == 0 ? cls : java.lang.reflect.Array.newInstance(cls, new int[dims]).getClass();
  }

  private static Class primitive(String name)
  {
    Class[] prims = { boolean.class, byte.class, char.class, short.class, int.class, long.class,
                      float.class, double.class, void.class };
    for (int i = 0; i < prims.length; i++)
      if (prims[i].getName().equals(name))
        return prims[i];
    return null;
  }
}

/*
 * Adds Oracle driver behaviour to the connection handle. It builds, once, a set of driver methods
 * whose results are returned without being proxied. It treats the handle as the proxy both for its
 * own target and for the physical connection behind that target. It checks for fatal errors with
 * the Oracle-specific test before the configured error codes. The driver interfaces are loaded by
 * name and cached in the static class fields on first use.
 */
package oracle.oc4j.sql.spi;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import oracle.j2ee.connector.proxy.AbstractProxy;
import oracle.jdbc.internal.OracleConnection;
import oracle.oc4j.sql.DataSourceUtils;
import oracle.oc4j.sql.proxy.SQLBCELProxy;

public abstract class OracleConnectionHandle extends ConnectionHandle
{
  /**
   * Filled on the first call to oc4j_getNoProxyResultMethods and returned unchanged after that;
   * null until then.
   */
  private static Set m_noProxyResultMethods = null;
  /**
   * Cached getPhysicalConnection method; it stays null if the static block could not look it up,
   * and then only the direct target match in oc4j_findExistingProxyForTarget can succeed.
   */
  private static Method m_getPhysicalConnectionMethod = null;
  static Class internalOracleConnectionClass;
  static Class oracleConnectionClass;

  public OracleConnectionHandle( 
    Object target, SQLBCELProxy parent )
  {
    super( target, parent );
  }

  /**
 * Returns the set of methods on Oracle Connection objects whose results
 * are not proxied.  These methods might return 'this', and we don't want
 * to proxy them.
 */
  public static Set oc4j_getNoProxyResultMethods()
  {
    // Five lookups are attempted; any method the loaded driver lacks is skipped, so the set may
    // hold fewer than five entries.
    if( m_noProxyResultMethods == null )
    {
      m_noProxyResultMethods = new HashSet();

      // Add oracle.jdbc.OracleConnection methods
      oc4j_addNoProxyResultMethod( ( oracleConnectionClass == null ) ? ( oracleConnectionClass = classForName("oracle.jdbc.OracleConnection") ) : oracleConnectionClass, "_getPC", new Class[0] );
      oc4j_addNoProxyResultMethod( ( oracleConnectionClass == null ) ? ( oracleConnectionClass = classForName("oracle.jdbc.OracleConnection") ) : oracleConnectionClass, "unwrap", new Class[0] );
      // Add oracle.jdbc.internal.OracleConnection methods
      oc4j_addNoProxyResultMethod( ( internalOracleConnectionClass == null) ? ( internalOracleConnectionClass = classForName("oracle.jdbc.internal.OracleConnection") ) : internalOracleConnectionClass, "getPhysicalConnection", new Class[0] );
      oc4j_addNoProxyResultMethod( ( internalOracleConnectionClass == null) ? ( internalOracleConnectionClass = classForName("oracle.jdbc.internal.OracleConnection") ) : internalOracleConnectionClass, "physicalConnectionWithin", new Class[0] );
      oc4j_addNoProxyResultMethod( ( internalOracleConnectionClass == null) ? ( internalOracleConnectionClass = classForName("oracle.jdbc.internal.OracleConnection") ) : internalOracleConnectionClass, "getLogicalConnection", new Class[0] );
    }

    return m_noProxyResultMethods;
  }

  private static void oc4j_addNoProxyResultMethod(
    Class intf, String name, Class[] parameterTypes )
  {
    try
    {
      // getMethod finds public methods, inherited ones included; a NoSuchMethodException falls
      // into the empty catch.
      m_noProxyResultMethods.add( intf.getMethod( name, parameterTypes ) );
    }
    // Ignore if the method is not found
    catch( Exception e )
    {
    }
  }

  static 
  {
    try
    {
      // Attempt to set the getPhysicalConnection method
      m_getPhysicalConnectionMethod = 
        ( ( internalOracleConnectionClass == null ) ? ( internalOracleConnectionClass = classForName("oracle.jdbc.internal.OracleConnection") ) : internalOracleConnectionClass ).getMethod( "getPhysicalConnection", new Class[0] );
    }
    catch( Exception e )
    {

    }
  }

  /**
 * If the target is not this proxy's own target, see if we can inspect
 * the proxy's handle using some Oracle specific methods. 
 */
  protected AbstractProxy oc4j_findExistingProxyForTarget( Object target )
  {
    if( m_target == target || m_target.equals( target ) )
    {
      return this;
    }
    else if( m_getPhysicalConnectionMethod != null 
      && target instanceof OracleConnection )
    {
      try
      {
        // For an Oracle target that is not our own, ask our own target for its physical
        // connection; if that is the object being looked up, this handle already stands for it.
        // Example: passing the physical connection obtained from our target returns this handle
        // instead of null.
        Connection physicalConnection = 
          (Connection)m_getPhysicalConnectionMethod.invoke( m_target, new Object[0] );
        if( physicalConnection == null || 
          ( physicalConnection != target 
          && !physicalConnection.equals( target ) ) )
        {
          return null;
        }
        else
        {
          return this;
        }
      }
      catch( Exception e )
      {
        // Any reflection or invocation failure counts as no match.
        return null;
      }
    }
    else
    {
      return null;
    }
  }

  public boolean oc4j_isFatalError( SQLException sqlException )
  {
    // The Oracle-specific test needs no configuration; only when it answers false are the pool's
    // configured fatal codes compared.
    boolean retVal = DataSourceUtils.isOracleFatalError( sqlException );

    if( !retVal )
    {
      retVal = super.oc4j_isFatalError( sqlException );
    }

    return retVal;
  }

  public boolean isLogicalConnection()
  {
    return true;
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps the
   * original as its cause, so the method can be used inside the ternaries above.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException notFound) {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(notFound);
    }
  }
}

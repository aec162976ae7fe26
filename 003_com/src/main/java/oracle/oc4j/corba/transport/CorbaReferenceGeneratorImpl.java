/*
 * Hands out and caches one home reference generator and one EJB object reference generator per
 * application name. Each is created on first use from the root POA, the policy strategy and the
 * ORB adaptor. Deploying a home also records it in a static map shared by all instances, keyed by
 * application and then by location, which getHome reads. Identity checks and EJB reference
 * creation are delegated to the cached generators, and undeployApplication undeploys both
 * generators and drops the application's locations. Instance methods synchronize on this; the
 * location map has its own lock, which deployHome and undeployApplication take after the instance
 * lock.
 */
package oracle.oc4j.corba.transport;

import com.dorbevel.server.ejb.EntityEJBHome;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.dorbevel.server.ejb.StatelessSessionEJBHome;
import com.oracle.corba.ee.spi.orb.ORBInitializationException;
import com.oracle.corba.ee.spi.orb.POAPolicyCreationStrategy;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;
import com.oracle.corba.ee.spi.transport.CorbaEJBObject;
import com.oracle.corba.ee.spi.transport.CorbaReferenceGenerator;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;

import org.omg.PortableServer.POA;

class CorbaReferenceGeneratorImpl implements CorbaReferenceGenerator
{
  private static Logger m_logger = Logger.getLogger("oc4j.orb.logger");
  //maps applications to (map of location to home)
  private static Map s_appLocators = new HashMap();
  /**
   * Keyed by application name. The generator is built with the first home seen for that
   * application and reused for that application's later homes.
   */
  private HashMap m_homeRefGenerators = new HashMap();
  private HashMap m_ejbRefGenerators = new HashMap();
  protected POA m_rootPoa = null;
  private POAPolicyCreationStrategy m_policyStrategy = null;
  private OrbAdaptor m_orbAdaptor;

  CorbaReferenceGeneratorImpl(POA rootPoa,
                               POAPolicyCreationStrategy policyStrategy,
                               OrbAdaptor orbAdaptor)
  {
    m_rootPoa = rootPoa;
    m_policyStrategy = policyStrategy;
    m_orbAdaptor = orbAdaptor;
  }

  public EJBHome getHomeReference(CorbaEJBHome homeImplementation) throws ORBInitializationException
  {
    return getHomeReferenceGenerator(homeImplementation).getHomeReference(homeImplementation);
  }

  public boolean isIdentical(EJBHome clientReference, CorbaEJBHome ejbHome) throws ORBInitializationException
  {
    return getHomeReferenceGenerator(ejbHome).isIdentical(clientReference, ejbHome);
  }

  public boolean isIdentical(EJBObject clientReference, CorbaEJBObject ejbObject)
  {
    try
    {
      // An ORBInitializationException while getting the generator is logged and turned into false,
      // so callers cannot tell a failure from references that are not identical.
      return getEjbReferenceGenerator(ejbObject.getCorbaHome()).isIdentical(clientReference, ejbObject);
    }
    catch (ORBInitializationException e)
    {
      m_logger.warning(new StringBuffer().append("Unable to perform identity check: ").append(e).toString());
      return false;
    }
  }

  synchronized void deployHome(CorbaEJBHome home) throws ORBInitializationException
  {
    // The location is recorded before the generator deploys the home, so it stays recorded even if
    // deploy throws.
    put(home.getApplicationName(), home.getLocation(), home);
    getHomeReferenceGenerator(home).deploy(home);
  }

  synchronized EJBObject deployEjb(CorbaEJBHome home, EJBObject ejb)
      throws ORBInitializationException
  {
    // Branches go from the most specific home type down, and each cast selects a different
    // getReference overload. The last branch matches every non-null home, so null is returned only
    // for a null home.
    if (home instanceof StatefulSessionEJBHome)
    {
      return getEjbReferenceGenerator(home).getReference((StatefulSessionEJBHome) home, ejb);
    }
    else if (home instanceof StatelessSessionEJBHome)
    {
      return getEjbReferenceGenerator(home).getReference((StatelessSessionEJBHome) home, ejb);
    }
    else if (home instanceof EntityEJBHome)
    {
      return getEjbReferenceGenerator(home).getReference((EntityEJBHome) home, ejb);
    }
    else if(home instanceof CorbaEJBHome)
    {
      return getEjbReferenceGenerator(home).getReference(home, ejb);
    }
    return null;
  }

  private synchronized HomeReferenceGenerator getHomeReferenceGenerator(CorbaEJBHome home) throws ORBInitializationException
  {
    String appName = home.getApplicationName();
    HomeReferenceGenerator result = (HomeReferenceGenerator) m_homeRefGenerators.get(appName);
    // The first call for an application creates and caches the generator; later calls return the
    // cached one, whichever home they pass.
    if (result == null)
    {
      result = new HomeReferenceGenerator(m_rootPoa, m_policyStrategy, m_orbAdaptor, home);
      m_homeRefGenerators.put(appName, result);
    }
    return result;
  }

  private synchronized EJBObjectReferenceGenerator getEjbReferenceGenerator(CorbaEJBHome home) throws ORBInitializationException
  {
    EJBObjectReferenceGenerator result = (EJBObjectReferenceGenerator)
        m_ejbRefGenerators.get(home.getApplicationName());
    if (result == null)
    {
      result = new EJBObjectReferenceGenerator(m_rootPoa, m_policyStrategy, m_orbAdaptor, home);
      m_ejbRefGenerators.put(home.getApplicationName(), result);
    }
    return result;
  }

  private static void put(String applicationName, String location, CorbaEJBHome home)
  {
    synchronized (s_appLocators)
    {
      // getApplicationLocator creates the inner map on first use, so a new application needs no
      // separate setup.
      getApplicationLocator(applicationName).put(location, home);
    }
  }

  static Map getApplicationLocator(String applicationName)
  {
    // Not synchronized itself; put calls it while holding the s_appLocators lock.
    Map appMap = (Map)s_appLocators.get(applicationName);
    if (appMap == null)
    {
      appMap = new HashMap();
      s_appLocators.put(applicationName, appMap);
    }
    return appMap;
  }

  /** The home deployed under the location in the application, or null. */
  static CorbaEJBHome getHome(String applicationName, String location)
  {
    // Takes only the static lock, so lookups are not held up by an instance lock that a deploy
    // holds while it creates a generator.
    synchronized (s_appLocators)
    {
      Map appMap = (Map) s_appLocators.get(applicationName);
      return appMap == null ? null : (CorbaEJBHome) appMap.get(location);
    }
  }

  /**
   * Both generators are undeployed and the location map dropped; this method is synchronized,
   * like the deploy methods.
   */
  public synchronized void undeployApplication(String appName)
  {
    // Removing the entries means a later deploy for the same application name builds new
    // generators.
    HomeReferenceGenerator hrg = (HomeReferenceGenerator)m_homeRefGenerators.remove(appName);
    if (hrg != null)
    {
      hrg.undeploy();
    }
    EJBObjectReferenceGenerator eorg = (EJBObjectReferenceGenerator)m_ejbRefGenerators.remove(appName);
    if (eorg != null)
    {
      eorg.undeploy();
    }
    synchronized (s_appLocators)
    {
      // Drops every location of the application for all instances, since the map is static.
      s_appLocators.remove(appName);
    }
  }
}

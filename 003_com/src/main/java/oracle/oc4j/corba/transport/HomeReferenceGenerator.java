package oracle.oc4j.corba.transport;

import com.dorbevel.server.ejb.AbstractEJBHome;
import com.oracle.corba.ee.impl.transport.EJBObjectID;
import com.oracle.corba.ee.spi.orb.ORBInitializationException;
import com.oracle.corba.ee.spi.orb.POAPolicyCreationStrategy;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.rmi.PortableRemoteObject;

import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Makes the IIOP references of the homes of one application: one POA for the application, whose
 * servant locator hands each call the tie of the home named in the object id.
 */
class HomeReferenceGenerator extends AbstractReferenceGenerator
{
  private final POA m_poa;
  /** home location to its tie and to its reference */
  private final Map m_servants = new HashMap();
  /**
   * Both maps are keyed by home location and guarded by this object's lock, which the servant
   * locator also takes.
   */
  private final Map m_references = new HashMap();

  HomeReferenceGenerator(POA rootPoa, POAPolicyCreationStrategy policyStrategy,
                         OrbAdaptor adaptor, CorbaEJBHome home) throws ORBInitializationException
  {
    super(adaptor);
    m_poa = createPOA(home.getApplicationName() + "/homes", rootPoa,
                      createPOAPolicies(home, rootPoa, policyStrategy));
    setServantLocator(m_poa, new BaseServantLocator()
    {
      protected Servant getSelectedServant(CorbaEJBHome selected, EJBObjectID oid)
      {
        synchronized (HomeReferenceGenerator.this)
        {
          return (Servant) m_servants.get(oid.getHomeLocation());
        }
      }
    });
  }

  /** Exports the home: a tie for it and a reference whose object id names it. */
  synchronized void deploy(CorbaEJBHome home) throws ORBInitializationException
  {
    // Already exported: a second deploy keeps the first tie and reference.
    if (m_references.containsKey(home.getLocation()))
      return;
    setEjbContextContainerForThread(home);
    try
    {
      Servant servant = createServantForWrapper(home);
      // The null key makes the id name the home itself rather than an instance.
      byte[] id = new EJBObjectID(home.getApplicationName(), home.getLocation(), null).toBytes();
      EJBHome reference = (EJBHome) PortableRemoteObject.narrow(
          m_poa.create_reference_with_id(id, getRepositoryID(servant)), EJBHome.class);
      // The maps are filled only after the reference has been made, so a failure leaves the home
      // unexported and a later call tries again.
      m_servants.put(home.getLocation(), servant);
      m_references.put(home.getLocation(), reference);
      if (home instanceof AbstractEJBHome)
      {
        ((AbstractEJBHome) home).setHomeServant(servant);
        ((AbstractEJBHome) home).setHomeReference(reference);
      }
    }
    catch (IOException e)
    {
      throw new ORBInitializationException("Could not encode the object id of " + home.getLocation() + ": " + e);
    }
    finally
    {
      unsetEjbContextContainerForThread();
    }
  }

  synchronized EJBHome getHomeReference(CorbaEJBHome home) throws ORBInitializationException
  {
    // The home is exported on its first request, so its reference is made lazily.
    deploy(home);
    return (EJBHome) m_references.get(home.getLocation());
  }

  boolean isIdentical(EJBHome clientReference, CorbaEJBHome home) throws ORBInitializationException
  {
    return equivalentCORBAObjects(clientReference, getHomeReference(home));
  }

  /** Drops the references and destroys the application's POA. */
  synchronized void undeploy()
  {
    // Once the maps are cleared, the servant locator finds no tie for calls that are still
    // arriving.
    m_servants.clear();
    m_references.clear();
    m_poa.destroy(false, false);
  }
}

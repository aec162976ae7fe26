package oracle.oc4j.corba.transport;

import com.dorbevel.server.ejb.AbstractEJBObject;
import com.dorbevel.server.ejb.EntityEJBHome;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.dorbevel.server.ejb.StatefulSessionEJBObject;
import com.dorbevel.server.ejb.StatelessSessionEJBHome;
import com.oracle.corba.ee.impl.transport.EJBObjectID;
import com.oracle.corba.ee.spi.orb.ORBInitializationException;
import com.oracle.corba.ee.spi.orb.POAPolicyCreationStrategy;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;
import com.oracle.corba.ee.spi.transport.CorbaEJBObject;

import java.io.IOException;
import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.rmi.PortableRemoteObject;

import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Makes the IIOP references of the bean instances of one application. The object id names the
 * home and the instance (session id, primary key, none for stateless beans); the tie of each
 * instance is registered with its home, where the servant locator finds it.
 */
class EJBObjectReferenceGenerator extends AbstractReferenceGenerator
{
  private final POA m_poa;
  /**
   * The last id handed out for beans that are neither stateful, stateless nor entity; it is
   * guarded by this object's lock, and the first id is 1.
   */
  private long m_nextId;

  EJBObjectReferenceGenerator(POA rootPoa, POAPolicyCreationStrategy policyStrategy,
                              OrbAdaptor adaptor, CorbaEJBHome home) throws ORBInitializationException
  {
    super(adaptor);
    // Each application gets its own POA, named after the application plus "/ejbs" and kept apart
    // from the homes' POA.
    m_poa = createPOA(home.getApplicationName() + "/ejbs", rootPoa,
                      createPOAPolicies(home, rootPoa, policyStrategy));
    setServantLocator(m_poa, new BaseServantLocator(home.getClassLoader())
    {
      protected Servant getSelectedServant(CorbaEJBHome selected, EJBObjectID oid)
      {
        // A null home, meaning none is deployed for the id, yields no servant.
        return selected == null ? null : selected.getEjbServant(oid);
      }
    });
  }

  EJBObject getReference(StatefulSessionEJBHome home, EJBObject ejb) throws ORBInitializationException
  {
    // Stateful beans are keyed by their session id, so each session gets a reference of its own.
    return export(home, ejb, Long.valueOf(((StatefulSessionEJBObject) ejb).OC4J_getId()));
  }

  /** All instances of a stateless bean are alike: one object id for the bean. */
  EJBObject getReference(StatelessSessionEJBHome home, EJBObject ejb) throws ORBInitializationException
  {
    return export(home, ejb, null);
  }

  EJBObject getReference(EntityEJBHome home, EJBObject ejb) throws ORBInitializationException
  {
    try
    {
      // Entity beans are keyed by their primary key; a key that is not Serializable fails here
      // with ClassCastException.
      return export(home, ejb, (Serializable) ((AbstractEJBObject) ejb).getPrimaryKey_X());
    }
    catch (RemoteException e)
    {
      throw new ORBInitializationException("Could not read the primary key: " + e);
    }
  }

  /** Any other bean: each instance gets an id of its own. */
  synchronized EJBObject getReference(CorbaEJBHome home, EJBObject ejb) throws ORBInitializationException
  {
    // The pre-increment runs inside the synchronized method, so concurrent calls never share an
    // id.
    return export(home, ejb, Long.valueOf(++m_nextId));
  }

  private synchronized EJBObject export(CorbaEJBHome home, EJBObject ejb, Serializable key)
      throws ORBInitializationException
  {
    EJBObjectID id = new EJBObjectID(home.getApplicationName(), home.getLocation(), key);
    // The container context is set only while the tie is made, and the finally block always unsets
    // it, even on failure.
    setEjbContextContainerForThread(home);
    try
    {
      Servant servant = home.getEjbServant(id);
      // Reuses the tie already registered under this id, so repeated exports of one instance share
      // it; all stateless instances share one tie because their key is null.
      if (servant == null)
      {
        servant = createServantForWrapper(ejb);
        home.registerEjbServant(id, servant);
      }
      EJBObject reference = (EJBObject) PortableRemoteObject.narrow(
          m_poa.create_reference_with_id(id.toBytes(), getRepositoryID(servant)), EJBObject.class);
      // Recorded so that isIdentical can later compare client references against this one.
      if (ejb instanceof AbstractEJBObject)
        ((AbstractEJBObject) ejb).setCorbaReference(reference);
      return reference;
    }
    catch (IOException e)
    {
      throw new ORBInitializationException("Could not encode the object id " + id + ": " + e);
    }
    finally
    {
      unsetEjbContextContainerForThread();
    }
  }

  boolean isIdentical(EJBObject clientReference, CorbaEJBObject ejbObject)
  {
    EJBObject reference = ejbObject instanceof AbstractEJBObject
        ? ((AbstractEJBObject) ejbObject).getCorbaReference() : null;
    // When no reference was recorded (the bean was never exported, or it is not an
    // AbstractEJBObject), nothing counts as identical.
    return reference != null && equivalentCORBAObjects(clientReference, reference);
  }

  /** Destroys the application's POA; the homes drop their instances' ties as they are removed. */
  synchronized void undeploy()
  {
    // Neither etherealizes servants nor waits for calls in progress to finish.
    m_poa.destroy(false, false);
  }
}

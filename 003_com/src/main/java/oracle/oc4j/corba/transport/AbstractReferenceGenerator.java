/*
 * Builds the CORBA pieces that the reference generators share: default POA policies, child POAs of
 * the root POA, servant locators, servants made from Remote wrappers, and equivalence checks. All
 * of this goes through the OrbAdaptor passed in at construction. Callers bracket work for a home
 * with setEjbContextContainerForThread and unsetEjbContextContainerForThread, which swap the
 * thread's context container and keep the previous one in a per-instance ThreadLocal. A typical
 * order is createPOAPolicies, then createPOA with those policies, then setServantLocator on the
 * new POA. Failures in POA setup are logged and rethrown as ORBInitializationException.
 */
package oracle.oc4j.corba.transport;

import com.dorbevel.server.ApplicationContextClassLoader;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.oracle.corba.ee.impl.orb.config.ORBConfigurationException;
import com.oracle.corba.ee.spi.orb.ORBInitializationException;
import com.oracle.corba.ee.spi.orb.POAPolicyCreationStrategy;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;
import com.sun.corba.ee.spi.extension.ZeroPortPolicy;

import java.rmi.Remote;
import java.security.AccessController;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import oracle.j2ee.util.SetContextClassLoaderAction;
import oracle.oc4j.common.CommonThreadState;
import oracle.oc4j.corba.iiop.CSIV2TaggedComponentInfo;
import oracle.oc4j.corba.iiop.jts.pi.OTSPolicyImpl;
import oracle.oc4j.corba.iiop.server.CSIv2Policy;

import org.omg.CORBA.Policy;
import org.omg.PortableServer.IdAssignmentPolicyValue;
import org.omg.PortableServer.IdUniquenessPolicyValue;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAPackage.AdapterAlreadyExists;
import org.omg.PortableServer.POAPackage.InvalidPolicy;
import org.omg.PortableServer.RequestProcessingPolicyValue;
import org.omg.PortableServer.Servant;
import org.omg.PortableServer.ServantRetentionPolicyValue;

/**
 * This is the base class for all ReferenceGenerators.
 *
 */
abstract class AbstractReferenceGenerator
{
  /**
   * Holds, for each thread, the container that was current before the last set call, so that unset
   * can put it back. There is one slot per thread, so a second set before unset replaces the saved
   * value.
   */
  private ThreadLocal m_contextContainer = new ThreadLocal();
  private static Logger m_logger = Logger.getLogger("oc4j.orb.logger");
  private OrbAdaptor m_orbAdaptor;

  AbstractReferenceGenerator(OrbAdaptor adaptor)
  {
    m_orbAdaptor = adaptor;
  }

  /**
   * Does nothing when the current thread state is not a ThreadState. Otherwise it saves the old
   * container, installs the home, and makes sure the thread has an application context class
   * loader.
   */
  protected final void setEjbContextContainerForThread(CorbaEJBHome homeContainer)
  {
    ThreadState state = getThreadState();
    if (state != null)
    {
      m_contextContainer.set(state.contextContainer);
      state.contextContainer = homeContainer;
      setContextClassLoader();
    }
  }

  private void setContextClassLoader()
  {
    // Setting Context Class loader for the thread
    Thread thread = Thread.currentThread();
    // Leaves the loader alone on ApplicationServerThread threads and on threads that already use
    // an ApplicationContextClassLoader. Otherwise it installs a new one inside doPrivileged, so
    // the change runs with this code's own permissions rather than the caller's.
    if (!(thread instanceof ApplicationServerThread) && !(thread.getContextClassLoader() instanceof ApplicationContextClassLoader))
    {
      AccessController.doPrivileged( new SetContextClassLoaderAction(thread, new ApplicationContextClassLoader()));
    }
  }
  private ThreadState getThreadState()
  {
    CommonThreadState state = CommonThreadState.getCurrent();
    // Returns null instead of throwing when there is no current state or when it is another
    // CommonThreadState type; both callers treat null as a reason to skip their work.
    if (state instanceof ThreadState)
    {
      return (ThreadState) state;

    }
    else
    {
      return null;
    }
  }

  protected final OrbAdaptor getOrbAdaptor()
  {
    return m_orbAdaptor;
  }

  protected final void unsetEjbContextContainerForThread()
  {
    ThreadState state = getThreadState();
    if (state != null)
    {
      // Restores whatever set saved on this thread; if set was never called on this thread, the
      // ThreadLocal yields null and the container is set to null.
      state.contextContainer = (ContextContainer) m_contextContainer.get();
    }
  }

  protected final boolean equivalentCORBAObjects(Object left, Object right)
  {
    // Both arguments must be CORBA object references; anything else fails with ClassCastException.
    return ((org.omg.CORBA.Object) left)._is_equivalent((org.omg.CORBA.Object) right);
  }

  protected final Policy[] createPOAPolicies(CorbaEJBHome home, POA rootPoa,
                                             POAPolicyCreationStrategy policyStrategy)
      throws ORBConfigurationException
  {
    // The strategy receives the defaults built below and returns the final policy array, so it may
    // add, drop or replace them.
    return policyStrategy.createPoaPolicies(getDefaultPoaPolicies(rootPoa, home), rootPoa, m_orbAdaptor.getOrb());
  }

  private Policy[] getDefaultPoaPolicies(POA rootPoa, CorbaEJBHome home)
  {
    List policies = new ArrayList();
    // PERSISTENT lifespan with USER_ID lets references outlive the POA instance and carry ids the
    // caller builds. NON_RETAIN with USE_SERVANT_MANAGER sends each request through a
    // ServantLocator, installed by setServantLocator. MULTIPLE_ID lets one servant serve many ids.
    policies.add(rootPoa.create_lifespan_policy(LifespanPolicyValue.PERSISTENT));
    policies.add(rootPoa.create_id_assignment_policy(IdAssignmentPolicyValue.USER_ID));
    policies.add(rootPoa.create_request_processing_policy(RequestProcessingPolicyValue.USE_SERVANT_MANAGER));
    policies.add(rootPoa.create_servant_retention_policy(ServantRetentionPolicyValue.NON_RETAIN));
    policies.add(rootPoa.create_id_uniqueness_policy(IdUniquenessPolicyValue.MULTIPLE_ID));
    policies.add(OTSPolicyImpl._ADAPTS);
    policies.add(new CSIv2Policy(home.getEjbIORDescriptorSet()));

    // check if all of the security mechanisms will require SSL
    CSIV2TaggedComponentInfo ctc = new CSIV2TaggedComponentInfo(m_orbAdaptor.getOrb());
    // The result holds seven policies, or eight when ZeroPortPolicy is added.
    if (ctc.allMechanismsRequireSSL(home.getEjbIORDescriptorSet()))
    {
      // in this case, we probably don't want to add a port to the IOR, so add the ZeroPortPolicy
      policies.add(ZeroPortPolicy.getPolicy());
    }

    return (Policy[]) policies.toArray(new Policy[0]);
  }

  protected final POA createPOA(String poaName, POA rootPoa, Policy[] policies) throws ORBInitializationException
  {
    try
    {
      // The new POA shares the root POA's manager, so it handles requests only once that manager
      // is active; CorbaTransportManager activates it before it builds any generator.
      return rootPoa.create_POA(poaName, rootPoa.the_POAManager(), policies);
    }
    catch (InvalidPolicy e)
    {
      m_logger.severe(e.toString());
      throw new ORBInitializationException(e.getMessage());
    }
    catch (AdapterAlreadyExists e)
    {
      m_logger.severe(e.toString());
      throw new ORBInitializationException(e.getMessage());
    }
  }

  protected final void setServantLocator(POA poa, BaseServantLocator locator) throws ORBInitializationException
  {
    try
    {
      // Succeeds only if the POA was created with USE_SERVANT_MANAGER; otherwise the WrongPolicy
      // is mapped to ORBInitializationException.
      poa.set_servant_manager(locator);
    }
    catch (org.omg.PortableServer.POAPackage.WrongPolicy wpe)
    {
      m_logger.severe(new StringBuffer().append("Could not create EJB home POA due to exception:").append(wpe).toString());
      throw new
          ORBInitializationException("Could not set servant locator on POA");
    }
  }

  protected final String getRepositoryID(Servant servant)
  {
    // Takes the first entry of the servant's interface list; an empty list raises
    // ArrayIndexOutOfBoundsException.
    return servant._all_interfaces(null, null)[0];
  }

  protected final Servant createServantForWrapper(Object obj) throws ORBInitializationException
  {
    if (!(obj instanceof Remote))
    {
      throw new ORBInitializationException("Wrapper object does not implement Remote");
    }

    try
    {
      // The tie returned by the adaptor must also be a Servant. A ClassCastException here is
      // caught below like any other failure and wrapped in ORBInitializationException with the
      // cause's text.
      return (Servant) m_orbAdaptor.createAndRegisterTie((Remote) obj);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      m_logger.severe(new StringBuffer().append("Could not create Servant for EJB due to exception ").append(e).toString());
      throw new ORBInitializationException(new StringBuffer().append("Could not create Servant: ").append(e).toString());
    }
  }
}

/*
 * Gives a process-wide entry point for CORBA deployment of EJB homes and objects. It is a lazily
 * created singleton whose adaptor reads the ORB, root POA, naming service and policy strategy from
 * ORBManagerImpl on every call. The single reference generator is built on the first deploy, after
 * the root POA's manager is activated, and reinit discards it so that the next deploy builds a new
 * one. Setup failures become ORBSystemException.
 */
package oracle.oc4j.corba.transport;

import com.oracle.corba.ee.impl.orb.ORBManagerImpl;
import com.oracle.corba.ee.impl.orb.config.ORBConfigurationException;
import com.oracle.corba.ee.spi.orb.ORBInitializationException;
import com.oracle.corba.ee.spi.orb.ORBSystemException;
import com.oracle.corba.ee.spi.orb.POAPolicyCreationStrategy;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;
import com.oracle.corba.ee.spi.transport.CorbaReferenceGenerator;

import java.rmi.Remote;
import java.util.logging.Logger;

import javax.ejb.EJBObject;
import javax.rmi.CORBA.Tie;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

public class CorbaTransportManager
{

  private static Logger m_logger = Logger.getLogger("oc4j.orb.logger");

  private static CorbaTransportManager s_manager = null;
  private CorbaReferenceGeneratorImpl m_referenceGenerator;
  private OrbAdaptor m_adaptor;

  private CorbaTransportManager() throws InvalidName
  {
    // Each adaptor method asks ORBManagerImpl again instead of keeping a copy, so it follows
    // whatever ORB the manager holds at the time of the call.
    this(
        new OrbAdaptor()
        {
          public ORB getOrb()
          {
            return ORBManagerImpl.getORBManager().getORBReference();
          }

          public POA getRootPoa() throws InvalidName
          {
            return POAHelper.narrow(ORBManagerImpl.getORBManager().getORBReference().resolve_initial_references("RootPOA"));
          }

          public NamingContext getNameService() throws InvalidName
          {
            return NamingContextHelper.narrow(ORBManagerImpl.getORBManager().getORBReference().resolve_initial_references("NameService"));
          }

          public POAPolicyCreationStrategy getPoaPolicyCreationStrategy()
          {
            return ORBManagerImpl.getORBManager().getPOAPolicyCreationStrategy();
          }

          public Tie createAndRegisterTie(Remote wrapper)
          {
            // The tie is pointed at the wrapper and attached to the ORB before it is returned for
            // use as the servant.
            Tie tie = ORBManagerImpl.getORBManager().getTie(wrapper);
            tie.setTarget(wrapper);
            tie.orb(ORBManagerImpl.getORBManager().getORBReference());
            return tie;
          }
        });
  }

  /**
   * Package-private, so another OrbAdaptor can be supplied in place of the one backed by
   * ORBManagerImpl.
   */
  CorbaTransportManager( OrbAdaptor adaptor )
  {
    m_adaptor = adaptor;
  }

  public static CorbaTransportManager getInstance()
  {
    try
    {
      // The instance is created on the first call and reused afterwards.
      if (s_manager == null)
      {
        s_manager = new CorbaTransportManager();
      }
      return s_manager;
    }
    catch (InvalidName e)
    {
      // rethrow the checked exception unchanged without declaring it
      throw CorbaTransportManager.<RuntimeException>sneakyThrow(e);
    }
  }

  public CorbaReferenceGenerator deployHome(CorbaEJBHome home) throws ORBInitializationException
  {
    // Deploys through the generator and returns that same generator as the
    // CorbaReferenceGenerator, for later identity checks and references.
    getReferenceGenerator().deployHome(home);
    return getReferenceGenerator();
  }

  public EJBObject deployEjb(CorbaEJBHome home, EJBObject ejb)
      throws ORBInitializationException
  {
    return getReferenceGenerator().deployEjb(home, ejb);
  }

  public void undeployApplication(String appName)
  {
    // Does nothing if no deploy has built a generator yet, or after reinit.
    if (m_referenceGenerator != null)
    {
      m_referenceGenerator.undeployApplication(appName);
    }
  }

  private CorbaReferenceGeneratorImpl getReferenceGenerator()
  {
    if (m_referenceGenerator == null)
    {
      try
      {
        POA rootPoa = m_adaptor.getRootPoa();
        // Activating the root manager also activates each child POA created with it, since
        // createPOA passes rootPoa.the_POAManager().
        rootPoa.the_POAManager().activate();
        m_referenceGenerator = new CorbaReferenceGeneratorImpl(
        rootPoa,
            m_adaptor.getPoaPolicyCreationStrategy(),
            m_adaptor);
      }
      catch (InvalidName ine)
      {
        m_logger.severe(new StringBuffer().append("ORB threw InvalidName exception resolving root POA. Message:").append(ine).toString());
        throw new ORBSystemException("Could not get reference to root POA");
      }
      catch (org.omg.PortableServer.POAManagerPackage.AdapterInactive aie)
      {
        m_logger.severe(new StringBuffer().append("POAManager threw AdapterInactive exception during attempt to activate POAManager. Message:").append(aie).toString());
        throw new ORBSystemException("Could not activate POAManager for root POA");
      }
      catch (ORBConfigurationException e)
      {
        m_logger.severe(new StringBuffer().append("Could not obtain orb reference: ").append(e).toString());
        throw new ORBSystemException(new StringBuffer().append("Could not obtain orb reference: ").append(e).toString());
      }
    }
    return m_referenceGenerator;
  }

  public void reinit()
  {
    // Only the generator is dropped; homes recorded in CorbaReferenceGeneratorImpl's static
    // location map stay there.
    m_referenceGenerator = null;
  }

  /**
   * T is inferred as RuntimeException at the call site, so the checked InvalidName need not be
   * declared. The unchecked cast does nothing at run time, and the original exception is thrown
   * unchanged. The method never returns; the caller's throw only satisfies flow analysis.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}

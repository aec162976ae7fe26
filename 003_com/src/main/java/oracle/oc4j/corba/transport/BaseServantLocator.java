/*
 * Locates servants for POA requests on EJB objects. preinvoke decodes the object id, looks up its
 * home, makes that home the thread's context container, and lets a subclass choose the servant;
 * postinvoke restores the previous container. The saved container lives in a per-instance
 * ThreadLocal, so preinvoke and postinvoke for one request must run on the same thread. Object ids
 * are decoded with the class loader given at construction.
 */
package oracle.oc4j.corba.transport;

import com.dorbevel.server.ApplicationContextClassLoader;
import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.oracle.corba.ee.impl.transport.EJBObjectID;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;

import java.security.AccessController;
import java.util.logging.Logger;

import oracle.j2ee.util.SetContextClassLoaderAction;
import oracle.oc4j.common.CommonThreadState;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.OBJ_ADAPTER;
import org.omg.PortableServer.ForwardRequest;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;
import org.omg.PortableServer.ServantLocator;
import org.omg.PortableServer.ServantLocatorPackage.CookieHolder;

/**
 *  Base class for CORBA servant locators.
 *
 */
abstract class BaseServantLocator extends LocalObject implements ServantLocator
{
  private static Logger m_logger = Logger.getLogger("oc4j.orb.logger");
  private ThreadLocal m_contextContainer = new ThreadLocal();
  /**
   * Stays null when the no-argument constructor is used, and is then passed as null to the id
   * extraction.
   */
  private ClassLoader m_ejbClassLoader;

  protected BaseServantLocator()
  {
  }

  protected BaseServantLocator(ClassLoader classloader)
  {
    m_ejbClassLoader = classloader;
  }

  public Servant preinvoke(byte[] oid,
                           POA poa,
                           String method,
                           CookieHolder cookie) throws ForwardRequest
  {
    EJBObjectID objectID = getObjectID(oid);
    CorbaEJBHome home = HomeLocator.getHome(objectID);
    // The home is installed before getSelectedServant runs, so the subclass's choice and the
    // request that follows both see the home's container.
    pushHomeContextContainer(home);
    return getSelectedServant(home, objectID);
  }

  public void postinvoke(byte[] oid, POA poa, String operation,
                         Object cookie, Servant servant)
  {
    // Restores the container that preinvoke saved on this thread; none of the arguments are used.
    popHomeContextContainer();
  }

  protected abstract Servant getSelectedServant(CorbaEJBHome home, EJBObjectID oid);

  private void pushHomeContextContainer(CorbaEJBHome home)
  {
    ThreadState state = getThreadState();
    if (state != null)
    {
      // Only one saved value per thread, so a nested preinvoke on the same locator before
      // postinvoke would overwrite it.
      m_contextContainer.set(state.contextContainer);
      state.contextContainer = home;
      setContextClassLoader();
    }
  }

  private void setContextClassLoader()
  {
    // Setting Context Class loader for the thread
    Thread thread = Thread.currentThread();
    if (!(thread instanceof ApplicationServerThread) && !(thread.getContextClassLoader() instanceof ApplicationContextClassLoader))
    {
      AccessController.doPrivileged( new SetContextClassLoaderAction(thread, new ApplicationContextClassLoader()));
    }
  }
  private void popHomeContextContainer()
  {
    ThreadState state = getThreadState();
    if (state != null)
    {
      state.contextContainer = (ContextContainer) m_contextContainer.get();
    }
  }

  private ThreadState getThreadState()
  {
    CommonThreadState state = CommonThreadState.getCurrent();
    if (state instanceof ThreadState)
    {
      return (ThreadState) state;
    }
    else
    {
      return null;
    }
  }

  private EJBObjectID getObjectID(byte[] oid)
  {
    try
    {
      // Any Throwable from decoding, errors included, is logged and becomes an OBJ_ADAPTER system
      // exception, which the ORB reports for the request.
      return (EJBObjectID)EJBObjectID.extract(oid, m_ejbClassLoader);
    }
    catch (Throwable t)
    {
      m_logger.severe(new StringBuffer().append("Failed to read the object ID due to exception: ").append(t).toString());
      throw new OBJ_ADAPTER("EjbServantLocator could not read object ID");
    }
  }
}

/*
 * Adapts the transport-neutral TransportManager contract to CORBA/IIOP. Provider URLs come from
 * the ORB's initial host and port properties, EJB objects and homes are swapped for their CORBA
 * references before reaching callers, and handles wrap CORBA stubs. Whether IIOP applies is
 * decided per thread: a call counts as IIOP when the current thread state is not an application
 * thread, or when the thread is the deployer, and in either case only for IIOP-enabled
 * applications. At deployment an application's JNDI context is bound into the CORBA name service
 * under the application name, after any context already bound there is removed.
 */
package oracle.oc4j.transport.iiop;

import com.dorbevel.server.ApplicationServerThread;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.AbstractEJBObject;
import com.oracle.corba.ee.impl.naming.ApplicationClientNamingContext;
import com.oracle.corba.ee.impl.orb.ORBManagerImpl;
import com.oracle.corba.ee.impl.orb.config.ORBConfig;
import com.oracle.corba.ee.impl.orb.config.ORBConfigurationException;
import com.oracle.corba.ee.spi.transport.CorbaEJBHome;
import com.oracle.ejb.HandleDelegateImpl;
import com.oracle.ejb.portable.HandleImpl;
import com.oracle.ejb.portable.HomeHandleImpl;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Logger;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.spi.HandleDelegate;
import javax.naming.Context;
import javax.rmi.CORBA.Stub;

import oracle.oc4j.common.CommonThreadState;
import oracle.oc4j.transport.ApplicationTransportConfig;
import oracle.oc4j.transport.TransportManager;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public class IiopTransportManager extends TransportManager {
    private ORBConfig m_iiopConfig;

    public IiopTransportManager(ORBConfig iiopConfig) {
        m_iiopConfig = iiopConfig;
    }

    /**
     * Builds, for example, corbaname::myhost:3700#/app from host "myhost", port "3700" and
     * application "app"; if either ORB property is unset, the text "null" appears in its place.
     */
    public String getProviderUrl(String applicationName) {
        return
            "corbaname::" +
            getHost() + ":" + getPort() + "#/" + applicationName;
    }

    private String getPort() {
        return
            m_iiopConfig.getORBProperties().
            getProperty("org.omg.CORBA.ORBInitialPort");
    }

    private String getHost() {
        return
            m_iiopConfig.getORBProperties().
            getProperty("org.omg.CORBA.ORBInitialHost");
    }

    /**
     * Letting the deployer thread through means deployment-time work can use IIOP even when it
     * does not count as an IIOP invocation; an application without IIOP enabled is refused
     * whatever the thread.
     */
    public boolean supports(ApplicationTransportConfig config) {
        //Supported for IIOP invocations and for the deployment
        //thread, as long as the application is IIOP enabled.

        
        return (isIIOPInvocation()|| isDeploymentThread())&& config.isIiopEnabled();
    }
    
    private boolean isDeploymentThread() {
        // Matches on the thread name prefix alone, so any thread whose name begins with
        // "DeployerRunnable" counts.
        return Thread.currentThread().getName().startsWith("DeployerRunnable");
    }

    public boolean supports(Thread thread) {
        //ApplicationServerThreads are not supported.

        return !(thread instanceof ApplicationServerThread);
    }

    public HomeHandle getHomeHandle(AbstractEJBHome home) {
        return new HomeHandleImpl((EJBHome)home);
    }

    public boolean isRmiCall() {
        return true;
    }

    /**
     * Returns null when the ORB manager cannot supply a reference; the failure is logged as severe
     * rather than thrown, so callers must cope with a null ORB.
     */
    protected ORB doGetOrbInstance() {
        ORB orb = null;
        try {
            orb = ORBManagerImpl.getORBManager().getORBReference();
        } catch (ORBConfigurationException ex) {
            Logger.getLogger("oc4j.orb.logger").severe("Unable to retrieve ORB reference:"
                                                       + ex.toString());
        }
        return orb;
    }

    public Object cloneArray(Object array, AbstractEJBHome home) throws RemoteException {
        //The array is returned as is, without cloning.
        return array;
    }

    public Object exportObject(AbstractEJBObject ejbObject) {
        return ejbObject.getCorbaReference();
    }

    public void exportDBEntityObjectCollection(Collection wrappers) {
        // Only Lists are rewritten, because in-place replacement needs ListIterator.set; other
        // collections, and calls that are not IIOP, are left untouched. Each element is cast to
        // AbstractEJBObject, so a List holding anything else fails with ClassCastException.
        if (isIIOPInvocation() && wrappers instanceof List) {
            //If the remote value is a List we must replace all the
            //AbstractEJBObjects in the List with CORBA stubs
            //so that the CORBA client will be able to invoke
            //them.

            List list = (List)wrappers;
            ListIterator itor = list.listIterator();
            while (itor.hasNext()) {
                Object stub = exportObject((AbstractEJBObject)itor.next());
                // An element whose CORBA reference is null keeps its original object instead of
                // being replaced with null.
                if (null != stub) {
                    itor.set(stub);
                }
            }
        }
    }

    public Enumeration
        exportDBEntityObjectEnumeration(Enumeration wrappers) {

        // Copies the enumeration into a List so that the List branch of
        // exportDBEntityObjectCollection applies. The input enumeration is consumed, and a fresh
        // enumeration over the converted copy is returned.
        Collection wrappersCollection = Collections.list(wrappers);
        exportDBEntityObjectCollection(wrappersCollection);
        return Collections.enumeration(wrappersCollection);
    }

    public Handle getHandle(AbstractEJBObject ejbObject) {

        if (!(ejbObject instanceof Remote)) {

            //No handle for objects that are not remote.

            return null;
        }

        // The stub is cast to EJBObject, so a stub of any other type fails here with
        // ClassCastException.
        return new HandleImpl(((EJBObject)ejbObject.getStub()));
    }

    /**
     * The two type checks are independent: an object of both types ends up as the home reference
     * because that assignment comes second, and an object of neither type passes through
     * unchanged.
     */
    public Object getTransportSpecificResponseObject(Object obj){
        Object response = obj;
        if(obj instanceof AbstractEJBObject){
            response = ((AbstractEJBObject) obj).getCorbaReference();
        }
        if(obj instanceof CorbaEJBHome){
            response = ((CorbaEJBHome)obj).getHomeReference();
        }
        return response;
    }

    public void createTransportApplicationContext(String appName, Context ctx) throws InstantiationException {

        NamingContext rootContext = null;
        // A single component with an empty kind, so the application context sits directly under
        // the root naming context.
        NameComponent[] name =
            new NameComponent[] { new NameComponent(appName, "")};
        try {
            // Unbinding before binding lets a redeployed application replace its earlier context
            // instead of hitting AlreadyBound.
            rootContext =
                    NamingContextHelper.narrow(ORBManagerImpl.
                                               getORBManager().getORBReference().resolve_initial_references("NameService"));
            
            // Unbind a context already bound under this name before
            // binding the new one.
            unbindExistingContext(rootContext, name);      
            rootContext.bind_context(name,new ApplicationClientNamingContext(ctx));
            
        } catch (org.omg.CORBA.ORBPackage.InvalidName e) {
            throw new InstantiationException(e.toString());
        } catch (ORBConfigurationException oce) {
            throw new InstantiationException(oce.toString());
        } catch (NotFound e) {
            throw new InstantiationException(e.toString());
        } catch (CannotProceed e) {
            throw new InstantiationException(e.toString());
        } catch (org.omg.CosNaming.NamingContextPackage.InvalidName e) {
            throw new InstantiationException(e.toString());
        } catch (AlreadyBound e) {  }  
    }
    
    /**
     * Any failure to resolve the name is treated as "nothing bound"; only the unbind call can pass
     * its declared exceptions on to the caller.
     */
    private void unbindExistingContext(NamingContext rootContext, NameComponent[] name) throws CannotProceed, NotFound, org.omg.CosNaming.NamingContextPackage.InvalidName {
        NamingContext appContext = null;
        try{
            appContext = NamingContextHelper.narrow(rootContext.resolve(name));
        }catch(NotFound ex){
            // do nothing - a pre-existing binding is not the case.   
        }catch(CannotProceed ex){ 
            // do nothing - a pre-existing binding is not the case.
        }catch(org.omg.CosNaming.NamingContextPackage.InvalidName ex){
          // do nothing - a pre-existing binding is not the case.  
        }
        
        // Unbinds only when resolution produced a context.
        if(appContext != null) rootContext.unbind(name);
    }
    
    public boolean isIdentical(AbstractEJBObject ejbObject, Stub stub) {
        // Delegates the comparison to the owning home's CORBA reference generator, casting the
        // stub to EJBObject first.
        return ejbObject.getEJBHome_X().getCorbaReferenceGenerator().isIdentical((EJBObject)stub, ejbObject);
    }

    protected HandleDelegate doGetHandleDelegate() {
        return new HandleDelegateImpl();
    }

    /**
     * Based solely on the current thread state: any thread not marked as an application thread is
     * treated as an IIOP invocation.
     */
    public static boolean isIIOPInvocation() {
        return !CommonThreadState.getCurrent().isApplicationThread();
    }
}

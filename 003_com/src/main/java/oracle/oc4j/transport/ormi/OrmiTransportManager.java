/*
 * Implements the TransportManager contract for ORMI, which serves applications that are not IIOP
 * enabled. EJB objects pass through without export, handles come from the objects and homes
 * themselves, and arrays are cloned through EJBUtils. The naming-context, deactivation and
 * identity hooks do nothing. Whether a call is an RMI call is read from the current thread state.
 */
package oracle.oc4j.transport.ormi;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.AbstractEJBObject;
import com.dorbevel.server.ejb.EJBUtils;
import com.dorbevel.server.ejb.DorbevelHomeHandle;
import com.dorbevel.server.rmi.RMIServerConfig;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.spi.HandleDelegate;
import javax.naming.Context;
import javax.rmi.CORBA.Stub;

import oracle.oc4j.transport.ApplicationTransportConfig;
import oracle.oc4j.transport.TransportManager;

public class OrmiTransportManager extends TransportManager {

    private RMIServerConfig m_serverConfig;

    public OrmiTransportManager(RMIServerConfig serverConfig) {
        m_serverConfig = serverConfig;
    }

    public String getProviderUrl(String applicationName){
        return
           "ormi://" + getHost() + ":" + m_serverConfig.getPort() + "/" + applicationName;
    }

    private String getHost(){
        String hostName = m_serverConfig.getAddress().getHostName();
        if(hostName.equals("0.0.0.0")){
            hostName = "127.0.0.1";
        }
        return hostName;
    }

    /**
     * The complement of the IIOP manager's application check, so an IIOP-enabled application is
     * never served over ORMI.
     */
    public boolean supports(ApplicationTransportConfig config){
        //Only supported if the application is not iiop enabled.

        return !config.isIiopEnabled();
    }

    public boolean supports(Thread thread){
        //ormi supports all threads

        return true;
    }

    public HomeHandle getHomeHandle(AbstractEJBHome home){
        // Records the home's binding path together with the home itself; the home is cast to
        // EJBHome.
        return new DorbevelHomeHandle(home.OC4J_getBindingPath(), (EJBHome) home);
    }

    public Handle getHandle(AbstractEJBObject ejbObject)throws RemoteException{
        return ejbObject.newOrmiHandle();
    }

    public Object exportObject(AbstractEJBObject obj) {
        //Objects are returned as is, without exporting.

        return obj;
    }

    public void exportDBEntityObjectCollection(Collection wrappers) {
    }

    public Enumeration exportDBEntityObjectEnumeration(Enumeration wrappers){
        return wrappers;
    }

    public void deactivateObject(AbstractEJBObject ejbObject, byte[] ejbKey) {
    }

    /**
     * Always false, so under ORMI no stub is ever reported as identical to an EJB object.
     */
    public boolean isIdentical(AbstractEJBObject ejbObject, Stub stub) {
        return false;
    }

    public boolean isRmiCall() {
        return ThreadState.getCurrentState().isCallerORMI();
    }

    public Object getTransportSpecificResponseObject(Object obj){
        return obj;
    }

    public void createTransportApplicationContext(String appName, Context ctx)
        throws InstantiationException{
    }

    public Object cloneArray(Object array, AbstractEJBHome home) throws RemoteException{
        // Unlike the IIOP manager, which returns the array itself, this copies it using the
        // array's runtime class and the given home.
        return EJBUtils.cloneArray(array, array.getClass(), home);
    }

    protected HandleDelegate doGetHandleDelegate() {
        // A delegate that writes nothing and reads back null for both EJB objects and homes.
        return new HandleDelegate() {
            public void writeEJBObject(EJBObject ejbObject,
                                       ObjectOutputStream objectOutputStream) {
            }

            public EJBObject readEJBObject(ObjectInputStream objectInputStream) {
                return null;
            }

            public void writeEJBHome(EJBHome ejbHome,
                                     ObjectOutputStream objectOutputStream) {
            }

            public EJBHome readEJBHome(ObjectInputStream objectInputStream) {
                return null;
            }

        };
    }
}

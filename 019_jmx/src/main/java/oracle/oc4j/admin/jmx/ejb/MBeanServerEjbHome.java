package oracle.oc4j.admin.jmx.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

import oracle.oc4j.admin.jmx.shared.RmiDomain;

/** Home of MBeanServerEjbBean; one session per client connection to a domain. */
public interface MBeanServerEjbHome extends EJBHome
{
    /**
     * The domain passed chooses the MBean server and any application limit for this session.
     */
    public MBeanServerEjb create(RmiDomain domain) throws CreateException, RemoteException;
}

package oracle.oc4j.admin.jmx.client;

import java.rmi.RemoteException;
import java.util.Set;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.j2ee.ListenerRegistration;
import javax.management.j2ee.Management;

import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.management.mejb.ProprietaryManagement;

/** The client's connection to the management EJB of a domain's server. */
public class CoreRemoteMBeanServer implements ProprietaryManagement
{
    private final Domain domain_;
    private final Management mejb_;

    public CoreRemoteMBeanServer(Domain domain, Management mejb)
    {
        domain_ = domain;
        mejb_ = mejb;
    }

    public Domain getDomain()
    {
        return domain_;
    }

    /** The RMI port the connection goes to. */
    public int portInUse()
    {
        return domain_.getPort();
    }

    public Set queryNames(ObjectName name, QueryExp query) throws RemoteException
    {
        return mejb_.queryNames(name, query);
    }

    public boolean isRegistered(ObjectName name) throws RemoteException
    {
        return mejb_.isRegistered(name);
    }

    public Integer getMBeanCount() throws RemoteException
    {
        return mejb_.getMBeanCount();
    }

    public MBeanInfo getMBeanInfo(ObjectName name)
        throws IntrospectionException, InstanceNotFoundException, ReflectionException, RemoteException
    {
        return mejb_.getMBeanInfo(name);
    }

    public Object getAttribute(ObjectName name, String attribute)
        throws MBeanException, AttributeNotFoundException, InstanceNotFoundException,
               ReflectionException, RemoteException
    {
        return mejb_.getAttribute(name, attribute);
    }

    public AttributeList getAttributes(ObjectName name, String[] attributes)
        throws InstanceNotFoundException, ReflectionException, RemoteException
    {
        return mejb_.getAttributes(name, attributes);
    }

    public void setAttribute(ObjectName name, Attribute attribute)
        throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException,
               MBeanException, ReflectionException, RemoteException
    {
        mejb_.setAttribute(name, attribute);
    }

    public AttributeList setAttributes(ObjectName name, AttributeList attributes)
        throws InstanceNotFoundException, ReflectionException, RemoteException
    {
        return mejb_.setAttributes(name, attributes);
    }

    public Object invoke(ObjectName name, String operation, Object[] params, String[] signature)
        throws InstanceNotFoundException, MBeanException, ReflectionException, RemoteException
    {
        return mejb_.invoke(name, operation, params, signature);
    }

    public String getDefaultDomain() throws RemoteException
    {
        return mejb_.getDefaultDomain();
    }

    public ListenerRegistration getListenerRegistry() throws RemoteException
    {
        return mejb_.getListenerRegistry();
    }

    public EJBHome getEJBHome() throws RemoteException
    {
        return mejb_.getEJBHome();
    }

    public Object getPrimaryKey() throws RemoteException
    {
        return mejb_.getPrimaryKey();
    }

    public void remove() throws RemoteException, RemoveException
    {
        mejb_.remove();
    }

    public Handle getHandle() throws RemoteException
    {
        return mejb_.getHandle();
    }

    public boolean isIdentical(EJBObject other) throws RemoteException
    {
        return mejb_.isIdentical(other);
    }

    public String toString()
    {
        return "management connection to " + domain_;
    }
}

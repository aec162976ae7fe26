/*
 * Remote EJB view of a domain's MBean server. A client gets it from MBeanServerEjbHome.create with
 * an RmiDomain, and each call mirrors the MBeanServerConnection method of the same name, with
 * arguments and results sent over RMI. Failures inside the server arrive as InternalException,
 * whose cause the client rethrows. Notifications are not pushed to the client: it registers a
 * RemoteListenerId and then polls getEvents to collect what the server caught for it.
 */
package oracle.oc4j.admin.jmx.ejb;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Set;

import javax.ejb.EJBObject;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.NotificationFilter;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

import oracle.oc4j.admin.jmx.shared.RemoteListenerId;
import oracle.oc4j.admin.jmx.shared.exceptions.InternalException;

/** Remote interface of MBeanServerEjbBean: a domain's MBean server reached over RMI. */
public interface MBeanServerEjb extends EJBObject
{
    /**
     * Arguments are typed Serializable so each one can be marshalled over RMI. The signature holds
     * the parameter class names, in the same order as params, and picks the operation.
     */
    public Object invoke(ObjectName name, String operationName, Serializable[] params, String[] signature)
        throws InstanceNotFoundException, MBeanException, ReflectionException, InternalException, RemoteException;

    public Object getAttribute(ObjectName name, String attribute)
        throws MBeanException, AttributeNotFoundException, InstanceNotFoundException, ReflectionException,
               InternalException, RemoteException;

    public AttributeList getAttributes(ObjectName name, String[] attributes)
        throws InstanceNotFoundException, ReflectionException, InternalException, RemoteException;

    public void setAttribute(ObjectName name, Attribute attribute)
        throws InstanceNotFoundException, AttributeNotFoundException, InvalidAttributeValueException,
               MBeanException, ReflectionException, InternalException, RemoteException;

    public AttributeList setAttributes(ObjectName name, AttributeList attributes)
        throws InstanceNotFoundException, ReflectionException, InternalException, RemoteException;

    public Integer getMBeanCount() throws InternalException, RemoteException;

    public MBeanInfo getMBeanInfo(ObjectName name)
        throws InstanceNotFoundException, IntrospectionException, ReflectionException, InternalException,
               RemoteException;

    public String getDefaultDomain() throws InternalException, RemoteException;

    public boolean isRegistered(ObjectName name) throws InternalException, RemoteException;

    public Set queryNames(ObjectName name, QueryExp query) throws InternalException, RemoteException;

    /**
     * Takes a RemoteListenerId in place of a listener object. Notifications for it are kept on the
     * server with this id and the handback until getEvents returns them.
     */
    public void addNotificationListener(ObjectName name, RemoteListenerId listenerId, NotificationFilter filter,
                                        Object handback)
        throws InternalException, InstanceNotFoundException, RemoteException;

    /**
     * Needs an id equal to the one that was registered. Ids compare by their UID, so a copy sent
     * over the wire still matches.
     */
    public void removeNotificationListener(ObjectName name, RemoteListenerId listenerId)
        throws InstanceNotFoundException, ListenerNotFoundException, InternalException, RemoteException;

    /** The events the server side listeners received since the last call; an empty list if none. */
    public List getEvents() throws InternalException, RemoteException;

    /**
     * Declares only RemoteException, not InternalException, so a caller has to handle just the RMI
     * failure.
     */
    public boolean ping() throws RemoteException;
}

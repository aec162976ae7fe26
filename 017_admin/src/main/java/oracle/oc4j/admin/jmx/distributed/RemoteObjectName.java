package oracle.oc4j.admin.jmx.distributed;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

/**
 * <code>RemoteObjectName</code> represents the name of an MBean together
 * with the topology scope it belongs to.
 * An <code>RemoteObjectName</code> instance cannot be modified after creation.
 */
public class RemoteObjectName extends ObjectName
{
    /**
     * The superclass is built from the local name alone, so inherited ObjectName accessors such as
     * getDomain and getKeyPropertyList see only the local part.
     */
    private ObjectName localName_ = null;
    private ObjectName topologyScope_ = null;


    private RemoteObjectName(ObjectName localName, ObjectName topologyScope)
        throws MalformedObjectNameException
    {
        // A malformed local name rethrows MalformedObjectNameException from the superclass
        // constructor.
        super(localName.toString());
        this.localName_ = localName;
        this.topologyScope_ = topologyScope;
    }

    /**
     * Return an instance of <code>RemoteObjectName</code>
     * given its ObjectName and scope.
     * @param localName the local ObjectName
     * @param topologyScope the topology scope, typically domain:hostname:instancename
     * @exception MalformedObjectNameException Scope is malformed
     * @return an instance RemoteObjectName
     */
    public static RemoteObjectName getRemoteInstance(ObjectName localName, ObjectName topologyScope)
        throws MalformedObjectNameException
    {
        // Null arguments throw IllegalArgumentException up front, because toString, equals and
        // hashCode dereference both fields.
        if (localName == null) {
            throw new IllegalArgumentException(
                    "Cannot construct a RemoteObjectName instance with a null local ObjectName");
        }
        if (topologyScope == null) {
            throw new IllegalArgumentException(
                    "Cannot construct a RemoteObjectName instance with a null topology scope ObjectName");
        }
        return new RemoteObjectName(localName, topologyScope);
    }

    /**
     * Return an instance of <code>RemoteObjectName</code>
     * given a String representation which should reduce to
     * a <code>ObjectName</code> and a scope
     * @param name A String representation in the form topologyScope::objectname,
     *               e.g domain:hostname:instance::this:type=xyz
     * @return an instance RemoteObjectName
     */
    public static RemoteObjectName getRemoteInstance(String name) throws MalformedObjectNameException
    {
        if (name == null) {
            throw new IllegalArgumentException(
                    "Cannot construct a RemoteObjectName instance for a null topology scope");
        }
        // The first "::" splits the string, so "d:h:i::this:type=xyz" gives scope "d:h:i" and
        // local name "this:type=xyz"; any further "::" stays in the local part.
        int sep = name.indexOf("::");
        if (sep < 0) {
            throw new IllegalArgumentException("Invalid RemoteObjectName: " + name);
        }
        String topologyName = name.substring(0, sep);
        String localName = name.substring(sep + 2);
        return new RemoteObjectName(new ObjectName(localName), new ObjectName(topologyName));
    }


    /**
     * @return the topology scope e.g domain:hostname:instance name
     */
    public ObjectName getTopologyScope()
    {
        return this.topologyScope_;
    }

    /**
     * @return the local MBean name.
     */
    public ObjectName getLocalName()
    {
        return this.localName_;
    }

    /**
     * Equal only to another RemoteObjectName with equal scope and local name; a plain ObjectName
     * is never equal, though ObjectName.equals on the other side may still report equality with
     * this instance.
     */
    public boolean equals(Object obj) {
        if (! (obj instanceof RemoteObjectName) ) {
            return false;
        }
        RemoteObjectName robj = (RemoteObjectName)obj;
        return (this.getTopologyScope().equals(robj.getTopologyScope()) &&
                this.getLocalName().equals(robj.getLocalName()));
    }

    /**
     * Consistent with equals as long as equal names render the same string; ObjectName.toString
     * keeps the key order given at creation, so equal names built with different key orders can
     * hash differently.
     */
    public int hashCode() {
        return this.toString().hashCode();
    }

    public String toString() {
        return (getTopologyScope().toString() + "::" + getLocalName().toString());
    }

    /**
     * Utility method to construct<code>RemoteObjectName</code> instances
     * @param topologyScope the topology scope applied to every name
     * @param localObjectnames a Set of local ObjectName instances
     * @return a Set of RemoteObjectName instances
     */
    public static Set toRemoteObjectNames(ObjectName topologyScope, Set localObjectnames)
    {
        // The set is a HashSet, so duplicate inputs collapse, and an empty input yields an empty
        // set.
        Set res = new HashSet();
        Iterator it = localObjectnames.iterator();

        try
        {
            while (it.hasNext())
            {
                ObjectName local = (ObjectName)it.next();
                RemoteObjectName remoteObjectName = RemoteObjectName.getRemoteInstance(local,topologyScope);
                res.add(remoteObjectName);
            }
            // A single malformed name aborts the whole conversion with JMXRuntimeException; no
            // partial set is returned.
            return res;
        }
        catch (MalformedObjectNameException e)
        {
            throw new JMXRuntimeException(e);
        }
    }

    /**
     * Utility method to construct ObjectInstances named by <code>RemoteObjectName</code>
     * @param topologyScope the topology scope applied to every name
     * @param localObjectInstances a Set of local ObjectInstance instances
     * @return a Set of ObjectInstance instances with RemoteObjectName names
     */
    public static Set toRemoteObjectInstances(ObjectName topologyScope, Set localObjectInstances)
    {
        Set res = new HashSet();
        Iterator it = localObjectInstances.iterator();

        try
        {
            while (it.hasNext())
            {
                ObjectInstance localInst = (ObjectInstance)it.next();
                ObjectName local = localInst.getObjectName();
                RemoteObjectName remoteObjectName = RemoteObjectName.getRemoteInstance(local,topologyScope);
                // Keeps the local class name and replaces only the object name with its scoped
                // form.
                ObjectInstance remoteInst = new ObjectInstance(remoteObjectName,localInst.getClassName());
                res.add(remoteInst);
            }
            return res;
        }
        catch (MalformedObjectNameException e)
        {
            throw new JMXRuntimeException(e);
        }
    }
}

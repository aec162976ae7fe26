/*
 * Collects the java:comp/env declarations of one component descriptor in six lists, one per kind.
 * The lists are filled by parseNode as the descriptor's elements are read, or by the add methods,
 * and are read back through the getters and the name lookups. The getters hand out the live lists
 * rather than copies, so a caller that changes one changes the declarations held here. clear
 * empties every list, so a second read starts over instead of appending to the first.
 */
package oracle.oc4j.configuration;

import com.dorbevel.server.deployment.DestinationReference;
import com.dorbevel.server.deployment.EnvironmentEntry;
import com.dorbevel.server.deployment.ResourceEnvironmentReference;
import com.dorbevel.server.deployment.ResourceReference;
import com.dorbevel.server.ejb.deployment.EJBReference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.j2ee.ws.server.deployment.ServiceReferenceDescriptor;

import org.w3c.dom.Node;

/**
 * Holds, for a J2EE component descriptor, the declarations that make up its java:comp/env
 * namespace, and reads them from the standard deployment descriptor elements.
 */
public class J2EEContextConfigDelegate {
    /**
     * The descriptor this delegate serves; it is only stored and handed back by getOwner.
     */
    private final J2EEContextDescriptor owner;
    /**
     * Holds both ejb-ref and ejb-local-ref declarations, in the order they were added.
     */
    private final List ejbReferences = new ArrayList();
    private final List environmentEntries = new ArrayList();
    private final List resourceReferences = new ArrayList();
    private final List resourceEnvironmentReferences = new ArrayList();
    private final List destinationReferences = new ArrayList();
    private final List serviceReferences = new ArrayList();

    public J2EEContextConfigDelegate(J2EEContextDescriptor owner) {
        this.owner = owner;
    }

    public J2EEContextDescriptor getOwner() {
        return owner;
    }

    /** Reads the element if it is one of the namespace declarations; returns whether it was. */
    public boolean parseNode(Node node) throws InstantiationException {
        // Dispatches on the element's name. For one of the six declaration kinds, a declaration is
        // built from the element and appended to its list. Any other name returns false with
        // nothing stored, so the caller can go on to handle its own elements. Names are not
        // checked for duplicates: two env-entry elements both named x are both kept, and
        // getEnvironmentEntry("x") returns the first.
        String name = node.getNodeName();
        if (name.equals("env-entry")) environmentEntries.add(new EnvironmentEntry(node));
        else if (name.equals("ejb-ref") || name.equals("ejb-local-ref")) ejbReferences.add(new EJBReference(node));
        else if (name.equals("resource-ref")) resourceReferences.add(new ResourceReference(node));
        else if (name.equals("resource-env-ref")) resourceEnvironmentReferences.add(new ResourceEnvironmentReference(node));
        else if (name.equals("message-destination-ref")) destinationReferences.add(new DestinationReference(node));
        else if (name.equals("service-ref")) serviceReferences.add(new ServiceReferenceDescriptor(node));
        else return false;
        return true;
    }

    /** Forgets every declaration, before the descriptor is read again. */
    public void clear() {
        // Only the lists are emptied; the owner stays.
        ejbReferences.clear();
        environmentEntries.clear();
        resourceReferences.clear();
        resourceEnvironmentReferences.clear();
        destinationReferences.clear();
        serviceReferences.clear();
    }

    /**
     * Linear search that returns the first element whose name equals the given one, or null when
     * none does; a null name throws NullPointerException from name.equals. Each element's name is
     * read through its class: EJB references, service references and environment entries use their
     * own getName, and any other element is read as a ResourceEnvironmentReference.
     */
    private static Object find(List list, String name) {
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object o = it.next();
            String n = o instanceof EJBReference ? ((EJBReference) o).getName()
                    : o instanceof ServiceReferenceDescriptor ? ((ServiceReferenceDescriptor) o).getName()
                    : o instanceof EnvironmentEntry ? ((EnvironmentEntry) o).getName()
                    : ((ResourceEnvironmentReference) o).getName();
            if (name.equals(n)) return o;
        }
        return null;
    }

    public List getEJBReferences() { return ejbReferences; }

    public EJBReference getEJBReference(String name) { return (EJBReference) find(ejbReferences, name); }

    public void addEJBReference(EJBReference reference) { ejbReferences.add(reference); }

    /**
     * Removes the first element equal to the given one, as List.remove does; nothing happens when
     * it is absent.
     */
    public void removeEJBReference(EJBReference reference) { ejbReferences.remove(reference); }

    public List getEnvironmentEntries() { return environmentEntries; }

    public EnvironmentEntry getEnvironmentEntry(String name) { return (EnvironmentEntry) find(environmentEntries, name); }

    public void addEnvironmentEntry(EnvironmentEntry entry) { environmentEntries.add(entry); }

    /**
     * Unlike the other removers, this one takes a position in getEnvironmentEntries order; a
     * position outside 0 to size minus one throws IndexOutOfBoundsException.
     */
    public void removeEnvironmentEntry(int pos) { environmentEntries.remove(pos); }

    public List getResourceReferences() { return resourceReferences; }

    public ResourceReference getResourceReference(String name) { return (ResourceReference) find(resourceReferences, name); }

    public void addResourceReference(ResourceReference reference) { resourceReferences.add(reference); }

    public void removeResourceReference(ResourceReference reference) { resourceReferences.remove(reference); }

    public List getResourceEnvironmentReferences() { return resourceEnvironmentReferences; }

    public ResourceEnvironmentReference getResourceEnvironmentReference(String name) {
        return (ResourceEnvironmentReference) find(resourceEnvironmentReferences, name);
    }

    public void addResourceEnvironmentReference(ResourceEnvironmentReference reference) { resourceEnvironmentReferences.add(reference); }

    public void removeResourceEnvironmentReference(ResourceEnvironmentReference reference) { resourceEnvironmentReferences.remove(reference); }

    public List getDestinationReferences() { return destinationReferences; }

    public DestinationReference getDestinationReference(String name) { return (DestinationReference) find(destinationReferences, name); }

    public void addDestinationReference(DestinationReference reference) { destinationReferences.add(reference); }

    public void removeDestinationReference(DestinationReference reference) { destinationReferences.remove(reference); }

    public List getServiceReferences() { return serviceReferences; }

    public ServiceReferenceDescriptor getServiceReference(String name) {
        return (ServiceReferenceDescriptor) find(serviceReferences, name);
    }

    public void addServiceReference(ServiceReferenceDescriptor reference) { serviceReferences.add(reference); }

    public void removeServiceReference(ServiceReferenceDescriptor reference) { serviceReferences.remove(reference); }
}

package oracle.oc4j.admin.management.mejb;

import javax.management.j2ee.Management;

import oracle.oc4j.admin.jmx.shared.Domain;

/** A management EJB connection that knows the domain it is connected to. */
public interface ProprietaryManagement extends Management
{
    public Domain getDomain();
}

/*
 * Registers one MBean per server group, named by the group; its only attribute lists the object
 * names of the group's servers.
 */
package oracle.oc4j.admin.management.farm.mbeans;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;

/** The MBean of a group of servers that share a configuration. */
public class J2EEServerPool extends J2EEManagedObjectBase
{
    private final String name_;

    public J2EEServerPool(String name)
    {
        super("ias");
        name_ = name;
        setBaseObjectName(":j2eeType=J2EEServerGroup,name=" + name);
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("j2eeServers", String[].class.getName(),
            getLocalizedMessage("ias_j2eeServerPool_j2eeServers"), true, false, false));
    }

    public String getDescription()
    {
        return getLocalizedMessage("ias_j2eeServerPool_description");
    }

    /** The object names of the servers registered in this group. */
    public String[] getj2eeServers() throws Exception
    {
        // Matches each J2EEServer in the ias domain whose J2EEServerGroup key equals this group's
        // name, as J2EEServerAgr sets it; the trailing * lets the other keys, such as name, take
        // any value.
        javax.management.ObjectName[] names =
            getObjectNameForPattern("ias:j2eeType=J2EEServer,J2EEServerGroup=" + name_ + ",*");
        String[] result = new String[names.length];
        for (int i = 0; i < names.length; i++)
            result[i] = names[i].toString();
        return result;
    }
}

package oracle.oc4j.admin.management.farm.mbeans;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;
import oracle.oc4j.admin.topology.TopologyEntityRefImpl;

/**
 * The MBean of an installation of the server in the farm: one instance, named after the
 * instance, in the group of its process type.
 */
public class J2EEServerAgr extends J2EEManagedObjectBase
{
    private final TopologyEntityRefImpl ref_;

    public J2EEServerAgr(TopologyEntityRefImpl ref)
    {
        super("ias");
        ref_ = ref;
        // The name key is the instance the entity belongs to, and the group key is the entity's
        // own name. J2EEServerPool finds its servers by this J2EEServerGroup key.
        setBaseObjectName(":j2eeType=J2EEServer,name=" + ref.getInstanceName()
                          + ",J2EEServerGroup=" + ref.getName());
        // This is a read-only attribute served by getnode, and it equals the name key.
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("node", String.class.getName(),
            getLocalizedMessage("ias_J2EEServerAgr_node"), true, false, false));
    }

    public String getDescription()
    {
        return getLocalizedMessage("ias_J2EEServerAgr_description");
    }

    public String getnode()
    {
        return ref_.getInstanceName();
    }
}

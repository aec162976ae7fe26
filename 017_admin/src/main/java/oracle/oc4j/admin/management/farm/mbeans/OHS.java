package oracle.oc4j.admin.management.farm.mbeans;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;
import oracle.oc4j.admin.topology.TopologyEntityRefImpl;

/** The MBean of a web server the process manager runs, named after its instance. */
public class OHS extends J2EEManagedObjectBase
{
    private final TopologyEntityRefImpl ref_;

    public OHS(TopologyEntityRefImpl ref)
    {
        super("ias");
        ref_ = ref;
        // The object name is keyed by instance only, unlike J2EEServerAgr, which adds the group.
        setBaseObjectName(":j2eeType=OHS,name=" + ref.getInstanceName());
        // This is a read-only attribute served by getnode; it gives the same value as the name
        // key.
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("node", String.class.getName(),
            getLocalizedMessage("ias_OHS_node"), true, false, false));
    }

    public String getDescription()
    {
        return getLocalizedMessage("ias_OHS_description");
    }

    /** The instance the web server belongs to. */
    public String getnode()
    {
        return ref_.getInstanceName();
    }
}

/*
 * Registers one MBean per running server process, named by process id, server and group, with two
 * read-only attributes taken from its connection reference.
 */
package oracle.oc4j.admin.management.farm.mbeans;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;
import oracle.oc4j.admin.topology.ConnectionRefImpl;

/**
 * The MBean of a running server process, named after its process id, its server and its group.
 */
public class JVMAgr extends J2EEManagedObjectBase
{
    private final ConnectionRefImpl ref_;

    public JVMAgr(ConnectionRefImpl ref)
    {
        super("ias");
        ref_ = ref;
        // The name is fixed at construction; later changes to the reference's pid, server or group
        // do not rename the MBean.
        setBaseObjectName(":j2eeType=JVM,name=" + ref.getPid() + ",J2EEServer="
                          + ref.getServerName() + ",J2EEServerGroup=" + ref.getGroupName());
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("pid", String.class.getName(),
            getLocalizedMessage("ias_jvmagr_pid"), true, false, false));
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("opmnStatus", String.class.getName(),
            getLocalizedMessage("ias_jvmagr_opmnStatus"), true, false, false));
    }

    public String getDescription()
    {
        return getLocalizedMessage("ias_jvmagr_description");
    }

    public String getpid()
    {
        return ref_.getPid();
    }

    /**
     * Read from the reference on each call rather than stored here, so it follows the reference's
     * current status.
     */
    public String getopmnStatus()
    {
        return ref_.getStatus();
    }
}

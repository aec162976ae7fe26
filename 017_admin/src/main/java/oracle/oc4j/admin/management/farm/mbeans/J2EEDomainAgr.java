/*
 * Registers the farm-wide domain MBean with one attribute; its getter and setter keep no value
 * here but read and write Constant's topology polling interval, so a change reaches all code that
 * reads that interval from Constant.
 */
package oracle.oc4j.admin.management.farm.mbeans;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;
import oracle.oc4j.admin.topology.Constant;

/** The MBean of the farm as a whole; it sets how often the topology is polled. */
public class J2EEDomainAgr extends J2EEManagedObjectBase
{
    public J2EEDomainAgr()
    {
        super("ias");
        setBaseObjectName(":j2eeType=J2EEDomain,name=ias");
        // Readable and writable, with no is-getter.
        addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("TopologyPoolingFrequency",
            Integer.TYPE.getName(), getLocalizedMessage("ias_j2eeDomainAgr_TopologyPoolingFrequency"),
            true, true, false));
    }

    public int getTopologyPoolingFrequency()
    {
        return Constant.getTopologyPoolingInterval();
    }

    public void setTopologyPoolingFrequency(int interval)
    {
        Constant.setTopologyPoolingInterval(interval);
    }
}

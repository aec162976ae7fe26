/*
 * Collects package mappings and service endpoint interface mappings in two insertion-ordered lists
 * while the model is built, and hands each out as a fresh array; the lookup by interface name
 * returns the first match.
 */
package oracle.j2ee.ws.common.mapping;

import java.util.ArrayList;
import java.util.List;

/** Java-to-WSDL mapping information gathered before generation: package mappings and endpoint interface mappings. */
public class JavaWsdlMappingMetadata {
    private final List m_packages = new ArrayList();
    private final List m_seis = new ArrayList();

    public void addPackageMapping(PackageMapping m) { m_packages.add(m); }
    /**
     * Each call copies the list into a new array, so changing the returned array does not change
     * the stored mappings.
     */
    public PackageMapping[] getPackageMappings() { return (PackageMapping[]) m_packages.toArray(new PackageMapping[m_packages.size()]); }
    public void addServiceEndpointInterfaceMapping(ServiceEndpointInterfaceMapping m) { m_seis.add(m); }
    public ServiceEndpointInterfaceMapping[] getServiceEndpointInterfaceMappings() {
        return (ServiceEndpointInterfaceMapping[]) m_seis.toArray(new ServiceEndpointInterfaceMapping[m_seis.size()]);
    }
    /** The mapping of the named interface, or null. */
    public ServiceEndpointInterfaceMapping getServiceEndpointInterfaceMapping(String sei) {
        for (int i = 0; i < m_seis.size(); i++) {
            ServiceEndpointInterfaceMapping m = (ServiceEndpointInterfaceMapping) m_seis.get(i);
            // A null name never matches, and when interface names repeat, the earliest added
            // mapping wins.
            if (sei != null && sei.equals(m.getServiceEndpointInterface())) return m;
        }
        return null;
    }
}

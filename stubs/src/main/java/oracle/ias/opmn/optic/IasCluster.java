// Stand-in for the process manager query API's cluster: the root of the topology.
package oracle.ias.opmn.optic;

public class IasCluster extends OpmnEntity {
    IasCluster(String name) {
        super(null, name, "cluster");
    }
}

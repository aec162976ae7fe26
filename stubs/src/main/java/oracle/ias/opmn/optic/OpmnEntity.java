// Stand-in for the process manager query API's topology node (cluster, instance, component,
// process type, process set, process).
package oracle.ias.opmn.optic;

import java.util.ArrayList;
import java.util.List;

public class OpmnEntity {
    final String name, type;
    final OpmnEntity parent;
    final List children = new ArrayList();

    OpmnEntity(OpmnEntity parent, String name, String type) {
        this.parent = parent;
        this.name = name;
        this.type = type;
        if (parent != null)
            parent.children.add(this);
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public OpmnEntity getParent() {
        return parent;
    }

    public List getChildren() {
        return children;
    }

    public String toString() {
        return (parent == null ? "" : parent + "/") + name;
    }
}

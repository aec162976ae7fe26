// Stand-in for the process manager query API's managed process, with its status, ports and
// applications.
package oracle.ias.opmn.optic;

import java.util.ArrayList;
import java.util.List;

public class OpmnProcess extends OpmnEntity {
    final String status, processTypeName;
    final List conns = new ArrayList(), apps = new ArrayList();

    OpmnProcess(OpmnEntity parent, String name, String type, String processTypeName, String status) {
        super(parent, name, type);
        this.processTypeName = processTypeName;
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public String getProcessTypeName() {
        return processTypeName;
    }

    public List getConnList() {
        return conns;
    }

    public List getAppList() {
        return apps;
    }
}

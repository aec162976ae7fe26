// Stand-in for the process manager's PROC_READY message builder: collects ports, applications
// and specialized values and writes them into a notification's header and body.
package oracle.ons.opmn;

import java.util.ArrayList;
import java.util.List;
import oracle.ons.BodyBlock;
import oracle.ons.HeaderBlock;

public class OpmnProcReady {
    private final String processType;
    private final List ports = new ArrayList(), apps = new ArrayList(), specialized = new ArrayList();

    public OpmnProcReady(String processType) {
        this.processType = processType;
    }

    public void newMessage() {
        ports.clear();
        apps.clear();
        specialized.clear();
    }

    public void addPort(ProcReadyPort p) {
        ports.add(p);
    }

    public void addApplication(ProcReadyApp a) {
        apps.add(a);
    }

    public void addSpecialized(String name, String value) {
        specialized.add(new String[] {name, value});
    }

    public void addToProcReady(HeaderBlock header, BodyBlock body) {
        header.putHeader("processType", processType);
        StringBuffer sb = new StringBuffer("<proc-ready type=\"" + processType + "\">");
        for (int i = 0; i < ports.size(); i++)
            sb.append(((ProcReadyPort) ports.get(i)).toXml());
        for (int i = 0; i < apps.size(); i++)
            sb.append(((ProcReadyApp) apps.get(i)).toXml());
        for (int i = 0; i < specialized.size(); i++) {
            String[] s = (String[]) specialized.get(i);
            header.putHeader(s[0], s[1]);
            sb.append("<").append(s[0]).append(">").append(s[1]).append("</").append(s[0]).append(">");
        }
        body.putBody(sb.append("</proc-ready>\n").toString());
    }
}

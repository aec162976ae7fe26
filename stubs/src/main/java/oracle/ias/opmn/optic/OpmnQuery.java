// Stand-in for the process manager query API: asks the process manager of the installation home over
// HTTP (its request port from opmn.xml) and reads the XML status it returns. No process
// manager runs here, so the queries end in OpticBadConnectException unless one is started.
package oracle.ias.opmn.optic;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OpmnQuery {
    private final String oracleHome;
    private final OpmnHostPort hostPort;

    public OpmnQuery(String logName, int logId, OpmnHostPort hostPort, String oracleHome) {
        this.hostPort = hostPort;
        this.oracleHome = oracleHome;
    }

    public OpmnQuery(String logName, int logId, OpmnHostPort hostPort, String oracleHome, boolean topology) {
        this(logName, logId, hostPort, oracleHome);
    }

    /** The status query for the given component, process type and process set (null means all). */
    public static String buildDmsQuery(String component, String processType, String processSet) {
        StringBuffer q = new StringBuffer("/dmspdf?format=xml");
        if (component != null)
            q.append("&iascomponent=").append(component);
        if (processType != null)
            q.append("&processtype=").append(processType);
        if (processSet != null)
            q.append("&processset=").append(processSet);
        return q.toString();
    }

    /** The processes the status query returns. */
    public static List getProc(String oracleHome, String query) throws OpticException {
        List procs = new ArrayList();
        collect(new OpmnQuery(null, 0, OpmnHostPort.LOCAL, oracleHome).parse(query), procs);
        return procs;
    }

    private static void collect(OpmnEntity e, List procs) {
        for (int i = 0; i < e.children.size(); i++) {
            Object c = e.children.get(i);
            if (c instanceof OpmnProcess)
                procs.add(c);
            collect((OpmnEntity) c, procs);
        }
    }

    public IasCluster getIasCluster() throws OpticException {
        return parse(buildDmsQuery(null, null, null));
    }

    private int port() {
        if (hostPort.port > 0)
            return hostPort.port;
        try {
            NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(oracleHome, "opmn/conf/opmn.xml")).getElementsByTagName("port");
            for (int i = 0; i < l.getLength(); i++)
                if (((Element) l.item(i)).getAttribute("request").length() > 0)
                    return Integer.parseInt(((Element) l.item(i)).getAttribute("request"));
        } catch (Exception e) {
            // no readable opmn.xml: the default request port is used
        }
        return 6003;
    }

    /** The response of the process manager to the given request path. */
    public String getBuf(String path) throws OpticException {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http", hostPort.host, port(), path).openConnection();
            c.setConnectTimeout(5000);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (ConnectException e) {
            throw new OpticBadConnectException("process manager not reachable: " + e.getMessage());
        } catch (IOException e) {
            throw new OpticException("process manager request " + path + " failed: " + e.getMessage());
        }
    }

    /** Reads <ias-component id>/<process-type id>/<process-set id>/<process id status> with <port> and <application> children. */
    private IasCluster parse(String query) throws OpticException {
        String xml = getBuf(query);
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
            IasCluster cluster = new IasCluster(root.getAttribute("id"));
            build(root, cluster, null, null);
            return cluster;
        } catch (Exception e) {
            throw new OpticException("bad process manager response: " + e.getMessage());
        }
    }

    private void build(Element el, OpmnEntity parent, String component, String processType) {
        NodeList l = el.getChildNodes();
        for (int i = 0; i < l.getLength(); i++) {
            if (!(l.item(i) instanceof Element))
                continue;
            Element c = (Element) l.item(i);
            String tag = c.getTagName(), id = c.getAttribute("id");
            if (tag.equals("ias-component"))
                build(c, new IasComponent(parent, id), id, processType);
            else if (tag.equals("process") && parent != null) {
                OpmnProcess p = new OpmnProcess(parent, id, component, processType, c.getAttribute("status"));
                NodeList sub = c.getChildNodes();
                for (int j = 0; j < sub.getLength(); j++)
                    if (sub.item(j) instanceof Element) {
                        Element s = (Element) sub.item(j);
                        if (s.getTagName().equals("port"))
                            p.conns.add(new OpmnConn(s.getAttribute("id"), s.getAttribute("host"),
                                    s.getAttribute("port"), s.getAttribute("protocol")));
                        else if (s.getTagName().equals("application"))
                            p.apps.add(s.getAttribute("name"));
                    }
            } else if (tag.equals("port") || tag.equals("application"))
                continue;
            else
                build(c, new OpmnEntity(parent, id, tag), component, tag.equals("process-type") ? id : processType);
        }
    }
}

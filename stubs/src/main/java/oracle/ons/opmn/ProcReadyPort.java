// Stand-in for the process manager's ready-message port entry.
package oracle.ons.opmn;

public class ProcReadyPort {
    final String id, host, port, desc, protocol;

    public ProcReadyPort(String id, String host, String port, String desc) {
        this(id, host, port, desc, null);
    }

    public ProcReadyPort(String id, String host, String port, String desc, String protocol) {
        this.id = id;
        this.host = host;
        this.port = port;
        this.desc = desc;
        this.protocol = protocol;
    }

    String toXml() {
        return "<port id=\"" + id + "\" host=\"" + host + "\" port=\"" + port + "\" desc=\"" + desc + "\""
                + (protocol == null ? "" : " protocol=\"" + protocol + "\"") + "/>";
    }
}

// Stand-in for the process manager query API's connection (port) of a process.
package oracle.ias.opmn.optic;

public class OpmnConn {
    final String id, host, port, protocol;

    OpmnConn(String id, String host, String port, String protocol) {
        this.id = id;
        this.host = host;
        this.port = port;
        this.protocol = protocol;
    }

    public String getId() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getProtocol() {
        return protocol;
    }

    public String toString() {
        return id + " " + protocol + "://" + host + ":" + port;
    }
}

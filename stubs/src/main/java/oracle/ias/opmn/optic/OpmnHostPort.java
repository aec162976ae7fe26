// Stand-in for the process manager query API's host/port selector.
package oracle.ias.opmn.optic;

public class OpmnHostPort {
    /** The process manager of the local installation. */
    public static final OpmnHostPort LOCAL = new OpmnHostPort("localhost", -1);
    final String host;
    final int port;

    public OpmnHostPort(String host, int port) {
        this.host = host;
        this.port = port;
    }
}

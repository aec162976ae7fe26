// Stand-in for the process manager admin API: sends commands to the local process manager.
package oracle.ias.opmn.optic;

public class OpmnAdmin {
    private final String oracleHome;

    public OpmnAdmin(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    /** Asks the process manager to reread opmn.xml. */
    public void reloadOpmnServer() throws OpticException {
        new OpmnQuery(null, 0, OpmnHostPort.LOCAL, oracleHome).getBuf("/reload");
    }
}

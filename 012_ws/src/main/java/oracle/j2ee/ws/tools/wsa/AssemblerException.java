package oracle.j2ee.ws.tools.wsa;

/** The assembler cannot go on with the given configuration (unchecked: raised deep inside the plugins). */
public class AssemblerException extends RuntimeException {
    /**
     * Carries only a message; no cause is attached.
     */
    public AssemblerException(String message) { super(message); }
}

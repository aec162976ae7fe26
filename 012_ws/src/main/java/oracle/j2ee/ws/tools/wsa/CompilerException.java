package oracle.j2ee.ws.tools.wsa;

import oracle.j2ee.ws.common.tools.api.ValidationException;

/** Compiling generated or user Java sources failed; the message carries the compiler output. */
public class CompilerException extends ValidationException {
    /**
     * As a ValidationException, a compile failure can be handled alongside validation failures.
     */
    public CompilerException(String message) { super(message); }
}

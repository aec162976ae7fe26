/*
 * A closed set of four operation styles: the constructor is private and equals is not overridden,
 * so styles are compared by identity, and toString gives the hyphenated style name.
 */
package oracle.j2ee.ws.client.wsdl;

/**
 * The transmission style of a WSDL operation.
 */
public final class OperationType {
    public static final OperationType ONE_WAY = new OperationType("one-way");
    public static final OperationType REQUEST_RESPONSE = new OperationType("request-response");
    public static final OperationType SOLICIT_RESPONSE = new OperationType("solicit-response");
    public static final OperationType NOTIFICATION = new OperationType("notification");

    private final String name;

    private OperationType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}

package oracle.j2ee.ws.client.wsdl;

/**
 * The fault of a WSDL operation: a name and the message it carries.
 */
public interface Fault {
    /**
     * Tells this fault apart from the operation's other faults.
     */
    String getName();

    void setName(String name);

    Message getMessage();
}

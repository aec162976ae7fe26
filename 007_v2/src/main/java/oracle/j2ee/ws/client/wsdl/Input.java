package oracle.j2ee.ws.client.wsdl;

/**
 * The input of a WSDL operation: a name and the message it carries.
 */
public interface Input {
    /**
     * The input's name; with the output name it picks out one of several operations sharing a name
     * (see PortType.getOperation).
     */
    String getName();

    void setName(String name);

    Message getMessage();
}

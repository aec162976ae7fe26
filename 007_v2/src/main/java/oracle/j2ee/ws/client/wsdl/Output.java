package oracle.j2ee.ws.client.wsdl;

/**
 * The output of a WSDL operation: a name and the message it carries.
 */
public interface Output {
    /**
     * The output's name; with the input name it picks out one of several operations sharing a name
     * (see PortType.getOperation).
     */
    String getName();

    void setName(String name);

    Message getMessage();
}

package oracle.j2ee.ws.tools.wsa.cli.ant;

/**
 * WSATask whose getModeName reports the genConcreteWsdl mode; it adds nothing else.
 */
public class GenConcreteWsdl extends WSATask {
    public String getModeName() {
        return "genConcreteWsdl";
    }
}

/*
 * WSATask for the genQosWsdl mode; the mode name differs from the class name.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class UpdateWsdl extends WSATask {
    public String getModeName() {
        return "genQosWsdl";
    }
}

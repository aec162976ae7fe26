/*
 * WSATask for the analyze mode; the mode name differs from the class name.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class Validate extends WSATask {

    public String getModeName() {
        return "analyze";
    }

}

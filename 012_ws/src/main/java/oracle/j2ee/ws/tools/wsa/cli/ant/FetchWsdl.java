/*
 * WSATask whose getModeName reports the fetchWsdl mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class FetchWsdl extends WSATask {
    public String getModeName() {
        return "fetchWsdl";
    }
}

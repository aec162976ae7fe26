/*
 * WSATask whose getModeName reports the corbaAssemble mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class CorbaAssemble extends WSATask {
    public String getModeName() {
        return "corbaAssemble";
    }
}

/*
 * WSATask whose getModeName reports the topDownAssemble mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class TopDownAssemble extends WSATask {
    public String getModeName() {
        return "topDownAssemble";
    }
}

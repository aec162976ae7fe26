/*
 * WSATask whose getModeName reports the plsqlAssemble mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class PlsqlAssemble extends WSATask {
    public String getModeName() {
        return "plsqlAssemble";
    }
}

/*
 * WSATask whose getModeName reports the aqAssemble mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class AqAssemble extends WSATask {
    public String getModeName() {
        return "aqAssemble";
    }
}

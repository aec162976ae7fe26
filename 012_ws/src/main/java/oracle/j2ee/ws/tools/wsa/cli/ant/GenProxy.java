/*
 * WSATask whose getModeName reports the genProxy mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenProxy extends WSATask {
    public String getModeName() {
        return "genProxy";
    }
}

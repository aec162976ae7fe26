/*
 * WSATask whose getModeName reports the genInterface mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenInterface extends WSATask {
    public String getModeName() {
        return "genInterface";
    }
}

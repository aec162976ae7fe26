/*
 * WSATask whose getModeName reports the ejbAssemble mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class EjbAssemble extends WSATask {
    public String getModeName() {
        return "ejbAssemble";
    }
}

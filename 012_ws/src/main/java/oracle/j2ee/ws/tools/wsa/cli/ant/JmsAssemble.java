/*
 * WSATask whose getModeName reports the jmsAssemble mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class JmsAssemble extends WSATask {
    public String getModeName() {
        return "jmsAssemble";
    }
}

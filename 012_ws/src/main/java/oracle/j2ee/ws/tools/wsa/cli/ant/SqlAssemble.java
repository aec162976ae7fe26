/*
 * WSATask whose getModeName reports the sqlAssemble mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class SqlAssemble extends WSATask {
    public String getModeName() {
        return "sqlAssemble";
    }
}

/*
 * WSATask whose getModeName reports the dbJavaAssemble mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class DbJavaAssemble extends WSATask {
    public String getModeName() {
        return "dbJavaAssemble";
    }
}

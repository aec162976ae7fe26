/*
 * WSATask whose getModeName reports the genDDs mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenDDs extends WSATask {
    
    public String getModeName() {
        return "genDDs";
    }
}

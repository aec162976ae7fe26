/*
 * WSATask whose getModeName reports the genValueTypes mode; it adds nothing else.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenValueTypes extends WSATask {
    
    public String getModeName() {
        return "genValueTypes";
    }

}

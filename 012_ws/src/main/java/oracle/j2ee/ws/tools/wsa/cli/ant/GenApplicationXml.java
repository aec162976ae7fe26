/*
 * WSATask for the genApplicationDescriptor mode; the mode name differs from the class name.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenApplicationXml extends WSATask {
    public String getModeName() {
        return "genApplicationDescriptor";
    }
}

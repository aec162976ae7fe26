/*
 * AnnotationTask for the genWsdl mode, so execution may be forked when annotations are available.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class GenWSDL extends AnnotationTask {
    public String getModeName() {
        return "genWsdl";
    }
}

/*
 * AnnotationTask for the assemble mode, so execution may be forked when annotations are available.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

public class Assemble extends AnnotationTask {

    public String getModeName() {
        return "assemble";
    }

}

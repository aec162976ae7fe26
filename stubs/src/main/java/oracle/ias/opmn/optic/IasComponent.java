// Stand-in for the process manager query API's component node (e.g. OC4J, HTTP_Server).
package oracle.ias.opmn.optic;

public class IasComponent extends OpmnEntity {
    IasComponent(OpmnEntity parent, String name) {
        super(parent, name, name);
    }
}

// Stand-in for the process manager query API's component node (an application server or web server component).
package oracle.ias.opmn.optic;

public class IasComponent extends OpmnEntity {
    IasComponent(OpmnEntity parent, String name) {
        super(parent, name, name);
    }
}

// Stand-in for the process manager's ready-message application entry.
package oracle.ons.opmn;

import java.util.ArrayList;

public class ProcReadyApp {
    private final StringBuffer xml = new StringBuffer();
    private final String name, state;

    public ProcReadyApp(String name, String state) {
        this.name = name;
        this.state = state;
    }

    public void addElement(String key, String value) {
        xml.append("<").append(key).append(">").append(value).append("</").append(key).append(">");
    }

    public void addNamedList(String key, ArrayList values) {
        for (int i = 0; values != null && i < values.size(); i++)
            addElement(key, String.valueOf(values.get(i)));
    }

    String toXml() {
        return "<application name=\"" + name + "\" state=\"" + state + "\">" + xml + "</application>";
    }
}

// Stand-in for the notification service's Notification: an event type, a body and header
// properties, delivered over the in-process bus of this stand-in (no notification server runs).
package oracle.ons;

import java.util.Properties;

public class Notification {
    private final String type, affectedComponents, affectedInstances, body;
    final Properties props = new Properties();

    public Notification(String type, String affectedComponents, String affectedInstances, String body) {
        this.type = type;
        this.affectedComponents = affectedComponents;
        this.affectedInstances = affectedInstances;
        this.body = body;
        props.setProperty("eventType", type);
    }

    public String type() {
        return type;
    }

    public String body() {
        return body;
    }

    public void setProperty(String name, String value) {
        props.setProperty(name, value);
    }

    public String getProperty(String name) {
        return props.getProperty(name);
    }

    public String toString() {
        return "type=" + type + " components=" + affectedComponents + " instances=" + affectedInstances + " headers="
                + props + "\n" + body;
    }
}

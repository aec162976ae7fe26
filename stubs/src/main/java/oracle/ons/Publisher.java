// Stand-in for the notification service's Publisher: puts notifications on the in-process bus.
package oracle.ons;

public class Publisher {
    private final String component;

    public Publisher(String component) {
        this.component = component;
    }

    public void publish(Notification n) {
        n.setProperty("generatingComponent", component);
        ONS.deliver(n);
    }
}

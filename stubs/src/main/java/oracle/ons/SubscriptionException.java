// Stand-in for the notification service's SubscriptionException.
package oracle.ons;

public class SubscriptionException extends Exception {
    public SubscriptionException(String msg) {
        super(msg);
    }
}

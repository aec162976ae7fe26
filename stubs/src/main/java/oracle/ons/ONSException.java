// Stand-in for the notification service's ONSException (callers recognise it by name).
package oracle.ons;

public class ONSException extends RuntimeException {
    public ONSException(String msg) {
        super(msg);
    }
}

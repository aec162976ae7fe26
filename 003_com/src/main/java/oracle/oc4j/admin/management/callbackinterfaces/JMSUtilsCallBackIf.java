package oracle.oc4j.admin.management.callbackinterfaces;

/**
 * Management callback with the message tools for one JMS destination. A null Boolean or Integer
 * takes the default: not noLocal, a transacted session, no count limit. Topics are read through
 * the durable subscription named sub; subscribe and unsubscribe apply to topics only.
 */
public interface JMSUtilsCallBackIf {
    /**
     * The name given here is the durable subscription later passed as sub.
     */
    public void subscribe(String name, String selector, Boolean noLocal, Boolean xact, String clientId) throws Exception;

    public void unsubscribe(String name, Boolean xact, String clientId) throws Exception;

    /**
     * The selected messages, printed, without removing them.
     */
    public String browse(String sub, String selector, Integer count, Boolean xact, String clientId) throws Exception;

    /**
     * drain removes the selected messages; copy sends them to toDest and keeps them, while move
     * removes them once sent.
     */
    public void drain(String sub, String selector, Integer count, Boolean xact, String clientId) throws Exception;

    public void copy(String toDest, String sub, String selector, Integer count, Boolean xact, String clientId) throws Exception;

    public void move(String toDest, String sub, String selector, Integer count, Boolean xact, String clientId) throws Exception;
}

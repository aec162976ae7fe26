package oracle.j2ee.clustering;

/** Receives the custom messages published to a cluster group. */
public interface CustomMessageHandler {
    /**
     * Called with each message published to a group this handler is registered for.
     */
    void handleMessage(CustomMessage message);
}

package oracle.security.jazn.callback;

/** Supplies the token data of a WS-Security authentication to the callback handler. */
public interface WSSAuthCallback {
    /**
     * Called by AuthManager.authenticate with its token type and a new, empty handler that this
     * method must fill.
     */
    void setupCallback(int type, WSSCallbackHandler handler);
}

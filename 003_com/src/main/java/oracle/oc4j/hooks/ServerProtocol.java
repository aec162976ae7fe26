/*
 * Names the points in the server's life as six constants, each with a dotted server.* name. There
 * are pre and post pairs around setting the configuration and checking for updates, and single
 * points for when the server is initialized and when it is terminating.
 */
package oracle.oc4j.hooks;

import oracle.hooks.InterruptProtocol;

/** The points of the application server's life extensions can listen to. */
public class ServerProtocol extends InterruptProtocol {
    public static final ServerProtocol PRE_SET_CONFIG = new ServerProtocol("server.preSetConfig");
    public static final ServerProtocol POST_SET_CONFIG = new ServerProtocol("server.postSetConfig");
    public static final ServerProtocol SERVER_INITIALIZED = new ServerProtocol("server.initialized");
    public static final ServerProtocol SERVER_TERMINATING = new ServerProtocol("server.terminating");
    public static final ServerProtocol PRE_CHECK_FOR_UPDATES = new ServerProtocol("server.preCheckForUpdates");
    public static final ServerProtocol POST_CHECK_FOR_UPDATES = new ServerProtocol("server.postCheckForUpdates");

    /**
     * The constructor is private, so the six constants are the only instances.
     */
    private ServerProtocol(String name) {
        super(name);
    }
}

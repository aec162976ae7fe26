package com.dorbevel.server;

/** A server component that listens for clients (the application server, HTTP, JMS). */
public abstract class Server extends ServerBase {
    /** The release of this server. */
    public static final String version = "10.1.3";

    /**
     * When a server of this process was last configured, 0 while none has been: the launcher
     * reads it to tell whether the application server came up.
     */
    protected static long startTime;

    public void setConfig(ServerConfigBase config) throws InstantiationException {
        super.setConfig(config);
        // Set only once the configuration was accepted. Being static, it holds the time of
        // whichever server was configured last.
        startTime = System.currentTimeMillis();
    }
}

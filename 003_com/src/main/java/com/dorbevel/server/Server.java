package com.dorbevel.server;

/** A server component that listens for clients (the application server, HTTP, JMS). */
public abstract class Server extends ServerBase {
    /** The release of this server. */
    public static final String version = "10.1.3";
}

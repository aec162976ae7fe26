package com.dorbevel.server;

import java.net.InetAddress;

/** Configuration of a server that listens on an address and port. */
public interface ServerConfig extends ServerConfigBase {
    /**
     * Together with getPort, the endpoint this server listens on.
     */
    InetAddress getAddress();

    int getPort();
}

package com.dorbevel.protocol.jndi;

import com.dorbevel.server.ModuleURLStreamHandler;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Factory that hands out module URL stream handlers.
 */
public class Handler implements URLStreamHandlerFactory {
    /**
     * Returns a module handler for any protocol.
     * <p>
     * 
     * @param protocol
     *            the protocol name
     * @return URLStreamHandler a handler to be registered.
     */
    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        System.out.println("Here!");
        // The protocol argument is ignored; every call returns a new ModuleURLStreamHandler.
        return new ModuleURLStreamHandler();
    }
}

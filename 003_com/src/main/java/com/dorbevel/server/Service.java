package com.dorbevel.server;

/**
 * Marks an application client's main class as a service the server instantiates itself (or gets
 * from its static createService method) instead of calling main.
 */
public interface Service {
}

/*
 * Builds a new ApplicationServer from a stored configuration when run, with the secure flag,
 * verbosity and event-checker choice fixed at construction.
 */
package com.dorbevel.server;

import oracle.oc4j.admin.config.ApplicationServerConfig;

/**
 * This class allows a restart of OC4J
 */
public class OC4JRestarter implements Runnable {
    private final boolean secure;

    private final int verbosity;

    private ApplicationServerConfig config;

    private boolean launchEventChecker;

    public OC4JRestarter(final boolean secure, final int verbosity,
            boolean launchEventChecker,
            ApplicationServerConfig config
    ) {
        this.secure = secure;
        this.verbosity = verbosity;
        this.launchEventChecker = launchEventChecker;
        this.config = config;

    }
    
    @Override
    public void run() {
        ApplicationServer newServer = null;
        try {
            // update logging configuration
            config.updateJ2eeLogging();
            newServer = new ApplicationServer(secure, verbosity, config);
            if (launchEventChecker) {
                newServer.launchEventThreadChecker();
            }
            // The configuration is set after construction and after the optional event checker
            // starts.
            newServer.setConfig(config);
        } catch (InstantiationException e){
            System.out.println("Fatal error occurred while restarting the server\n"+e.getMessage());
            // If the constructor itself threw, newServer is still null and nothing is stopped.
            if (newServer != null){
                newServer.stop();
            }
        }
    }
}

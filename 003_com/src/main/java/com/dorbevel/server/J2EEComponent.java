package com.dorbevel.server;

import javax.naming.Context;

/**
 * A deployed module whose generated classes are compiled: its files, the context its deployment
 * data is kept in, and the name of the archive there that caches what was generated.
 */
public interface J2EEComponent {
    Context getContext();

    /**
     * Fails with InstantiationException when the deployment context cannot be provided.
     */
    Context getDeploymentContext() throws InstantiationException;

    String getDeploymentCacheName();
}

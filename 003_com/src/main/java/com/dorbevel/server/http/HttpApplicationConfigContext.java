/*
 * Gives a web application's root, preload flag, inactivity limit and configuration, with a
 * flag-taking overload of getConfiguration and a flushConfig call.
 */
package com.dorbevel.server.http;

public interface HttpApplicationConfigContext {
    public String getRoot();
    public HttpApplicationConfig getConfiguration() throws InstantiationException;
    public HttpApplicationConfig getConfiguration(boolean reparse) throws InstantiationException;
    public boolean preload ();
    public long getMaxInactivityTime ();
    public void flushConfig ();
}

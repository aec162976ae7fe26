/*
 * Gives every ServerExtensionProvider call an empty body, so a subclass overrides only what it
 * needs. The calls come in three matching groups: one for the application server, one for each
 * application and one for each HTTP application. Each group has a parse and a write of
 * configuration nodes, and pre- and post- steps around init and destroy that receive the config
 * container together with the server or application container.
 */
package com.dorbevel.server;

import com.dorbevel.util.AttributeContainer;

import java.io.PrintWriter;

import org.w3c.dom.Node;

/**
 * Adapter for extension providers: a provider overrides only the calls it cares about. By default
 * no configuration node is taken (parse* return false), nothing is written, and the start and stop
 * calls leave the server as it is.
 */
public abstract class AbstractServerExtensionProvider implements ServerExtensionProvider {
    /**
     * An override returns true for a node it has read into the container; returning false leaves
     * the node unclaimed.
     */
    public boolean parseApplicationServerMainNode(AttributeContainer container, Node node) throws InstantiationException { return false; }

    public void writeApplicationServerMainNodes(AttributeContainer container, PrintWriter out, String indention) { }

    public void preInitApplicationServer(AttributeContainer config, AttributeContainer server) throws InstantiationException { }

    public void postInitApplicationServer(AttributeContainer config, AttributeContainer server) throws InstantiationException { }

    public void preDestroyApplicationServer(AttributeContainer config, AttributeContainer server) { }

    public void postDestroyApplicationServer(AttributeContainer config, AttributeContainer server) { }

    public boolean parseApplicationMainNode(AttributeContainer container, Node node) throws InstantiationException { return false; }

    public void writeApplicationMainNodes(AttributeContainer container, PrintWriter out, String indention) { }

    public void preInitApplication(AttributeContainer config, AttributeContainer application) throws InstantiationException { }

    public void postInitApplication(AttributeContainer config, AttributeContainer application) throws InstantiationException { }

    public void preDestroyApplication(AttributeContainer config, AttributeContainer application) { }

    public void postDestroyApplication(AttributeContainer config, AttributeContainer application) { }

    public boolean parseHttpApplicationMainNode(AttributeContainer container, Node node) throws InstantiationException { return false; }

    public void writeHttpApplicationMainNodes(AttributeContainer container, PrintWriter out, String indention) { }

    public void preInitHttpApplication(AttributeContainer config, AttributeContainer application) throws InstantiationException { }

    public void postInitHttpApplication(AttributeContainer config, AttributeContainer application) throws InstantiationException { }

    public void preDestroyHttpApplication(AttributeContainer config, AttributeContainer application) { }

    public void postDestroyHttpApplication(AttributeContainer config, AttributeContainer application) { }

    /**
     * Gives the concrete subclass's name, so a provider shows up under its own class rather than
     * this adapter's.
     */
    public String toString() {
        return getClass().getName();
    }
}

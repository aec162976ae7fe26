/*
 * Declares one set of six hooks for each of three scopes: the application server, an application
 * and an HTTP application. Each set has a parse hook and a write hook for that scope's
 * configuration nodes, and four lifecycle callbacks that get the configuration container together
 * with the component's own container. Only the parse and init hooks may throw
 * InstantiationException; the write and destroy hooks declare no checked exception, so an
 * implementation must handle its own failures there.
 */
package com.dorbevel.server;

import com.dorbevel.util.AttributeContainer;

import java.io.PrintWriter;

import org.w3c.dom.Node;

/**
 * A plug-in the server calls while it reads and writes its configuration files and around the
 * start and stop of the server, applications and web applications. parse* methods return whether
 * they took the node as theirs.
 */
public interface ServerExtensionProvider {
    boolean parseApplicationServerMainNode(AttributeContainer container, Node node) throws InstantiationException;

    /**
     * Write side of the matching parse hook: the implementation prints its nodes to out, with
     * indention passed through as given.
     */
    void writeApplicationServerMainNodes(AttributeContainer container, PrintWriter out, String indention);

    /**
     * Every init and destroy hook of a scope takes the same pair of arguments: the configuration
     * container first, then the container of the component being started or stopped.
     */
    void preInitApplicationServer(AttributeContainer config, AttributeContainer server) throws InstantiationException;

    void postInitApplicationServer(AttributeContainer config, AttributeContainer server) throws InstantiationException;

    void preDestroyApplicationServer(AttributeContainer config, AttributeContainer server);

    void postDestroyApplicationServer(AttributeContainer config, AttributeContainer server);

    boolean parseApplicationMainNode(AttributeContainer container, Node node) throws InstantiationException;

    void writeApplicationMainNodes(AttributeContainer container, PrintWriter out, String indention);

    void preInitApplication(AttributeContainer config, AttributeContainer application) throws InstantiationException;

    void postInitApplication(AttributeContainer config, AttributeContainer application) throws InstantiationException;

    void preDestroyApplication(AttributeContainer config, AttributeContainer application);

    void postDestroyApplication(AttributeContainer config, AttributeContainer application);

    boolean parseHttpApplicationMainNode(AttributeContainer container, Node node) throws InstantiationException;

    void writeHttpApplicationMainNodes(AttributeContainer container, PrintWriter out, String indention);

    void preInitHttpApplication(AttributeContainer config, AttributeContainer application) throws InstantiationException;

    void postInitHttpApplication(AttributeContainer config, AttributeContainer application) throws InstantiationException;

    void preDestroyHttpApplication(AttributeContainer config, AttributeContainer application);

    void postDestroyHttpApplication(AttributeContainer config, AttributeContainer application);
}

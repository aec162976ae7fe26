/*
 * Answers the ServerExtensionProvider callbacks declared here for the server, each application and
 * each HTTP application by printing the method name and its arguments to standard output, with no
 * other effect. Parse methods return false and write methods leave the given PrintWriter
 * untouched, so its output shows which hooks fire and in what order.
 */
package com.dorbevel.server;

import com.dorbevel.util.AttributeContainer;

import java.io.PrintWriter;

import org.w3c.dom.Node;

public class TestServerExtensionProvider
    implements ServerExtensionProvider
{

    /**
     * Concatenation prints each argument through its toString, and a null argument appears as the
     * text null rather than causing an exception.
     */
    public boolean parseApplicationServerMainNode(AttributeContainer container, Node node)
	throws InstantiationException
    {
	System.out.println("parseApplicationServerMainNode: " + container + ", " + node);
	// Returns false for every node without inspecting it; the declared InstantiationException is
	// never thrown here.
	return false;
    }

    /**
     * The writer is only printed through its toString; nothing is written to it, so this adds no
     * output to the destination being written.
     */
    public void writeApplicationServerMainNodes(AttributeContainer container, PrintWriter out, String indention)
    {
	System.out.println("writeApplicationServerMainNodes: " + container + ", " + out+ ", " + indention);
    }

    /**
     * Init and destroy hooks come in pre and post pairs; each of the four server hooks only logs
     * both containers.
     */
    public void preInitApplicationServer(AttributeContainer config, AttributeContainer server)
	throws InstantiationException
    {
	System.out.println("preInitApplicationServer: " + config + ", " + server);
    }

    public void postInitApplicationServer(AttributeContainer config, AttributeContainer server)
	throws InstantiationException
    {
	System.out.println("postInitApplicationServer: " + config + ", " + server);
    }

    public void preDestroyApplicationServer(AttributeContainer config, AttributeContainer server)
    {
	System.out.println("preDestroyApplicationServer: " + config + ", " + server);
    }

    public void postDestroyApplicationServer(AttributeContainer config, AttributeContainer server)

    {
	System.out.println("postDestroyApplicationServer: " + config + ", " + server);
    }

    /**
     * Same behaviour as the server-level parse hook, applied to an application node: it logs and
     * returns false.
     */
    public boolean parseApplicationMainNode(AttributeContainer container, Node node)
	throws InstantiationException
    {
	System.out.println("parseApplicationMainNode: " + container + ", " + node);
	return false;
    }

    public void writeApplicationMainNodes(AttributeContainer container, PrintWriter out, String indention)
    {
	System.out.println("writeApplicationMainNodes: " + container + ", " +out+ ", " + indention);
    }

    public void preInitApplication(AttributeContainer config, AttributeContainer application)
	throws InstantiationException
    {
	System.out.println("preInitApplication: " + config + ", " + application);
    }

    public void postInitApplication(AttributeContainer config, AttributeContainer application)
	throws InstantiationException
    {
	System.out.println("postInitApplication: " + config + ", " + application);
    }

    public void preDestroyApplication(AttributeContainer config, AttributeContainer application)
    {
	System.out.println("preDestroyApplication: " + config + ", " + application);
    }

    public void postDestroyApplication(AttributeContainer config, AttributeContainer application)
    {
	System.out.println("postDestroyApplication: " + config + ", " + application);
    }

    /**
     * HTTP application hooks mirror the application ones exactly, differing only in the method
     * name printed.
     */
    public boolean parseHttpApplicationMainNode(AttributeContainer container, Node node)
	throws InstantiationException
    {
	System.out.println("parseHttpApplicationMainNode: " + container + ", " + node);
	return false;
    }

    public void writeHttpApplicationMainNodes(AttributeContainer container, PrintWriter out, String indention)
    {
	// As with the other write hooks, out and indention are only echoed in the log line.
	System.out.println("writeHttpApplicationMainNodes: " + container + ", " +out+ ", " + indention);
    }

    public void preInitHttpApplication(AttributeContainer config, AttributeContainer application)
	throws InstantiationException
    {
	System.out.println("preInitHttpApplication: " + config + ", " + application);
    }

    public void postInitHttpApplication(AttributeContainer config, AttributeContainer application)
	throws InstantiationException
    {
	System.out.println("postInitHttpApplication: " + config + ", " + application);
    }

    public void preDestroyHttpApplication(AttributeContainer config, AttributeContainer application)
    {
	System.out.println("preDestroyHttpApplication: " + config + ", " + application);
    }

    public void postDestroyHttpApplication(AttributeContainer config, AttributeContainer application)
    {
	System.out.println("postDestroyHttpApplication: " + config + ", " + application);
    }

}

/*
 * Abstract base for a deployable module, identified by its path. Equality and hashing use only the
 * path, getName derives a name from the path when none was given, and subclasses supply
 * writeOrionXML. An alternative descriptor path can be read from the alt-dd subelement of a DOM
 * node.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.File;
import java.io.PrintWriter;

import org.w3c.dom.Node;

public
abstract
class Module
implements XMLizable
{
    /**
     * The module's identity; equals and hashCode depend only on this field.
     */
    protected String path = null;
    protected String alternativeDescriptor = null;
    /**
     * Filled lazily from the path by getName when no constructor supplied it.
     */
    protected String name = null;

    ///////////////////////////////////////////////////////////////////////////////
    //
    //  Constructors
    //
    ///////////////////////////////////////////////////////////////////////////////

    protected
    Module(String path)
    {
        this.path = path;
    }

    protected
    Module(String path, String name)
    {
        this.path = path;
        this.name = name;
    }

    /**
     * Only alt-dd is read here, so path and name stay null until they are set later.
     */
    protected
    Module(Node node)
    {
        this.alternativeDescriptor = XMLUtils.getSubnodeValue(node, "alt-dd");
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    //  Public Methods
    //
    ///////////////////////////////////////////////////////////////////////////////

    public
    String getAltDD()
    {
        return this.alternativeDescriptor;
    }

    public
    void setAltDD(String path)
    {
        this.alternativeDescriptor = path;
    }

    public
    String getPath()
    {
        return this.path;
    }

    public
    void setPath(String path)
    {
        this.path = path;
    }

    /**
     * The derived name is cached in the field, so a later setPath does not change it. For the path
     * "apps/shop.war" the result is "apps/shop"; a path ending in anything other than .war, .jar
     * or .rar is used unchanged.
     */
    public
    String getName()
    {
        if (this.name == null)
        {
            this.name = this.getPath();

            if (this.name.endsWith(".war") || this.name.endsWith(".jar") || this.name.endsWith(".rar"))
                this.name = this.name.substring(0, this.name.lastIndexOf("."));
        }

        return this.name;
    }

    public
    boolean equals(Object o)
    {
        if (!(o instanceof Module))
            return false;

        // Two modules are equal when their paths are equal, whatever their names or alt-dd values.
        return this.path.equals(((Module)o).path);
    }

    public
    int hashCode()
    {
        // A null path hashes to -1.
        if (this.path == null)
            return -1;

        return this.path.hashCode();
    }

    ///////////////////////////////////////////////////////////////////////////////
    //
    //  Abstract Methods
    //
    ///////////////////////////////////////////////////////////////////////////////

    public abstract
    void writeOrionXML(PrintWriter out, String indention);

    ///////////////////////////////////////////////////////////////////////////////
    //
    //  Protected Methods
    //
    ///////////////////////////////////////////////////////////////////////////////

    protected
    String checkPath(String path)
    {
        // A null path is passed through as null.
        if (path == null)
            return path;

        String result = path;

        // Only one leading separator is dropped, and every remaining slash or backslash becomes
        // the platform separator. For example, "/lib\x.jar" turns into "lib/x.jar" on a system
        // whose separator is '/'.
        if (result.startsWith("/") || result.startsWith("\\"))
            result = result.substring(1);

        return result.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }
}

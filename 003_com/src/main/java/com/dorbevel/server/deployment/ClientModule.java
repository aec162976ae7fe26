/*
 * Represents a client module entry of a deployment configuration, built either from a bare path or
 * from a DOM element whose attributes and child elements fill its fields. The element constructor
 * reads the path, auto-start flag, user, id and hex deployment time, then hands an <arguments>
 * child to parseArguments. toString and writeOrionXML write the same attributes back out, so a
 * parsed module can be written again, while writeXML emits the shorter <module><java> form.
 * getPath prefers an unpacked location once setUnpackedPath has been called, and getName, toString
 * and writeOrionXML follow that choice, whereas equals, hashCode and writeXML use the path field
 * directly.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.xml.XMLUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ClientModule extends Module {
    protected String name;

    /**
     * Stays -1 when no deployment-time attribute is given or its value is not valid hex; toString
     * writes it back in hex.
     */
    private long deploymentTime = -1;
    private String[] args;
    private boolean autoStart;
    private String username;

    /*
     * When set, getPath returns this unpacked location instead of the
     * deployment path.
     */
    protected String unpackedPath;

    public ClientModule(String path) {
        super(path);
    }

    public ClientModule(Node n) throws InstantiationException {
        super(n);

        // The <java> child is tried first; the path attribute below is used only when that yields
        // null.
        path = checkPath(XMLUtils.getSubnodeValue(n, "java"));
        autoStart = "true".equalsIgnoreCase(XMLUtils.getNodeAttribute(n, "auto-start"));
        username = XMLUtils.getNodeAttribute(n, "user");
        name = XMLUtils.getNodeAttribute(n, "id");

        if (path == null) {
            path = XMLUtils.getNodeAttribute(n, "path");
        }

        if (path == null) {
            // if we are starting a module node (shared lib)
            // then the message is different.
            if (n.getNodeName().equals("module"))
                throw new InstantiationException("Missing <java> tag in <module> tag");

            throw new InstantiationException("Missing path tag in <client-module> tag");
        }

        // Parsed as base 16 to match toString. The unset value -1 is written as ffffffffffffffff,
        // which overflows parseLong, so the swallowed exception leaves the field at -1 and the
        // round trip still holds.
        String deplTime = XMLUtils.getNodeAttribute(n, "deployment-time");
        if (deplTime != null) {
            try {
                deploymentTime = Long.parseLong(deplTime, 16);
            } catch (NumberFormatException nfe) {
            }
        }

        /*
         * parse child nodes
         */
        NodeList childlist = n.getChildNodes();
        if (childlist != null) {
            for (int i = 0; i < childlist.getLength(); i++) {
                Node c = childlist.item(i);
                String nodeName = c.getNodeName();
                // Names beginning with # are DOM text and comment nodes, such as whitespace
                // between elements.
                if (nodeName.startsWith("#"))
                    continue;
                if (nodeName.equals("arguments")) {
                    parseArguments(c);
                } else if (nodeName.equals("java")) // already handled
                {
                } // sometimes alt-dd is a subnode of client-module
                else if (nodeName.equals("alt-dd")) {
                } else {
                    // Any child other than arguments, java or alt-dd rejects the whole element.
                    throw new InstantiationException("Unknown client-module subtag: " + nodeName);
                }
            } // end of for ()
        } // end of if ()

    }

    /**
     * Collects the value attribute of each <argument> child in document order and replaces args
     * with them. An <arguments> element with no children leaves a non-null empty array, so
     * toString still writes an empty <arguments> block. A missing value or any other child element
     * throws before args is changed.
     */
    public void parseArguments(Node n) throws InstantiationException {
        List args = new ArrayList();

        NodeList childlist = n.getChildNodes();
        if (childlist != null) {
            for (int i = 0; i < childlist.getLength(); i++) {
                Node c = childlist.item(i);

                String nodeName = c.getNodeName();

                if (nodeName.startsWith("#"))
                    continue;

                if (nodeName.equals("argument")) {
                    String val = XMLUtils.getNodeAttribute(c, "value");

                    if (val == null)
                        throw new InstantiationException("argument node with no specified value attribute in client-module");

                    args.add(val);
                } else {
                    throw new InstantiationException("Unknown arguments subnode: " + nodeName);
                }
            } // end of for ()
        } // end of if ()

        this.args = (String[]) args.toArray(new String[args.size()]);
    }

    public String getPath() {
        if (unpackedPath != null)
            return unpackedPath;
        else
            return super.getPath();
    }

    public void setUnpackedPath(String unpackedPath) {
        this.unpackedPath = unpackedPath;
    }

    public String getName() {
        if (name == null) // if no name, use path without .jar extension
        {
            // Falls back to the path, which may be the unpacked location; for example lib/app.jar
            // gives lib/app, while a path without .jar is returned unchanged.
            String s = getPath();
            if (s.endsWith(".jar"))
                s = s.substring(0, s.lastIndexOf("."));
            return s;
        }

        return name;
    }

    public void writeOrionXML(PrintWriter out, String indention) {
        out.print(indention + toString());
    }

    public String toString() {
        String msg = "<client-module";

        if (name != null)
            msg += " id=\"" + XMLUtils.encode(name) + "\"";

        // The path comes from getPath, so an unpacked location set earlier replaces the deployment
        // path in this output.
        msg += " path=\"" + getPath() + "\" deployment-time=\""
                + Long.toHexString(deploymentTime) + "\" auto-start=\"" + getAutoStart()
                + "\"";

        if (username != null)
            msg += " user=\"" + XMLUtils.encode(username) + "\"";

        // Only a non-null args adds the nested element; setArguments(null) or no <arguments> child
        // yields a self-closing tag.
        if (args != null) {
            msg += ">";

            msg += "	<arguments>";
            for (int i = 0; i < args.length; i++)
                msg += "		<argument value=\"" + XMLUtils.encode(args[i]) + "\" />";
            msg += "	</arguments>";

            msg += "</client-module>";
        } // end of if ()
        else
            msg += " />";

        return msg;
    }

    public long getDeploymentTime() {
        return deploymentTime;
    }

    public void setDeploymentTime(long time) {
        deploymentTime = time;
    }

    public void writeXML(PrintWriter out, String indention) {
        out.println(indention + "<module>");
        // Uses the path field rather than getPath, so an unpacked location never appears in this
        // form.
        out.println(indention + "	<java>" + XMLUtils.encode(path) + "</java>");
        if (getAltDD() != null)
            out.println(indention + "	<alt-dd>" + getAltDD() + "</alt-dd>");
        out.println(indention + "</module>");
    }

    public boolean getAutoStart() {
        return autoStart;
    }

    /**
     * Never returns null; when args is set, the array itself is returned, so changes to it alter
     * this module.
     */
    public String[] getArguments() {
        if (args == null)
            return new String[0];
        else
            return args;
    }

    public String getUsername() {
        return username;
    }

    public void setAutoStart(boolean value) {
        autoStart = value;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setArguments(String[] arguments) {
        args = arguments;
    }

    /**
     * Compares this module's deployment path with the other module's deployment path, ignoring
     * any unpacked path. Paths are compared after removing ".jar", so "a.jar" equals "a".
     */
    public boolean equals(Object other) {
        if (!(other instanceof ClientModule))
            return false;

        // Reads the path fields directly, so two modules unpacked to different places still
        // compare equal.
        String mypath = getTrimmedPath(path);
        String otherpath = getTrimmedPath(((ClientModule) other).path);

        return mypath.equals(otherpath);
    }

    public int hashCode() {
        // Uses the same trimmed path as equals, so a.jar and a both hash as a.hashCode(); -1
        // covers a missing path.
        if (path == null)
            return -1;

        return getTrimmedPath(path).hashCode();
    }

    private String getTrimmedPath(String path) {
        if (path == null)
            return null;

        if (path.endsWith(".jar"))
            return path.substring(0, path.length() - 4);
        else
            return path;
    }
}

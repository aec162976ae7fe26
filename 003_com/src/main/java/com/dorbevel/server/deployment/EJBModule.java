/*
 * Describes one EJB module by its path, an optional id and a remote flag, read from either a
 * <module> element holding an <ejb> subnode or an <ejb-module> element with attributes. toString
 * renders the <ejb-module> form, which writeOrionXML prints, while writeXML renders the <module>
 * form. getName and getShortName derive display names from the id or the path.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.xml.XMLUtils;

import java.io.File;
import java.io.PrintWriter;

import org.w3c.dom.Node;

public class EJBModule extends Module {
    protected String name;
    private boolean remote;

    public EJBModule(String path) {
        super(path);
    }

    public EJBModule(Node parent) throws InstantiationException {
        super(parent);

        // The <module> form carries only a path, whose backslashes become slashes; id and remote
        // stay unset, so remote is false.
        if (parent.getNodeName().equals("module")) {
            path = checkPath(XMLUtils.getSubnodeValue(parent, "ejb")).replace(
                    '\\', '/');
        } else {
            remote = "true".equalsIgnoreCase(XMLUtils.getNodeAttribute(parent,
                    "remote"));
            path = XMLUtils.getNodeAttribute(parent, "path");
            name = XMLUtils.getNodeAttribute(parent, "id");
        }

        // Either form must yield a path, otherwise construction fails.
        if (path == null)
            throw new InstantiationException(
                    "Missing 'path' attribute in <ejb-module> tag");
    }

    public void writeOrionXML(PrintWriter out, String indention) {
        out.println(indention + "" + this);
    }

    /**
     * Without an id, the path stands in, minus any ".jar" suffix, e.g. "ejb/orders.jar" gives
     * "ejb/orders".
     */
    public String getName() {
        if (name == null) {
            String _name = getPath();

            if (_name.endsWith(".jar")) {
                _name = _name.substring(0, _name.lastIndexOf("."));
            }

            return _name;
        } else
            return name;
    }

    public String getShortName() {
        String name = getName();

        if (name.endsWith("/"))
            name = name.substring(0, name.length() - 1);

        // File.pathSeparator is the path-list separator (':' or ';') and is tried before '/'; e.g.
        // "ejb/orders/" becomes "ejb/orders" and then "orders".
        int lastIndexOf = name.lastIndexOf(File.pathSeparator);
        if (lastIndexOf == -1)
            lastIndexOf = name.lastIndexOf("/");

        if (lastIndexOf != -1)
            name = name.substring(lastIndexOf + 1, name.length());
        return name;
    }

    public String toString() {
        String msg = "<ejb-module";

        if (name != null)
            msg += " id=\"" + XMLUtils.encode(name) + "\"";

        return msg + " remote=\"" + remote + "\" path=\"" +
                XMLUtils.encode(getPath()) + "\" /> ";
    }

    public boolean isRemote() {
        return remote;
    }

    /**
     * Writes only the path, so id and remote are not kept in this form.
     */
    public void writeXML(PrintWriter out, String indention) {
        out.println(indention + "<module>");
        out.println(indention + "\t<ejb>" + XMLUtils.encode(path) + "</ejb>");
        out.println(indention + "</module>");
    }
}

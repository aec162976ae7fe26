/*
 * Holds the deployment settings of one web component: class name, icon, init parameters with
 * optional descriptions, a canonical name, an implementation file, a servlet flag and a set of URL
 * patterns. Init parameters come in through parseInitParameter from a DOM init-param element, or
 * through setProperty and addInitParameter. They go back out as XML through writeInitParams. The
 * collections are created lazily by their getters. The read-only PropertyContainer methods treat a
 * missing collection as empty and do not create it.
 */
package com.dorbevel.server.http.deployment;

import com.dorbevel.server.deployment.IconDescriptor;
import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.OrderedSet;
import com.dorbevel.util.PropertyContainer;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class WebComponentDescriptor extends AbstractDescribable implements XMLizable, PropertyContainer {
    private String className;
    private IconDescriptor icon;
    /**
     * Null until getInitParameters first runs; getProperty, getPropertyCount and getPropertyNames
     * read it without forcing its creation.
     */
    private Properties parameters;
    /**
     * Keyed by the same parameter names as parameters; a name with no entry here gets no
     * description element when written.
     */
    private Properties parameterDescriptions;
    private String canonicalName;
    private String implFile = "";
    private boolean isServlet = true;
    private Set urlPatterns;

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return this.className;
    }

    public void setIcon(IconDescriptor icon) {
        this.icon = icon;
    }

    public IconDescriptor getIcon() {
        return this.icon;
    }

    public Properties getInitParameters() {
        if (this.parameters == null) {
            this.parameters = new Properties();
        }

        return this.parameters;
    }

    /**
     * False both before the table exists and after every entry has been removed.
     */
    public boolean hasInitParameters() {
        return this.parameters != null && !this.parameters.isEmpty();
    }

    public int getPropertyCount() {
        return this.parameters == null ? 0 : this.parameters.size();
    }

    public Iterator getPropertyNames() {
        return this.parameters == null ? Collections.EMPTY_LIST.iterator() : this.parameters.keySet().iterator();
    }

    public String getProperty(String name) {
        return this.parameters == null ? null : this.parameters.getProperty(name);
    }

    public void setProperty(String name, String value) {
        this.getInitParameters().setProperty(name, value);
        this.firePropertyChangeEvent("properties", value, value);
    }

    /**
     * Writes one init-param block per entry, in the table's own iteration order rather than parse
     * order. Names, values and descriptions all pass through XMLUtils.encode. Child lines get one
     * tab more than indention, so with an indention of one tab the param-name line starts with
     * two.
     */
    public void writeInitParams(PrintWriter out, String indention) {
        if (this.hasInitParameters()) {
            Iterator iterator = this.getInitParameters().entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                // Creates the description table if needed; the lookup yields null when this name
                // has none, which skips the description line.
                String description = this.getInitParamDescriptions().getProperty(entry.getKey().toString());
                out.println(indention + "<init-param>");
                out.println(indention + "\t<param-name>" + XMLUtils.encode(entry.getKey().toString()) + "</param-name>");
                out.println(indention + "\t<param-value>" + XMLUtils.encode(entry.getValue().toString()) + "</param-value>");
                if (description != null) {
                    out.println(indention + "\t<description>" + XMLUtils.encode(description) + "</description>");
                }

                out.println(indention + "</init-param>");
            }

        }
    }

    public void remove(String name) {
        this.getInitParameters().remove(name);
        this.firePropertyChangeEvent("properties", name, null);
    }

    public void addInitParameter(String name, String value) {
        this.getInitParameters().put(name, value);
        this.firePropertyChangeEvent("initParameters", null, name);
    }

    /**
     * Reads one init-param element. Child nodes whose name starts with "#", such as text and
     * comment nodes, are skipped. Each of param-name, param-value and description may appear once,
     * and any other child element throws InstantiationException. The parameter is stored only when
     * both name and value were found; otherwise it is dropped without error.
     */
    protected void parseInitParameter(Node node, URL url, boolean relative) throws InstantiationException {
        NodeList nodes = node.getChildNodes();
        String paramName = null;
        String paramValue = null;
        String paramDescription = null;

        for(int i = 0; i < nodes.getLength(); ++i) {
            String name = nodes.item(i).getNodeName();
            if (!name.startsWith("#")) {
                if (name.equals("param-name")) {
                    if (paramName != null) {
                        throw new InstantiationException("Duplicate param-name subtag in init-param tag");
                    }

                    paramName = XMLUtils.getStringValue(nodes.item(i));
                } else if (name.equals("param-value")) {
                    if (paramValue != null) {
                        throw new InstantiationException("Duplicate param-value subtag in init-param tag");
                    }

                    paramValue = XMLUtils.getStringValue(nodes.item(i));
                } else {
                    if (!name.equals("description")) {
                        throw new InstantiationException("Unknown init-param subtag: " + name);
                    }

                    if (paramDescription != null) {
                        throw new InstantiationException("Duplicate description subtag in init-param tag");
                    }

                    paramDescription = XMLUtils.getStringValue(nodes.item(i));
                }
            }
        }

        // Relative values are resolved against the descriptor's URL
        if (relative && paramValue != null) {
            try {
                // File URLs become a file system path, canonical when getCanonicalFile succeeds;
                // other protocols keep the resolved URL's external form. If resolving throws,
                // paramValue stays as written.
                URL paramURL = ConfigUtils.getURL(url, paramValue);
                if (paramURL.getProtocol().equalsIgnoreCase("file")) {
                    File file = new File(paramURL.getFile());

                    try {
                        file = file.getCanonicalFile();
                    } catch (IOException ignored) {
                    }

                    paramValue = file.getPath();
                } else {
                    paramValue = paramURL.toExternalForm();
                }
            } catch (Exception ignored) {
            }
        }

        if (paramName != null && paramValue != null) {
            // A repeated name in a later init-param overwrites the earlier value.
            this.getInitParameters().put(paramName, paramValue);
            if (paramDescription != null) {
                this.getInitParamDescriptions().put(paramName, paramDescription);
            }
        }

    }

    public Set getKnownKeys() {
        return new HashSet();
    }

    public Properties getInitParamDescriptions() {
        if (this.parameterDescriptions == null) {
            this.parameterDescriptions = new Properties();
        }

        return this.parameterDescriptions;
    }

    public void writeXML(PrintWriter out, String indention) throws IOException {
    }

    public String getCanonicalName() {
        // The first call copies getName() and keeps it, so a later name change does not alter the
        // canonical name unless setCanonicalName is called.
        if (this.canonicalName == null) {
            this.canonicalName = this.getName();
        }

        return this.canonicalName;
    }

    public void setCanonicalName(String canonicalName) {
        this.canonicalName = canonicalName;
    }

    public void setWebComponentImplementation(String implFile) {
        // Only non-servlet components get a leading slash, so "index.jsp" becomes "/index.jsp".
        // isServlet is read at this point, so setServlet must be called first. A null implFile is
        // stored as is for servlets but throws NullPointerException otherwise.
        if (!this.isServlet && !implFile.startsWith("/")) {
            implFile = "/" + implFile;
        }

        this.implFile = implFile;
    }

    public String getWebComponentImplementation() {
        return this.implFile;
    }

    public boolean isServlet() {
        return this.isServlet;
    }

    public void setServlet(boolean isServlet) {
        this.isServlet = isServlet;
    }

    public Set getUrlPatternsSet() {
        // Created on first request; callers add patterns directly to the returned set.
        if (this.urlPatterns == null) {
            this.urlPatterns = new OrderedSet();
        }

        return this.urlPatterns;
    }
}

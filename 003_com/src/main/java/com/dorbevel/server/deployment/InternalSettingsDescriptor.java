/*
 * Reads and writes an internal-settings XML document whose main entries are
 * server-extension-provider tags. Each such tag adds its class name to an ordered list. It also
 * stores a Hashtable in the inherited attributes map, under the tag's name attribute, holding
 * ClassName and the tag's sep-property name/value pairs. Other main nodes go to the XMLConfig base
 * parser. writeConfig emits the document root and one tag for each recorded class.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.xml.XMLConfig;
import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class InternalSettingsDescriptor extends XMLConfig {
    /**
     * Class names in document order; stays null until the first provider is added.
     */
    private List serverExtensionsProviders;

    protected void verifyDocumentType(String type) throws InstantiationException {
        if (!type.equals("internal-settings"))
            throw new InstantiationException(new StringBuffer().append("Expected 'internal-settings' document, no '").append(type).append("'").toString());
    }

    public void parseDeploymentMainNode(Node node) throws InstantiationException {
        String name = node.getNodeName();
        // Names starting with '#' belong to DOM text, comment and similar nodes, which are
        // skipped.
        if (name.startsWith("#"))
            return;

        if (name.equals("server-extension-provider")) {
            Hashtable props = new Hashtable();
            String sepName = XMLUtils.getNodeAttribute(node, "name");
            String className = XMLUtils.getNodeAttribute(node, "class");
            if (className == null) {
                throw new InstantiationException("'server-extension-provider' tag with missing 'class' attribute");
            }

            // The table is placed in the attributes map before its properties are parsed, so
            // entries added later by parseProperties land in the stored table.
            getAttributes().put(sepName, props);
            props.put("ClassName", className);
            addServerExtensionProvider(className);
            parseProperties(node, props);
        } else {
            super.parseDeploymentMainNode(node);
        }
    }

    protected void writeConfig(PrintWriter out) throws IOException {
        writeXML(out, "");
    }

    /**
     * Only class names are written back; provider names and sep-property values are not part of
     * the output.
     */
    public void writeXML(PrintWriter out, String indention) throws IOException {

        out.println(new StringBuffer().append(indention).append("<internal-settings ")
                .append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"http://xmlns.oracle.com/oracleas/schema/internal-settings-10_0.xsd\" ")
                .append(" schema-major-version=\"10\" schema-minor-version=\"0\" ").append(" >").toString());

        // Nothing is written between the opening and closing tags when no provider was added.
        if (serverExtensionsProviders != null)
            XMLUtils.writeAttributeTags(serverExtensionsProviders, "server-extension-provider", "class", out, indention + "\t");
        out.println(indention + "</internal-settings>");
    }

    public void addServerExtensionProvider(String className) {
        if (serverExtensionsProviders == null)
            serverExtensionsProviders = new ArrayList();
        serverExtensionsProviders.add(className);
    }

    public List getServerExtensionProviders() {
        // Returns the shared immutable empty list when there are no providers, otherwise the live
        // internal list.
        return serverExtensionsProviders == null ? Collections.EMPTY_LIST : serverExtensionsProviders;
    }

    private void parseProperties(Node parent, Hashtable props) throws InstantiationException {
        NodeList list = parent.getChildNodes();
        if (list != null)
            for (int i = 0; i < list.getLength(); i++) {
                Node childNode = list.item(i);
                String childName = childNode.getNodeName();
                if (childName.startsWith("#"))
                    continue;
                // Only sep-property children are allowed; any other element stops parsing with an
                // exception.
                if (!childName.equals("sep-property"))
                    throw new InstantiationException(new StringBuffer().append("invalid tag in server-extension-providers: ").append(childName).toString());

                String propName = XMLUtils.getNodeAttribute(childNode, "name");
                String propValue = XMLUtils.getNodeAttribute(childNode, "value");

                propValue = SecuritySensitive.global().decode(propValue);

                // Hashtable rejects null keys and values, so both the name and the decoded value
                // must be present before the put.
                if (propName == null || propValue == null)
                    throw new InstantiationException("property tag in server-extension-providers has invalid/null values");
                props.put(propName, propValue);
            }

    }
}

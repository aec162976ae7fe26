/*
 * Factory that turns a DOM node into a new XMLJMSRouterConfig and reports jms-router as its root
 * tag.
 */
package com.dorbevel.server.jms.config;

import org.w3c.dom.Node;

public class XMLJMSRouterConfigFactory implements XMLConfigElementFactory {
    public XMLConfigElement createXMLConfigElement(Node node) {
        return new XMLJMSRouterConfig(node);
    }

    public String getRootElementTag() {
        return XMLJMSRouterConfig.getRootElementTag();
    }
}

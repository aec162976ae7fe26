package com.dorbevel.server.jms.config;

import org.w3c.dom.Node;

/**
 * Factory interface so that objects which produce XMLConfigElements can
 * be completely decoupled from the element implementation.
 */
public interface XMLConfigElementFactory {
    /**
     * Expected to be given nodes whose tag matches getRootElementTag.
     */
    public XMLConfigElement createXMLConfigElement(Node node);

    public String getRootElementTag();
}

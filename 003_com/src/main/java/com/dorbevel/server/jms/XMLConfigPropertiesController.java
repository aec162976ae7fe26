/*
 * Configuration properties controller that is also XMLizable and can be configured from a DOM
 * node.
 */
package com.dorbevel.server.jms;

import com.dorbevel.xml.XMLizable;

import org.w3c.dom.Node;

public abstract interface XMLConfigPropertiesController extends ConfigPropertiesController, XMLizable
{
  public abstract void setConfigProperties(Node node)
    throws InstantiationException;
}

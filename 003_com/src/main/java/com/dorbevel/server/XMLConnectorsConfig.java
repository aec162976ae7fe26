/*
 * Reads and writes a connectors document whose root element must be oc4j-connectors, keeping each
 * connector element as a ConnectorModule. Connector nodes become modules in a lazily created
 * TreeSet, and other nodes go to the superclass. Writing prints an XML declaration, then the root
 * element with every module nested inside it.
 */
package com.dorbevel.server;

import com.dorbevel.server.deployment.ConnectorModule;
import com.dorbevel.xml.XMLConfig;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.TreeSet;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class XMLConnectorsConfig extends XMLConfig {
  /**
   * Stays null until the first connector is parsed, unless a constructor supplies it.
   */
  protected Collection connectors;

  public XMLConnectorsConfig(Collection connectors) {
    this.connectors = connectors;
  }

  public XMLConnectorsConfig(URL url) throws IOException, SAXException, InstantiationException {
    super(url);
  }

  public void parseDeploymentMainNode(Node node)
    throws InstantiationException
  {
    String tagName = node.getNodeName();
    // parse the connector entries
    if (tagName.equals("connector")) {
      ConnectorModule cm = new ConnectorModule(node);
      if (connectors==null)
        connectors = new TreeSet();
      // if there is already a cm like this, replace it
      if (connectors.contains(cm))
        connectors.remove(cm);
      connectors.add(cm);
    }
    else
      super.parseDeploymentMainNode(node);
  }

  public Collection getConnectors() {
    // The empty set is immutable, so callers cannot add to it.
    if (connectors==null)
      return Collections.EMPTY_SET;
    else
      return connectors;
  }

  protected void verifyDocumentType(String rootElementName)
    throws	InstantiationException {
    
    // The match is exact and case-sensitive.
    if ( ! rootElementName.equals ( "oc4j-connectors" ) )
    throw new InstantiationException ( getName () +
          " contained a " + rootElementName + " file, not a connectors file" +
			                 " as expected" );
  }

  protected void writeConfig(PrintWriter writer)
    throws IOException
  {
    writer.println("<?xml version=\"1.0\" standalone='yes'?>");
    writer.println();

    writeXML(writer, "");
  }
  
  public void writeXML(PrintWriter writer, String prefix)
    throws IOException
  {
    writer.println("<oc4j-connectors xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"http://xmlns.oracle.com/oracleas/schema/oc4j-connectors-10_0.xsd\"  schema-major-version=\"10\" schema-minor-version=\"0\"  >");

    if (connectors != null) {
      for (Iterator i=connectors.iterator();i.hasNext();) {
        ConnectorModule cm = (ConnectorModule) i.next();
        // Each module is written one tab deeper than the given prefix.
        cm.writeOrionXML(writer, prefix+"\t");
      } // for
    } // if

    writer.println("</oc4j-connectors>");
  } // writeXML
}

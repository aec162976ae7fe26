/*
 * Maps a file extension, held as the key, to a MIME type, held as the value, with an optional
 * request handler. Parsing and writing of the standard element are handed to KeyValueMapping with
 * the names mime-mapping, extension and mime-type. The request handler comes from a child element
 * of that element or from an attribute in deployment XML, and writeDeploymentXML writes it back.
 */
package com.dorbevel.server.http.deployment;

import com.dorbevel.xml.KeyValueMapping;
import com.dorbevel.xml.XMLUtils;

import java.io.PrintWriter;
import java.io.Serializable;

import org.w3c.dom.Node;

public class MimeMapping extends KeyValueMapping
  implements Serializable
{
  /**
   * Null unless a descriptor element, a deployment attribute or the setter provides one.
   */
  String requestHandler;

  public MimeMapping()
  {
  }

  public MimeMapping(String key, String value)
  {
    setKey(key);
    setValue(value);
  }

  public MimeMapping(Node parent)
    throws InstantiationException
  {
    super(parent, "mime-mapping", "extension", "mime-type");
  }

  public void parseXML(Node parent)
    throws InstantiationException
  {
    parseXML(parent, "mime-mapping", "extension", "mime-type");
  }

  protected void parseAdditionalField(String tagName, Node node)
    throws InstantiationException
  {
    // A request-handler child is taken here; any other name goes to the superclass.
    if (node.getNodeName().equals("request-handler"))
      this.requestHandler = XMLUtils.getStringValue(node);
    else
      super.parseAdditionalField(tagName, node);
  }

  public void parseDeploymentXML(Node parent)
    throws InstantiationException
  {
    // An absent attribute leaves any handler already read from the descriptor unchanged.
    String requestHandler = XMLUtils.getNodeAttribute(parent, "request-handler");
    if (requestHandler != null)
      this.requestHandler = requestHandler;
  }

  public void writeDeploymentXML(PrintWriter out, String indention)
  {
    // One self-closing element with the extension key as its type; request-handler is added only
    // when set.
    out.print(indention + "<mime-mapping-deployment type=" + "\"" + getKey() + "\"");
    if (this.requestHandler != null)
      out.print(" request-handler=\"" + getRequestHandler() + "\"");
    out.println(" />");
  }

  public String getRequestHandler()
  {
    return this.requestHandler;
  }

  public void setRequestHandler(String requestHandler)
  {
    this.requestHandler = requestHandler;
  }

  public void writeXML(PrintWriter out, String indention)
  {
    writeXML(out, indention, "txt", "text/plain", "mime-mapping", "extension", "mime-type", false);
  }
}

/*
 * Holds one authentication-mechanism entry of a connector deployment descriptor: a description, a
 * mechanism type and a credential interface. The DOM constructor reads these from child elements,
 * and writeXML prints them back as the same element. Parsing rejects any unknown child element and
 * requires both the type and the credential interface, so an instance built from XML always has
 * those two set. The no-argument constructor leaves all three fields null.
 */
package com.dorbevel.server.connector.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AuthenticationMechanism implements XMLizable
{
  private String description;
  private String type;
  private String credentialInterface;

  public AuthenticationMechanism()
  {
  }

  public AuthenticationMechanism(Node topXML)
    throws InstantiationException
  {
    NodeList children = topXML.getChildNodes();
    if (children != null) {
      for (int i = 0; i < children.getLength(); i++) {
        Node child = children.item(i);
        String name = child.getNodeName();
        // Names starting with "#" are DOM pseudo-nodes such as #text and #comment, including
        // whitespace between tags, so only element children are matched below.
        if (name.startsWith("#"))
          continue;

        // A repeated child element overwrites the earlier value, so the last occurrence wins.
        if (name.equals("description"))
          this.description = XMLUtils.getStringValue(child);
        else if (name.equals("authentication-mechanism-type"))
          this.type = XMLUtils.getStringValue(child);
        else if (name.equals("credential-interface"))
          this.credentialInterface = XMLUtils.getStringValue(child);
        else
          throw new InstantiationException("authentication-mechanism with unknown subtag: " + name);

      }

    }

    // The description is optional. Only the type and the credential interface are checked, in that
    // order, so when both are missing the type error is the one reported.
    if (this.type == null) {
      throw new InstantiationException("Missing 'authetication-mechanism-type' subtag in authentication-mechanism tag");
    }

    if (this.credentialInterface == null)
      throw new InstantiationException("Missing 'credential-interface' subtag in authentication-mechanism tag");
  }

  public String getDescription()
  {
    return this.description;
  }

  public String getAuthenticationMechanismType() {
    return this.type;
  }

  public String getCredentialInterface() {
    return this.credentialInterface;
  }

  public void writeXML(PrintWriter out, String indActual)
    throws IOException
  {
    out.println(indActual + "<authentication-mechanism>");
    // Each child is written only when its field is non-null, so an instance from the no-argument
    // constructor yields an empty element; values go through XMLUtils.encode before being placed
    // between the tags.
    if (this.description != null)
      out.println(indActual + "\t<description>" + XMLUtils.encode(this.description) + "</description>");
    if (this.type != null) {
      out.println(indActual + "\t<authentication-mechanism-type>" + XMLUtils.encode(this.type) + "</authentication-mechanism-type>");
    }
    if (this.credentialInterface != null)
      out.println(indActual + "\t<credential-interface>" + XMLUtils.encode(this.credentialInterface) + "</credential-interface>");
    out.println(indActual + "</authentication-mechanism>");
  }
}

/*
 * Holds the connection settings for one remote server, read from the attributes of a server XML
 * node. writeXML writes them back as a self-closing <server> element, and getOrmiUrl builds an
 * ormi URL from them.
 */
package com.dorbevel.server.rmi;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.w3c.dom.Node;

public class RMIServerInfo
  implements XMLizable
{
  protected InetAddress address = null;
  protected int    port = 0;
  protected int    sslPort = 0;
  protected String            username = null;
  protected String            password = null;
  protected String application;
  protected String httpTunnelPath;
  protected boolean secure;

  public RMIServerInfo(Node parent)
    throws InstantiationException
  {

    this.username = XMLUtils.getNodeAttribute(parent, "username");
    this.password = XMLUtils.getNodeAttribute(parent, "password");
    this.httpTunnelPath = XMLUtils.getNodeAttribute(parent, "http-path");
    // Only the value "true", in any letter case, enables secure mode. A missing or different value
    // leaves it false.
    this.secure = "true".equalsIgnoreCase(XMLUtils.getNodeAttribute(parent, "secure"));

    String serverName = XMLUtils.getNodeAttribute(parent, "host");

    if (serverName == null)
      throw new InstantiationException(
        "No host attribute set for <server> tag");

    try
    {
      // The host is resolved at construction, so an unknown name fails here as an
      // InstantiationException instead of failing later.
      this.address = InetAddress.getByName(serverName);
    }
    catch (UnknownHostException ex)
    {
      throw new InstantiationException(
        "Unknown Host in server tag: " + serverName);
    }

    String port = XMLUtils.getNodeAttribute(parent, "port");

    // A missing port, or one that is not a number such as "abc", keeps the default port.
    this.port = RMIInitialContextFactory.DEFAULT_PORT;
    if (port != null)
      try
      {
        this.port = Integer.parseInt(port);
      }
      catch (NumberFormatException ex)
      {
      }

    String sslPort = XMLUtils.getNodeAttribute(parent, "ssl-port");

    // The SSL port is -1 when it is absent or not numeric, and writeXML writes that -1 out as
    // well.
    this.sslPort = -1;
    if (sslPort != null)
      try
      {
        this.sslPort = Integer.parseInt(sslPort);
      }
      catch (NumberFormatException ex)
      {
      }
  }

  public void writeXML(PrintWriter p, String indention)
  {
    p.print(indention + "<server");

    if (this.username != null)
      p.print(" username=\"" + XMLUtils.encode(this.username) + "\"");

    if (this.password != null)
      p.print(" password=\"" + XMLUtils.encode(this.password) + "\"");

    if (this.address != null)
      p.print(" host=\"" +
                        XMLUtils.encode(this.address.getHostName()) +
                        "\"");

    p.print(" port=\"" + this.port + "\"");
    p.print(" ssl-port=\"" + this.sslPort + "\"");

    if(httpTunnelPath != null)
    {
      p.print(" http-path=\"" + XMLUtils.encode(this.httpTunnelPath) + "\"");
      // The secure flag is written only together with an HTTP tunnel path.
      if(secure)
        p.print(" secure=\"true\"");
    }

    p.println(" />");
  }
  
  protected String getOrmiUrl()
  {
    return "ormi://" + address.getHostName() + ':' + port + '/' + 
      (application == null ? "" : application);    
  }

}

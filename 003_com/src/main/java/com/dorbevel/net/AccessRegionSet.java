/*
 * Decides whether a peer address may connect by scanning an ordered list of regions. The first
 * region whose implies accepts the address decides allow or deny, and defaultAllow answers when
 * none does. getSet builds the set from an access-mask element, addRegion appends to it, and
 * writeXML writes it back. Whether the address belongs to this host is worked out once per check
 * and passed to every region, so a region naming the local host can match any local address.
 */
package com.dorbevel.net;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

/**
 * An access mask: ip-access and host-access regions, each allowing or denying, and a default mode
 * for addresses no region covers. The first region that covers an address decides.
 */
public class AccessRegionSet
{
  /**
   * True, so an empty set allows every address.
   */
  private boolean defaultAllow = true;
  private final List regions = new ArrayList();

  public AccessRegionSet()
  {
  }

  public AccessRegionSet(AccessRegionSet other)
  {
    defaultAllow = other.defaultAllow;
    // The copy has its own list but shares the region objects, so regions added later to either
    // set do not show up in the other.
    regions.addAll(other.regions);
  }

  /** Reads an &lt;access-mask default="allow|deny"&gt; element with its ip-access and host-access children. */
  public static AccessRegionSet getSet(Node node) throws InstantiationException
  {
    AccessRegionSet set = new AccessRegionSet();
    String mode = XMLUtils.getNodeAttribute(node, "default");
    // Any value other than "deny" (trimmed, any case), including a missing attribute, allows.
    set.defaultAllow = mode == null || !mode.trim().equalsIgnoreCase("deny");
    NodeList children = node.getChildNodes();
    for (int i = 0; i < children.getLength(); i++)
    {
      Node child = children.item(i);
      String name = child.getNodeName();
      // Regions keep document order, which matters since the first match wins. Text and comment
      // nodes are skipped, because only unknown element nodes throw.
      if (name.equals("ip-access")) set.regions.add(new IPAccessRegion(child));
      else if (name.equals("host-access")) set.regions.add(new HostAccessRegion(child));
      else if (child.getNodeType() == Node.ELEMENT_NODE)
        throw new InstantiationException("Unknown tag in access mask: " + name);
    }
    return set;
  }

  public void addRegion(AccessRegion region)
  {
    regions.add(region);
  }

  public boolean allow(InetAddress address)
  {
    // A null address cannot match a region, so the default answers.
    if (address == null) return defaultAllow;
    boolean local = AccessRegion.isLocalHost(address);
    for (int i = 0; i < regions.size(); i++)
    {
      AccessRegion region = (AccessRegion) regions.get(i);
      // Example: with a deny region ".example.com" followed by an allow region "host.example.com",
      // the second never decides for host.example.com, because the first already covers it.
      if (region.implies(address, local)) return region.isAllow();
    }
    return defaultAllow;
  }

  /** Whether the address may use the protocol; the mask applies to every protocol alike. */
  public boolean allow(String protocol, InetAddress address)
  {
    // The protocol is ignored.
    return allow(address);
  }

  public void writeXML(PrintWriter out, String indent)
  {
    writeXML(out, indent, "access-mask");
  }

  public void writeXML(PrintWriter out, String indent, String tag)
  {
    out.println(indent + "<" + tag + " default=\"" + (defaultAllow ? "allow" : "deny") + "\">");
    for (int i = 0; i < regions.size(); i++)
    {
      Object region = regions.get(i);
      try
      {
        // Regions that are not XMLizable are not written.
        if (region instanceof XMLizable) ((XMLizable) region).writeXML(out, indent + "\t");
      }
      catch (java.io.IOException e)
      {
        // Only the message of the IOException is kept in the unchecked exception.
        throw new IllegalStateException(e.getMessage());
      }
    }
    out.println(indent + "</" + tag + ">");
  }

  /** A host name or domain ("host-access domain=..."); ".example.com" covers every host of the domain. */
  static class HostAccessRegion extends AccessRegion implements XMLizable
  {
    private final String domain;

    HostAccessRegion(Node node) throws InstantiationException
    {
      super(XMLUtils.getNodeAttribute(node, "mode"), false);
      String domain = XMLUtils.getNodeAttribute(node, "domain");
      if (domain == null) throw new InstantiationException("No 'domain' attribute specified in <host-access> tag");
      this.domain = domain.trim().toLowerCase();
      // The local flag comes from the domain string itself, so a domain naming this host matches
      // any local address whatever its reverse name.
      m_isLocalHost = isLocalHost(this.domain);
    }

    public boolean implies(InetAddress address, boolean isLocalHost)
    {
      if (isLocalHost && m_isLocalHost) return true;
      // getHostName may do a reverse name lookup, so a check can wait on DNS.
      String host = address.getHostName().toLowerCase();
      return domain.startsWith(".") ? host.endsWith(domain) || host.equals(domain.substring(1)) : host.equals(domain);
    }

    public void writeXML(PrintWriter out, String indent)
    {
      out.println(indent + "<host-access domain=\"" + XMLUtils.encode(domain) + "\" mode=\"" + (m_allow ? "allow" : "deny") + "\" />");
    }
  }
}

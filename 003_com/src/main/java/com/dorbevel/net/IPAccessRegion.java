package com.dorbevel.net;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.StringTokenizer;

import org.w3c.dom.Node;

/**
 * Defines a netmask - IP range
 *
 */
public class IPAccessRegion extends AccessRegion implements XMLizable
{
  /**
   * All ones. getIP substitutes this for a null or empty string, so a missing netmask becomes a
   * full 32-bit mask that matches one exact address, and the int value is -1.
   */
  public final static String DEFAULT_IP = "255.255.255.255";

  /**
   * IP address, masked with the hostmask
   */
  int m_ip;

  /**
   * Hostmask. This is used to determine the matching addresses.
   *
   */
  int m_hostmask ;

  public IPAccessRegion(Node node) throws InstantiationException
  {
    // The local-host flag is passed as false here and set from the ip attribute once that
    // attribute has been read.
    super( XMLUtils.getNodeAttribute(node, "mode"), false);

    String ip = XMLUtils.getNodeAttribute( node, "ip");
    String netmask = XMLUtils.getNodeAttribute( node, "netmask");

    if(ip == null) throw new InstantiationException("No 'ip' attribute specified in <ip-access> tag");

    // If there is no netmask attribute, getIP returns all ones, so the region matches only the
    // given ip.
    m_hostmask = getIP(netmask);
    m_ip = getIP(ip) & m_hostmask;

    m_isLocalHost = isLocalHost(ip);
  }

  /*
   * Internal constructor
   */
  IPAccessRegion(int ip, int hostmask, boolean allow, boolean isLocalHost)
  {
    super(allow,isLocalHost);
    m_ip = (ip & hostmask);
    m_hostmask = hostmask;
  }

  /**
   * Constructs a new mask from the given IP address
   *
   */
  public IPAccessRegion(String ip, String hostmask, boolean allow) throws IllegalArgumentException
  {
    this(getIP(ip),getIP(hostmask),allow, isLocalHost(ip));
  }

  /**
   * Converts a given IP address to a 32bit integer based on the IPv4 address encoding:
   *
   * <pre>
   * 7-0    ip[3]
   * 15-8   ip[2]
   * 23-16  ip[1]
   * 31-24  ip[0]
   * </pre>
   *
   * @param ip null or empty ip will be interpreted as the no-match expression, ie all 1's
   *
   * @throws IllegalArgumentException if the argument contains anything else than
   *                                  the allowed 0-9.
   */
  public static int getIP(String ip)
  {
    int ip_int = 0;

    if(null == ip || ip.length() <= 0)
    {
      ip = DEFAULT_IP;
    }

    StringTokenizer st = new StringTokenizer(ip,".");

    while(st.hasMoreElements())
    {
      try
      {
        int i = Integer.parseInt(st.nextToken());

        ip_int <<= 8;
        ip_int += i;
      }
      catch(NumberFormatException e)
      {
        // A non-numeric part, such as in "10.a.2.3", fails with no message.
        throw new IllegalArgumentException();
      }
    }

    return ip_int;
  }

  /**
   * Converts an internet address into a numeric IP.
   *
   * @param inetAddress if this arguement is null, then the IP is 0.
   */
  public static int toInt(InetAddress inetAddress)
  {
    if(null == inetAddress) return 0;

    byte addressBytes[] = inetAddress.getAddress();

    // The 0xff mask drops sign extension: address byte 192 is stored as -64 and comes back as
    // 0xC0. Only the first four address bytes are read.
    int i = (((char)addressBytes[0] & 0xff) << 24)
                        + ((((char)addressBytes[1]) & 0xff) << 16)
                        + ((((char)addressBytes[2]) & 0xff) << 8)
                        + ((((char)addressBytes[3]) & 0xff));

    return i;
  }

  public boolean implies(InetAddress inetAddress, boolean isLocalHost)
  {
    return this.implies(toInt(inetAddress), isLocalHost);
  }

  /**
   * Tests whether this region's binary IP address representation includes the ip in its mask.
   *
   * @param ip the ip to be compared.
   */
  public boolean implies(int ip, boolean isLocalHost)
  {
    // let local hosts pass that match 'localhost' address
    if (isLocalHost && this.m_isLocalHost) { return true; }

    return m_ip == (ip & m_hostmask);
  }

  public boolean equals(Object o)
  {
    if(!(o instanceof IPAccessRegion)) return false;

    IPAccessRegion region = (IPAccessRegion) o;

    // Allow/deny mode and the local-host flag are ignored, so hashCode has to use the same two
    // fields.
    return m_ip == region.m_ip && m_hostmask == region.m_hostmask;
  }

  public int hashCode()
  {
    return m_ip + m_hostmask;
  }

  static String getIPString(int i)
  {
    return    ""
            + ((i >> 24) & 0xff) + "."
            + ((i >> 16) & 0xff) + "."
            + ((i >> 8) & 0xff) + "."
            + (i & 0xff);
  }

  public String toString()
  {
    return    "["
            + getIPString(m_ip) + "/"
            + ((m_hostmask >> 24) & 0xff) + "."
            + ((m_hostmask >> 16) & 0xff) + "."
            + ((m_hostmask >> 8) & 0xff) + "."
            + (m_hostmask & 0xff) + ":" + m_allow + "]";
  }

  // Implementation of XMLizable
  public void writeXML(PrintWriter writer, String indent)
  {
    writer.print(indent+"<ip-access ");

    // m_ip is already masked, so the output reads back as the same region.
    writer.print(" ip=" + "\""
            + ((m_ip >> 24) & 0xff) + "."
            + ((m_ip >> 16) & 0xff) + "."
            + ((m_ip >> 8) & 0xff) + "."
            + (m_ip & 0xff) + "\"");

    writer.print(" mode=\"" + ((m_allow)?"allow":"deny") + "\"");

    writer.println(" netmask=" + "\""
            + ((m_hostmask >> 24) & 0xff) + "."
            + ((m_hostmask >> 16) & 0xff) + "."
            + ((m_hostmask >> 8) & 0xff) + "."
            + (m_hostmask & 0xff) + "\" />");
  }
}

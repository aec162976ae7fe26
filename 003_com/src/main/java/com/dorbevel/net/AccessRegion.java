package com.dorbevel.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A range of peer addresses that is allowed or denied access.
 */
public abstract class AccessRegion
{
  protected boolean m_allow;
  /** Whether the region stands for the local host (which then matches any local address). */
  protected boolean m_isLocalHost;

  protected AccessRegion(boolean allow, boolean isLocalHost)
  {
    m_allow = allow;
    m_isLocalHost = isLocalHost;
  }

  /** mode "deny" denies; anything else (or none) allows. */
  protected AccessRegion(String mode, boolean isLocalHost)
  {
    // E.g. " DENY " denies; "allow", "" and null allow.
    this(!"deny".equalsIgnoreCase(mode == null ? null : mode.trim()), isLocalHost);
  }

  public boolean isAllow()
  {
    return m_allow;
  }

  /** Whether the address is in the region; isLocalHost tells that it is an address of this host. */
  public abstract boolean implies(InetAddress address, boolean isLocalHost);

  /** True for "localhost" and for names or addresses of this host. */
  public static boolean isLocalHost(String host)
  {
    if (host == null) return false;
    // Any name starting "127." counts without a lookup.
    if (host.equalsIgnoreCase("localhost") || host.startsWith("127.")) return true;
    try
    {
      // May need a DNS lookup and block meanwhile.
      InetAddress address = InetAddress.getByName(host);
      return address.isLoopbackAddress() || address.equals(InetAddress.getLocalHost());
    }
    catch (UnknownHostException e)
    {
      return false;
    }
  }

  public static boolean isLocalHost(InetAddress address)
  {
    if (address == null) return false;
    // The wildcard address counts as local.
    if (address.isLoopbackAddress() || address.isAnyLocalAddress()) return true;
    try
    {
      return address.equals(InetAddress.getLocalHost());
    }
    catch (UnknownHostException e)
    {
      return false;
    }
  }
}

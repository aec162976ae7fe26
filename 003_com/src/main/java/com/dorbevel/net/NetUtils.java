package com.dorbevel.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Network constants.
 */
public class NetUtils
{
  /** The wildcard address 0.0.0.0: listen on every interface. */
  public static final InetAddress ZERO_ADDRESS;

  static
  {
    try
    {
      // Four zero bytes make the IPv4 wildcard. getByAddress fails only for a wrong array length.
      ZERO_ADDRESS = InetAddress.getByAddress(new byte[4]);
    }
    catch (UnknownHostException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }
}

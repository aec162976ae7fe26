/*
 * Plain data: start and end ByteStrings with an integer expiration time.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;

public class RuntimeExpirationSetting
{
  public ByteString start;
  public ByteString end;
  public int expirationTime;
}

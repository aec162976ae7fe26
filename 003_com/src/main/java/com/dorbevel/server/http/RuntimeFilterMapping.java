/*
 * Maps a filter to a path range or servlet name and decodes dispatchMode bit flags. For example,
 * 0x11 turns on request and include and leaves forward, error and form-auth off.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.http.deployment.FilterDescriptor;
import com.dorbevel.util.ByteString;

import javax.servlet.Filter;

public class RuntimeFilterMapping
{
  public ByteString start;
  public ByteString end;
  public ByteString servletName;
  public FilterDescriptor filter;
  public Filter instance;
  public DorbevelFilterConfig config;
  /**
   * Each accessor tests one bit: 0x1, 0x10, 0x100, 0x1000 or 0x10000.
   */
  public int dispatchMode;

  public boolean doesDispatcherFormAuth()
  {
    return (this.dispatchMode & 0x10000) > 0;
  }

  public boolean doesDispatchRequest()
  {
    return (this.dispatchMode & 0x1) > 0;
  }

  public boolean doesDispatchInclude()
  {
    return (this.dispatchMode & 0x10) > 0;
  }

  public boolean doesDispatchForward()
  {
    return (this.dispatchMode & 0x100) > 0;
  }

  public boolean doesDispatchError() {
    return (this.dispatchMode & 0x1000) > 0;
  }
}

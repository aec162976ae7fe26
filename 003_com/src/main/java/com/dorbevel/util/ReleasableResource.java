package com.dorbevel.util;

/**
 * A resource that its holder releases once it is done with it.
 */
public interface ReleasableResource
{
  /**
   * Releases the resource; the resource should be released when it is no longer in
   * use by this instance
   *
   */
  public void releaseResource ();
}

package com.dorbevel.io;

/**
 * A store of named entries that knows when each entry last changed.
 */
public interface LastModifiedContainer
{
  /** Milliseconds since the epoch, or 0 when the entry is unknown. */
  long getLastModified(String path);
}

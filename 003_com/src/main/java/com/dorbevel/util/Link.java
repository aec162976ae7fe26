package com.dorbevel.util;

import java.io.Serializable;

/**
 * An element that chains itself into an ExternalHashSet bucket: next is the following element of
 * the bucket and hashCode the hash the set filed it under.
 */
public class Link implements Serializable
{
  public transient int hashCode;
  public transient Link next;
}

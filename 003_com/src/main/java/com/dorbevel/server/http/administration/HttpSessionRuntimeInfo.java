/*
 * Serializable snapshot of one HTTP session handed to remote administrators. It holds the creation
 * and last-access times, the user name, and the attribute map exactly as passed in.
 */
package com.dorbevel.server.http.administration;

import java.io.Serializable;
import java.util.Map;

public class HttpSessionRuntimeInfo
  implements Serializable
 {
  private long created;
  private long lastAccessed;
  private String username;
  private Map attributes;

  public HttpSessionRuntimeInfo
   (  long created
   ,  long lastAccessed
   ,  String username
   ,  Map attributes
   )
   {
    this.created = created;
    this.lastAccessed = lastAccessed;
    this.username = username;
    this.attributes = attributes;
  }

  public long getCreated ()
   {
    return this.created;
  }

  /**
   * A last-access time of zero or less is treated as unset, so the creation time is returned in
   * its place.
   */
  public long getLastAccessed ()
   {
    if (this.lastAccessed <= 0)
      return this.created;
    else
      return this.lastAccessed;
  }

  public String getUsername ()
   {
    return this.username;
  }

  public Map getAttributes ()
   {
    return this.attributes;
  }

  public static final long serialVersionUID = 845433255546L;
}

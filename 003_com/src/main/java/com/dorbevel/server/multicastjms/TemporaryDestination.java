/*
 * Pairs a long client ID with an int ID, both set by the constructor and exposed by getters.
 */
package com.dorbevel.server.multicastjms;

public class TemporaryDestination
{
  protected long clientID;
  protected int id;

  public TemporaryDestination( long clientID, int id )
  {
    this.id = id;
    this.clientID = clientID;
  }

  public long getClientID()
  {
    return clientID;
  }

  public int getID()
  {
    return id;
  }
}

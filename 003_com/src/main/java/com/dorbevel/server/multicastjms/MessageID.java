/*
 * Identifies a message by the pair of a sender number and an id, so it can serve as a hash key.
 */
package com.dorbevel.server.multicastjms;

public class MessageID
{
  public MessageID( long sender, int id )
  {
    this.sender = sender;
    this.id = id;
  }

  public int hashCode()
  {
    // Sums both parts, so sender 5 with id 3 and sender 3 with id 5 both hash to 8; equals still
    // tells them apart.
    return (int)( sender + id );
  }
  public boolean equals( Object o )
  {
    if( o instanceof MessageID )
    {
      MessageID mi = (MessageID)o;

      return sender == mi.sender && id == mi.id;
    }
    return false;
  }

  public String toString()
  {
    return "" + sender +  ":" + id;
  }

  public long sender;
  public int id;
}

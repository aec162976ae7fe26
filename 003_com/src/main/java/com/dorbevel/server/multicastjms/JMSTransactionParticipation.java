/*
 * Holds what a transaction branch with the given Xid has touched, including a growable array of
 * acknowledged messages.
 */
package com.dorbevel.server.multicastjms;

import java.util.List;

import javax.transaction.xa.Xid;

public class JMSTransactionParticipation
{
  public Xid xid;
  public List messages;
  
  protected DorbevelMessage unacknowledgedMessages[];
  protected int unacknowledgedMessagesCount;
  protected DorbevelMessage acknowledgedMessages[];
  protected int acknowledgedMessagesCount;
        
  public JMSTransactionParticipation( Xid xid )
  {
    this.xid = xid;
  }
    
  /**
   * Keeps acknowledged messages in an array that starts at 2 slots and doubles when full. The
   * third add copies 2 slots into 4, and the fifth copies 4 into 8.
   */
  public synchronized void addTransactionAcknowledgedMessage( DorbevelMessage message )
  {
    if( acknowledgedMessagesCount == 0 )
    {
      // When the count is back at 0, an array that already exists is reused and slot 0 is
      // overwritten.
      if( acknowledgedMessages == null ) 
        acknowledgedMessages = new DorbevelMessage[ 2 ];
      acknowledgedMessages[ 0 ] = message;
      acknowledgedMessagesCount = 1;
    }
    else
    {
      if( acknowledgedMessagesCount >= acknowledgedMessages.length )
      {
        DorbevelMessage nextDorbevelMessages[] = new DorbevelMessage[ acknowledgedMessages.length * 2 ];
        System.arraycopy( acknowledgedMessages, 0, nextDorbevelMessages, 0, acknowledgedMessages.length );
        acknowledgedMessages = nextDorbevelMessages;
      }

      acknowledgedMessages[ acknowledgedMessagesCount++ ] = message;
    }
  }
}

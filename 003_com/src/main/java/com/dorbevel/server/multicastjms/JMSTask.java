/*
 * Runnable meant to be called repeatedly; it asks the server to delete expired messages once every
 * interval + 1 calls.
 */
package com.dorbevel.server.multicastjms;

public class JMSTask implements Runnable
{
  protected JMSServer server;
  protected int interval;
  protected int tick;
  
  public JMSTask( JMSServer server, int interval )
  {
    this.server = server;
    this.interval = interval;
  }
  
  public void run()
  {
    // The check uses tick before it is incremented: with interval 3, the calls see 0, 1, 2 and 3,
    // so the fourth call triggers and resets tick to 0.
    if( tick++ >= interval )
    {
      tick = 0;
      server.deleteExpiredMessages();
    }
  }
}

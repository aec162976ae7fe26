/*
 * Temporary topic owned by a topic session. Its name joins the connection's client ID, the session
 * ID and a per-class counter, and delete only removes it from the owning session's list.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.TemporaryTopic;

public class DorbevelTemporaryTopic
  extends com.dorbevel.server.multicastjms.TemporaryDestination
  implements TemporaryTopic
{
  /**
   * Shared by all instances, so each new temporary topic takes the next number.
   */
  private static int currentID = 0;

  protected DorbevelTopicSession session;

  public DorbevelTemporaryTopic (DorbevelTopicSession session)
  {
    super (session.connection.clientID, currentID++);

    this.session = session;
  }

  public String getTopicName ()
  {
    // Hex parts joined by colons; for example, client ID 255, session 10 and id 3 give "ff:a:3".
    return new StringBuffer ()
      .append (Long.toHexString (session.connection.clientID))
      .append (':')
      .append (Integer.toString (session.id, 16))
      .append (':')
      .append (Integer.toString (id, 16))
      .toString ();
  }

  public synchronized void delete ()
  {
    session.removeTemporaryTopic (this);
  }
}

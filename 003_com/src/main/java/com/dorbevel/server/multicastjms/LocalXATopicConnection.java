/*
 * XA variant of the local topic connection. It creates XA topic sessions and records each one in
 * the inherited sessions list; the other session factories throw JMSException.
 */
package com.dorbevel.server.multicastjms;

import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TopicSession;
import javax.jms.XASession;
import javax.jms.XATopicConnection;
import javax.jms.XATopicSession;

public class LocalXATopicConnection extends LocalTopicConnection implements XATopicConnection
{
  public LocalXATopicConnection( JMSServer server ) throws IOException, InstantiationException
  {
    super( server );
  }

  public XATopicSession createXATopicSession()
  {
    DorbevelXATopicSession s = new DorbevelXATopicSession( this );
    // Each new session is added to the sessions list this class inherits.
    sessions.add( s );
    
    return s;
  }

  /**
   * Non-XA topic sessions are refused, whatever the arguments.
   */
  public TopicSession createTopicSession( boolean transacted, int acknowledgeMode ) throws JMSException
  {
    throw new JMSException( "JMS 1.1 features not supported" );
  }

  public Session createSession( boolean transacted, int acknowledgeMode ) throws JMSException
  {
    throw new JMSException( "JMS 1.1 features not supported" );
  }

  public XASession createXASession() throws JMSException
  {
    throw new JMSException( "JMS 1.1 features not supported" );
  }
}

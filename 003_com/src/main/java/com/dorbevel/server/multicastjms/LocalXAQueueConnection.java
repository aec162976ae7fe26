/*
 * XA variant of the local queue connection. Only createXAQueueSession works; every plain or JMS
 * 1.1 style session factory throws JMSException.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.JMSException;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueSession;
import javax.jms.XASession;

public class LocalXAQueueConnection extends LocalQueueConnection implements XAQueueConnection
{

  public LocalXAQueueConnection( JMSServer server ) throws JMSException, InstantiationException
  {
    super( server );
  }

  public XAQueueSession createXAQueueSession()
  {
    // Hands this local connection to the new XA session, so its work goes through the in-process
    // server.
    return new DorbevelXAQueueSession( this );
  }

  /**
   * Non-XA queue sessions are refused, whatever the transacted flag or acknowledge mode.
   */
  public QueueSession createQueueSession( boolean transacted, int acknowledgeMode ) throws JMSException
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

/*
 * Stores producer defaults for time to live, delivery mode, priority and the two disable flags,
 * through plain getters and setters with no validation. Every send overload and getDestination
 * throws JMSException, so this class cannot deliver a message by itself. close does nothing.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;

public class DorbevelMessageProducer
  implements MessageProducer
{
  /**
   * These fields hold the Java defaults, zero and false, until a setter is called.
   */
  protected long timeToLive;
  protected int deliveryMode;
  protected int priority;
  protected boolean disableMessageID;
  protected boolean disableMessageTimestamp;

  public long getTimeToLive ()
  {
    return timeToLive;
  }

  public void setTimeToLive (long timeToLive)
  {
    this.timeToLive = timeToLive;
  }

  public int getDeliveryMode()
  {
    return deliveryMode;
  }

  public void setDeliveryMode(int value)
  {
    this.deliveryMode = value;
  }


  public boolean getDisableMessageID()
  {
    return disableMessageID;
  }

  public void setDisableMessageID(boolean value)
  {
    this.disableMessageID = value;
  }

  public boolean getDisableMessageTimestamp()
  {
    return disableMessageTimestamp;
  }

  public void setDisableMessageTimestamp(boolean value)
  {
    this.disableMessageTimestamp = value;
  }

  public int getPriority()
  {
    return priority;
  }

  public void setPriority(int value)
  {
    this.priority = value;
  }

  public void close()
  {
  }

  /**
   * getDestination and the four send overloads all throw the same JMSException, whatever their
   * arguments.
   */
  public Destination getDestination()
    throws JMSException
  {
    throw new JMSException ("JMS 1.1 features not supported");
  }

  public void send(Message msg)
    throws JMSException
  {
    throw new JMSException ("JMS 1.1 features not supported");
  }

  public void send(Message msg, int delmode, int priority, long ttl)
    throws JMSException
  {
    throw new JMSException ("JMS 1.1 features not supported");
  }

  public void send(Destination d, Message msg)
    throws JMSException
  {
    throw new JMSException ("JMS 1.1 features not supported");
  }

  public void send(Destination d, Message msg, int delmode, int priority, long ttl)
    throws JMSException
  {
    throw new JMSException ("JMS 1.1 features not supported");
  }
}

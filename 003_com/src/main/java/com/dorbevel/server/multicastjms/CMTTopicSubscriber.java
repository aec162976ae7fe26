/*
 * Decorates a JMS TopicSubscriber so that the owning CMTTopicSession's intercept() runs before
 * each of the three receive variants is handed to the wrapped subscriber. Selector, listener,
 * topic, noLocal and close calls pass straight through without that hook, so messages delivered to
 * a registered MessageListener do not go through it. Both references are set once at construction
 * and never replaced.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

/**
 * Wraps a TopicSubscriber and lets the owning CMTTopicSession intercept
 * every receive call before it is forwarded.
 */

public class CMTTopicSubscriber implements TopicSubscriber {
  private CMTTopicSession session;
  private TopicSubscriber subscriber;
  
  
  public CMTTopicSubscriber(CMTTopicSession session, TopicSubscriber subscriber) {
    this.session = session;
    this.subscriber = subscriber;
  }
  
  
  
// Forwarding
  public String getMessageSelector() throws JMSException {
    return subscriber.getMessageSelector();
  }

  public MessageListener getMessageListener() throws JMSException {
    return subscriber.getMessageListener();
  }

  public void setMessageListener(MessageListener messageListener) throws JMSException {
    subscriber.setMessageListener(messageListener);
  }

  public Message receive() throws JMSException {
    // intercept() runs first, so if it throws a JMSException the wrapped receive is never reached;
    // the other two receive variants follow the same order.
    session.intercept();
    return subscriber.receive();
  }

  public Message receive(long l) throws JMSException {
    session.intercept();
    return subscriber.receive(l);
  }

  public Message receiveNoWait() throws JMSException {
    session.intercept();
    return subscriber.receiveNoWait();
  }

  public void close() throws JMSException {
    subscriber.close();
  }

  public Topic getTopic() throws JMSException {
    return subscriber.getTopic();
  }

  public boolean getNoLocal() throws JMSException {
    return subscriber.getNoLocal();
  }
  
}

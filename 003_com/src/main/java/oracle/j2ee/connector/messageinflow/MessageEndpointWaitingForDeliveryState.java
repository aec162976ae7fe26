package oracle.j2ee.connector.messageinflow;

import java.lang.reflect.Method;

import javax.transaction.xa.XAResource;

/**
 * beforeDelivery was called: the endpoint waits for the message to its method. When that
 * delivery ends, it waits for afterDelivery.
 */
class MessageEndpointWaitingForDeliveryState extends MessageEndpointState
{
   MessageEndpointWaitingForDeliveryState(MessageEndpointImpl endpoint)
   {
      super(endpoint);
   }

   void startOfActualDelivery(Method mthd, XAResource xaRes)
   {
      check();
      // With no method recorded, any method is let through; otherwise it must be the one
      // beforeDelivery named.
      if (m_endpoint.getMethod() != null && !m_endpoint.getMethod().equals(mthd))
         throw new IllegalStateException("Message delivered to " + mthd + " but beforeDelivery named " + m_endpoint.getMethod());
   }

   void endOfActualDelivery()
   {
      check();
      m_endpoint.changeState(2);
   }

   void afterDelivery()
   {
      // Accepted here too, so a cycle can be completed even when no message reached the method.
      complete();
   }

   protected String getName()
   {
      return "waiting for delivery";
   }
}

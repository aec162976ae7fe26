package oracle.j2ee.connector.messageinflow;

import java.lang.reflect.Method;

import javax.transaction.xa.XAResource;

/**
 * The endpoint is free. beforeDelivery starts a delivery that waits for its message; a message
 * delivered without beforeDelivery starts and completes its own delivery.
 */
class MessageEndpointReadyForServiceState extends MessageEndpointState
{
   MessageEndpointReadyForServiceState(MessageEndpointImpl endpoint)
   {
      super(endpoint);
   }

   void beforeDelivery(Method mthd, XAResource xaRes)
   {
      begin(mthd, xaRes);
      // Only beforeDelivery moves the endpoint on; a direct delivery leaves it in this state.
      m_endpoint.changeState(1);
   }

   /**
    * The state is not changed here, so the matching endOfActualDelivery also arrives in this state
    * and completes the delivery.
    */
   void startOfActualDelivery(Method mthd, XAResource xaRes)
   {
      begin(mthd, xaRes);
   }

   void endOfActualDelivery()
   {
      complete();
   }

   protected String getName()
   {
      return "ready for service";
   }
}

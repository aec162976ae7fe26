package oracle.j2ee.connector.messageinflow;

/**
 * The message of a beforeDelivery was delivered: afterDelivery completes the delivery.
 */
class MessageEndpointWaitingForAfterDeliveryState extends MessageEndpointState
{
   MessageEndpointWaitingForAfterDeliveryState(MessageEndpointImpl endpoint)
   {
      super(endpoint);
   }

   void afterDelivery()
   {
      // complete refuses a thread that does not own the endpoint before anything is ended at the
      // container.
      complete();
   }

   protected String getName()
   {
      return "waiting for afterDelivery";
   }
}

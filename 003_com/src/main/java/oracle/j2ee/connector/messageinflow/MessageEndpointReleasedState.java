package oracle.j2ee.connector.messageinflow;

/**
 * The resource adapter released the endpoint: no further delivery call is allowed.
 */
class MessageEndpointReleasedState extends MessageEndpointState
{
   MessageEndpointReleasedState(MessageEndpointImpl endpoint)
   {
      super(endpoint);
   }

   /**
    * The name shown for this state; no delivery method is overridden here.
    */
   protected String getName()
   {
      return "released";
   }
}

package oracle.j2ee.connector.messageinflow;

import java.lang.reflect.Method;

import javax.transaction.xa.XAResource;

/**
 * One state of a message endpoint's delivery cycle (ready, waiting for delivery, waiting for
 * afterDelivery, released). The endpoint hands each delivery call to its current state; a call
 * the state does not allow is refused with an IllegalStateException.
 */
abstract class MessageEndpointState
{
   protected final MessageEndpointImpl m_endpoint;

   MessageEndpointState(MessageEndpointImpl endpoint)
   {
      m_endpoint = endpoint;
   }

   void beforeDelivery(Method mthd, XAResource xaRes)
   {
      throw refused("beforeDelivery");
   }

   void afterDelivery()
   {
      throw refused("afterDelivery");
   }

   void startOfActualDelivery(Method mthd, XAResource xaRes)
   {
      throw refused("message delivery");
   }

   void endOfActualDelivery()
   {
      throw refused("end of message delivery");
   }

   /**
    * Returns rather than throws, so callers write "throw refused(...)" and the compiler sees that
    * branch end.
    */
   protected IllegalStateException refused(String call)
   {
      return new IllegalStateException(call + " is not allowed while the message endpoint is " + getName());
   }

   protected abstract String getName();

   /** Makes the calling thread the owner and starts the delivery of mthd at the container. */
   protected void begin(Method mthd, XAResource xaRes)
   {
      // Ownership is taken first, so a second thread is refused before the method is recorded or
      // the container is called.
      own();
      m_endpoint.setMethod(mthd);
      m_endpoint.setMessageInflowArtifact(m_endpoint.getMdbHome().beforeDelivery(mthd, xaRes));
   }

   /** Completes the delivery at the container and frees the endpoint for the next one. */
   protected void complete()
   {
      // Only the owning thread may complete; another thread is refused and the delivery stays
      // open.
      check();
      try
      {
         // When no artifact was recorded, the container's afterDelivery is skipped.
         if (m_endpoint.getMessageInflowArtifact() != null)
            m_endpoint.getMdbHome().afterDelivery(m_endpoint.getMessageInflowArtifact());
      }
      finally
      {
         // Runs even if the container's afterDelivery throws, so the endpoint does not stay bound
         // to this thread.
         m_endpoint.setMessageInflowArtifact(null);
         m_endpoint.setMethod(null);
         try
         {
            m_endpoint.releaseOwnership();
         }
         catch (ConcurrencyDisallowedException e)
         {
            // The checked exception becomes an unchecked one; only its message is kept.
            throw new IllegalStateException(e.getMessage());
         }
         // Reached only if the release succeeded.
         m_endpoint.changeState(0);
      }
   }

   protected void own()
   {
      try
      {
         m_endpoint.setOwnership();
      }
      catch (ConcurrencyDisallowedException e)
      {
         throw new IllegalStateException(e.getMessage());
      }
   }

   protected void check()
   {
      try
      {
         m_endpoint.checkOwnership();
      }
      catch (ConcurrencyDisallowedException e)
      {
         throw new IllegalStateException(e.getMessage());
      }
   }
}

package oracle.j2ee.connector.messageinflow;

import com.dorbevel.server.ejb.MessageDrivenContextImpl;
import com.dorbevel.server.ejb.MessageInflowArtifact;
import com.dorbevel.server.ejb.MessageInflowContract;
import com.dorbevel.server.ejb.interceptor.InvocationContextImpl;
import com.dorbevel.server.ejb.interceptor.MethodState;

import java.lang.reflect.Method;

import javax.resource.spi.endpoint.MessageEndpoint;
import javax.transaction.xa.XAResource;

import oracle.j2ee.connector.logging.JCAMessageInflowMessages;

/**
 *
 * the base message endpoint implementation.
 *
 * This class implements the message endpoint interface seen by the
 * resource adapter.  Delivery calls are delegated to the current endpoint
 * state, and the bean method is invoked through the MessageInflowContract.
 *
 */

public class MessageEndpointImpl implements MessageEndpoint
{

   protected MessageInflowContract m_mdbHome;

   private MessageEndpointFactoryImpl m_factory;

   private XAResource m_xaRes;

   private MessageInflowArtifact mi_artifact;

   // method of the current delivery
   private Method m_currentMethod;

   // Valid ENDPOINT states
   private MessageEndpointState m_currentState;
   private MessageEndpointState m_readyState;
   private MessageEndpointState m_waitingForDeliveryState;
   private MessageEndpointState m_waitingForAfterDeliveryState;
   private MessageEndpointState m_releasedState;

   private Thread owner;

   private long m_deliverDMSToken;

   // for setting and querying who owns this endpoint
   private Object ownerLock;

   /**
    * Class constructor
    * @param mdbHome The contract managing the bean invocation
    * @param res The XAResource of the JMS/AQ/etc. queue/topic that this message endpoint will serve
    * @param factory Factory that creates message endpoints
    */
   public MessageEndpointImpl(MessageInflowContract mdbHome, XAResource res, MessageEndpointFactoryImpl factory)
   {

      m_mdbHome = mdbHome;
      m_factory = factory;
      mi_artifact = null;
      // Each endpoint owns its own four state objects and starts in the ready state.
      m_readyState = new MessageEndpointReadyForServiceState(this);
      m_waitingForDeliveryState = new MessageEndpointWaitingForDeliveryState(this);
      m_waitingForAfterDeliveryState = new MessageEndpointWaitingForAfterDeliveryState(this);
      m_releasedState = new MessageEndpointReleasedState(this);
      m_currentState = m_readyState;

      m_xaRes = res;

      m_currentMethod = null;

      owner = null;
      ownerLock = new Object();

      // notify the factory that we have been created, so it can update its metrics on the number
      // of endpoints...
      m_factory.endpointCreated();

   }

   /** Changes the state of this endpoint */
   // package access
   void changeState(int newState)
   {

      // Codes: 0 ready, 1 waiting for delivery, 2 waiting for after delivery, 3 released. Any
      // other value leaves the state unchanged without error.
      switch (newState)
      {

         case 0:
            m_currentState = m_readyState;
            break;

         case 1:
            m_currentState = m_waitingForDeliveryState;
            break;

         case 2:
            m_currentState = m_waitingForAfterDeliveryState;
            break;

         case 3:
            m_currentState = m_releasedState;
            break;

         default:
            break;
      }
   }

   /**
    * Set the current owner of the endpoint.  No reentrance is valid to the
    * endpoint anymore when there is an owner.
    */
   void setOwnership() throws ConcurrencyDisallowedException
   {
      // The check and the assignment share one lock, so two threads cannot both pass the check.
      // The current owner may call this again.
      synchronized (ownerLock)
      {
         checkOwnership();
         owner = Thread.currentThread();
      }
   }

   /**
    * check if the particular thread is the owner
    */
   void checkOwnership() throws ConcurrencyDisallowedException
   {
      synchronized (ownerLock)
      {
         // With no owner, any thread passes the check.
         if (hasOwner() && owner != Thread.currentThread())
         {
            throw new ConcurrencyDisallowedException();
         }
      }
   }

   /**
    * release the ownership of this endpoint
    */
   void releaseOwnership() throws ConcurrencyDisallowedException
   {
      synchronized (ownerLock)
      {
         // Only the owning thread, or any thread when there is no owner, can clear ownership.
         checkOwnership();
         clearOwner();
      }
   }

   /**
    * Retrieve the method associated with the endpoint.
    */
   protected Method getMethod()
   {
      return m_currentMethod;
   }

   /**
    * Set the method associated with the endpoint to the one given.
    * @param mthd The MDB method of the current delivery.
    */
   void setMethod(Method mthd)
   {
      m_currentMethod = mthd;
   }

   /**
    * Set the mdb internal artifact used for the bean invocation.
    */
   void setMessageInflowArtifact(MessageInflowArtifact artifact)
   {
      this.mi_artifact = artifact;
   }

   /**
    * Retrieve the mdb internal artifact for invocation of the
    * onMessage callback.
    */
   protected MessageInflowArtifact getMessageInflowArtifact()
   {
      return mi_artifact;
   }

   /**
    * Retrieve the MessageInflowContract interface.
    */
   protected MessageInflowContract getMdbHome()
   {
      return m_mdbHome;
   }

   /**
    * Retrieve the MEP factory.
    */
   protected MessageEndpointFactoryImpl getFactory()
   {
      return m_factory;
   }

   public void beforeDelivery(Method mthd)
   {
      // What happens here depends on the current state object.
      m_currentState.beforeDelivery(mthd, m_xaRes);
   }

   public void afterDelivery()
   {
      m_currentState.afterDelivery();
   }

   public void release()
   {
      // Releasing in the middle of a delivery only logs a warning; the endpoint is still released.
      if (m_currentState.equals(m_waitingForDeliveryState)
            || m_currentState.equals(m_waitingForAfterDeliveryState))
      {
         JCAMessageInflowMessages.warningReleaseEndpointWithoutDeliveryCompletion();
      }
      changeState(3);

      // notify the factory that we have been released, so it can update its metrics on the number
      // of endpoints...
      m_factory.endpointReleased();
   }

   protected void startOfActualDelivery(Method mthd)
   {
      // The DMS token lives in a field, so only one delivery per endpoint can be timed at once.
      // Ownership keeps other threads out.
      m_currentState.startOfActualDelivery(mthd, m_xaRes);
      // now update the DMS metrics.
      m_deliverDMSToken = m_factory.messageDeliveryStarted();
   }

   protected void endOfActualDelivery()
   {
      // If the state call throws, the DMS phase is never stopped for this token.
      m_currentState.endOfActualDelivery();
      // now update the DMS metrics.
      m_factory.messageDeliveryEnded(m_deliverDMSToken);
   }

   /*****************************************************************************************
    /* PRIVATE METHODS
    *****************************************************************************************/
   private void clearOwner()
   {
      owner = null;
   }

   private boolean hasOwner()
   {
      return (owner != null);
   }

   /****************************************************************************
    * FINALIZER
    ***************************************************************************/
   public void finalize()
   {
      // release() has already updated the endpoint count
      if (m_currentState != m_releasedState)
      {
         m_factory.endpointReleased();
      }
   }

   /**
    * Invokes the message inflow callback interceptors, followed by the bean method invocation.
    */
   protected Object invokeMessageInflowCallbacks(MethodState methodState, Object[] methodParams)
         throws Throwable
   {

      Object returnValue = null;

      try
      {
         // Update our active handlers count.
         getMdbHome().incrementActiveHandlers(1);

         // If this or beforeInvocation throws, the finally block still runs endOfActualDelivery
         // and undoes the handler increment.
         startOfActualDelivery(methodState.getBeanMethod());
         getMdbHome().beforeInvocation(mi_artifact);
         MessageDrivenContextImpl ctx = mi_artifact.getMessageDrivenContext();
         try
         {
            returnValue = new InvocationContextImpl(methodState, ctx.getBean(), ctx, methodParams, null, null, null).proceed();
            getFactory().updateSuccessfulDMSCount();
            // A null throwable reports a successful invocation.
            getMdbHome().afterInvocation(mi_artifact, getMethod(), null);
         }
         catch (Throwable t)
         {
            // Checking if the exception thrown is declared in the MDB techspecifc method
            // or not. If not then it is a system exception else it is a application exception.
            Class declaredExceptions[] = getMethod().getExceptionTypes();
            // A throwable declared by the delivery method set through setMethod counts as an
            // application exception. It is reported like a success and then rethrown.
            for (int i = 0; i < declaredExceptions.length; i++)
            {
               if (declaredExceptions[i].isAssignableFrom(t.getClass()))
               {
                  getFactory().updateAppExceptionDMSCount();
                  getMdbHome().afterInvocation(mi_artifact, getMethod(), null);
                  throw t;
               }
            }
            // An undeclared throwable is counted as a system exception and a failure, then passed
            // to afterInvocation. It is not rethrown here, so the method returns null.
            getFactory().updateSysExceptionDMSCount();
            getMdbHome().afterInvocation(mi_artifact, getMethod(), t);
         }
      }
      finally
      {
         // Nested so the active handler count is decremented even when endOfActualDelivery throws.
         try
         {
            endOfActualDelivery();
         }
         finally
         {
            getMdbHome().incrementActiveHandlers(-1);
         }
      }
      return returnValue;
   }

}

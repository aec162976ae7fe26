package oracle.j2ee.connector.messageinflow;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ejb.MessageInflowContract;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import javax.resource.spi.UnavailableException;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

import oracle.dms.instrument.EventIntf;
import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.dms.instrument.StateIntf;
import oracle.j2ee.connector.transaction.XAResourceWrapper;

/**
 *
 * The message endpoint factory is used by the resource adapter to create message endpoints on the particular message
 * provider
 *
 */

public class MessageEndpointFactoryImpl implements MessageEndpointFactory
{
   // Private class member used to maintain state
   private Class m_mepType;
   private MessageInflowContract m_inflwSrvcPrvdr;
   private Constructor m_constr;
   boolean m_released = false;
   private NounIntf m_noun;
   private int m_numEndpoints = 0;

   //DMS metrics and states that will be captured to improve MDB Management.
   private PhaseEventIntf m_msgDeliveryCountPhaseEvent;
   private EventIntf m_sucMsgDeliveryCountEvent;
   private EventIntf m_failedDeliveryCountEvent;
   private EventIntf m_systemExceptionCountEvent;
   private EventIntf m_appExceptionCountEvent;
   private StateIntf m_msgEndptCountState;

   private String m_raLocation;
   private String m_endpointName;

   /**
    * Constructor class for MessageEndpointFactoryImpl
    * @param messageEndpointType The message endpoint class
    * @param inflwSrvcPrvdr The bean managing the message endpoints
    * @param mdbNoun DMS "Noun" under which the metrics of the MDB are created.
    */
   public MessageEndpointFactoryImpl(Class messageEndpointType, MessageInflowContract inflwSrvcPrvdr,
         NounIntf mdbNoun, String raLocation, String endpointName) throws InstantiationException
   {
      m_mepType = messageEndpointType;
      m_inflwSrvcPrvdr = inflwSrvcPrvdr;
      m_noun=mdbNoun;
      m_raLocation = raLocation;
      m_endpointName = endpointName;

      // The endpoint type must declare a public constructor taking exactly (MessageInflowContract,
      // XAResource, MessageEndpointFactoryImpl). If it does not, or if any metric creation below
      // fails, the whole constructor fails with InstantiationException, which keeps only the
      // message text.
      try
      {
         /* Look up the endpoint constructor taking the contract, the XAResource
          and this factory. */
         m_constr = m_mepType.getConstructor(Class
               .forName("com.dorbevel.server.ejb.MessageInflowContract"), Class
               .forName("javax.transaction.xa.XAResource"), Class
               .forName("oracle.j2ee.connector.messageinflow.MessageEndpointFactoryImpl"));

         // Metrics exist only when DMS is on and a noun was given. Otherwise every metric field
         // stays null, each update method below does nothing, and the getters return null.
         if ((ApplicationServer.DMS_GATE) && (m_noun != null))
         {
             // This state is not kept. It records the endpoint class name once, when the factory
             // is built.
             ApplicationServer.stateFactory().create(m_noun, "messageEndpointType", "Class name", "Message endpoint type",
                 m_mepType.getName());

             m_msgEndptCountState = ApplicationServer.stateFactory().create(m_noun, "messageEndpointCount",
                 "number of message endpoints", "number of message endpoints", 0);

             m_msgDeliveryCountPhaseEvent = ApplicationServer.phaseEventFactory().create(m_noun, "messageDelivery",
                 "Message delivery attempts");
             m_msgDeliveryCountPhaseEvent.deriveMetric(46);

             m_sucMsgDeliveryCountEvent = ApplicationServer.eventFactory().create(m_noun,
                 "successfulMessageDeliveryCount", "number of successful message deliveries");

             m_failedDeliveryCountEvent = ApplicationServer.eventFactory().create(m_noun,
                 "failedMessageDeliveryCount", "number of failed message deliveries");

             m_systemExceptionCountEvent = ApplicationServer.eventFactory().create(m_noun, "systemExceptionCount",
                 "number of SystemExceptions thrown");

             m_appExceptionCountEvent = ApplicationServer.eventFactory().create(m_noun,
                 "applicationExceptionCount", "number of application exceptions thrown");
         }
      }

      catch (Exception e)
      {
         // The original exception is not attached as a cause; only its message survives.
         throw new InstantiationException("Unable to construct MessageEndpointFactory. " + e.getMessage());
      }

   }

   /**
    * Called by the resource adapter to create a message endpoint
    *
    * @param xares The XAResource of the JMS/AQ/etc. queue/topic that this message endpoint will serve
    *
    */
   public MessageEndpoint createEndpoint(XAResource xares) throws UnavailableException
   {
      // Release only blocks new endpoints. Endpoints created earlier keep working.
      if (m_released)
         throw new UnavailableException("The endpoint factory has been shut down.");
      try
      {
         // Only wrap non-null XAResource handles.
         XAResourceWrapper xaresWrapper = null;
         // A null XAResource is passed to the endpoint constructor as null, not wrapped.
         if (xares != null)
            xaresWrapper = new XAResourceWrapper(xares, m_raLocation, m_endpointName);
         // Argument order must match the parameter types looked up in the constructor. A failure
         // inside the endpoint constructor also surfaces as UnavailableException.
         Object mep = m_constr.newInstance(new Object[]{m_inflwSrvcPrvdr, xaresWrapper, this});
         return (MessageEndpoint) mep;
      }
      catch (Exception e)
      {
         throw new UnavailableException("Unable to create endpoint." + e.getMessage());
      }
   }

   /**
    * Accessor indicating if the delivery method is a transaction or not
    * @param mthd Method of endpoint
    * @return true if the delivery method is a transaction demarcation.
    *         false otherwise
    */
   public boolean isDeliveryTransacted(Method mthd)
   {
      return m_inflwSrvcPrvdr.isDeliveryTransacted(mthd);
   }

   public void release()
   {
      // Release is one-way; no method sets the flag back.
      m_released = true;
   }

   /** 
    * Accessor method which update the total number of successful message deliveries for 
    * all endpoints belonging to the respective MDB.
    */
   public void updateSuccessfulDMSCount()
   {
      if ((ApplicationServer.DMS_GATE) && (m_sucMsgDeliveryCountEvent != null))
         m_sucMsgDeliveryCountEvent.occurred();
   }

   /** 
    * Accessor method which update the total number of failed message deliveries for 
    * all endpoints belonging to the respective MDB.
    */
   public void updateFailureDMSCount()
   {
      if ((ApplicationServer.DMS_GATE) && (m_failedDeliveryCountEvent != null))
         m_failedDeliveryCountEvent.occurred();
   }

   /** 
    * Accessor method which update the total number of system exceptions thrown  
    * for all endpoints belonging to the respective MDB.
    * System exceptions are those not declared by the delivery method.
    */
   public void updateSysExceptionDMSCount()
   {
     // Every system exception also counts as a failed delivery. For example, with no direct
     // failure calls, 2 system and 3 application exceptions give a failed count of 5.
     if (ApplicationServer.DMS_GATE)
     {
       if (m_systemExceptionCountEvent != null){
         m_systemExceptionCountEvent.occurred();
       }
       // Also update failure count.
       updateFailureDMSCount();
     }
   }

   /** 
    * Accessor method which update the total number of application exception thrown  
    * for all endpoints belonging to the respective MDB.
    */
   public void updateAppExceptionDMSCount()
   {
     if (ApplicationServer.DMS_GATE)
     {
       if (m_appExceptionCountEvent != null){
         m_appExceptionCountEvent.occurred();
       }
       // Also update failure count.
       updateFailureDMSCount();
     }
   }

   
   /** 
    * Accessor method which updates the message delivery phase event for each MDB.
    */
   public long messageDeliveryStarted()
   {
      // Returns 0 when metrics are off. messageDeliveryEnded checks the same condition before
      // using the token.
      if ((ApplicationServer.DMS_GATE) && (m_msgDeliveryCountPhaseEvent != null))
         return m_msgDeliveryCountPhaseEvent.start();
      else
         return 0;
   }

   public void messageDeliveryEnded(long token)
   {
      if ((ApplicationServer.DMS_GATE) && (m_msgDeliveryCountPhaseEvent != null))
         m_msgDeliveryCountPhaseEvent.stop(token);
   }

   /**
    * Synchronized because endpoints are created and released on different threads. The counter
    * moves only while metrics are enabled, so it stays 0 otherwise.
    */
   public synchronized void endpointCreated()
   {
      if ((ApplicationServer.DMS_GATE) && (m_msgEndptCountState != null))
         m_msgEndptCountState.update(++m_numEndpoints);
   }

   /**
    * Each endpoint must reach this once, through release() or its finalizer, or the published
    * count drifts.
    */
   public synchronized void endpointReleased()
   {
      if ((ApplicationServer.DMS_GATE) && (m_msgEndptCountState != null))
         m_msgEndptCountState.update(--m_numEndpoints);
   }

   /**
    * The getters below return null when the DMS gate was off or no noun was given at construction.
    */
   public PhaseEventIntf getMsgDeliveryCountPhaseEvent()
   {
      return m_msgDeliveryCountPhaseEvent;
   }

   public EventIntf getSucMsgDeliveryCountEvent()
   {
      return m_sucMsgDeliveryCountEvent;
   }

   public EventIntf getFailedDeliveryCountEvent()
   {
      return m_failedDeliveryCountEvent;
   }

   public EventIntf getSystemExceptionCountEvent()
   {
      return m_systemExceptionCountEvent;
   }

   public StateIntf getMsgEndptCountState()
   {
      return m_msgEndptCountState;
   }
   
   public EventIntf getAppExceptionCountEvent()
   {
      return m_appExceptionCountEvent;
   }   

}

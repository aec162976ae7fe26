/*
 * Inbound resource adapter for the Splitter listener type that keeps no state of its own.
 * Activating an endpoint starts a thread that makes an endpoint from the factory, calls split("a b
 * c") on it and prints the parts joined by commas, then releases it. With SplitterBean behind it
 * the line is "split into a,b,c". The other lifecycle methods do nothing, and no XA resources are
 * offered.
 */
package com.dorbevel.server.ejb.inflow;

import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.xa.XAResource;

/** An inbound resource adapter that, once an endpoint is activated, delivers one call and prints its answer. */
public class SplitterAdapter implements ResourceAdapter
{
   public void start(BootstrapContext context)
   {
   }

   public void stop()
   {
   }

   public void endpointActivation(MessageEndpointFactory factory, ActivationSpec spec) throws ResourceException
   {
      // The delivery runs on its own thread, so endpointActivation returns to the container before
      // the call is made.
      new Thread(() -> {
         try {
            // A null XAResource asks the factory for an endpoint outside any imported transaction.
            MessageEndpoint endpoint = factory.createEndpoint(null);
            System.out.println("split into " + String.join(",", ((Splitter) endpoint).split("a b c")));
            endpoint.release();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }).start();
   }

   public void endpointDeactivation(MessageEndpointFactory factory, ActivationSpec spec)
   {
   }

   public XAResource[] getXAResources(ActivationSpec[] specs)
   {
      return new XAResource[0];
   }
}

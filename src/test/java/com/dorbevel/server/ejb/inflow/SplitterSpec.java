/*
 * Activation spec that keeps the adapter the container hands it and accepts every setting, since
 * validate checks nothing.
 */
package com.dorbevel.server.ejb.inflow;

import javax.resource.spi.ActivationSpec;
import javax.resource.spi.ResourceAdapter;

/** The activation spec of the test resource adapter. */
public class SplitterSpec implements ActivationSpec
{
   private ResourceAdapter adapter;

   public void validate()
   {
   }

   public ResourceAdapter getResourceAdapter()
   {
      return adapter;
   }

   public void setResourceAdapter(ResourceAdapter adapter)
   {
      this.adapter = adapter;
   }
}

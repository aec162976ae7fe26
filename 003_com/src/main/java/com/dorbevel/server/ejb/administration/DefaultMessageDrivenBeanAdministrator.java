/*
 * Administers one message-driven bean whose home is passed in rather than looked up. Its own
 * operation writes an environment entry through that home's environment context.
 */
package com.dorbevel.server.ejb.administration;

import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.ejb.MessageDrivenHome;
import com.dorbevel.server.ejb.deployment.MessageDrivenBeanDescriptor;

import java.io.IOException;

import javax.naming.NamingException;

public class DefaultMessageDrivenBeanAdministrator extends DefaultBeanAdministrator implements MessageDrivenBeanAdministrator
{
  protected MessageDrivenBeanDescriptor descriptor;
  protected MessageDrivenHome           home;


  public DefaultMessageDrivenBeanAdministrator(MessageDrivenBeanDescriptor descriptor, MessageDrivenHome home)
  {
    super(descriptor);
    this.descriptor = descriptor;
    this.home = home;
  }


  public void setEnvironmentEntry(String name, Object value)
    throws InstantiationException, IOException
  {
    try
    {
      // The value is passed as its string form, or null, together with the descriptor's existing
      // entry of that name and the home's context. Naming failures surface as
      // InstantiationException carrying only the message.
      ServerComponent.setEnvironmentEntry(descriptor.getPackage(), name, value == null ? null : value.toString(), descriptor.getEnvironmentEntry(name), home.getEnvironmentContext());
    }
    catch (NamingException e)
    {
      throw new InstantiationException(e.getMessage());
    }
  }
}

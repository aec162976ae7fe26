/*
 * Base for beans reached through an AbstractEJBHome. It answers the bean's location from its
 * descriptor, writes environment entries through the home's context, and exposes the home as an
 * EJBHome.
 */
package com.dorbevel.server.ejb.administration;

import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;

import java.io.IOException;

import javax.ejb.EJBHome;

public class RemotableBeanAdministrator extends DefaultBeanAdministrator
{
  protected AbstractEJBHome home;

  public RemotableBeanAdministrator(ExposableBeanDescriptor descriptor, AbstractEJBHome home)
  {
    super(descriptor);
    this.home = home;
  }


  public void setEnvironmentEntry(String name, Object value)
    throws InstantiationException, IOException
  {
    try {
      // Naming failures are rethrown as InstantiationException carrying only the message, so
      // callers see one exception type for both failure kinds.
      ServerComponent.setEnvironmentEntry(getDescriptor().getPackage(), name, value == null ? null : value.toString(), getDescriptor().getEnvironmentEntry(name), home.getEnvironmentContext());
    } catch (javax.naming.NamingException e) {
      throw new InstantiationException(e.getMessage());
    }
  }


  public String getLocation()
  {
    // The cast holds because the constructor accepts only an ExposableBeanDescriptor and passes it
    // to the base.
    return ((ExposableBeanDescriptor)getDescriptor()).getLocation();
  }


  public EJBHome getEJBHome()
  {
    // Casts the stored home; a home that does not implement EJBHome raises ClassCastException
    // here.
    return (EJBHome)home;
  }
}

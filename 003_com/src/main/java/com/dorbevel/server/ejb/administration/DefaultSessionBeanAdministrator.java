/*
 * Administers one session bean through the remotable base and adds invalidation of its sessions.
 */
package com.dorbevel.server.ejb.administration;

import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.StatefulSessionEJBHome;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;

public class DefaultSessionBeanAdministrator extends RemotableBeanAdministrator implements SessionBeanAdministrator
{
  protected SessionBeanDescriptor descriptor;


  public DefaultSessionBeanAdministrator(SessionBeanDescriptor descriptor, AbstractEJBHome home)
  {
    super(descriptor, home);
    this.descriptor = descriptor;
  }

  public void invalidateSessions() {
    // Only a stateful home keeps sessions to invalidate; for any other home, or a null one, the
    // call returns without effect.
    if (home instanceof StatefulSessionEJBHome)
      ((StatefulSessionEJBHome)home).invalidateSessions();
  }
}

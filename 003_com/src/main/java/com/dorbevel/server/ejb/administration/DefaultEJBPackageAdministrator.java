/*
 * Builds administration objects for the beans of one deployed EJB package. getBeans walks the
 * package's bean descriptors in list order. Each entity or session bean is wrapped with a home
 * looked up by its location in the container application's naming context. Each message-driven
 * bean is wrapped with the home that the package deployment holds under the bean's name, and
 * descriptors of any other kind are skipped.
 */
package com.dorbevel.server.ejb.administration;

import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.EJBPackageDeployment;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.MessageDrivenBeanDescriptor;
import com.dorbevel.server.ejb.deployment.SessionBeanDescriptor;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.naming.NamingException;

public class DefaultEJBPackageAdministrator implements EJBPackageAdministrator
{
  private EJBContainer       container;
  private EJBPackageDeployment ejbPackageDeployment;



  public DefaultEJBPackageAdministrator(EJBContainer container, EJBPackageDeployment ejbPackageDeployment)
  {
    this.container = container;
    this.ejbPackageDeployment = ejbPackageDeployment;
  }


  public List getBeans()
    throws InstantiationException
  {
    // With no deployment there is nothing to walk, so the shared immutable empty list is returned
    // instead of a new list.
    if (ejbPackageDeployment == null)
      return Collections.EMPTY_LIST;

    List response = new ArrayList();

    EJBPackage ejbPackage = ejbPackageDeployment.getPackage();
    // A null package or a null bean list yields an empty, mutable result rather than an error.
    if (ejbPackage != null)
    {
      List beans = ejbPackage.getBeans();
      if (beans != null)
      {
        for (int i=0; i<beans.size(); i++)
        {
          BeanDescriptor bean = (BeanDescriptor)beans.get(i);

          if (bean instanceof EntityBeanDescriptor)
          {
            try
            {
              // The lookup result is cast to AbstractEJBHome. A NamingException aborts the whole
              // listing, so callers never get a partial list.
              response.add(new DefaultEntityBeanAdministrator((EntityBeanDescriptor)bean, (AbstractEJBHome)container.getApplication().getContext().lookup(((EntityBeanDescriptor)bean).getLocation())));
            }
            catch (NamingException e)
            {
              throw new InstantiationException("Error looking up EJBHome in the namespace: " + e.getMessage());
            }
          }
          else if (bean instanceof SessionBeanDescriptor)
          {
            try
            {
              response.add(new DefaultSessionBeanAdministrator((SessionBeanDescriptor)bean, (AbstractEJBHome)container.getApplication().getContext().lookup(((SessionBeanDescriptor)bean).getLocation())));
            }
            catch (NamingException e)
            {
              throw new InstantiationException("Error looking up EJBHome in the namespace: " + e.getMessage());
            }
          }
          else if (bean instanceof MessageDrivenBeanDescriptor)
          {
            // Message-driven homes come from the package's deployment, keyed by bean name, not
            // from the naming context, so this branch needs no NamingException handling.
            response.add(new DefaultMessageDrivenBeanAdministrator((MessageDrivenBeanDescriptor)bean, ejbPackage.getDeployment().getMessageDrivenHome(bean.getName())));
          }
        }
      }
    }
    return response;
  }


  public void uninstall(boolean deleteFiles)
    throws RemoteException
  {
  }
}

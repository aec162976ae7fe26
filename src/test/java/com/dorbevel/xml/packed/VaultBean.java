/*
 * Stateless session bean whose open reports the caller principal's name, read from the context the
 * container hands over through setSessionContext; the other lifecycle callbacks do nothing.
 */
package com.dorbevel.xml.packed;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class VaultBean implements SessionBean
{
   private SessionContext context;

   public void ejbCreate()
   {
   }

   public String open()
   {
      return "opened by " + context.getCallerPrincipal().getName();
   }

   public void setSessionContext(SessionContext c)
   {
      context = c;
   }

   public void ejbRemove()
   {
   }

   public void ejbActivate()
   {
   }

   public void ejbPassivate()
   {
   }
}

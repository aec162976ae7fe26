/*
 * EJB 2.x session bean that does what DiaryBean does, through Lines, so both bean styles write the
 * same table and fail the same way on "bad".
 */
package com.dorbevel.server.ejb.fault;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class JournalBean implements SessionBean
{
   public void ejbCreate()
   {
   }

   public void write(String line)
   {
      Lines.write(line);
   }

   public int lines()
   {
      return Lines.count();
   }

   public void setSessionContext(SessionContext c)
   {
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

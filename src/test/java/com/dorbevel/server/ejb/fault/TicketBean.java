/*
 * Stateful bean holding a seat count that ejbCreate checks before storing it, so a refused create
 * leaves no bean for seats to read. The other lifecycle methods do nothing.
 */
package com.dorbevel.server.ejb.fault;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/** A stateful bean whose ejbCreate refuses a ticket of no seats. */
public class TicketBean implements SessionBean
{
   private int seats;

   public void ejbCreate(int seats) throws CreateException
   {
      // Zero or any negative count ends the create with a CreateException; one seat is the
      // smallest count kept.
      if (seats < 1)
         throw new CreateException("no seats");
      this.seats = seats;
   }

   public int seats()
   {
      return seats;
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

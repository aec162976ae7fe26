/*
 * CMP 2.x entity whose abstract accessors the container implements for the persistent fields id,
 * owner and balance. The lifecycle callbacks are empty because the container itself loads and
 * stores that state.
 */
package com.dorbevel.server.ejb.entity;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/** A CMP 2.x account; a deposit that leaves a negative balance fails after the change. */
public abstract class AccountBean implements EntityBean
{
   public abstract String getId();

   public abstract void setId(String id);

   public abstract String getOwner();

   public abstract void setOwner(String owner);

   public abstract int getBalance();

   public abstract void setBalance(int balance);

   public String ejbCreate(String id, String owner, int balance) throws CreateException
   {
      setId(id);
      setOwner(owner);
      setBalance(balance);
      // A CMP ejbCreate returns null; the container takes the key from the id field set above.
      return null;
   }

   public void ejbPostCreate(String id, String owner, int balance)
   {
   }

   public void deposit(int amount)
   {
      // With a balance of 10, deposit(-15) stores -5 and then throws; IllegalStateException is a
      // runtime, so system, exception.
      setBalance(getBalance() + amount);
      if (getBalance() < 0)
         throw new IllegalStateException("overdrawn");
   }

   public void setEntityContext(EntityContext c)
   {
   }

   public void unsetEntityContext()
   {
   }

   public void ejbLoad()
   {
   }

   public void ejbStore()
   {
   }

   public void ejbActivate()
   {
   }

   public void ejbPassivate()
   {
   }

   public void ejbRemove()
   {
   }
}

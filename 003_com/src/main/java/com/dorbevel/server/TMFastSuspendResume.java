package com.dorbevel.server;

import javax.transaction.Transaction;

/*
 * Provides a lightweight suspend/resume of the transaction associated with the
 * current thread, by swapping the transaction held by the transaction manager
 * instead of destroying and creating transactions.
 */

public class  TMFastSuspendResume
{
   /**
    * Captured once on construction; the server's transaction manager must already exist when this
    * is created.
    */
   ApplicationServerTransactionManager m_tm = (ApplicationServerTransactionManager)ApplicationServer.getInstance().getTransactionManager();

   public Transaction suspend()
   {
      // detaches the client transaction by replacing it with null, & return it.
      Transaction tx = m_tm.getTransaction();
      // Clearing the association leaves the transaction itself alive, so a later resume can
      // reattach it.
      m_tm.setTransaction(null);
	  return tx;
   }

  public void resume(Transaction tx)
  {
       // resume the client transaction.
	   m_tm.setTransaction(tx);
  }

}

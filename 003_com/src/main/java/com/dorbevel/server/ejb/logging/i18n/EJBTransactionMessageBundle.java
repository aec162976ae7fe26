package com.dorbevel.server.ejb.logging.i18n;

import oracle.j2ee.util.LogMessageBundle;

/**
 * English texts of the bean transactions log messages, keyed by the SKUs
 * com.dorbevel.server.ejb.logging.EJBTransactionMessages logs; {n} are filled in the order of its
 * parameter arrays.
 */
public class EJBTransactionMessageBundle extends LogMessageBundle
{
  /**
   * EJB8004 is a bare "{0}: {1}", so its whole text comes from the arguments. Only EJB8007 takes
   * the three-part [{0}:{1}:{2}] prefix.
   */
  private static final Object[][] contents =
  {
    { "J2EE EJB8001", "Transaction marked for rollback: {0}" },
    { "J2EE EJB8002", "Error ending the transaction of bean {0} on thread {1}: {2}" },
    { "J2EE EJB8003", "Error resuming the transaction of bean {0} on thread {1}: {2}" },
    { "J2EE EJB8004", "{0}: {1}" },
    { "J2EE EJB8005", "Bean {0}: retrying method {1}, attempt {2} of {3}" },
    { "J2EE EJB8006", "Bean {0}: exception in method {1}: {2}" },
    { "J2EE EJB8007", "[{0}:{1}:{2}] The bean-managed transaction {3} was not committed" }
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}

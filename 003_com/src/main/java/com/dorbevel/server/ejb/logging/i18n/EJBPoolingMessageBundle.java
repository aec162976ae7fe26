package com.dorbevel.server.ejb.logging.i18n;

import oracle.j2ee.util.LogMessageBundle;

/**
 * English texts of the bean pool log messages ({0} is the "[app:module:bean]" prefix), keyed by
 * the SKUs com.dorbevel.server.ejb.logging.EJBPoolingMessages logs; {n} are filled in the order of
 * its parameter arrays.
 */
public class EJBPoolingMessageBundle extends LogMessageBundle
{
  /**
   * Each row is { SKU, pattern } and the SKU must match what the logger passes. {3,number,#}
   * prints the call timeout without grouping separators, e.g. 30000 rather than 30,000.
   */
  private static final Object[][] contents =
  {
    { "J2EE EJB6001", "{0} Initializing the bean pool: minimum instances {1}, maximum instances {2}, call timeout {3,number,#}, cache timeout {4}" },
    { "J2EE EJB6002", "{0} Shutting down the bean pool" },
    { "J2EE EJB6003", "{0} Expiring bean pool instances" },
    { "J2EE EJB6004", "{0} Minimum number of instances updated to {1}" },
    { "J2EE EJB6005", "{0} Maximum number of instances updated to {1}" },
    { "J2EE EJB6006", "{0} Allocated the pooled instance {1}" },
    { "J2EE EJB6007", "{0} Released the pooled instance {1}" },
    { "J2EE EJB6008", "{0} Creating a new bean instance for the pool" },
    { "J2EE EJB6009", "{0} Destroying the pooled instance {1} (discarded: {2})" },
    { "J2EE EJB6010", "{0} Timeout reached while waiting for a free bean instance" }
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}

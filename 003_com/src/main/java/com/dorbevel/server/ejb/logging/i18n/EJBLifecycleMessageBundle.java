package com.dorbevel.server.ejb.logging.i18n;

import oracle.j2ee.util.LogMessageBundle;

/**
 * English texts of the bean lifecycle (entity and stateful session bean contexts and sessions) log
 * messages, keyed by the SKUs com.dorbevel.server.ejb.logging.EJBLifecycleMessages logs; {n} are
 * filled in the order of its parameter arrays.
 */
public class EJBLifecycleMessageBundle extends LogMessageBundle
{
  /**
   * Each text begins with the "[app:module:bean]" form the message classes build, so parameters 0
   * to 2 take those places. {3,number,#} prints with no grouping or fraction: 1234567 prints as
   * "1234567", not "1,234,567".
   */
  private static final Object[][] contents =
  {
    { "J2EE EJB7001", "[{0}:{1}:{2}] Entity bean context destroyed for primary key {3}" },
    { "J2EE EJB7002", "[{0}:{1}:{2}] Entity bean context passivated for primary key {3}" },
    { "J2EE EJB7003", "[{0}:{1}:{2}] Error while passivating the stateful session bean: {3}" },
    { "J2EE EJB7004", "[{0}:{1}:{2}] Waiting for the stateful session bean context instance {3}" },
    { "J2EE EJB7005", "[{0}:{1}:{2}] Stateful session {3,number,#} timed out" },
    { "J2EE EJB7006", "[{0}:{1}:{2}] Stateful session {3,number,#}, checksum {4,number,#}, user {5}: {6}" },
    { "J2EE EJB7007", "[{0}:{1}:{2}] Error while serializing the stateful session: {3}" },
    { "J2EE EJB7008", "[{0}:{1}:{2}] Error in ejbActivate after an unsuccessful passivation of the stateful session bean" },
    { "J2EE EJB7009", "[{0}:{1}:{2}] Passivated {3} stateful sessions" },
    { "J2EE EJB7010", "[{0}:{1}:{2}] Invalidating the stateful sessions of the bean" }
  };

  /**
   * The same array is returned on every call.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}

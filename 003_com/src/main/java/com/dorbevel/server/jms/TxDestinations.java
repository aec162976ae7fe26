/*
 * Records the destinations a transaction touched, along with a flag that turns true once any added
 * destination is persistent. remove() leaves that flag set.
 */
package com.dorbevel.server.jms;

import java.util.HashSet;
import java.util.Set;

final class TxDestinations
{

  private boolean m_isAnyDestPersistent = false;
  
  boolean isAnyDestinationPersistent()
  {
    return m_isAnyDestPersistent;
  }
  
  void add(ServerDestination dest)
  {
    m_destSet.add(dest);
    if (!m_isAnyDestPersistent && dest.isPersistent())
    {
      m_isAnyDestPersistent = true;
    }
  }

  void remove(ServerDestination dest)
  {
    m_destSet.remove(dest);
  }

  Set getDestinations()
  {
    return m_destSet;
  }

  private Set m_destSet = new HashSet();
}

package com.dorbevel.server.ejb;

import javax.ejb.EJBObject;

/**
 * A stateful session home as handles and serialized references see it: finds a session by its id
 * and checksum. Remote, so that a client's proxy of the home has it.
 */
public interface SessionContainer extends java.rmi.Remote
{
  Object getSession(long id, long checksum);

  /**
   * The invocation handler treats a null result as a session that no longer exists.
   */
  EJBObject getRemoteSession(long id, long checksum);
}

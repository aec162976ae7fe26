/*
 * Serializable EJB handle for a remote stateful session that stores the home's JNDI binding path,
 * the session id and its checksum. The object is not serialized, so after deserialization
 * getEJBObject looks up the home again and asks it for the session with the matching id and
 * checksum.
 */
package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import oracle.oc4j.rmi.OracleRemoteException;

public class StatefulSessionHandle
  implements Handle
{
  public String homePath;

  /**
   * Together with the checksum, this identifies the session to the home's getRemoteSession.
   */
  public long id;
  public long checksum;
  
  // Looked up again from homePath after deserialization
  public transient EJBObject object;


  public StatefulSessionHandle(final RemoteStatefulSessionEJBObject object)
  {
    this.object   = object;
    this.id       = object.OC4J_getId();
    this.checksum = object.OC4J_getChecksum();
    this.homePath = object.getMyHome().OC4J_getBindingPath();
  }

  /**
   * Returns the cached object if there is one; otherwise a null result from the home is reported
   * as an erased session, and naming failures become OracleRemoteExceptions that give the path.
   */
  public EJBObject getEJBObject() throws RemoteException
  {
    if (object != null)
      return object;

    try {
      InitialContext context = new InitialContext();
      SessionContainer home = (SessionContainer)context.lookup(homePath);

      object = home.getRemoteSession(id, checksum);

      if (object == null)
        throw new OracleRemoteException("The session had been erased");

      return object;
    }
    catch (NameNotFoundException e) {
      throw new OracleRemoteException("The EJBHome could not be found at location '"+homePath+"'", e);
    }
    catch (NamingException e) {
      throw new OracleRemoteException("Error looking up EJBHome at location '"+homePath+"'", e);
    }
  }
}

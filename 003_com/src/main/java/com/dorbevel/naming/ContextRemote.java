package com.dorbevel.naming;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

import javax.naming.NamingException;

/**
 * Access to a file area (a context of files and directories) for administration clients: file
 * contents are byte arrays, directories come back as ContextRemote.
 */
public interface ContextRemote extends Remote
{
  /**
   * Values cross the remote interface, so what is bound must be serializable or remote.
   */
  Object lookup(String name) throws NamingException, RemoteException;
  /** The names bound directly below name. */
  List list(String name) throws NamingException, RemoteException;
  void bind(String name, Object value) throws NamingException, RemoteException;
  void rebind(String name, Object value) throws NamingException, RemoteException;
  void unbind(String name) throws NamingException, RemoteException;
  /**
   * The new directory comes back as a ContextRemote, like directories from lookup.
   */
  ContextRemote createSubcontext(String name) throws NamingException, RemoteException;
}

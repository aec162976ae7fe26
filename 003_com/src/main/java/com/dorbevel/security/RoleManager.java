/*
 * Declares per-application role bookkeeping: principals are looked up or created from a name and
 * credentials, added to and removed from named roles, tested for membership, logged in and
 * persisted with store.
 */
package com.dorbevel.security;

import java.io.IOException;
import java.security.Principal;
import java.security.cert.X509Certificate;

/**
 * Maps principals to the security roles of one application.
 */
public interface RoleManager
{
  Principal getPrincipal(String name);
  void addToRole(Principal principal, String role);
  /**
   * Creates a principal placed in a role; the other overloads attach a certificate or give no
   * role.
   */
  Principal createPrincipal(String name, String credentials, String role)
    throws InstantiationException, UserAlreadyExistsException;
  Principal createPrincipal(String name, String credentials, X509Certificate certificate)
    throws InstantiationException, UserAlreadyExistsException;
  Principal createPrincipal(String name, String credentials) throws InstantiationException, UserAlreadyExistsException;
  void remove(Principal principal);
  void removeFromRole(Principal principal, String role);
  /**
   * Persists the current principals and roles; failures surface as IOException.
   */
  void store() throws IOException;
  boolean isPrincipalInRole(Principal principal, String role);
  /**
   * A failed login is reported by throwing SecurityException rather than by a return value.
   */
  void login(String name, String credentials) throws SecurityException;
}

/*
 * A SecurityManager whose secure flag decides whether most of its overridden checks apply: when
 * true they defer to the standard SecurityManager checks, when false they permit everything. Two
 * checks ignore the flag: VM exit is always refused, and reading a single property is always
 * allowed.
 */
package com.dorbevel.server.http;

import java.security.Permission;

public class HttpServerSecurityManager
    extends SecurityManager
{
  /**
   * Fixed at construction, so the mode never changes afterwards.
   */
  private final boolean secure;

  public HttpServerSecurityManager(boolean secure)
  {
    this.secure = secure;
  }

  public void checkExit(int status)
  {
    throw new SecurityException("VM shutdown not allowed");
  }

  public void checkPropertyAccess(String name)
  {
  }

  public void checkPropertiesAccess()
  {
    if (secure)
      super.checkPropertiesAccess();
  }

  public void checkPermission(Permission perm)
  {
    if (secure)
      super.checkPermission(perm);
  }

  public void checkRead(String file)
  {
    if (secure)
      super.checkRead(file);
  }

  public void checkWrite(String file)
  {
    if (secure)
      super.checkWrite(file);
  }

  public void checkCreateClassLoader()
  {
    if (secure)
      super.checkCreateClassLoader();
  }

  public void checkAccept(String host, int port)
  {
    if (secure)
      super.checkAccept(host, port);
  }

  public void checkConnect(String host, int port)
  {
    if (secure)
      super.checkConnect(host, port);
  }

  public void checkAccess(Thread t)
  {
    if (secure)
      super.checkAccess(t);
  }

  public void checkAccess(ThreadGroup g)
  {
    if (secure)
      super.checkAccess(g);
  }

  public void checkListen(int port)
  {
    if (secure)
      super.checkListen(port);
  }
}

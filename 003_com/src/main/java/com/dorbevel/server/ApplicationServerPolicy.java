/*
 * A security policy that grants AllPermission to every code source, so any permission judged by
 * these collections is allowed; refresh does nothing.
 */
package com.dorbevel.server;

import java.security.AllPermission;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.util.HashMap;
import java.util.Map;

public class ApplicationServerPolicy
extends Policy
{

  protected final static Permission ALLPERMISSION = new AllPermission();
  protected Map permissions = new HashMap();

  private ClassLoader rootLoader;


  public ApplicationServerPolicy(ClassLoader rootLoader)
  {
    this.rootLoader = rootLoader;
  }

  /**
   * Each call builds a new Permissions collection holding only AllPermission, whatever code source
   * is passed, including null.
   */
  @SuppressWarnings("unchecked")
  public PermissionCollection getPermissions(CodeSource codeSource)
  {
    PermissionCollection ret = null;

    ret = new Permissions();
    ret.add(ALLPERMISSION);

    return ret;
  }

  public void refresh()
  {
  }

}

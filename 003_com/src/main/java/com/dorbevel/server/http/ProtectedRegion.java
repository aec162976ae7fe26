/*
 * Public data holder with no behaviour: a prefix and suffix pair, a method map, a security
 * constraint, a runtime role, and flags for SSL, all methods and a wildcard.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.RuntimeSecurityRole;
import com.dorbevel.server.http.deployment.SecurityConstraint;
import com.dorbevel.util.ByteString;

import java.util.HashMap;

public class ProtectedRegion
{
  public ByteString prefix;
  public ByteString suffix;  
  public HashMap method;
  public SecurityConstraint constraint;
  public RuntimeSecurityRole role;
  public boolean requiresSSL;
  public boolean allMethods;
  public boolean hasWildCard;
}

package com.dorbevel.security;

import java.security.Permission;
import java.util.Set;

/**
 * A named group of users holding a set of permissions.
 */
public interface Group
{
  String getName();
  String getDescription();
  void setDescription(String description);
  boolean hasPermission(Permission permission);
  /**
   * A raw Set; this interface does not fix its element type.
   */
  Set getPermissions();
  void addPermission(Permission permission);
  /**
   * Implementations may refuse removal by throwing UnsupportedOperationException.
   */
  void removePermission(Permission permission) throws UnsupportedOperationException;
}

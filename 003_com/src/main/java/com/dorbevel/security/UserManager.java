/*
 * Declares what a store of users and groups must answer: lookups of a user by name, by certificate
 * issuer and serial, or by certificate, plus creation, removal, default groups and paged listing.
 * Only containsDefaultGroup has a body, and it is built on getDefaultGroups alone, so every
 * implementation gets it.
 */
package com.dorbevel.security;

import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Looks up, creates and stores users and groups; a manager may hand unknown names on to a parent.
 */
public interface UserManager
{
  void init(Properties properties) throws InstantiationException;
  User getUser(String username);
  User getUser(String issuerDN, BigInteger serial);
  User getUser(X509Certificate certificate);
  User getAnonymousUser();
  User getAdminUser();
  Group getGroup(String name);
  void setParent(UserManager parent);
  UserManager getParent();
  void invalidate();
  boolean isUpdated();
  void store() throws java.io.IOException;
  void update() throws InstantiationException;
  boolean remove(User user);
  boolean remove(Group group);
  Set getDefaultGroups();
  void addDefaultGroup(String groupName);
  /** Whether a default group of that name is set. */
  default boolean containsDefaultGroup(String groupName)
  {
    // The default set may hold Group objects or plain names. A Group matches by its name and
    // anything else by equals with the given name; an empty set yields false.
    for (java.util.Iterator i = getDefaultGroups().iterator(); i.hasNext();)
    {
      Object group = i.next();
      if (group instanceof Group ? groupName.equals(((Group) group).getName()) : groupName.equals(group)) return true;
    }
    return false;
  }
  User createUser(String username, String password) throws InstantiationException, UserAlreadyExistsException;
  Group createGroup(String name) throws InstantiationException;
  int getUserCount();
  int getGroupCount();
  List getUsers(int skip, int max);
  List getGroups(int skip, int max);
}

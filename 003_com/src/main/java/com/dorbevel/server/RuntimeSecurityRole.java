/*
 * Decides whether a user belongs to a set of deployment security roles, optionally limited by an
 * address mask. The constructor checks up front whether a role implies everyone. Otherwise
 * impliesUser, getUsers and getGroups resolve the roles' user and group names through the
 * UserManager lazily, on the first call that finds groups still null. When several roles are
 * given, a role carrying an access mask is split off into its own nested RuntimeSecurityRole and
 * removed from the given set, so the caller's set is changed. impliesUser then tries the mask, the
 * implies-all flag, role users, group membership, direct users and the nested roles, in that
 * order.
 */
package com.dorbevel.server;

import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.net.AddressContainer;
import com.dorbevel.security.Group;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.deployment.SecurityRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class RuntimeSecurityRole {
  private UserManager       manager;
  private Set               roles;
  /**
   * True when every user is implied. impliesUser reads this field directly after its mask check,
   * while the impliesAll() method reports false whenever a mask is set.
   */
  private boolean           impliesAll;
  private Group[]           groups;
  private User[]            users;
  /**
   * Address restriction applied before the other checks; null means no restriction. It is set by
   * queryRolesAndSetImpliesAll or by initPrincipals.
   */
  private AccessRegionSet   accessMask;
  /**
   * Roles split off because they carry their own access mask; null when there are none.
   */
  private RuntimeSecurityRole[] subRoles;

  public RuntimeSecurityRole(UserManager manager, Set roles) {
    if (manager == null)
      throw new NullPointerException("UserManager was null");

    if (roles == null)
      throw new NullPointerException("Roles where null");

    this.manager = manager;
    // The set is kept by reference, not copied, and initPrincipals later removes masked roles from
    // it.
    this.roles   = roles;

    queryRolesAndSetImpliesAll();
  }

  public boolean impliesUser(User user, AddressContainer addressContainer) {
    // A null user is treated as the server's anonymous user, and with no anonymous user the answer
    // is false.
    if (user == null) {
      user = ApplicationServer.instance.getUserManager().getAnonymousUser();

      if (user == null) {
        return false;
      }
    }

    // The mask is enforced only when an address is known, from the argument or else from the
    // current thread state; with no address, the mask is skipped.
    if (accessMask != null) {
      if (addressContainer == null) {
        addressContainer = ThreadState.getCurrentState().getAddressContainer();
      }

      if (addressContainer != null) {
        if (!accessMask.allow(addressContainer.getInetAddress())) {
          return false;
        }
      }
    }

    if (impliesAll) {
      return true;
    }

    /**
     * if we get RoleUser again, just (try to) return matched one
     */
    if (user instanceof RoleUser) {
      if (roles != null && roles.contains(((RoleUser) user).getRole())) {
        return true;
      }

      //now lets go deeper and check the users in the role
      try {
        // A RoleUser is accepted when each user name its role lists resolves, through the
        // UserManager, to a name among this role's users. An empty list leaves contains false and
        // falls through. Any exception during the check also ends it silently and falls through to
        // the group checks.
        Collection currentUsers = getUsers();
        List requiredUsers= ((RoleUser) user).getRole().getUsers();
        Iterator requiredUserIter = requiredUsers.iterator();
        boolean contains = false;
        while (requiredUserIter.hasNext())
        {
          String requiredUserName = (String) requiredUserIter.next();
          contains = false;
          Iterator currentUserIter = currentUsers.iterator();
          while (currentUserIter.hasNext())
          {
            User candidate = (User) currentUserIter.next();
            if (candidate.getName().equals(manager.getUser(requiredUserName).getName()))
            {
              contains = true;
              break;
            }
          }
          if (!contains) return false;
        }
        if (contains) return true;
      }
      catch (Exception e) {}

      // Loads principals for the RoleUser path. After this, groups is non-null unless everyone is
      // implied, in which case the next line returns true.
      if (groups == null) {
        initPrincipals();

        if (impliesAll) {
          return true;
        }
      }
    }

    if (groups == null) {
      initPrincipals();

      // The mask is checked again after initPrincipals because a lone masked role only has its
      // mask copied into accessMask there. For example, a single role with a mask and no
      // implies-all passes the first check while accessMask is still null and is filtered here.
      if (accessMask != null) {
        if (addressContainer == null) {
          addressContainer = ThreadState.getCurrentState().getAddressContainer();
        }

        if (addressContainer != null) {
          if (!accessMask.allow(addressContainer.getInetAddress())) {
            return false;
          }
        }
      }

      if (impliesAll) {
        return true;
      }
    }

    // Group membership is decided by User.isMemberOf and direct users by equals; nested masked
    // roles are tried last, each applying its own mask.
    for (int i = 0; i < groups.length; ++i) {
      if (user.isMemberOf(groups[i])) {
        return true;
      }
    }

    for (int i = 0; i < users.length; ++i) {
      if (user.equals(users[i])) {
        return true;
      }
    }

    if (subRoles != null) {
      for (int i = 0; i < subRoles.length; i++) {
        if (subRoles[i].impliesUser(user, addressContainer)) {
          return true;
        }
      }
    }

    return false;
  }

  private void initPrincipals() {
    // Returns at once when everyone is implied, leaving groups null, so getGroups and getUsers
    // then return empty lists.
    if (impliesAll()) {
      return;
    }

    Set userNames  = new HashSet();
    Set groupNames = new HashSet();
    Iterator iterator = roles.iterator();

    List subRoles = new ArrayList();

    while (iterator.hasNext()) {
      SecurityRole role = (SecurityRole) iterator.next();

      if (role == null)
        continue;

      // With several roles, a masked role becomes its own RuntimeSecurityRole and is removed, so
      // its users never count without the mask. For example, roles A with a mask and B give one
      // nested role for A, and the set shrinks to just B. A lone masked role instead lends its
      // mask to this object.
      if (role.getAccessMask() != null) {
        if (roles.size() != 1) {
          Set subAssemblyRoles = new HashSet();
          subAssemblyRoles.add(role);
          subRoles.add(new RuntimeSecurityRole(manager, subAssemblyRoles));
          //don't look at the role again
          iterator.remove();
          continue;
        } else {
          accessMask = role.getAccessMask();
        }
      }

      userNames.addAll(role.getUsers());
      groupNames.addAll(role.getGroups());
    }

    List userList  = new ArrayList();
    List groupList = new ArrayList();

    // If no role names any user or group, the role names themselves are looked up as group names.
    if (userNames.isEmpty() && groupNames.isEmpty()) {
      //no users or groups for any of the roles, treat the roles as
      //a group
      iterator = roles.iterator();
      while (iterator.hasNext()) {
        SecurityRole role = (SecurityRole) iterator.next();
        if (role.getAccessMask() != null) {
          if (roles.size() > 1) {
            Set subAssemblyRoles = new HashSet();
            subAssemblyRoles.add(role);
            subRoles.add(new RuntimeSecurityRole(manager, subAssemblyRoles));
          } else {
            groupNames.add(role.getName());
            accessMask = role.getAccessMask();
          }
        } else {
          groupNames.add(role.getName());
        }
      }
    }

    //now lookup the users and group to verify they exist
    iterator = userNames.iterator();
    // Names the UserManager cannot resolve are dropped, so a role that names only unknown users
    // matches nobody directly.
    while (iterator.hasNext()) {
      User foundUser =
          manager.getUser(iterator.next().toString());
      if (foundUser != null) {
        userList.add(foundUser);
      }
    }
    iterator = groupNames.iterator();
    while (iterator.hasNext()) {
      Object next = iterator.next();
      if (next != null) {
        Group foundGroup =
            manager.getGroup(next.toString());
        if (foundGroup != null) {
          groupList.add(foundGroup);
        }
      }
    }

    // From here on, groups and users are non-null arrays, possibly empty, which marks
    // initialization as done.
    groups = (Group[]) groupList.toArray(new Group[groupList.size()]);
    users = (User[]) userList.toArray(new User[userList.size()]);

    if (subRoles.size() > 0) {
      this.subRoles = (RuntimeSecurityRole[]) subRoles.toArray(
          new RuntimeSecurityRole[subRoles.size()]);
    }
  }

  private void queryRolesAndSetImpliesAll() {
    // Visits roles in set iteration order. Each implies-all role copies its mask into accessMask,
    // and the loop stops at the first such role that has no mask or is the only role. For example,
    // roles A (implies all, with a mask) and B leave accessMask set to A's mask and impliesAll
    // false.
    Iterator roleIterator = roles.iterator();

    while (roleIterator.hasNext()) {
      SecurityRole role = (SecurityRole) roleIterator.next();

      if (role == null) {
        continue;
      }

      if (role.impliesAll()) {
        accessMask = role.getAccessMask();

        if (role.getAccessMask() == null || roles.size() == 1) {
          impliesAll = true;
          break;
        }
      }
    }
  }

  public Collection getGroups() {
    if (groups == null) {
      initPrincipals();
    }

    // Returns an empty list when everyone is implied, because initialization then leaves groups
    // null.
    return groups == null ? Collections.EMPTY_LIST : Arrays.asList(groups);
  }

  public Collection getUsers() {
    // groups, not users, serves as the initialization marker; initPrincipals sets both together.
    if (groups == null) {
      initPrincipals();
    }

    return users == null ? Collections.EMPTY_LIST : Arrays.asList(users);
  }

  public Set getRoles() {
    return roles;
  }

  public void setImpliesAll(boolean implies) {
    // Overrides the computed flag. The impliesAll() method still reports false while a mask is
    // set, but impliesUser reads the field after its own mask check.
    impliesAll = implies;
  }

  public boolean impliesAll() {
    if (this.accessMask != null) {
      return false;
    }

    return impliesAll;
  }
}

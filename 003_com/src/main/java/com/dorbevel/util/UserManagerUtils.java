/*
 * Static helpers for user, group and permission administration against a UserManager, plus a
 * caller role check. Most methods, and every mutating one, catch any exception and rethrow it as a
 * JMXRuntimeException carrying the cause's message, including the "does not exist" errors thrown
 * inside their own try blocks. The two group listings walk the manager chain from the
 * application's user manager up through getParent, stopping at the parent user manager or at null.
 * They copy each group into the management-side Group type. The permission methods build a
 * Permission reflectively from a class name, a permission name and optional actions.
 */
package com.dorbevel.util;

import com.dorbevel.security.Group;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.ApplicationConfig;

import java.lang.reflect.Constructor;
import java.security.Permission;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;

public class UserManagerUtils {

  /**
   * "[ALL]", compared ignoring case, matches any caller, even with a null manager or user.
   * Otherwise the role is tried first as a group name, then as a user name. Example: for role
   * "admin", an existing group admin decides by membership; with no such group, only a user named
   * "admin" equal to the caller matches.
   */
  public static boolean isCallerInRole(UserManager um, String role, User user) {
    if ( role.equalsIgnoreCase("[ALL]") ) return true;
    if ( um==null || user==null ) return false;

    Group group = um.getGroup(role);
    if ( group != null )
      return user.isMemberOf( group );
    else {
      User usr = um.getUser(role);
      if ( usr != null && usr.equals( user ) )
        return true;
      else
        return false;
    }
  }

  public static void addUser(UserManager usrmngr,String username,String password,String description)
  {
    // The description is set only when both it and the created user are non-null.
    try{
      User usr = usrmngr.createUser(username,password);
      if(description != null &&
         usr != null)
         usr.setDescription(description);

    } catch(Exception e)
    {
      throw new JMXRuntimeException(e,e.getMessage());
    }
  }

  public static void removeUser(UserManager usrmngr,String username)
  {
    try
    {
      User usr = usrmngr.getUser(username);
      if(usr == null)
        throw new JMXRuntimeException("User named: "+username + " does not exist.");

      usrmngr.remove(usr);
    } catch(Exception e)
    {
      // The not-found JMXRuntimeException thrown above is also caught here and wrapped once more.
      throw new JMXRuntimeException(e,e.getMessage());
    }

  }

  public static Set getGroupsForUser(ApplicationConfig appcfg,String username)
  {
    Set groups = new HashSet();
    // Levels from the application's manager up to, but not including, the parent manager are
    // searched. The user is looked up by name at each level, and that level's groups are merged
    // into one set.
    UserManager stop = appcfg.getParentUserManager();
    UserManager um = appcfg.getUserManager();
    while (um != null && um != stop) {
      User usr = um.getUser(username);
      if(usr != null)
      {
         Set set = usr.getGroups();
         Iterator iter = set.iterator();
         while (iter.hasNext())
         {
           Group grp = (Group)iter.next();
           // Only the name and description are carried into the management-side Group.
           groups.add(new oracle.oc4j.admin.management.shared.Group(grp.getName(),grp.getDescription()));
         }
      }
      um = um.getParent();
    }
    return groups;
  }

  public static Set getGroups(ApplicationConfig appcfg)
  {
    Set groups = new HashSet();
    UserManager stop = appcfg.getParentUserManager();
    UserManager um = appcfg.getUserManager();
    while (um != null && um != stop) {
      int groupCnt = um.getGroupCount();
      // Fetches every group at this level in one range starting at index 0.
      List lst = um.getGroups(0 , groupCnt);
      Iterator iter = lst.iterator();
      while(iter.hasNext())
      {
        Group grp = (Group)iter.next();
        groups.add(new oracle.oc4j.admin.management.shared.Group(grp.getName(),grp.getDescription()));
      }
      um = um.getParent();
    }
    return groups;
  }

  public static void addGroup(UserManager usrmngr,String groupname,String description)
  {
    try{
      Group grp = usrmngr.createGroup(groupname);
      if(description != null &&
         grp != null)
         grp.setDescription(description);

    } catch(Exception e)
    {
      throw new JMXRuntimeException(e,e.getMessage());
    }

  }

  public static void removeGroup(UserManager usrmngr,String groupname)
  {
    try{
      Group grp = usrmngr.getGroup(groupname);
      if(grp == null)
        throw new JMXRuntimeException("Group named: "+groupname + " does not exist.");

      usrmngr.remove(grp);
    } catch(Exception e)
    {
      throw new JMXRuntimeException(e,e.getMessage());
    }

  }

  public static void addUserToGroup(UserManager usrmngr,String username,String groupname)
  {
    try
    {
      User usr = usrmngr.getUser(username);
      if(usr == null)
        throw new JMXRuntimeException("User named: "+username + " does not exist.");

      Group grp = usrmngr.getGroup(groupname);
      if(grp == null)
      throw new JMXRuntimeException("Group named: "+groupname + " does not exist.");

      usr.addToGroup(grp);

    } catch(Exception e)
    {
      throw new JMXRuntimeException(e,e.getMessage());
    }
  }

  public static void removeUserFromGroup(UserManager usrmngr,String username,String groupname)
  {
    try
    {
      User usr = usrmngr.getUser(username);
      if(usr == null)
        throw new JMXRuntimeException("User named: "+username + " does not exist.");

      Group grp = usrmngr.getGroup(groupname);
      if(grp == null)
      throw new JMXRuntimeException("Group named: "+groupname + " does not exist.");

      usr.removeFromGroup(grp);

    } catch(Exception e)
    {
      throw new JMXRuntimeException(e,e.getMessage());
    }

  }

  public static Set getPermissionsForGroup(UserManager usrmngr,String groupname)
  {
    try
    {
      Group grp = usrmngr.getGroup(groupname);
      if(grp == null)
        throw new JMXRuntimeException("Group named: "+groupname + " does not exist.");

      return grp.getPermissions();
    } catch(Exception e)
    {
      throw new JMXRuntimeException(e,e.getMessage());
    }

  }

  public static void addPermissionToGroup(UserManager usrmngr,String permissionclass,String permissionname,String actions,String groupname)
  {
    try
    {
      Group grp = usrmngr.getGroup(groupname);
      if(grp == null)
      {
        throw new JMXRuntimeException("Group named: "+groupname + " does not exist.");
      }
      // The class must be loadable and have a public constructor taking one String, or two Strings
      // when actions is non-null. For example, java.lang.RuntimePermission with name "exitVM" and
      // null actions gives new RuntimePermission("exitVM").
      Class cl = Class.forName(permissionclass);
      Class[] params = null;
      Object[] args = null;

      if(actions == null)
      {
        params = new Class[1];
        params[0] = Class.forName("java.lang.String");
        args = new Object[1];
        args[0] = permissionname;
      } else
      {
        params = new Class[2];
        params[0] = Class.forName("java.lang.String");
        params[1] = Class.forName("java.lang.String");
        args = new Object[2];
        args[0] = permissionname;
        args[1] = actions;
      }

      Constructor constr = cl.getConstructor(params);
      Object perm = constr.newInstance(args);
      // A class that is not a Permission fails this cast, and the resulting ClassCastException is
      // wrapped like any other error.
      grp.addPermission((Permission)perm);

    } catch(Exception e)
    {
      throw new JMXRuntimeException(e,e.getMessage());
    }
  }

  public static void removePermissionFromGroup(UserManager usrmngr,String permissionclass,String permissionname,String actions,String groupname)
  {
    try
    {
      Group grp = usrmngr.getGroup(groupname);
      if(grp == null)
      {
        throw new JMXRuntimeException("Group named: "+groupname + " does not exist.");
      }

      // Builds a fresh permission the same way as addPermissionToGroup; the group is left to match
      // it against the ones it holds.
      Class cl = Class.forName(permissionclass);
      Class[] params = null;
      Object[] args = null;

      if(actions == null)
      {
        params = new Class[1];
        params[0] = Class.forName("java.lang.String");
        args = new Object[1];
        args[0] = permissionname;
      } else
      {
        params = new Class[2];
        params[0] = Class.forName("java.lang.String");
        params[1] = Class.forName("java.lang.String");
        args = new Object[2];
        args[0] = permissionname;
        args[1] = actions;

      }

      Constructor constr = cl.getConstructor(params);
      Object perm = constr.newInstance(args);
      grp.removePermission((Permission)perm);

    } catch(Exception e)
    {
      throw new JMXRuntimeException(e,e.getMessage());
    }
  }
}

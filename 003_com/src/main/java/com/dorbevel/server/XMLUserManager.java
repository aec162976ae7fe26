/*
 * Keeps users and groups in two name-keyed maps that are loaded from a principals XML document and
 * can be written back out as XML. init(Properties) reads the file named by the "path" property,
 * and the parse callbacks pass users and groups elements to per-entry parsers that reject names
 * repeated within the document. Lookups by name or certificate check the local maps first and then
 * delegate to the parent manager, so a chain of managers acts as nested scopes. Most public
 * methods lock the map they read or change.
 */
package com.dorbevel.server;

import com.dorbevel.security.Group;
import com.dorbevel.security.User;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.rmi.RMIPermission;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.xml.XMLConfig;
import com.dorbevel.xml.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.security.Permission;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLUserManager extends XMLConfig implements UserManager
{
  protected UserManager parent;
  protected Map groups = new HashMap ();
  protected Map users = new HashMap ();
  protected User anonymousUser;

  public void setParent (UserManager parent)
  {
    this.parent = parent;
  }

  /**
   * The path is required; it is turned into a file URL for XMLConfig.init, and any IOException is
   * rethrown as InstantiationException with the path and message.
   */
  public void init (Properties properties) throws InstantiationException
  {
    String path = properties.getProperty ("path");

    if (path == null)
    {
      throw new InstantiationException ("Missing 'path' property, required for XMLUserManager");
    }

    try
    {
      init (new File (path).toURL ());
    }
    catch (IOException e)
    {
      throw new InstantiationException ("Error reading configuration '" + path + "': " + e.getMessage ());
    }
  }

  public User createUser (String username, String password)
  {
    // getUser also searches the parent, so a name that exists only in the parent manager is
    // rejected as well.
    if (getUser (username) != null)
    {
      throw new IllegalArgumentException ("User '" + username + "' already exists");
    }

    ApplicationServerUser user = new ApplicationServerUser (this, username, password);

    synchronized (users)
    {
      users.put (username, user);
    }

    return user;
  }

  /**
   * Returns true whether or not a user with that name was present.
   */
  public boolean remove (User user)
  {
    synchronized (users)
    {
      users.remove (user.getName());
    }

    return true;
  }

  protected void parseDeploymentMainNode (Node node) throws InstantiationException
  {
    String name = node.getNodeName ();

    if (name.equals ("users"))
    {
      parseUsersNode (node);
    }
    else if (name.equals ("groups"))
    {
      parseGroupsNode (node);
    }
    else
    {
      super.parseDeploymentMainNode (node);
    }
  }

  /**
   * Both maps are emptied, but a cached anonymousUser is kept.
   */
  protected void reset ()
  {
    super.reset ();

    groups.clear ();
    users.clear ();
  }

  protected void parseUsersNode (Node parent) throws InstantiationException
  {
    NodeList list = parent.getChildNodes ();

    for (int i = 0; i < list.getLength (); i++)
    {
      Node node = list.item (i);
      String name = node.getNodeName ();

      if (name.equals ("user"))
      {
        parseUserNode (node);
      }
    }
  }

  protected void parseGroupsNode (Node parent) throws InstantiationException
  {
    NodeList list = parent.getChildNodes ();

    for (int i = 0; i < list.getLength (); i++)
    {
      Node node = list.item (i);
      String name = node.getNodeName ();

      if (name.equals ("group"))
      {
        parseGroupNode (node);
      }
    }
  }

  protected void parseUserNode (Node parent) throws InstantiationException
  {
    // The user is built from the element itself; a second user with the same name in this document
    // aborts parsing and reports the document URL.
    ApplicationServerUser user = new ApplicationServerUser (parent, this);

    if (users.containsKey (user.getName ()))
    {
      throw new InstantiationException ("Duplicate user: " + user.getName () + " in " + getURL ());
    }

    users.put (user.getName (), user);
  }

  protected void parseGroupNode (Node parent) throws InstantiationException
  {
    ApplicationServerGroup group = new ApplicationServerGroup (XMLUtils.getNodeAttribute (parent, "name"));

    // A group element without a name attribute is skipped silently instead of failing the parse.
    if (group.getName () == null)
    {
      return ;
    }

    NodeList list = parent.getChildNodes ();

    for (int i = 0; i < list.getLength (); i++)
    {
      Node node = list.item (i);
      String name = node.getNodeName ();

      if (name.equals ("description"))
      {
        group.setDescription (XMLUtils.getStringValue (node));
      }
      else if (name.equals ("permission"))
      {
        // The permission name comes from the name attribute, or from the element text if that
        // attribute is absent; "administration" and "rmi:login" map to built-in permissions,
        // case-insensitively.
        String permissionName = XMLUtils.getNodeAttribute (node, "name");

        if (permissionName == null)
        {
          permissionName = XMLUtils.getStringValue (node);
        }

        if (permissionName != null)
        {
          if (permissionName.equalsIgnoreCase ("administration"))
          {
            group.addPermission (AdministrationPermission.INSTANCE);
          }
          else if (permissionName.equalsIgnoreCase ("rmi:login"))
          {
            group.addPermission (new RMIPermission ("login"));
          }
          else
          {
            try
            {
              // Any other name is treated as a class to instantiate with this class's loader; a
              // null result adds nothing, and an object that is not a Permission is dropped
              // through the caught ClassCastException.
              Permission permission =
                (Permission) ClassUtils.getInstance (permissionName, getClass ().getClassLoader ());

              if (permission != null)
              {
                group.addPermission (permission);
              }
            }
            catch (ClassCastException e)
            {
              // NOP
            }
          }
        }
      }
    }

    // The duplicate check runs only after the whole group element is parsed, so a repeated name
    // fails even when its permissions were valid.
    if (groups.containsKey (group.getName ()))
    {
      throw new InstantiationException ("Duplicate group: " + group.getName () + " in " + getURL ());
    }

    // default="true" (any case) marks the group and calls addDefaultGroup, which does nothing here
    // but can be overridden.
    if ("true".equalsIgnoreCase (XMLUtils.getNodeAttribute (parent, "default")))
    {
      addDefaultGroup( group.getName() );

      group.setDefault (true);
    }

    groups.put (group.getName (), group);
  }

  /**
   * Looks only in the local map, without locking, and creates a user that has just a name when
   * none exists.
   */
  protected ApplicationServerUser getOrCreateUser (String username)
  {
    ApplicationServerUser user = (ApplicationServerUser) users.get (username);

    if (user == null)
    {
      user = new ApplicationServerUser (this, username);

      users.put (username, user);
    }

    return user;
  }

  protected Group getOrCreateGroup (String groupname)
  {
    Group group = (Group) groups.get (groupname);

    if (group == null)
    {
      group = new ApplicationServerGroup (groupname);

      groups.put (groupname, group);
    }

    return group;
  }

  protected void initialize (Node node)
  {
  }

  /**
   * Without a parent, a locked "guest" user is created once and also put into the user map,
   * replacing any existing "guest" entry there.
   */
  public User getAnonymousUser()
  {
    if (anonymousUser == null)
    {
      // default values
      if (parent != null)
      {
        anonymousUser = parent.getAnonymousUser ();
      }
      else
      {
        ApplicationServerUser guest = new ApplicationServerUser (this, "guest");

        guest.setLocked (true);

        anonymousUser = guest;

        if (users != null)
        {
          users.put ("guest", anonymousUser);
        }
      }
    }

    return anonymousUser;
  }

  /**
   * Returns the local group if one exists, otherwise whatever the parent returns, and null only
   * when neither has it.
   */
  public Group getGroup (String name)
  {
    Group group;

    if (groups != null)
    {
      synchronized (groups)
      {
        group = (Group) groups.get (name);
        if (group != null)
        {
          return group;
        }
      }
    }

    if (parent != null)
      return parent.getGroup (name);

    return null;
  }

  public User getUser (String username)
  {
    ApplicationServerUser user;

    if (users != null)
    {
      synchronized (users)
      {
        user = (ApplicationServerUser) users.get (username);
        if (user != null)
        {
          return user;
        }
      }
    }

    if (parent != null)
    {
      return parent.getUser (username);
    }

    return null;
  }

  /**
   * Returns the first user with the administration permission in HashMap iteration order, so with
   * several admins the choice is not fixed; the parent is not consulted.
   */
  public User getAdminUser ()
  {
    if (users != null)
    {
      synchronized (users)
      {
        for (Iterator iterator = users.values ().iterator (); iterator.hasNext ();)
        {
          ApplicationServerUser user = (ApplicationServerUser) iterator.next ();

          if (user.hasPermission (AdministrationPermission.INSTANCE))
          {
            return user;
          }
        }
      }
    }

    return null;
  }

  protected synchronized void writeConfig( final PrintWriter out ) throws IOException
  {
    out.println( "<?xml version=\"1.0\"?>" );
    out.println();

    writeXML( out, "" );
  }

  /**
   * Groups are written before users, each element one tab level deeper than its container, using
   * whatever XMLUtils.writeAll emits for each value.
   */
  public void writeXML( PrintWriter out, String indention ) throws IOException
  {
    out.println( indention + "<principals "
                                    + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                                    + " xsi:noNamespaceSchemaLocation=\"http://xmlns.oracle.com/oracleas/schema/principals-10_0.xsd\" "
                                    + " schema-major-version=\"10\" schema-minor-version=\"0\" "
                                    + " >" );

    // ----------------------------------------------------------------------
    // Groups
    // ----------------------------------------------------------------------

    out.println( indention + "\t<groups>" );

    if (groups != null )
    {
      XMLUtils.writeAll ( groups.values(), out, indention + "\t\t" );
    }

    out.println( indention + "\t</groups>" );

    // ----------------------------------------------------------------------
    // Users
    // ----------------------------------------------------------------------

    out.println( indention + "\t<users>" );

    if (users != null )
    {
      XMLUtils.writeAll ( users.values(), out, indention + "\t\t" );
    }

    out.println( indention + "\t</users>" );

    // ----------------------------------------------------------------------
    out.println( indention + "</principals>" );
  }


  /**
   * The document root must be named "principals"; any other root aborts loading.
   */
  protected void verifyDocumentType( String type ) throws InstantiationException
  {
    if (!type.equals ("principals"))
    {
      throw new InstantiationException (getName () + " contained a " + type + " file, not a principals file as expected");
    }

  }

  public java.util.Set getDefaultGroups()
  {
    // Always empty here, matching the no-op addDefaultGroup.
    return Collections.EMPTY_SET;
  }

  public void addDefaultGroup( String group )
  {
  }

  public User getUser (String issuerDN, BigInteger serial)
  {
    if (users != null)
    {
      synchronized (users)
      {
        for (Iterator iterator = users.values ().iterator (); iterator.hasNext ();)
        {
          ApplicationServerUser user = (ApplicationServerUser) iterator.next ();

          BigInteger userSerial = user.getCertificateSerial ();

          // A user matches only when both the certificate serial and the issuer DN string are
          // equal; users without a stored serial are skipped.
          if ( userSerial != null &&
               userSerial.equals ( serial ) &&
               issuerDN.equals (user.getCertificateIssuerDN ()) )
          {
            return user;
          }
        }
      }
    }

    if (parent != null)
    {
      return parent.getUser (issuerDN, serial);
    }

    return null;
  }

  public User getUser(X509Certificate cert)
  {
    // Matches on the issuer DN's getName string together with the serial number.
    return getUser (cert.getIssuerDN().getName(), cert.getSerialNumber ());
  }


  public Group createGroup(String name) throws InstantiationException
  {
    Group group = null;

    synchronized (groups)
    {
      // getGroup locks groups again, which Java monitors allow, and also searches the parent, so a
      // name held only by the parent is refused.
      if (getGroup (name) != null)
      {
        throw new IllegalArgumentException ("group " + name + " already exists");
      }

      group = new ApplicationServerGroup( name );
      groups.put (name , group);
    }

    return group;
  }

  public UserManager getParent()
  {
    return parent;
  }

  /**
   * Sorting needs users that are mutually comparable. Up to length entries from position start,
   * so (2, 5) returns the items at positions 2 to 6 (fewer at the end of the list).
   */
  public List getUsers(int start, int length)
  {
    synchronized (users)
    {
      // The list is a fresh copy, so the returned sublist does not change when the map changes;
      // with 3 users and start 5, subList(3, 3) returns an empty list, and a negative start makes
      // subList throw.
      List l = new ArrayList(users.values());

      Collections.sort(l);

      return l.subList(Math.min(start, l.size()), Math.min(start + length, l.size()));
    }
  }

  public List getGroups(int start, int length)
  {
    synchronized (groups)
    {
      List l = new ArrayList(groups.values());

      // Sorting requires the group objects to be mutually comparable, as with getUsers.
      Collections.sort(l);

      return l.subList(Math.min(start, l.size()), Math.min(start + length, l.size()));
    }
  }

  public int getUserCount()
  {
    synchronized (users)
    {
      return users.size();
    }
  }

  public int getGroupCount()
  {
    synchronized (groups)
    {
      return groups.size();
    }
  }

  /**
   * Removes the group from every local user that belongs to it, then from the local map; the
   * result is true only if the group was in this manager's own map.
   */
  public boolean remove(Group g)
  {
    // remove group from its users...
    Iterator i = users.entrySet().iterator();

    while (i.hasNext())
    {
      Map.Entry en = (Map.Entry) i.next();
      User u = (User) en.getValue();

      if (u.isMemberOf(g))
      {
        u.removeFromGroup(g);
      }
    }

    // ..then from group list
    return groups.remove(g.getName()) != null;
  }
}

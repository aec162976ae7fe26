/*
 * Adapts a remote EJBUser to the User interface by forwarding each call to the remote object and
 * rethrowing any RemoteException as a RuntimeException. Permission and membership checks look at
 * the manager's default groups first and only then ask the remote user. Group names stored on the
 * remote user are turned into Group objects through manager.getGroup. The display name is filled
 * in lazily from the remote description the first time it is asked for.
 */
package com.dorbevel.ejb;

import com.dorbevel.security.Group;
import com.dorbevel.security.User;

import java.math.BigInteger;
import java.rmi.RemoteException;
import java.security.Permission;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * An EJBUser wrapper object that implements the User interface so it
 * consistently works with the RMI Server environment
 */
class EJBUserWrapper
      implements User {
   /**
    * Supplies the default groups, which every user counts as belonging to, and looks up Group
    * objects by name.
    */
   protected EJBUserManager manager;
   /**
    * May be null, in which case getName fills it from the remote description on first use.
    */
   protected String name;
   protected EJBUser user;

   /**
    * It should go without saying, but this object shouldn't be
    * created if <user> is null.
    */
   public EJBUserWrapper(EJBUserManager manager, String name, EJBUser user) {
      this.manager = manager;
      this.name = name;
      this.user = user;
   }

   public String getName() {
      // The description is fetched once and cached, so a later setDescription does not change what
      // getName returns.
      if (name == null) {
         try {
            name = user.getDescription();

         }
         catch (RemoteException e) {
            // Only the message is kept; the RemoteException is not attached as the cause.
            throw new RuntimeException("RemoteException: " + e.getMessage());
         }
      }

      return name;
   }

   public String getDescription() {
      try {
         return user.getDescription();

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public void setDescription(String description) {
      try {
         user.setDescription(description);

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public Locale getLocale() {
      try {
         return user.getLocale();

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public void setLocale(Locale locale) {
      try {
         user.setLocale(locale);

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   /**
    * Checks run in this order: each default group, the user's own permissions, then each group
    * named on the remote user. The first match returns true.
    */
   public boolean hasPermission(Permission permission) {
      Iterator it;
      Set groups = manager.getDefaultGroups();

      for (it = groups.iterator(); it.hasNext(); ) {
         Group group = null;

         if ((group = (Group) it.next()).hasPermission(permission)) {
            return true;
         }
      }

      try {
         if (user.hasPermission(permission)) {
            return true;
         }
         else {
            // Reuses the variable for the remote user's group set. Its elements are group names,
            // not Group objects.
            groups = user.getGroups();
         }

         for (it = groups.iterator(); it.hasNext(); ) {
            String groupName = it.next().toString();
            // A name the manager does not know gives null and is skipped.
            Group group = manager.getGroup(groupName);

            if ((group != null) && group.hasPermission(permission)) {
               return true;
            }
         }

         return false;

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public boolean authenticate(String password) {
      try {
         return user.authenticate(password);

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   /**
    * Every default group counts as a match. Otherwise the Group is compared by name against the
    * remote name set, and a null set gives false.
    */
   public boolean isMemberOf(Group name) {
      if (manager.getDefaultGroups().contains(name)) {
         return true;
      }

      try {
         Set groups = user.getGroups();

         return (groups != null) && groups.contains(name.getName());

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public void setPassword(String password) {
      try {
         user.setPassword(password);

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public BigInteger getCertificateSerial() {
      try {
         return user.getCertificateSerial();

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public String getCertificateIssuerDN() {
      try {
         return user.getCertificateIssuerDN();

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public void setCertificate(String issuerDN, BigInteger serial) {
      try {
         user.setCertificate(issuerDN, serial);

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public void setCertificate(X509Certificate cert) {
      try {
         user.setCertificate(cert);

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public void addToGroup(Group name) {
      // Default groups are not stored on the remote user, because isMemberOf already treats every
      // user as a member of them.
      if ((manager.getDefaultGroups() != null) && manager.getDefaultGroups().contains(name)) {
         return;
      }

      try {
         user.addToGroup(name.getName());

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public void removeFromGroup(Group name) {
      try {
         user.removeFromGroup(name.getName());

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   public String getPassword() {
      try {
         return user.getPassword();

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }

   /**
    * Builds a new set, so changes to it do not reach the remote user. Default groups are not
    * added. For example, if the remote names are {"admin","ghost"} and only "admin" is known to
    * the manager, the result holds just the admin Group.
    */
   public Set getGroups() {
      HashSet response = new HashSet();

      try {
         Set groups = user.getGroups();

         if (groups != null) {
            for (Iterator it = groups.iterator(); it.hasNext(); ) {
               Object next = it.next();

               if (next instanceof String) {
                  Group temp = manager.getGroup((String) next);

                  if (temp != null) {
                     response.add(temp);
                  }

               }
               else if (next != null) {
                  // Elements that are not strings are passed through unchanged.
                  response.add(next);
               }
               else {
                  // This is not a RemoteException, so it goes past the catch below to the caller.
                  throw new NullPointerException("EJB groups set contained null instance");
               }
            }
         }

         return response;

      }
      catch (RemoteException e) {
         throw new RuntimeException("RemoteException: " + e.getMessage());
      }
   }
}

/*
 * Runs the admin tool in child JVMs against a provider configuration written into a temporary
 * folder, and checks its console output. The XML-provider tests convert a principals file, grant
 * and revoke a permission through script mode, and print a help page. The LDAP tests start an
 * in-memory directory laid out as a subscriber realm, fill it with the migration tool's LDIF or
 * through the tool itself, then list users and roles. Each test must call xmlProvider or
 * ldapProvider before its first run, because run reads the config field.
 */
package oracle.security.jazn.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import oracle.security.jazn.util.LoadOidData;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.ChildJvm;
import testsupport.Console;

/** Admintool's -convert, shell permissions and help, and its LDAP provider over users the migration tool wrote. */
public class AdmintoolCommandsTest
{
   /**
    * A new folder for each test, holding the config, data and script files.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Set by xmlProvider or ldapProvider; run passes its path to the child as a system property.
    */
   private File config;

   /**
    * Realm example.com with two users, the first being the one admin() logs in as. It starts with
    * no roles and an empty policy.
    */
   private void xmlProvider() throws Exception
   {
      config = write("jazn.xml", "<jazn provider=\"XML\" location=\"jazn-data.xml\" default-realm=\"example.com\"/>");
      write("jazn-data.xml", "<jazn-data><jazn-realm><realm><name>example.com</name><users>"
            + "<user><name>admin</name><credentials>!welcome</credentials></user>"
            + "<user><name>carol</name><credentials>!pw</credentials></user>"
            + "</users><roles/></realm></jazn-realm><jazn-policy/></jazn-data>");
   }

   @Test
   public void convertOfTheServersPrincipalsXmlGrantsTheAdministrationAndLoginPermissions() throws Exception
   {
      xmlProvider();
      // One group holds both permissions, another holds only login, and one user belongs to the
      // first group.
      File principals = write("principals.xml", "<principals><groups>"
            + "<group name=\"admins\"><permission name=\"administration\"/><permission name=\"rmi:login\"/></group>"
            + "<group name=\"staff\"><permission name=\"rmi:login\"/></group></groups><users>"
            + "<user username=\"zed\" password=\"zpw\"><group-membership group=\"admins\"/></user></users></principals>");

      // The tool prints its invalid-arguments text when it rejects a call, so its absence,
      // together with the listings below, shows the conversion ran.
      String out = admin("-convert", principals.getPath(), "example.com");

      assertFalse(out, out.contains("Invalid input arguments."));
      // The converted group became a role whose only member is the converted user.
      assertEquals("zed", admin("-listusers", "example.com", "-role", "admins").trim());
      String admins = admin("-listperms", "example.com", "-role", "admins");
      assertTrue(admins, admins.contains("com.dorbevel.server.AdministrationPermission") && admins.contains("RMIPermission"));
      // The group holding only login got no administration permission.
      assertFalse(admin("-listperms", "example.com", "-role", "staff").contains("AdministrationPermission"));
   }

   @Test
   public void shellMkdirAndRmUnderAUsersPermissionsGrantAndRevokeThePermission() throws Exception
   {
      xmlProvider();
      // The script moves into the user's permissions directory. There, mkdir with a class, target
      // and action grants that permission, and rm with the same three revokes it.
      String cd = "cd /realms/example.com/users/carol/permissions\n";
      File grant = write("grant.txt", cd + "mkdir java.io.FilePermission /tmp/shell read\n");
      File revoke = write("revoke.txt", cd + "rm java.io.FilePermission /tmp/shell read\n");

      String out = admin("-script", grant.getPath());
      assertFalse(out, out.contains("Principal class not found"));
      assertTrue(admin("-listperms", "example.com", "-user", "carol").contains("/tmp/shell"));
      admin("-script", revoke.getPath());
      assertFalse(admin("-listperms", "example.com", "-user", "carol").contains("/tmp/shell"));
   }

   @Test
   public void helpGrantrolePrintsItsManualPage() throws Exception
   {
      xmlProvider();
      // Runs without -user and -password.
      String out = run("-help", "grantrole");
      assertTrue(out, out.contains("grantrole - grants a role to a principal"));
   }

   /** The migration tool names the users it writes by cn; the provider's realm names them by uid. */
   @Test
   public void usersTheMigrationToolWritesIntoTheDirectoryAreListedAndFoundByName() throws Exception
   {
      // The subscriber entry under which the directory keeps its users and groups.
      String sub = "o=acme,dc=com";
      InMemoryDirectoryServer ldap = directory();
      try {
         String port = String.valueOf(ldap.getListenPort());
         File src = write("src.xml", "<jazn-data><jazn-realm><realm><name>src.com</name><users>"
               + "<user><name>ann</name><credentials>!a1</credentials></user><user><name>ben</name><credentials>!b1</credentials></user>"
               + "</users><roles><role><name>devs</name><members><member><type>user</type><name>ann</name></member>"
               + "<member><type>user</type><name>ben</name></member></members></role></roles></realm></jazn-realm><jazn-policy/></jazn-data>");
         File ldif = new File(tmp.getRoot(), "out.ldif");
         // Writes LDIF for realm acme into the given file; the next step loads that file into the
         // directory.
         ChildJvm.run(null, 60, Collections.emptyList(), JAZNMigrationTool.class, "-sf", src.getPath(), "-h", "127.0.0.1", "-p", port,
            "-D", "cn=orcladmin", "-w", "welcome1", "-dr", "acme", "-df", ldif.getPath());
         // The loader's printed output is captured as a string for the checks below.
         String load = Console.run(() -> LoadOidData.main(new String[] { "-h", "127.0.0.1", "-p", port, "-D", "cn=orcladmin",
            "-w", "welcome1", "-f", ldif.getPath() }));
         // The user entry is checked in the directory itself, not only through the loader's
         // message.
         assertTrue(load, load.contains("loaded successfully") && ldap.getEntry("cn=ann,cn=users," + sub) != null);
         ldapProvider(port);

         // lines sorts, so the listing's order does not matter.
         assertEquals(Arrays.asList("ann", "ben"), lines(run("-user", "ann", "-password", "a1", "-listusers", "acme", "-role", "devs")));
         String perms = run("-user", "ann", "-password", "a1", "-listperms", "acme", "-user", "ben");
         // A user written by the migration tool must be found by name when listing its
         // permissions.
         assertFalse(perms, perms.contains("does not exist"));
      } finally {
         ldap.shutDown(true);
      }
   }

   @Test
   public void inTheDirectoryAUserNamedWithACommaIsAddedAndRolesGrantedToEachOtherListTheirUsers() throws Exception
   {
      InMemoryDirectoryServer ldap = directory();
      try {
         // A login user is put straight into the subscriber's user container, since the realm has
         // no users yet.
         ldap.add("dn: uid=root,cn=Users,o=acme,dc=com", "objectClass: inetOrgPerson", "uid: root", "cn: root", "sn: root", "userPassword: r1");
         ldapProvider(String.valueOf(ldap.getListenPort()));

         // A name containing a comma must survive being made part of a distinguished name.
         run("-user", "root", "-password", "r1", "-adduser", "acme", "Smith, John", "s1");
         run("-user", "root", "-password", "r1", "-addrole", "acme", "a");
         run("-user", "root", "-password", "r1", "-addrole", "acme", "b");
         run("-user", "root", "-password", "r1", "-grantrole", "a", "acme", "root");
         // a and b are granted to each other, forming a cycle of role grants; listing b's users
         // must still finish.
         run("-user", "root", "-password", "r1", "-grantrole", "a", "acme", "-role", "b");
         run("-user", "root", "-password", "r1", "-grantrole", "b", "acme", "-role", "a");

         assertTrue(lines(run("-user", "root", "-password", "r1", "-listusers", "acme")).contains("Smith, John"));
         // Only root, who reaches b through a; the comma-named user holds no role.
         assertEquals(Arrays.asList("root"), lines(run("-user", "root", "-password", "r1", "-listusers", "acme", "-role", "b")));
      } finally {
         ldap.shutDown(true);
      }
   }

   /** A running directory with the subscriber realm acme (o=acme,dc=com) and its empty containers. */
   private static InMemoryDirectoryServer directory() throws Exception
   {
      // The two base DNs hold every entry added below; the extra bind credentials are the ones the
      // migration tool, the loader and the provider bind with.
      InMemoryDirectoryServerConfig dc = new InMemoryDirectoryServerConfig("cn=OracleContext", "dc=com");
      dc.addAdditionalBindCredentials("cn=orcladmin", "welcome1");
      // Port 0 picks a free loopback port, read back through getListenPort.
      dc.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", java.net.InetAddress.getLoopbackAddress(), 0, null));
      // No schema, so the object classes and attributes below are accepted without definitions.
      dc.setSchema(null);
      InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(dc);
      String sub = "o=acme,dc=com", jazn = "cn=JAZNContext,cn=Products,cn=OracleContext," + sub;
      // Parents are added before their children, since an LDAP add needs an existing parent.
      ldap.add("dn: cn=OracleContext", "objectClass: orclContainer");
      for (String rdn : new String[] { "cn=Products,", "cn=Services,", "cn=JAZNContext,cn=Services,", "cn=Realms,cn=JAZNContext,cn=Services," })
         ldap.add("dn: " + rdn + "cn=OracleContext", "objectClass: orclContainer");
      // Names acme's subscriber as the default, sets dc=com as the subscriber search base, and
      // makes o the nickname attribute.
      ldap.add("dn: cn=Common,cn=Products,cn=OracleContext", "objectClass: orclContainer", "orclDefaultSubscriber: " + sub, "orclSubscriberSearchBase: dc=com",
         "orclSubscriberNickNameAttribute: o");
      // Maps realm acme to the subscriber DN.
      ldap.add("dn: cn=acme,cn=Realms,cn=JAZNContext,cn=Services,cn=OracleContext", "objectClass: orclContainer", "orclSubscriberFullName: " + sub);
      ldap.add("dn: dc=com", "objectClass: domain");
      ldap.add("dn: " + sub, "objectClass: organization", "objectClass: orclSubscriber");
      for (String rdn : new String[] { "cn=Users,", "cn=Groups,", "cn=OracleContext,", "cn=Products,cn=OracleContext,", "cn=JAZNContext,cn=Products,cn=OracleContext,",
         "cn=Policy,cn=JAZNContext,cn=Products,cn=OracleContext,", "cn=Grantees,cn=Policy,cn=JAZNContext,cn=Products,cn=OracleContext,",
         "cn=Permissions,cn=Policy,cn=JAZNContext,cn=Products,cn=OracleContext," })
         ldap.add("dn: " + rdn + sub, "objectClass: orclContainer");
      // Users of this subscriber are named by uid with object class inetOrgPerson, which is why
      // root is added with a uid.
      ldap.add("dn: cn=Common,cn=Products,cn=OracleContext," + sub, "objectClass: orclContainer", "orclCommonNickNameAttribute: uid",
         "orclCommonUserObjectClass: inetOrgPerson");
      ldap.startListening();
      return ldap;
   }

   private void ldapProvider(String port) throws Exception
   {
      // Points the next runs at the directory, with acme as the default realm and the provider
      // binding as the directory administrator.
      config = write("ldap.xml", "<jazn provider=\"LDAP\" location=\"ldap://127.0.0.1:" + port + "\" default-realm=\"acme\">"
            + "<property name=\"ldap.user\" value=\"cn=orcladmin\"/><property name=\"ldap.password\" value=\"welcome1\"/></jazn>");
   }

   /**
    * Prepends the XML realm's administrator login to the given arguments.
    */
   private String admin(String... args) throws Exception
   {
      List<String> all = new ArrayList<>(Arrays.asList("-user", "admin", "-password", "welcome"));
      all.addAll(Arrays.asList(args));
      return run(all.toArray(new String[0]));
   }

   /** Admintool ends with System.exit and saves its data then, so each run is a child JVM. */
   private String run(String... args) throws Exception
   {
      // The config path travels as a system property of the child JVM; only its output is returned
      // and the exit code is not checked.
      return ChildJvm.run(null, 60, Arrays.asList("-Doracle.security.jazn.config=" + config.getPath()), Admintool.class, args).out;
   }

   /**
    * Returns the non-blank lines, trimmed and sorted; \R matches any line break.
    */
   private static List<String> lines(String out)
   {
      List<String> l = new ArrayList<>();
      for (String s : out.split("\\R"))
         if (s.trim().length() > 0)
            l.add(s.trim());
      Collections.sort(l);
      return l;
   }

   /**
    * Writes the text as UTF-8 into the temporary folder and returns the file, so callers can pass
    * its path.
    */
   private File write(String name, String s) throws Exception
   {
      File f = new File(tmp.getRoot(), name);
      Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
      return f;
   }
}

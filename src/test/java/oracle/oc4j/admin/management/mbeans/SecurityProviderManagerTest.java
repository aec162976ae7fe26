/*
 * Starts a TestServer with a security provider configured in application.xml and connects a
 * management client over RMI as admin. It then finds the Security bean of the default application
 * and invokes its operations by name. Each call passes the argument values together with their
 * type names, where "[Ljava.lang.String;" stands for String[]. Both tests stop the server in
 * finally, so a failed assertion still shuts it down.
 */
package oracle.oc4j.admin.management.mbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import javax.management.ObjectName;
import javax.management.j2ee.Management;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.management.mejb.MEjbFactory;
import org.junit.Test;
import testsupport.TestServer;

/** The security provider's bean of the default application, run from a client of the server's management bean over RMI. */
public class SecurityProviderManagerTest
{
   @Test
   public void realmsAndUsersAreListedAndAUserIsAddedThroughTheBean() throws Exception
   {
      TestServer server = new TestServer();
      // a relative location is read from the server's working folder, the home
      server.edit("config/application.xml", "</orion-application>",
         "<jazn provider=\"XML\" location=\"./jazn-data.xml\" default-realm=\"jazn.com\"/></orion-application>");
      // Written into the server's home. admin holds both the login and the administration
      // permissions, which the management client needs, and zoe is a second user to list.
      File data = new File(server.home, "jazn-data.xml");
      Files.write(data.toPath(), ("<jazn-data><jazn-realm><realm><name>jazn.com</name><users>"
         + "<user><name>admin</name><credentials>!welcome</credentials></user><user><name>zoe</name><credentials>!zpw</credentials></user>"
         + "</users><roles/></realm></jazn-realm><jazn-policy><grant><grantee><principals><principal><realm-name>jazn.com</realm-name>"
         + "<type>user</type><class>oracle.security.jazn.spi.xml.XMLRealmUser</class><name>admin</name></principal></principals></grantee>"
         + "<permissions><permission><class>com.dorbevel.server.rmi.RMIPermission</class><name>login</name></permission>"
         + "<permission><class>com.dorbevel.server.AdministrationPermission</class><name>administration</name></permission>"
         + "</permissions></grant></jazn-policy></jazn-data>").getBytes(StandardCharsets.UTF_8));
      server.start();
      try {
         Management m = MEjbFactory.getManagement(new Domain("oc4j", "127.0.0.1", server.rmi, "admin", "welcome"));
         // The pattern matches any domain, and the first matching bean is used.
         ObjectName bean = (ObjectName) m.queryNames(new ObjectName("*:j2eeType=Security,J2EEApplication=default,*"), null)
            .iterator().next();
         String[] realm = { "java.lang.String" };
         // An operation without parameters is given null for both the values and the signature.
         assertEquals(Arrays.asList("jazn.com"), m.invoke(bean, "listRealms", null, null));
         assertEquals(Arrays.asList("admin", "zoe"), m.invoke(bean, "listUsers", new Object[] { "jazn.com" }, realm));
         m.invoke(bean, "addUser", new Object[] { "yan", "ypw", "jazn.com" },
            new String[] { "java.lang.String", "java.lang.String", "java.lang.String" });
         // The new user yan is listed after the existing ones.
         assertEquals(Arrays.asList("admin", "zoe", "yan"), m.invoke(bean, "listUsers", new Object[] { "jazn.com" }, realm));
         // a user of an imported principals document whose password is empty gets no password
         m.invoke(bean, "parseOrionXML", new Object[] { "<principals><users><user username=\"nopw\" password=\"\"/></users></principals>",
            "jazn.com" }, new String[] { "java.lang.String", "java.lang.String" });
         // A FALSE answer from checkPwd for nopw is taken as that user having no password.
         assertEquals(Boolean.FALSE, m.invoke(bean, "checkPwd", new Object[] { "nopw", "jazn.com", "-null" },
            new String[] { "java.lang.String", "java.lang.String", "java.lang.String" }));
         // a permission class with no constructor for the given arguments is refused, not granted as null
         try {
            m.invoke(bean, "grantUserPerm", new Object[] { "zoe", "jazn.com", "com.dorbevel.server.rmi.RMIPermission",
               new String[] { "login", "extra" } }, new String[] { "java.lang.String", "java.lang.String", "java.lang.String",
               "[Ljava.lang.String;" });
            fail("granted a permission that could not be built");
         } catch (Exception expected) {
            String messages = "";
            // The whole cause chain is joined, so the expected text is found however deeply the
            // remote call wraps it.
            for (Throwable t = expected; t != null; t = t.getCause())
               messages += t + "\n";
            assertTrue(messages, messages.contains("Invalid input arguments."));
         }
         // Management extends EJBObject, so remove ends this management session before the server
         // stops.
         m.remove();
      } finally {
         server.stop();
      }
   }

   @Test
   public void theLdapProvidersBeanGrantsAPrincipalAPermissionWithoutArguments() throws Exception
   {
      TestServer server = new TestServer();
      // a principal's grants are kept in the policy, not in the directory, so none needs to run
      server.edit("config/application.xml", "</orion-application>",
         "<jazn provider=\"LDAP\" location=\"ldap://127.0.0.1:23389\" default-realm=\"acme\"/></orion-application>");
      server.start();
      try {
         Management m = MEjbFactory.getManagement(new Domain("oc4j", "127.0.0.1", server.rmi, "admin", "welcome"));
         ObjectName bean = (ObjectName) m.queryNames(new ObjectName("*:j2eeType=Security,J2EEApplication=default,*"), null)
            .iterator().next();
         String principal = "javax.security.auth.x500.X500Principal";
         // A null argument array stands for no constructor arguments, and AllPermission has a
         // no-argument constructor.
         m.invoke(bean, "grantPrncplPerm", new Object[] { principal, "cn=ops", "java.security.AllPermission", null },
            new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "[Ljava.lang.String;" });
         // The listing's text must name the class that was just granted.
         assertTrue(m.invoke(bean, "listPrncplPerms", new Object[] { principal, "cn=ops" },
            new String[] { "java.lang.String", "java.lang.String" }).toString().contains("java.security.AllPermission"));
         m.remove();
      } finally {
         server.stop();
      }
   }
}

/*
 * Drives Admintool in child JVMs over a temporary jazn.xml and jazn-data.xml that writeConfig
 * rewrites before every test, so each test starts from the same three users and no roles. The
 * admin helper prepends the administrator login to the arguments, and run points the child at the
 * config and records its exit status in the shared exit field. Exit is overwritten by every run,
 * so a test must assert on it right after the call it means to check.
 */
package oracle.security.jazn.tools;

import testsupport.ChildJvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Admintool ends with System.exit, so each run is a child JVM over a jazn.xml and jazn-data.xml made here. */
public class AdmintoolTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Absolute path of jazn.xml; run passes it to the child as the oracle.security.jazn.config
    * system property.
    */
   private File config;
   /**
    * Exit status of the most recent child run only.
    */
   private int exit;

   @Before
   public void writeConfig() throws Exception
   {
      config = tmp.newFile("jazn.xml");
      write(config, "<jazn provider=\"XML\" location=\"jazn-data.xml\" default-realm=\"example.com\"/>");
      // Written into the same temporary folder under the name the config's location attribute
      // gives; holds admin, bob and the deactivated user gone.
      write(new File(tmp.getRoot(), "jazn-data.xml"),
            "<jazn-data><jazn-realm><realm><name>example.com</name><users>"
            + "<user><name>admin</name><credentials>!welcome</credentials></user>"
            + "<user><name>bob</name><credentials>!pw</credentials></user>"
            + "<user deactivated=\"true\"><name>gone</name><credentials>!pw</credentials></user>"
            + "</users><roles/></realm></jazn-realm><jazn-policy/></jazn-data>");
   }

   @Test
   public void listrealmsAsTheAdministratorPrintsTheRealmsOfTheDataFile() throws Exception
   {
      assertEquals("example.com", admin("-listrealms").trim());
      assertEquals(0, exit);
   }

   @Test
   public void loginRefusesAWrongPasswordAnUnknownUserAndADeactivatedUser() throws Exception
   {
      // A wrong password, an unknown user and a deactivated user must all give the same message
      // and status, so the output never tells which case failed.
      for (String[] who : new String[][] { { "admin", "wrong" }, { "nobody", "pw" }, { "gone", "pw" } }) {
         String out = run("-user", who[0], "-password", who[1], "-listrealms");
         // The user name is the assertion message, so a failure names the case.
         assertEquals(who[0], "Authentication Failed", out.trim());
         assertEquals(who[0], 255, exit);
      }
   }

   @Test
   public void usersRolesAndGrantsMadeInOneRunAreSavedForTheNext() throws Exception
   {
      // Every admin call is a separate JVM, so what the later listings show proves each change was
      // saved to the data file.
      admin("-adduser", "example.com", "carol", "secret");
      admin("-addrole", "example.com", "editors");
      admin("-grantrole", "editors", "example.com", "carol");
      admin("-grantrole", "editors", "example.com", "bob");

      // Gone is still listed although deactivated; lines sorts the output, so the file's order
      // does not matter.
      assertEquals(Arrays.asList("admin", "bob", "carol", "gone"), lines(admin("-listusers", "example.com")));
      assertEquals(Arrays.asList("bob", "carol"), lines(admin("-listusers", "example.com", "-role", "editors")));
      assertTrue(admin("-adduser", "example.com", "carol", "other").contains("User already exists: carol"));

      // Removing bob also drops him from the editors role, as the next listing shows.
      admin("-remuser", "example.com", "bob");
      assertEquals(Arrays.asList("carol"), lines(admin("-listusers", "example.com", "-role", "editors")));
      // Carol logs in with the password given to -adduser, so the saved credential is usable.
      assertEquals("example.com", run("-user", "carol", "-password", "secret", "-listrealms").trim());
   }

   @Test
   public void checkpasswdRunsWithoutLoginAndTellsWhetherThePasswordMatches() throws Exception
   {
      assertTrue(run("-checkpasswd", "example.com", "bob", "-pw", "pw").contains("Successful verification"));
      String wrong = run("-checkpasswd", "example.com", "bob", "-pw", "nope");
      assertTrue(wrong, wrong.contains("Unsuccessful verification"));
      // A failed check is reported as a verification result, not as a failed login.
      assertFalse(wrong.contains("Authentication Failed"));
   }

   private String admin(String... args) throws Exception
   {
      List<String> all = new ArrayList<>(Arrays.asList("-user", "admin", "-password", "welcome"));
      all.addAll(Arrays.asList(args));
      return run(all.toArray(new String[0]));
   }

   private String run(String... args) throws Exception
   {
      ChildJvm r = ChildJvm.run(null, 60,
            Arrays.asList("-Doracle.security.jazn.config=" + config.getPath()), Admintool.class, args);
      exit = r.exit;
      return r.out;
   }

   /** The lines printed, sorted (the tool lists in the data file's order). */
   private static List<String> lines(String out)
   {
      List<String> l = new ArrayList<>();
      // The \R pattern matches any line break, including \r\n, and blank lines are skipped.
      for (String s : out.split("\\R"))
         if (s.trim().length() > 0)
            l.add(s.trim());
      java.util.Collections.sort(l);
      return l;
   }

   private static void write(File f, String s) throws Exception
   {
      Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
   }
}

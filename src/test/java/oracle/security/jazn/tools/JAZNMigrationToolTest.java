/*
 * Checks JAZNMigrationTool two ways. A successful XML-to-XML migration runs in a child JVM, and
 * the destination file is then parsed with DOM to compare realm, users and roles. Bad options and
 * unresolvable realms run main in this JVM through Console.run, whose returned text must start
 * with the error message and the usage text. That test also compares the destination file before
 * and after all failing runs, so none may write it.
 */
package oracle.security.jazn.tools;

import testsupport.ChildJvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import testsupport.Console;

public class JAZNMigrationToolTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * One realm example.com with admin, bob and carol, and a role staff whose member is the user
    * carol; bob's credentials differ from the destination's so the test shows which copy survives.
    */
   private static final String SOURCE = "<jazn-data><jazn-realm><realm><name>example.com</name><users>"
         + "<user><name>admin</name><credentials>!welcome</credentials></user>"
         + "<user><name>bob</name><credentials>!new</credentials></user>"
         + "<user><name>carol</name><display-name>Carol C</display-name><credentials>!c1</credentials></user>"
         + "</users><roles><role><name>staff</name><members><member><type>user</type><name>carol</name></member></members>"
         + "</role></roles></realm></jazn-realm><jazn-policy/></jazn-data>";

   /** The data files are written to disk when the JVM ends, so the migration runs in a child JVM. */
   @Test
   public void xmlToXmlCopiesUsersAndRolesIntoTheDestinationRealmKeepingExistingUsers() throws Exception
   {
      File src = write("src-data.xml", SOURCE);
      // The destination realm dest.com already holds bob.
      File dst = write("dst-data.xml", "<jazn-data><jazn-realm><realm><name>dest.com</name><users>"
            + "<user><name>bob</name><credentials>!old</credentials></user></users></realm></jazn-realm></jazn-data>");

      // No realm options are given; the source has a single realm, so it can be resolved, unlike
      // the two-realm file below.
      String out = child("-sf", src.getPath(), "-df", dst.getPath(), "-dt", "xml");

      // A successful migration prints nothing.
      assertEquals("", out.trim());
      Element realm = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dst)
            .getElementsByTagName("realm").item(0);
      // The realm keeps its destination name, so the source users are merged into it rather than
      // renaming it.
      assertEquals("dest.com", text(realm, "name"));
      // A TreeMap sorts by user name, so the string below does not depend on the file's order.
      TreeMap<String, String> users = new TreeMap<>();
      NodeList ul = realm.getElementsByTagName("user");
      for (int i = 0; i < ul.getLength(); i++)
         users.put(text((Element) ul.item(i), "name"), text((Element) ul.item(i), "credentials"));
      // Bob keeps !old, so existing users are not overwritten, while admin and carol are added.
      assertEquals("{admin=!welcome, bob=!old, carol=!c1}", users.toString());
      Element role = (Element) realm.getElementsByTagName("role").item(0);
      assertEquals("staff", text(role, "name"));
      assertEquals("carol", text((Element) role.getElementsByTagName("member").item(0), "name"));
   }

   @Test
   public void badOptionsAndUnresolvableRealmsAreReportedWithUsageAndNothingIsWritten() throws Exception
   {
      // Two realms and no -sr give the "Unable to determine source realm" case.
      File src = write("two-realms.xml", "<jazn-data><jazn-realm><realm><name>a.com</name></realm>"
            + "<realm><name>b.com</name></realm></jazn-realm></jazn-data>");
      File dst = write("dst.xml", "<jazn-data><jazn-realm><realm><name>d.com</name></realm></jazn-realm></jazn-data>");
      // Snapshot of the destination to compare after all failing runs.
      String before = new String(Files.readAllBytes(dst.toPath()), StandardCharsets.UTF_8);

      // Each line is one failure: a destination type other than xml, an unknown -m value, an
      // ambiguous source realm, a missing source realm, an unknown option and a missing source
      // file.
      assertUsage("Invalid destination type provided.", "-sf", src.getPath(), "-df", dst.getPath(), "-dt", "db");
      assertUsage("Invalid migration option provided.", "-sf", src.getPath(), "-df", dst.getPath(), "-dt", "xml", "-m", "some");
      assertUsage("Unable to determine source realm", "-sf", src.getPath(), "-df", dst.getPath(), "-dt", "xml");
      assertUsage("Source realm does not exist.", "-sf", src.getPath(), "-sr", "c.com", "-df", dst.getPath(), "-dt", "xml");
      assertUsage("Unknown option : -x", "-x");
      assertUsage("Unable to locate source file " + new File(tmp.getRoot(), "none.xml"),
                  "-sf", new File(tmp.getRoot(), "none.xml").getPath(), "-dt", "xml");
      assertEquals(before, new String(Files.readAllBytes(dst.toPath()), StandardCharsets.UTF_8));
   }

   private static void assertUsage(String message, String... args) throws Exception
   {
      String out = Console.run(() -> JAZNMigrationTool.main(args));
      // The message must be followed directly by the platform line separator and "Usage : ".
      assertTrue(out, out.startsWith(message + System.lineSeparator() + "Usage : "));
   }

   private String child(String... args) throws Exception
   {
      // Unlike Admintool, no config property is needed; the files come from the arguments.
      return ChildJvm.run(null, 60, java.util.Collections.emptyList(), JAZNMigrationTool.class, args).out;
   }

   private static String text(Element e, String tag)
   {
      // Trimmed text of the first descendant with the tag; if there is none, item(0) is null and
      // getTextContent throws.
      return e.getElementsByTagName(tag).item(0).getTextContent().trim();
   }

   private File write(String name, String s) throws Exception
   {
      File f = new File(tmp.getRoot(), name);
      Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
      return f;
   }
}

/*
 * Each test lays out a fresh installation home in a temporary folder, runs the create or remove
 * tool with -instanceName and -oracleHome, and then checks the tool's printed text, opmn.xml and
 * the instance folder. run() requires exit code 0 even for refused requests, so every outcome,
 * good or bad, is read from the output.
 */
package oracle.j2ee.tools.admin;

import testsupport.ChildJvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The instance tools end with System.exit, so each run is a child JVM over an installation home made
 * here: opmn/conf/opmn.xml with the reserved "home" instance, and home/lib/template.jar holding the
 * config files a new instance starts from. The process manager's request port is a closed loopback
 * port, so the tools see it as down and skip the reload.
 */
public class InstanceAdminToolTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private File home, opmnXml;

   @Before
   public void layOutHome() throws Exception
   {
      home = tmp.getRoot();
      int closedPort;
      // Port 0 makes the system pick a free port; closing the socket at once leaves nothing
      // listening there, so connections to it are refused.
      try (ServerSocket s = new ServerSocket(0)) {
         closedPort = s.getLocalPort();
      }
      opmnXml = new File(home, "opmn/conf/opmn.xml");
      opmnXml.getParentFile().mkdirs();
      // One ias-instance with a single process-type "home", whose default-web-site port has range
      // 12501-12600 and protocol ajp; the request attribute holds the closed port.
      write(opmnXml, "<opmn><notification-server><port local=\"6100\" remote=\"6200\" request=\"" + closedPort + "\"/>"
            + "</notification-server><process-manager><ias-instance id=\"i1\"><ias-component id=\"OC4J\">"
            + "<process-type id=\"home\" module-id=\"OC4J\"><port id=\"default-web-site\" range=\"12501-12600\" protocol=\"ajp\"/>"
            + "</process-type></ias-component></ias-instance></process-manager></opmn>");
      File lib = new File(home, "home/lib");
      lib.mkdirs();
      // Each template file holds the opposite of what the created instance is checked for: start
      // false, ohs-routing true, and the admin user deactivated.
      try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(lib, "template.jar")))) {
         jar.putNextEntry(new JarEntry("config/"));
         entry(jar, "config/default-web-site.xml", "<web-site><web-app application=\"ascontrol\" name=\"ascontrol\" ohs-routing=\"true\"/></web-site>");
         entry(jar, "config/server.xml", "<application-server><application name=\"ascontrol\" path=\"x\" start=\"false\"/></application-server>");
         entry(jar, "config/system-jazn-data.xml", "<jazn-data><realm><users><user deactivated=\"true\"><name>oc4jadmin</name></user></users></realm></jazn-data>");
      }
   }

   @Test
   public void createsAnInstanceFromTheTemplateAndRemovesItAgain() throws Exception
   {
      // Run with -startASControl; the checks below expect each of the template's three settings
      // turned the other way.
      String out = run(InstanceAdminTool.class, "-instanceName", "inst1", "-oracleHome", home.getPath(), "-startASControl");

      assertTrue(out, out.contains("New OC4J instance \"inst1\" has been created."));
      String opmn = read(opmnXml);
      assertTrue(opmn, opmn.contains("<process-type id=\"inst1\""));
      assertTrue(opmn, opmn.contains("java2.policy"));
      // the new instance takes the web-site port range of "home" (its protocol is not http)
      assertEquals(opmn, 2, opmn.split("range=\"12501-12600\"", -1).length - 1);
      File config = new File(home, "inst1/config");
      // oc4j.properties is not in template.jar, yet the new config folder must hold it.
      assertTrue(new File(config, "oc4j.properties").exists());
      assertTrue(read(new File(config, "server.xml")).contains("start=\"true\""));
      assertTrue(read(new File(config, "default-web-site.xml")).contains("ohs-routing=\"false\""));
      assertTrue(read(new File(config, "system-jazn-data.xml")).contains("deactivated=\"false\""));

      out = run(InstanceRemovalTool.class, "-instanceName", "inst1", "-oracleHome", home.getPath());

      assertTrue(out, out.contains("OC4J instance \"inst1\" is removed."));
      // Removal deletes the instance folder and its opmn.xml entry while home stays.
      assertFalse(new File(home, "inst1").exists());
      opmn = read(opmnXml);
      assertFalse(opmn, opmn.contains("inst1"));
      assertTrue(opmn, opmn.contains("<process-type id=\"home\""));
   }

   @Test
   public void aFailedCreationTakesTheInstanceOutOfOpmnXmlAgain() throws Exception
   {
      // Without the template, creation fails; the checks after it expect no trace of inst1 in
      // opmn.xml or on disk.
      new File(home, "home/lib/template.jar").delete();

      String out = run(InstanceAdminTool.class, "-instanceName", "inst1", "-oracleHome", home.getPath());

      assertTrue(out, out.contains("Error creating new OC4J instance: File "));
      // The message is matched in two parts because the file path between them depends on the
      // temporary folder.
      assertTrue(out, out.contains("template.jar not exists"));
      assertFalse(read(opmnXml).contains("inst1"));
      assertFalse(new File(home, "inst1").exists());
   }

   @Test
   public void anExistingInstanceIsNotCreatedAgain() throws Exception
   {
      String before = read(opmnXml);

      String out = run(InstanceAdminTool.class, "-instanceName", "home", "-oracleHome", home.getPath());

      assertTrue(out, out.contains("OC4J instance \"home\" already exists."));
      // Byte-for-byte equality shows that the refusal leaves opmn.xml untouched.
      assertEquals(before, read(opmnXml));
   }

   @Test
   public void theReservedInstanceIsNotRemovedWhateverTheCase() throws Exception
   {
      String before = read(opmnXml);

      // Upper-case HOME is still refused, and the message names the instance in lower case.
      String out = run(InstanceRemovalTool.class, "-instanceName", "HOME", "-oracleHome", home.getPath());

      assertTrue(out, out.contains("Error: Can not remove reserved instance \"home\"."));
      assertEquals(before, read(opmnXml));
   }

   private String run(Class<?> tool, String... args) throws Exception
   {
      ChildJvm r = ChildJvm.run(home, 60, java.util.Collections.emptyList(), tool, args);
      // r.out serves as the failure message, so a failed run shows the tool's own output.
      assertEquals(r.out, 0, r.exit);
      return r.out;
   }

   private static void entry(JarOutputStream jar, String name, String text) throws Exception
   {
      jar.putNextEntry(new JarEntry(name));
      // The entry is left open; the next putNextEntry or the stream's close ends it.
      jar.write(text.getBytes(StandardCharsets.UTF_8));
   }

   private static void write(File f, String text) throws Exception
   {
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
   }

   private static String read(File f) throws Exception
   {
      return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
   }
}

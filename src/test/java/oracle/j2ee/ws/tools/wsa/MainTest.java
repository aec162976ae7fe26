/*
 * Drives the assembler's command line in-process: each test builds an argument list, calls wsa,
 * and gets back the console text, while the exit status lands in the status field. The success
 * cases compile small remote interfaces into a temporary folder with the system Java compiler.
 * They then open the EAR, the nested WAR or the generated files and check the descriptor and WSDL
 * text. The failure cases expect status 1 and a message that names the refused input. The
 * temporary-folder rule gives each test its own root, so the fixed folder names used by different
 * tests never meet.
 */
package oracle.j2ee.ws.tools.wsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.tools.ToolProvider;
import oracle.j2ee.ws.common.tools.api.PortType;
import oracle.j2ee.ws.common.tools.api.WsdlConfig;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.Console;

/** The web-services assembler's command line, run through Main.mainNoSystemExit (main only adds System.exit). */
public class MainTest
{
   /**
    * JUnit creates a fresh folder before each test and deletes it afterwards. newFolder fails if
    * the name already exists, so within one test each folder, such as classes, can be created only
    * once.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Written by the lambda inside wsa and read only after wsa returns, so each assertion sees the
    * status of the latest run.
    */
   private int status;

   /**
    * The lambda stores the return code as a side effect because Console.run's result is the text
    * the tests search, not the status.
    */
   private String wsa(String... args) throws Exception
   {
      return Console.run(() -> status = Main.mainNoSystemExit(args));
   }

   @Test
   public void assembleBuildsAnEarWithTheWarDescriptorsAndWsdlOfTheService() throws Exception
   {
      File src = tmp.newFolder("src", "demo"), classes = tmp.newFolder("classes"), out = new File(tmp.getRoot(), "out");
      // Calc extends java.rmi.Remote and its method throws RemoteException, the shape of endpoint
      // interface the assembler reads from the compiled classes given by -input.
      Files.write(new File(src, "Calc.java").toPath(), ("package demo; public interface Calc extends java.rmi.Remote {"
            + " int add(int a, int b) throws java.rmi.RemoteException; }").getBytes(StandardCharsets.UTF_8));
      Files.write(new File(src, "CalcImpl.java").toPath(), ("package demo; public class CalcImpl implements Calc {"
            + " public int add(int a, int b) { return a + b; } }").getBytes(StandardCharsets.UTF_8));
      // A compiler result of 0 means success, and the null streams fall back to System in, out and
      // err. A failure here lies in the fixture, not in the assembler.
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
            new File(src, "Calc.java").getPath(), new File(src, "CalcImpl.java").getPath()));
      // -ear names the archive file. The tests that leave it out read the results from the
      // exploded folders under out/calc instead.
      File ear = new File(out, "calc.ear");

      String console = wsa("-assemble", "-appName", "calc", "-interfaceName", "demo.Calc", "-className", "demo.CalcImpl",
            "-input", classes.getPath(), "-output", out.getPath(), "-ear", ear.getPath());

      // The console text serves as the assertion message, so a failed run shows what the tool
      // printed.
      assertEquals(console, 0, status);
      try (ZipFile earZip = new ZipFile(ear)) {
         // application.xml must point at a WAR named after -appName and use that same name as the
         // context root.
         String app = read(earZip, "META-INF/application.xml");
         assertTrue(app, app.contains("<web-uri>calc.war</web-uri>"));
         assertTrue(app, app.contains("<context-root>calc</context-root>"));
         ZipEntry warEntry = earZip.getEntry("calc.war");
         assertNotNull("calc.war in the EAR", warEntry);
         String web = null, ws = null, wsdl = null;
         boolean impl = false;
         // The WAR sits inside the EAR, so it is read as a stream from its entry. After each
         // getNextEntry, readAllBytes reads only up to the end of that entry.
         try (ZipInputStream war = new ZipInputStream(earZip.getInputStream(warEntry))) {
            for (ZipEntry e; (e = war.getNextEntry()) != null;) {
               String text = new String(war.readAllBytes(), StandardCharsets.UTF_8);
               switch (e.getName()) {
                  case "WEB-INF/web.xml": web = text; break;
                  case "WEB-INF/webservices.xml": ws = text; break;
                  case "WEB-INF/wsdl/calc.wsdl": wsdl = text; break;
                  case "WEB-INF/classes/demo/CalcImpl.class": impl = true; break;
                  // Every other entry is read and dropped; only these four names are checked.
                  default:
               }
            }
         }
         assertTrue("the input classes are copied into the WAR", impl);
         assertTrue(web, web.contains("<servlet-class>demo.CalcImpl</servlet-class>"));
         assertTrue(web, web.contains("<url-pattern>/calc</url-pattern>"));
         assertTrue(ws, ws.contains("<wsdl-file>WEB-INF/wsdl/calc.wsdl</wsdl-file>"));
         assertTrue(ws, ws.contains("<service-endpoint-interface>demo.Calc</service-endpoint-interface>"));
         // The port type takes the interface's simple name and the service takes -appName. Each
         // method becomes an operation plus an element named after the method with Response
         // appended, so add gives addResponse.
         assertTrue(wsdl, wsdl.contains("<wsdl:portType name=\"Calc\">"));
         assertTrue(wsdl, wsdl.contains("<wsdl:operation name=\"add\">"));
         assertTrue(wsdl, wsdl.contains("name=\"addResponse\""));
         assertTrue(wsdl, wsdl.contains("<wsdl:service name=\"calc\">"));
      }
   }

   /** Compiles a Calc service with array-of-array parameters; its classes folder. */
   private File gridClasses() throws Exception
   {
      // Each caller calls this once per test, because a second call would fail on
      // newFolder("classes") in the same temporary root.
      File src = tmp.newFolder("src", "grid"), classes = tmp.newFolder("classes");
      // The nested Cell compiles to grid.Calc$Cell, and the class name of int[][][] begins with
      // '['. Neither '$' nor '[' may appear in a schema type name, as
      // arraysOfArraysGetSchemaTypeNamesASchemaAllows checks.
      Files.write(new File(src, "Calc.java").toPath(), ("package grid; public interface Calc extends java.rmi.Remote {"
            + " int[][][] cube(int[][][] c) throws java.rmi.RemoteException;"
            + " Cell[][] cells(Cell[][] c) throws java.rmi.RemoteException; public static class Cell { public int x; } }").getBytes(StandardCharsets.UTF_8));
      Files.write(new File(src, "CalcImpl.java").toPath(), ("package grid; public class CalcImpl implements Calc {"
            + " public int[][][] cube(int[][][] c) { return c; } public Cell[][] cells(Cell[][] c) { return c; } }").getBytes(StandardCharsets.UTF_8));
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
            new File(src, "Calc.java").getPath(), new File(src, "CalcImpl.java").getPath()));
      return classes;
   }

   @Test
   public void aRecoverablePortWithAJmsAddressRegistersTheJmsListener() throws Exception
   {
      File out = new File(tmp.getRoot(), "out");
      // The two JMS locations give the port a JMS address. Together with -session and
      // -recoverable, web.xml must then be marked distributable and must register the JMS listener
      // class.
      String console = wsa("-assemble", "-appName", "calc", "-interfaceName", "grid.Calc", "-className", "grid.CalcImpl",
            "-input", gridClasses().getPath(), "-output", out.getPath(), "-sendQueueLocation", "jms/demoQueue",
            "-sendConnectionFactoryLocation", "jms/QueueConnectionFactory", "-session", "-recoverable");

      assertEquals(console, 0, status);
      // Without -ear the assembled WAR stays exploded under output/appName/war.
      String web = new String(Files.readAllBytes(new File(out, "calc/war/WEB-INF/web.xml").toPath()), StandardCharsets.UTF_8);
      assertTrue(web, web.contains("<distributable/>"));
      assertTrue(web, web.contains("<listener-class>oracle.j2ee.ws.server.JmsTransportListener</listener-class>"));
   }

   @Test
   public void arraysOfArraysGetSchemaTypeNamesASchemaAllows() throws Exception
   {
      File out = new File(tmp.getRoot(), "out");
      String console = wsa("-assemble", "-appName", "calc", "-interfaceName", "grid.Calc", "-className", "grid.CalcImpl",
            "-input", gridClasses().getPath(), "-output", out.getPath());

      assertEquals(console, 0, status);
      String wsdl = new String(Files.readAllBytes(new File(out, "calc/war/WEB-INF/wsdl/calc.wsdl").toPath()), StandardCharsets.UTF_8);
      // The int[][][] parameter yields ArrayOfArrayOfint: one ArrayOf for each array dimension
      // beyond the innermost, followed by the primitive name. Cell[][] yields a name containing
      // ArrayOfCalc_Cell, so the nested class's '$' becomes '_' and the name begins at the outer
      // class's simple name.
      assertTrue(wsdl, wsdl.contains("<xsd:complexType name=\"ArrayOfArrayOfint\">"));
      assertTrue(wsdl, wsdl.contains("<xsd:complexType name=\"ArrayOfCalc_Cell\">"));
      // Neither a raw JVM array class name nor a '$' may leak into a type name.
      assertFalse(wsdl, wsdl.contains("ArrayOf[") || wsdl.contains("ArrayOfCalc$"));
   }

   /** An overloaded method, and a method named as one of another port type, give each message and wrapper element once. */
   @Test
   public void aMethodNameUsedTwiceDescribesItsMessagesOnce() throws Exception
   {
      // Calc overloads add with two and three ints, and Sum declares an add of its own. The name
      // add therefore reaches the WSDL generator twice in both setups below.
      File src = tmp.newFolder("src", "ov"), classes = tmp.newFolder("classes"), out = new File(tmp.getRoot(), "out");
      Files.write(new File(src, "Calc.java").toPath(), ("package ov; public interface Calc extends java.rmi.Remote {"
            + " int add(int a, int b) throws java.rmi.RemoteException; int add(int a, int b, int c) throws java.rmi.RemoteException; }")
            .getBytes(StandardCharsets.UTF_8));
      Files.write(new File(src, "Sum.java").toPath(), ("package ov; public interface Sum extends java.rmi.Remote {"
            + " int add(int a, int b) throws java.rmi.RemoteException; }").getBytes(StandardCharsets.UTF_8));
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
            new File(src, "Calc.java").getPath(), new File(src, "Sum.java").getPath()));

      // -genWsdl with -classpath writes a file named after the interface with Service appended,
      // here CalcService.wsdl, into the output folder.
      String console = wsa("-genWsdl", "-interfaceName", "ov.Calc", "-classpath", classes.getPath(), "-output", out.getPath());
      assertEquals(console, 0, status);
      String overloaded = new String(Files.readAllBytes(new File(out, "CalcService.wsdl").toPath()), StandardCharsets.UTF_8);
      // Util.createWSDL is called directly so that two port types go into one WSDL. The first
      // returned file is the one checked.
      File[] both = new Util().createWSDL(new WsdlConfig(), classes.getPath(), new PortType[] { new PortType("ov.Calc", null, null),
            new PortType("ov.Sum", null, null) }, null, null, null, null, tmp.newFolder("two"), null);
      String twoPortTypes = new String(Files.readAllBytes(both[0].toPath()), StandardCharsets.UTF_8);
      for (String wsdl : new String[] { overloaded, twoPortTypes }) {
         // split with limit -1 keeps trailing empty strings, so the part count minus one is
         // exactly the number of matches. For example, text containing one match splits into 2
         // parts, giving 1.
         assertEquals(wsdl, 1, wsdl.split("<xsd:element name=\"add\">", -1).length - 1);
         assertEquals(wsdl, 1, wsdl.split("element=\"types:add\"", -1).length - 1);
         assertEquals(wsdl, 1, wsdl.split("element=\"types:addResponse\"", -1).length - 1);
      }
      // Only the messages and wrapper elements are shared; each overload keeps its own operation,
      // so there are two.
      assertEquals(overloaded, 2, overloaded.split("<wsdl:operation name=\"add\">", -1).length - 1);
   }

   @Test
   public void anUnknownCommandFailsAndListsTheCommands() throws Exception
   {
      // -bogus is not a command, so the run must fail and list the supported commands, among them
      // assemble and genWsdl.
      String console = wsa("-bogus", "-output", tmp.getRoot().getPath());

      assertEquals(console, 1, status);
      assertTrue(console, console.contains("Unsupported command 'bogus'"));
      assertTrue(console, console.contains("assemble") && console.contains("genWsdl"));
   }

   @Test
   public void aMissingRequiredArgumentFailsNamingIt() throws Exception
   {
      // -output is left out, and the message names the missing argument by its bare name, without
      // the dash.
      String console = wsa("-assemble", "-appName", "calc", "-className", "demo.CalcImpl");

      assertEquals(console, 1, status);
      assertTrue(console, console.contains("Missing required argument(s): output"));
   }

   @Test
   public void anArgumentTheCommandDoesNotTakeIsRefused() throws Exception
   {
      File out = new File(tmp.getRoot(), "out");
      // -wsdl is refused for genWsdl, and the refusal must come before anything is written, so the
      // output folder must not exist afterwards.
      String console = wsa("-genWsdl", "-output", out.getPath(), "-className", "demo.Calc", "-wsdl", "x.wsdl");

      assertEquals(console, 1, status);
      assertTrue(console, console.contains("Command 'genWsdl' does not support argument 'wsdl'"));
      assertFalse(out.exists());
   }

   @Test
   public void anArgumentGivenTwiceIsRefused() throws Exception
   {
      // The repeated -appName is refused rather than overriding the first one.
      String console = wsa("-assemble", "-appName", "a", "-output", tmp.getRoot().getPath(), "-appName", "b");

      assertEquals(console, 1, status);
      assertTrue(console, console.contains("appName is not allowed to be specified multiple times"));
   }

   @Test
   public void anAbsoluteUriIsRefused() throws Exception
   {
      // -uri must be a relative path; a full http address fails the run.
      String console = wsa("-assemble", "-appName", "a", "-output", tmp.getRoot().getPath(), "-uri", "http://host/a");

      assertEquals(console, 1, status);
      assertTrue(console, console.contains("should be relative, not absolute"));
   }

   @Test
   public void theEarMayNotBeTheOutputDirectory() throws Exception
   {
      String dir = tmp.getRoot().getPath();
      // dir/x/.. resolves to dir itself, so the two raw strings differ even though they name the
      // same folder. The refusal therefore has to compare resolved paths.
      String console = wsa("-assemble", "-appName", "a", "-output", dir, "-ear", dir + "/x/..");

      assertEquals(console, 1, status);
      assertTrue(console, console.contains("Option [ear] and [output] cannot point to the same directory."));
   }

   @Test
   public void assembleWithoutAClassOrInterfaceReportsWhatIsMissing() throws Exception
   {
      // Neither -className nor -interfaceName is given. The run must fail with a report that names
      // one of them, not with an internal exception.
      String console = wsa("-assemble", "-appName", "calc", "-output", new File(tmp.getRoot(), "out").getPath());

      assertEquals(console, 1, status);
      assertFalse("an internal failure is reported instead of the missing argument: " + console,
            console.contains("NullPointerException"));
      assertTrue(console, console.contains("className") || console.contains("interfaceName"));
   }

   /**
    * Reads a whole EAR entry as UTF-8 text, failing the test with the entry's name when the entry
    * is absent.
    */
   private static String read(ZipFile zip, String name) throws Exception
   {
      ZipEntry e = zip.getEntry(name);
      assertNotNull(name, e);
      return new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
   }
}

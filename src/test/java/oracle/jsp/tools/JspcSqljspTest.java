/*
 * Drives the JSP precompiler in child JVMs on pages written into a new temporary directory, then
 * inspects its output. Each child JVM is given that directory, along with -appRoot, -d and -srcdir
 * paths relative to it. One test compiles a page with embedded SQL, packs the page and its class
 * into a web archive inside an enterprise archive, deploys it to a test server and checks the
 * response. The others compile a plain page with -debug in its two modes and look for the source
 * map inside the class or in a separate .smap file.
 */
package oracle.jsp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/**
 * The JSP precompiler on a SQLJ page, whose class then answers in the server (the JSP servlet in justrun mode runs
 * precompiled pages), and its -debug option.
 */
public class JspcSqljspTest
{
   @Test
   public void precompiledSqljPageAnswersInTheServer() throws Exception
   {
      File dir = Files.createTempDirectory("sqljsp").toFile();
      File app = new File(dir, "app"), out = new File(dir, "out"), src = new File(dir, "src");
      app.mkdir();
      out.mkdir();
      src.mkdir();
      // The page opens its own JDBC connection, creates a table, inserts the request's who
      // parameter and selects it back into got, so the response can only echo the parameter if
      // every SQL statement ran.
      write(new File(app, "visit.sqljsp"), "<%@ page import=\"sqlj.runtime.ref.DefaultContext\" %><%\n"
         + "  Class.forName(\"oracle.jdbc.OracleDriver\");\n"
         + "  DefaultContext ctx = new DefaultContext(\"jdbc:oracle:h2:mem:visit;MODE=Oracle\", \"sa\", \"\", false);\n"
         + "  String who = request.getParameter(\"who\"), got;\n"
         + "  #sql [ctx] { CREATE TABLE VISITS (NAME VARCHAR(20)) };\n"
         + "  #sql [ctx] { INSERT INTO VISITS VALUES (:who) };\n"
         + "  #sql [ctx] { SELECT NAME INTO :got FROM VISITS };\n"
         + "  ctx.close();\n"
         + "%>visitor <%= got %>");
      // The generated class is expected in out as _visit.class, the name the archive step reads. A
      // nonzero exit fails the test with the child's output as the message.
      ChildJvm jspc = ChildJvm.run(dir, 120, Collections.emptyList(), Jspc.class,
         "-appRoot", "app", "-d", "out", "-srcdir", "src", "app/visit.sqljsp");
      assertEquals(jspc.out, 0, jspc.exit);

      TestServer server = new TestServer().start();
      try {
         // main_mode justrun is set as a servlet init-param and *.sqljsp is mapped to the JSP
         // servlet. The page source goes in beside the compiled class because the request
         // addresses the page by that path.
         byte[] war = new Archive()
            .text("WEB-INF/web.xml", "<web-app><servlet><servlet-name>jsp</servlet-name><servlet-class>"
               + "oracle.jsp.runtimev2.JspServlet</servlet-class><init-param><param-name>main_mode</param-name>"
               + "<param-value>justrun</param-value></init-param></servlet><servlet-mapping><servlet-name>jsp"
               + "</servlet-name><url-pattern>*.sqljsp</url-pattern></servlet-mapping></web-app>")
            .bytes("visit.sqljsp", Files.readAllBytes(new File(app, "visit.sqljsp").toPath()))
            .bytes("WEB-INF/classes/_visit.class", Files.readAllBytes(new File(out, "_visit.class").toPath()))
            .toBytes();
         // The enterprise archive's application.xml maps the web module to the /sqljsp context
         // root that the request below uses.
         File ear = new Archive()
            .text("META-INF/application.xml", "<application><display-name>sqljsp</display-name><module><web>"
               + "<web-uri>sqljsp.war</web-uri><context-root>/sqljsp</context-root></web></module></application>")
            .bytes("sqljsp.war", war)
            .write(new File(server.home, "sqljsp.ear"));
         // Deploys through the server's admin client and binds the web module to the default web
         // site, so the context root is reachable.
         ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "sqljsp",
            "-bindWebApp", "default-web-site");
         assertEquals(deploy.out, 0, deploy.exit);
         // The parameter value has to come back through the table into the response; trim drops
         // whitespace around the page output.
         assertEquals("visitor Ann", server.body("/sqljsp/visit.sqljsp?who=Ann").trim());
      } finally {
         // The server is stopped even when deployment or the request fails.
         server.stop();
      }
   }

   @Test
   public void debugOptionPutsTheSourceMapIntoTheClassOrBesideIt() throws Exception
   {
      File dir = Files.createTempDirectory("jspcdebug").toFile();
      File app = new File(dir, "app"), on = new File(dir, "on"), file = new File(dir, "file");
      app.mkdir();
      on.mkdir();
      file.mkdir();
      write(new File(app, "hello.jsp"), "<html>\n<%= \"hello\" %>\n</html>");
      // With -debug on, the map is expected inside the class file as a SourceDebugExtension
      // attribute whose text starts with SMAP.
      ChildJvm inClass = ChildJvm.run(dir, 120, Collections.emptyList(), Jspc.class,
         "-appRoot", "app", "-d", "on", "-debug", "on", "app/hello.jsp");
      assertEquals(inClass.out, 0, inClass.exit);
      assertTrue(inClass.out, !inClass.out.contains("Exception"));
      // ISO-8859-1 maps each byte to exactly one char, so searching the class file for ASCII names
      // works whatever other bytes it holds.
      String cls = new String(Files.readAllBytes(new File(on, "_hello.class").toPath()), StandardCharsets.ISO_8859_1);
      assertTrue(cls.contains("SourceDebugExtension") && cls.contains("SMAP"));

      // With -debug file, the map is expected as _hello.smap in the source directory, which here
      // is the same directory as -d.
      ChildJvm beside = ChildJvm.run(dir, 120, Collections.emptyList(), Jspc.class,
         "-appRoot", "app", "-d", "file", "-srcdir", "file", "-debug", "file", "app/hello.jsp");
      assertEquals(beside.out, 0, beside.exit);
      assertTrue(beside.out, new String(Files.readAllBytes(new File(file, "_hello.smap").toPath()),
         StandardCharsets.UTF_8).startsWith("SMAP"));
   }

   @Test
   public void debugOnKeepsTheWholeSourceMapOfAPageWithAccentedName() throws Exception
   {
      File dir = Files.createTempDirectory("jspcsmap").toFile();
      File app = new File(dir, "app"), on = new File(dir, "on"), file = new File(dir, "file");
      app.mkdir();
      on.mkdir();
      file.mkdir();
      // The accented page name makes the generated class and map file names non-ASCII.
      write(new File(app, "d\u00e9j\u00e0.jsp"), "<html>\n<%= \"hello\" %>\n</html>");
      ChildJvm inClass = ChildJvm.run(dir, 120, Collections.emptyList(), Jspc.class,
         "-appRoot", "app", "-d", "on", "-debug", "on", "app/d\u00e9j\u00e0.jsp");
      assertEquals(inClass.out, 0, inClass.exit);
      ChildJvm beside = ChildJvm.run(dir, 120, Collections.emptyList(), Jspc.class,
         "-appRoot", "app", "-d", "file", "-srcdir", "file", "-debug", "file", "app/d\u00e9j\u00e0.jsp");
      assertEquals(beside.out, 0, beside.exit);
      String smap = new String(Files.readAllBytes(new File(file, "_d\u00e9j\u00e0.smap").toPath()), StandardCharsets.UTF_8);
      // The class's decoded text must end with the whole separate map, so the map embedded in the
      // class is not cut short when the name holds multi-byte characters.
      String cls = new String(Files.readAllBytes(new File(on, "_d\u00e9j\u00e0.class").toPath()), StandardCharsets.UTF_8);
      assertTrue(smap, cls.endsWith(smap));
   }

   /**
    * Pages are written as UTF-8.
    */
   private static void write(File f, String text) throws Exception
   {
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
   }
}

/*
 * Deploys a one-servlet web application, once for the whole class, into a test server; its form
 * answers POSTed a and b with <joined>a#b</joined>. Each test writes a directory service package
 * into a temporary folder: a MANIFEST, an organization file, a WSDL and a service descriptor. The
 * descriptor's HTTP adaptor operations point at the server's web port. Each test then runs Call in
 * a child JVM, which executes the named operations with part1 "abc" and part2 7 and prints each
 * answer or failure, and the test matches that printout. The first test sends query-string
 * parameters and also calls a path that does not exist; the second sends a body template.
 */
package oracle.ds.v2.impl.adaptor.protocol.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Hashtable;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import oracle.ds.v2.DsException;
import oracle.ds.v2.connection.DsConnection;
import oracle.ds.v2.connection.DsInitParameters;
import oracle.ds.v2.impl.connection.DefaultDsConnectionFactory;
import oracle.ds.v2.impl.message.DefaultDsPart;
import oracle.ds.v2.impl.service.engine.EngineDServiceFactory;
import oracle.ds.v2.impl.service.pkg.DirDServicePkg;
import oracle.ds.v2.message.DsMessage;
import oracle.ds.v2.service.engine.EngineDService;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** A service package whose operations go through the HTTP adaptor to a form servlet deployed in the server. */
public class DsHttpProtocolAdaptorTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * The server is static, so one server, started in start(), serves every test, and stop() reads
    * it to shut it down.
    */
   private static TestServer server;

   /** The form: answers a POST of a and b with the XML text a#b. */
   public static class JoinForm extends HttpServlet
   {
      /**
       * getParameter reads the query string and, for a form-encoded POST, the body alike, so both
       * the query-string test and the body test reach the same answer.
       */
      protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException
      {
         resp.setContentType("text/xml");
         // A missing parameter would print as "null". For a=abc and b=7 the reply is
         // <joined>abc#7</joined>, whose text content is abc#7.
         resp.getWriter().print("<joined>" + req.getParameter("a") + "#" + req.getParameter("b") + "</joined>");
      }
   }

   @BeforeClass
   public static void start() throws Exception
   {
      server = new TestServer().start();
      // The WAR is built in memory. web.xml maps the servlet to /join, and JoinForm's class file
      // is copied under WEB-INF/classes. getName gives the binary name with $, which is the form
      // the container loads by name.
      byte[] war = new Archive()
         .text("WEB-INF/web.xml", "<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\">"
               + "<servlet><servlet-name>join</servlet-name><servlet-class>" + JoinForm.class.getName() + "</servlet-class></servlet>"
               + "<servlet-mapping><servlet-name>join</servlet-name><url-pattern>/join</url-pattern></servlet-mapping></web-app>")
         .classes("WEB-INF/classes/", JoinForm.class).toBytes();
      // The EAR wraps the WAR with context root form, so the servlet answers at /form/join. It
      // goes to a temporary file because the admin command takes a file path.
      File ear = new Archive().bytes("form.war", war)
         .text("META-INF/application.xml", "<application xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"1.4\">"
               + "<display-name>form</display-name><module><web><web-uri>form.war</web-uri><context-root>form</context-root></web></module>"
               + "</application>")
         .write(File.createTempFile("form", ".ear"));
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "form", "-bindWebApp", "default-web-site");
      // The temporary EAR is deleted once the admin command has returned, before the check, so a
      // failed deploy does not leave the file behind.
      ear.delete();
      assertTrue(deploy.out, deploy.out.contains("form deployed"));
   }

   @AfterClass
   public static void stop() throws Exception
   {
      // JUnit runs this even when start() failed; server is still null if the TestServer could not
      // start, and then there is nothing to stop.
      if (server != null)
         server.stop();
   }

   private static String adaptor(String op, String path)
   {
      return "<sd:OPERATION name=\"" + op + "\"><sd:PROTOCOL><sd:ADAPTOR name=\"oracle.ds.v2.impl.adaptor.protocol.http.DsHttpProtocolAdaptor\">"
         + "<sd:PARAMETERS><dshttppa:HTTP_PA_PARAMS xmlns:dshttppa=\"http://www.oracle.com/ds/2000/HTTP_PA_PARAMS\">"
         + "<dshttppa:URL>http://127.0.0.1:" + server.web + path + "</dshttppa:URL><dshttppa:Method>POST</dshttppa:Method>"
         + "<dshttppa:QueryStringParameters><dshttppa:QueryStringParameter name=\"a\">{@part1}</dshttppa:QueryStringParameter>"
         + "<dshttppa:QueryStringParameter name=\"b\">{@part2}</dshttppa:QueryStringParameter></dshttppa:QueryStringParameters>"
         + "</dshttppa:HTTP_PA_PARAMS></sd:PARAMETERS></sd:ADAPTOR></sd:PROTOCOL></sd:OPERATION>";
   }

   private static void write(File f, String text) throws IOException
   {
      f.getParentFile().mkdirs();
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
   }

   @Test
   public void anOperationPostsItsPartsToTheFormAndReturnsItsAnswer() throws Exception
   {
      File pkg = tmp.newFolder("pkg"), dir = new File(pkg, "127.0.0.1/dServices");
      write(new File(pkg, "MANIFEST"), "/127.0.0.1/dServices/Join/Join.xml\n");
      write(new File(dir, "Join_organization.xml"), "<dsorg:ORGANIZATION xmlns:dsorg=\"http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/ORGANIZATION\">"
            + "<dsorg:NAME/><dsorg:COPYRIGHT/><dsorg:URL>http://127.0.0.1</dsorg:URL><dsorg:LOGOURL/></dsorg:ORGANIZATION>");
      // The portType declares two operations, join and lost, on the same messages. part2 is
      // xsd:int to match the Integer part that Call sends.
      write(new File(dir, "Join/Join.wsdl"), "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:tns=\"urn:join\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" name=\"Join\" targetNamespace=\"urn:join\">"
            + "<message name=\"joinIn\"><part name=\"part1\" type=\"xsd:string\"/><part name=\"part2\" type=\"xsd:int\"/></message>"
            + "<message name=\"joinOut\"><part name=\"return\" type=\"xsd:string\"/></message>"
            + "<portType name=\"JoinPT\"><operation name=\"join\"><input message=\"tns:joinIn\"/><output message=\"tns:joinOut\"/></operation>"
            + "<operation name=\"lost\"><input message=\"tns:joinIn\"/><output message=\"tns:joinOut\"/></operation></portType></definitions>");
      // join targets the deployed servlet, while lost targets /form/nosuch, where nothing is
      // mapped, so that call must fail.
      write(new File(dir, "Join/Join.xml"), "<sd:SERVICE_DESCRIPTOR xmlns:sd=\"http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR\""
            + " xmlns:xlink=\"http://www.w3.org/1999/xlink\"><sd:SERVICE_HEADER>"
            + "<sd:NAMING><sd:ID>Join</sd:ID><sd:NAME>Join</sd:NAME><sd:DESCRIPTION>Join</sd:DESCRIPTION></sd:NAMING>"
            + "<sd:PACKAGE><sd:VERSION>1.0</sd:VERSION><sd:RELEASEDATE>01-JAN-2026</sd:RELEASEDATE><sd:UPDATEURL/></sd:PACKAGE>"
            + "<sd:PROVIDER><sd:ORGANIZATION xlink:href=\"/127.0.0.1/dServices/Join_organization.xml\"/></sd:PROVIDER>"
            + "<sd:INTERFACE portType=\"JoinPT\" xlink:href=\"/127.0.0.1/dServices/Join/Join.wsdl\"/></sd:SERVICE_HEADER>"
            + "<sd:SERVICE_BODY>" + adaptor("join", "/form/join") + adaptor("lost", "/form/nosuch") + "</sd:SERVICE_BODY></sd:SERVICE_DESCRIPTOR>");

      // in a JVM of its own: the HTTP client takes over the URL protocol handlers of the JVM it runs in
      ChildJvm call = ChildJvm.run(null, 120, Collections.emptyList(), Call.class, pkg.getPath(), "join", "lost");

      // Exit code 0 means Call got through every operation and reached its System.exit(0); a
      // DsException from one operation is printed rather than thrown.
      assertEquals(call.out, 0, call.exit);
      // The servlet received a=abc and b=7 and answered abc#7, which comes back as the text of the
      // joinResponse document.
      assertTrue(call.out, call.out.contains("join -> abc#7"));
      // lost runs after join in the same loop. Its failure surfaces as a DsException whose message
      // carries 5006.
      assertTrue(call.out, call.out.contains("lost failed: 5006"));
   }

   @Test
   public void anOperationWithABodyAndNoQueryStringPostsTheBody() throws Exception
   {
      File pkg = tmp.newFolder("pkg"), dir = new File(pkg, "127.0.0.1/dServices");
      write(new File(pkg, "MANIFEST"), "/127.0.0.1/dServices/Body/Body.xml\n");
      write(new File(dir, "Body_organization.xml"), "<dsorg:ORGANIZATION xmlns:dsorg=\"http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR/ORGANIZATION\">"
            + "<dsorg:NAME/><dsorg:COPYRIGHT/><dsorg:URL>http://127.0.0.1</dsorg:URL><dsorg:LOGOURL/></dsorg:ORGANIZATION>");
      write(new File(dir, "Body/Body.wsdl"), "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:tns=\"urn:body\""
            + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" name=\"Body\" targetNamespace=\"urn:body\">"
            + "<message name=\"bodyIn\"><part name=\"part1\" type=\"xsd:string\"/><part name=\"part2\" type=\"xsd:int\"/></message>"
            + "<message name=\"bodyOut\"><part name=\"return\" type=\"xsd:string\"/></message>"
            + "<portType name=\"BodyPT\"><operation name=\"body\"><input message=\"tns:bodyIn\"/><output message=\"tns:bodyOut\"/></operation>"
            + "</portType></definitions>");
      // This descriptor has no QueryStringParameters, only a Body. The &amp; is XML escaping, so
      // the template reads a={@part1}&b={@part2}, and after substitution it becomes a=abc&b=7.
      write(new File(dir, "Body/Body.xml"), "<sd:SERVICE_DESCRIPTOR xmlns:sd=\"http://xmlns.oracle.com/wsb/2001/SERVICE_DESCRIPTOR\""
            + " xmlns:xlink=\"http://www.w3.org/1999/xlink\"><sd:SERVICE_HEADER>"
            + "<sd:NAMING><sd:ID>Body</sd:ID><sd:NAME>Body</sd:NAME><sd:DESCRIPTION>Body</sd:DESCRIPTION></sd:NAMING>"
            + "<sd:PACKAGE><sd:VERSION>1.0</sd:VERSION><sd:RELEASEDATE>01-JAN-2026</sd:RELEASEDATE><sd:UPDATEURL/></sd:PACKAGE>"
            + "<sd:PROVIDER><sd:ORGANIZATION xlink:href=\"/127.0.0.1/dServices/Body_organization.xml\"/></sd:PROVIDER>"
            + "<sd:INTERFACE portType=\"BodyPT\" xlink:href=\"/127.0.0.1/dServices/Body/Body.wsdl\"/></sd:SERVICE_HEADER>"
            + "<sd:SERVICE_BODY><sd:OPERATION name=\"body\"><sd:PROTOCOL><sd:ADAPTOR name=\"oracle.ds.v2.impl.adaptor.protocol.http.DsHttpProtocolAdaptor\">"
            + "<sd:PARAMETERS><dshttppa:HTTP_PA_PARAMS xmlns:dshttppa=\"http://www.oracle.com/ds/2000/HTTP_PA_PARAMS\">"
            + "<dshttppa:URL>http://127.0.0.1:" + server.web + "/form/join</dshttppa:URL><dshttppa:Method>POST</dshttppa:Method>"
            + "<dshttppa:Body>a={@part1}&amp;b={@part2}</dshttppa:Body></dshttppa:HTTP_PA_PARAMS></sd:PARAMETERS></sd:ADAPTOR></sd:PROTOCOL>"
            + "</sd:OPERATION></sd:SERVICE_BODY></sd:SERVICE_DESCRIPTOR>");

      ChildJvm call = ChildJvm.run(null, 120, Collections.emptyList(), Call.class, pkg.getPath(), "body");

      assertEquals(call.out, 0, call.exit);
      // This passes only if the servlet found a and b in the posted body, since the URL carries no
      // query string.
      assertTrue(call.out, call.out.contains("body -> abc#7"));
   }

   /** Calls each operation named with part1 "abc" and part2 7 and prints the text of the answer (a document). */
   public static class Call
   {
      /**
       * args[0] is the package folder, and each later argument names an operation to call in
       * order.
       */
      public static void main(String[] args) throws Exception
      {
         DsConnection c = new DefaultDsConnectionFactory(new DsInitParameters(new Hashtable())).createDsConnection();
         // The service is built once from the package folder and reused for every operation.
         EngineDService service = EngineDServiceFactory.createDService(DirDServicePkg.createDServicePkg(new File(args[0])));
         for (int i = 1; i < args.length; i++) {
            // Each operation gets a fresh request message, so parts from one call never carry into
            // the next.
            DsMessage m = c.createRequestMessage();
            m.addPart(new DefaultDsPart("part1", String.class, "abc"));
            m.addPart(new DefaultDsPart("part2", Integer.class, Integer.valueOf(7)));
            try {
               DsMessage r = c.execute(service, args[i], m);
               // The answer comes back as a part named after the operation plus "Response", for
               // example joinResponse, holding a DOM Document. The root element's text is printed.
               System.out.println(args[i] + " -> " + ((org.w3c.dom.Document) r.getPart(args[i] + "Response").getValue()).getDocumentElement().getTextContent());
            } catch (DsException e) {
               // Newlines are replaced so each failure stays on one line for the tests' contains
               // checks.
               System.out.println(args[i] + " failed: " + e.getMessage().replace('\n', ' '));
            }
         }
         // The explicit exit ends the child JVM with the 0 the tests expect, once every operation
         // has been tried.
         System.exit(0);
      }
   }
}

/*
 * One TestServer is started for the whole class, with a queue bound at jms/wsQueue and an XML
 * realm holding one user, and startServer() assembles and deploys the calc application once. Every
 * test adds its own applications to that same running server under names of its own, since the
 * server and the work folder are shared. assemble() runs the assembler's main in a child JVM,
 * edited() rebuilds its EAR with one WAR descriptor changed, and deploy() installs the result
 * through the admin tool. call() posts a SOAP envelope and returns the status and body, which the
 * tests match as text.
 */
package oracle.j2ee.ws.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.tools.ToolProvider;
import oracle.j2ee.jmx.remote.soapadapter.shared.ComplexObjectBean;
import oracle.j2ee.ws.server.calc.Calc;
import oracle.j2ee.ws.server.calc.CalcImpl;
import oracle.j2ee.ws.server.calc.MarkingHandler;
import oracle.j2ee.ws.server.echo.Echo;
import oracle.j2ee.ws.server.echo.EchoBean;
import oracle.j2ee.ws.server.echo.EchoHome;
import oracle.j2ee.ws.server.echo.EchoService;
import oracle.j2ee.ws.tools.wsa.Main;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/**
 * The web-services runtime in the server: applications that the assembler (oracle.j2ee.ws.tools.wsa.Main) writes,
 * deployed through the admin console and called over HTTP (and JMS), a session bean's web service, the JMX SOAP
 * adapter of the home, and the JAX-RPC handlers and WS-Security check an endpoint's descriptors ask for.
 */
public class WebServiceRuntimeTest
{
   /**
    * Namespace of the document/literal Calc requests, used by add() and by the greet calls.
    */
   private static final String TYPES = "http://calc.server.ws.j2ee.oracle/types";
   private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
   private static TestServer server;
   /**
    * work holds every file the class generates; input holds the compiled Calc classes that each
    * Calc assembly is given.
    */
   private static File work, input;

   @BeforeClass
   public static void startServer() throws Exception
   {
      server = new TestServer();
      // Adds a queue at jms/wsQueue to jms.xml before start, for the -jmsAssemble test to send to
      // and receive from.
      server.edit("config/jms.xml", "</jms-server>", "<queue name=\"WS Queue\" location=\"jms/wsQueue\" /></jms-server>");
      // Written before start; bob is the user the UsernameToken test authenticates, sending bobpw
      // as the good password.
      Files.write(new File(server.home, "config/jazn.xml").toPath(),
         "<jazn provider=\"XML\" location=\"jazn-data.xml\" default-realm=\"example.com\"/>".getBytes(StandardCharsets.UTF_8));
      Files.write(new File(server.home, "config/jazn-data.xml").toPath(), ("<jazn-data><jazn-realm><realm><name>example.com</name>"
         + "<users><user><name>bob</name><credentials>!bobpw</credentials></user></users><roles/></realm></jazn-realm>"
         + "<jazn-policy/></jazn-data>").getBytes(StandardCharsets.UTF_8));
      server.start();
      work = Files.createTempDirectory("ws").toFile();
      // Copies Calc and CalcImpl from the test class path into work/classes, the -input of every
      // Calc assembly.
      input = classes("classes", Calc.class, CalcImpl.class);
      deploy(assemble("calc", "-assemble", "-interfaceName", Calc.class.getName(), "-className", CalcImpl.class.getName(),
         "-input", input.getPath()), "calc");
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.stop();
   }

   /** A folder of work holding the class files of the classes. */
   private static File classes(String folder, Class<?>... classes) throws Exception
   {
      File dir = new File(work, folder);
      for (Class<?> c : classes) {
         // The file path mirrors the package, as a class folder needs.
         Path to = dir.toPath().resolve(c.getName().replace('.', '/') + ".class");
         Files.createDirectories(to.getParent());
         // Each class is read back as a resource through its own loader.
         try (InputStream in = c.getClassLoader().getResourceAsStream(c.getName().replace('.', '/') + ".class")) {
            Files.copy(in, to);
         }
      }
      return dir;
   }

   /** The EAR -assemble writes for the Calc service, with a file of its WAR edited and classes added to the WAR. */
   private static File edited(String app, String file, UnaryOperator<String> edit, Class<?>... classes) throws Exception
   {
      // A fresh -assemble run under this app name gives an output folder that can be changed
      // without touching other tests' applications.
      File ear = assemble(app, "-assemble", "-interfaceName", Calc.class.getName(), "-className", CalcImpl.class.getName(),
         "-input", input.getPath());
      // The code expects the unpacked WAR at <app>/war in the output folder; the edit is made
      // there and the WAR is rebuilt from it.
      File war = new File(ear.getParentFile(), app + "/war");
      Path editedFile = new File(war, file).toPath();
      // The edit gets the file's whole text, and its result replaces the file.
      Files.write(editedFile, edit.apply(new String(Files.readAllBytes(editedFile), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
      // Extra classes go under WEB-INF/classes/, followed by every regular file of the unpacked
      // WAR, named by its path relative to the WAR with '/' separators as zip entry names need.
      Archive warArchive = new Archive().classes("WEB-INF/classes/", classes);
      try (Stream<Path> files = Files.walk(war.toPath())) {
         // The cast turns the stream's iterator method into an Iterable so the for loop can use
         // it.
         for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator)
            warArchive.bytes(war.toPath().relativize(p).toString().replace(File.separatorChar, '/'), Files.readAllBytes(p));
      }
      Archive earArchive = new Archive();
      try (ZipFile zip = new ZipFile(ear)) {
         for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
            ZipEntry entry = e.nextElement();
            // The EAR is copied entry by entry, with each .war entry replaced by the rebuilt WAR
            // and directory entries dropped.
            if (!entry.isDirectory())
               earArchive.bytes(entry.getName(), entry.getName().endsWith(".war") ? warArchive.toBytes() : zip.getInputStream(entry).readAllBytes());
         }
      }
      // Written under its own name, so the assembler's EAR stays as it was.
      return earArchive.write(new File(work, app + "-edited.ear"));
   }

   /** Runs the assembler's command for the application; its EAR. */
   private static File assemble(String app, String... command) throws Exception
   {
      // Copied into a mutable list because List.of cannot take the appended output options.
      List<String> args = new ArrayList<>(List.of(command));
      File out = new File(work, app);
      // Each application writes to work/<app> and its EAR to work/<app>/<app>.ear, which is the
      // file returned.
      args.addAll(List.of("-appName", app, "-output", out.getPath(), "-ear", new File(out, app + ".ear").getPath()));
      ChildJvm run = ChildJvm.run(work, 120, Collections.emptyList(), Main.class, args.toArray(new String[0]));
      // The child's output is the failure message, so a failed assembly shows the assembler's own
      // report.
      assertEquals(run.out, 0, run.exit);
      return new File(out, app + ".ear");
   }

   private static void deploy(File ear, String name) throws Exception
   {
      // Binds the web module to default-web-site; success is read from the admin output containing
      // "<name> deployed".
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", name, "-bindWebApp", "default-web-site");
      assertTrue(deploy.out, deploy.out.contains(name + " deployed"));
   }

   /** POSTs a SOAP envelope; the status and the answer. */
   private static String[] call(String path, String header, String body, String user) throws Exception
   {
      HttpURLConnection c = server.get(path);
      c.setRequestMethod("POST");
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
      if (user != null)
         c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(user.getBytes(StandardCharsets.UTF_8)));
      try (OutputStream out = c.getOutputStream()) {
         out.write(("<s:Envelope xmlns:s=\"" + SOAP + "\"><s:Header>" + header + "</s:Header><s:Body>" + body
            + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8));
      }
      int status = c.getResponseCode();
      // For an error status HttpURLConnection throws on getInputStream, so from 400 on the error
      // stream is read instead. That stream can be null, which yields an empty body.
      try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
         return new String[] {String.valueOf(status), in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8)};
      }
   }

   private static String add(String namespace, int a, int b)
   {
      // Calc's add request with its arguments as param0 and param1; the namespace is a parameter
      // because the rpc services use a different one.
      return "<t:add xmlns:t=\"" + namespace + "\"><param0>" + a + "</param0><param1>" + b + "</param1></t:add>";
   }

   @Test
   public void assembledServicesAnswerWsdlCallsAndFaults() throws Exception
   {
      String wsdl = server.body("/calc/calc?wsdl");
      // The WSDL must name the address and port the server really listens on and must list greet.
      assertTrue(wsdl, wsdl.contains("location=\"http://127.0.0.1:" + server.web + "/calc/calc\"") && wsdl.contains("name=\"greet\""));
      String[] sum = call("/calc/calc", "", add(TYPES, 2, 3), null);
      assertTrue(sum[1], sum[0].equals("200") && sum[1].contains("<result>5</result>"));
      String[] hello = call("/calc/calc", "", "<t:greet xmlns:t=\"" + TYPES + "\"><param0>Ann</param0></t:greet>", null);
      assertTrue(hello[1], hello[1].contains("<result>Hello, Ann</result>"));

      // An operation the service lacks is a Client fault naming it. An exception from the
      // implementation, here greet with an empty name, is a Server fault that carries its message.
      String[] unknown = call("/calc/calc", "", "<t:divide xmlns:t=\"" + TYPES + "\"/>", null);
      assertTrue(unknown[1], unknown[0].equals("500") && unknown[1].contains(":Client</faultcode>") && unknown[1].contains("divide"));
      String[] thrown = call("/calc/calc", "", "<t:greet xmlns:t=\"" + TYPES + "\"><param0></param0></t:greet>", null);
      assertTrue(thrown[1], thrown[0].equals("500") && thrown[1].contains(":Server</faultcode>") && thrown[1].contains("no name"));

      // The same classes assembled as rpc/literal take the request element in the service
      // namespace rather than in the types namespace.
      deploy(assemble("calcrpc", "-assemble", "-interfaceName", Calc.class.getName(), "-className", CalcImpl.class.getName(),
         "-input", input.getPath(), "-style", "rpc", "-use", "literal"), "calcrpc");
      String[] rpc = call("/calcrpc/calcrpc", "", add("http://calc.server.ws.j2ee.oracle/", 20, 22), null);
      assertTrue(rpc[1], rpc[0].equals("200") && rpc[1].contains("addResponse") && rpc[1].contains("<result>42</result>"));

      deploy(assemble("calcenc", "-assemble", "-interfaceName", Calc.class.getName(), "-className", CalcImpl.class.getName(),
         "-input", input.getPath(), "-style", "rpc", "-use", "encoded"), "calcenc");
      // rpc/encoded arguments may come by reference: param0 and param1 point through href to
      // multiRef elements holding 4 and 5, and the answer 9 is typed xsd:int.
      String[] encoded = call("/calcenc/calcenc", "", "<t:add xmlns:t=\"http://calc.server.ws.j2ee.oracle/\"><param0 href=\"#a\"/><param1 href=\"#b\"/>"
         + "</t:add><multiRef id=\"a\">4</multiRef><multiRef id=\"b\">5</multiRef>", null);
      assertTrue(encoded[1], encoded[0].equals("200") && encoded[1].contains("xsi:type=\"xsd:int\">9</result>"));
   }

   @Test
   public void statelessBeanServesItsWebService() throws Exception
   {
      File wsdl = new File(work, "echowsdl");
      // -genWsdl writes the WSDL for EchoService, and the hand-built jar below packages it as
      // META-INF/wsdl/echo.wsdl.
      ChildJvm gen = ChildJvm.run(work, 120, Collections.emptyList(), Main.class, "-genWsdl", "-interfaceName", EchoService.class.getName(),
         "-classpath", classes("echoclasses", EchoService.class).getPath(), "-output", wsdl.getPath(), "-targetNamespace", "http://echo.test/");
      assertEquals(gen.out, 0, gen.exit);
      // The jar holds the bean's classes, ejb-jar.xml, webservices.xml linking port
      // EchoServicePort to EchoBean, and oracle-webservices.xml placing it at /echo/service.
      byte[] jar = new Archive().classes("", Echo.class, EchoHome.class, EchoService.class, EchoBean.class)
         .text("META-INF/ejb-jar.xml", "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\"><enterprise-beans><session>"
            + "<ejb-name>EchoBean</ejb-name><home>" + EchoHome.class.getName() + "</home><remote>" + Echo.class.getName() + "</remote>"
            + "<ejb-class>" + EchoBean.class.getName() + "</ejb-class><session-type>Stateless</session-type>"
            + "<transaction-type>Container</transaction-type></session></enterprise-beans></ejb-jar>")
         .text("META-INF/webservices.xml", "<webservices xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"1.1\"><webservice-description>"
            + "<webservice-description-name>echo</webservice-description-name><wsdl-file>META-INF/wsdl/echo.wsdl</wsdl-file>"
            + "<port-component><port-component-name>EchoServicePort</port-component-name>"
            + "<wsdl-port xmlns:e=\"http://echo.test/\">e:EchoServicePort</wsdl-port>"
            + "<service-endpoint-interface>" + EchoService.class.getName() + "</service-endpoint-interface>"
            + "<service-impl-bean><ejb-link>EchoBean</ejb-link></service-impl-bean></port-component></webservice-description></webservices>")
         .text("META-INF/oracle-webservices.xml", "<oracle-webservices><context-root>/echo</context-root><webservice-description name=\"echo\">"
            + "<port-component name=\"EchoServicePort\"><endpoint-address-uri>/service</endpoint-address-uri></port-component>"
            + "</webservice-description></oracle-webservices>")
         .bytes("META-INF/wsdl/echo.wsdl", Files.readAllBytes(new File(wsdl, "EchoServiceService.wsdl").toPath())).toBytes();
      // The application has only this EJB module and no web module of its own.
      deploy(new Archive().bytes("echo-ejb.jar", jar).text("META-INF/application.xml", "<application xmlns=\"http://java.sun.com/xml/ns/j2ee\" "
         + "version=\"1.4\"><display-name>echo</display-name><module><ejb>echo-ejb.jar</ejb></module></application>")
         .write(new File(work, "echo.ear")), "echo");
      // /echo comes from the context-root and /service from the endpoint-address-uri in
      // oracle-webservices.xml.
      assertTrue(server.body("/echo/service?wsdl").contains("location=\"http://127.0.0.1:" + server.web + "/echo/service\""));
      String[] echo = call("/echo/service", "", "<t:echo xmlns:t=\"http://echo.test/\"><param0>hi</param0></t:echo>", null);
      assertTrue(echo[1], echo[0].equals("200") && echo[1].contains("<result>echo:hi</result>"));
   }

   @Test
   public void ejbAssembledServiceCallsItsBean() throws Exception
   {
      // This jar has no web-service descriptors and leaves EchoService out, so -ejbAssemble must
      // build the service from the bean named by -ejbName.
      File jar = new Archive().classes("", Echo.class, EchoHome.class, EchoBean.class)
         .text("META-INF/ejb-jar.xml", "<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\"><enterprise-beans><session>"
            + "<ejb-name>EchoBean</ejb-name><home>" + EchoHome.class.getName() + "</home><remote>" + Echo.class.getName() + "</remote>"
            + "<ejb-class>" + EchoBean.class.getName() + "</ejb-class><session-type>Stateless</session-type>"
            + "<transaction-type>Container</transaction-type></session></enterprise-beans></ejb-jar>")
         .write(new File(work, "echoejb.jar"));
      deploy(assemble("echoejb", "-ejbAssemble", "-input", jar.getPath(), "-ejbName", "EchoBean"), "echoejb");
      // The service -ejbAssemble generates answers in its own types namespace, not in the
      // echo.test namespace the hand-written WSDL uses.
      String[] echo = call("/echoejb/echoejb", "", "<t:echo xmlns:t=\"http://echo.server.ws.j2ee.oracle/types\"><param0>hi</param0></t:echo>", null);
      assertTrue(echo[1], echo[0].equals("200") && echo[1].contains("<result>echo:hi</result>"));
   }

   /** Compiles the sources under the folder into the classes folder. */
   private static void compile(File sources, File classes) throws Exception
   {
      // Compiles against the test's own class path, so generated code sees the same web-service
      // libraries as the test.
      List<String> javac = new ArrayList<>(List.of("-d", classes.getPath(), "-cp", System.getProperty("java.class.path")));
      try (Stream<Path> files = Files.walk(sources.toPath())) {
         javac.addAll(files.filter(p -> p.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList()));
      }
      // The compiler returns 0 on success; the null streams send its messages to the standard
      // ones.
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
   }

   /** A document/literal WSDL of port type Quotes: getQuote(symbol) answers a Quote (value type), describe(quote) takes one. */
   private static final String QUOTES_WSDL = """
      <definitions name="QuotesService" targetNamespace="http://quotes.test/" xmlns="http://schemas.xmlsoap.org/wsdl/"
        xmlns:soap="http://schemas.xmlsoap.org/wsdl/soap/" xmlns:tns="http://quotes.test/" xmlns:t="http://quotes.test/types"
        xmlns:xsd="http://www.w3.org/2001/XMLSchema">
        <types><xsd:schema targetNamespace="http://quotes.test/types" elementFormDefault="qualified">
          <xsd:complexType name="Quote"><xsd:sequence><xsd:element name="symbol" type="xsd:string"/>
            <xsd:element name="price" type="xsd:double"/></xsd:sequence></xsd:complexType>
          <xsd:element name="getQuote"><xsd:complexType><xsd:sequence><xsd:element name="symbol" type="xsd:string"/></xsd:sequence></xsd:complexType></xsd:element>
          <xsd:element name="getQuoteResponse"><xsd:complexType><xsd:sequence><xsd:element name="result" type="t:Quote"/></xsd:sequence></xsd:complexType></xsd:element>
          <xsd:element name="describe"><xsd:complexType><xsd:sequence><xsd:element name="quote" type="t:Quote"/></xsd:sequence></xsd:complexType></xsd:element>
          <xsd:element name="describeResponse"><xsd:complexType><xsd:sequence><xsd:element name="result" type="xsd:string"/></xsd:sequence></xsd:complexType></xsd:element>
        </xsd:schema></types>
        <message name="getQuote"><part name="parameters" element="t:getQuote"/></message>
        <message name="getQuoteResponse"><part name="parameters" element="t:getQuoteResponse"/></message>
        <message name="describe"><part name="parameters" element="t:describe"/></message>
        <message name="describeResponse"><part name="parameters" element="t:describeResponse"/></message>
        <portType name="Quotes">
          <operation name="getQuote"><input message="tns:getQuote"/><output message="tns:getQuoteResponse"/></operation>
          <operation name="describe"><input message="tns:describe"/><output message="tns:describeResponse"/></operation>
        </portType>
        <binding name="QuotesBinding" type="tns:Quotes"><soap:binding style="document" transport="http://schemas.xmlsoap.org/soap/http"/>
          <operation name="getQuote"><soap:operation soapAction=""/><input><soap:body use="literal"/></input><output><soap:body use="literal"/></output></operation>
          <operation name="describe"><soap:operation soapAction=""/><input><soap:body use="literal"/></input><output><soap:body use="literal"/></output></operation>
        </binding>
        <service name="QuotesService"><port name="QuotesPort" binding="tns:QuotesBinding"><soap:address location="http://127.0.0.1/quotes/quotes"/></port></service>
      </definitions>
      """;

   @Test
   public void topDownAssembledServiceAnswersItsGeneratedProxy() throws Exception
   {
      // a -topDownAssemble service whose operations answer and take a value type
      File wsdl = new File(work, "quotes.wsdl"), sources = new File(work, "quotessources"), implClasses = new File(work, "quotesclasses");
      Files.write(wsdl.toPath(), QUOTES_WSDL.getBytes(StandardCharsets.UTF_8));
      // -genInterface turns the WSDL into sources of package qt, which QuotesImpl below implements
      // through Quotes and Quote.
      ChildJvm gen = ChildJvm.run(work, 120, Collections.emptyList(), Main.class, "-genInterface", "-wsdl", wsdl.getPath(),
         "-output", sources.getPath(), "-packageName", "qt");
      assertEquals(gen.out, 0, gen.exit);
      // The price is the symbol's length times 10.5, so ACME gives 4 × 10.5 = 42.0; an empty
      // symbol throws with "no symbol".
      Files.write(new File(sources, "qt/QuotesImpl.java").toPath(), ("package qt; public class QuotesImpl implements Quotes {"
         + " public Quote getQuote(String s) { if (s.isEmpty()) throw new IllegalArgumentException(\"no symbol\");"
         + " Quote q = new Quote(); q.setSymbol(s); q.setPrice(s.length() * 10.5); return q; }"
         + " public String describe(Quote q) { return q.getSymbol() + \" at \" + q.getPrice(); } }").getBytes(StandardCharsets.UTF_8));
      compile(sources, implClasses);
      // Binds the WSDL's contract to qt.QuotesImpl taken from the compiled classes.
      deploy(assemble("quotes", "-topDownAssemble", "-wsdl", wsdl.getPath(), "-className", "qt.QuotesImpl", "-input", implClasses.getPath(),
         "-packageName", "qt"), "quotes");
      String[] answer = call("/quotes/quotes", "", "<t:getQuote xmlns:t=\"http://quotes.test/types\"><t:symbol>ACME</t:symbol></t:getQuote>", null);
      assertTrue(answer[1], answer[0].equals("200") && answer[1].contains("42.0</"));

      File proxy = new File(work, "proxy"), classes = new File(work, "proxyclasses");
      // The proxy is generated from the deployed service's own WSDL over HTTP, so what the
      // endpoint publishes is tested as well.
      gen = ChildJvm.run(work, 120, Collections.emptyList(), Main.class, "-genProxy", "-wsdl",
         "http://127.0.0.1:" + server.web + "/quotes/quotes?wsdl", "-output", proxy.getPath(), "-packageName", "qp");
      assertEquals(gen.out, 0, gen.exit);
      compile(proxy, classes);
      ClassLoader context = Thread.currentThread().getContextClassLoader();
      // Parented on the test's loader, so the proxy finds the web-service libraries while the qp
      // classes come from the compiled folder.
      try (URLClassLoader loader = new URLClassLoader(new URL[] {classes.toURI().toURL()}, getClass().getClassLoader())) {
         // as when the proxy is on the class path of the client program
         Thread.currentThread().setContextClassLoader(loader);
         // The qp classes do not exist when the test is compiled, so they are reached only by
         // reflection.
         Object client = loader.loadClass("qp.QuotesPortClient").getConstructor().newInstance();
         Object port = client.getClass().getMethod("getPort").invoke(client);
         Class<?> quote = loader.loadClass("qp.Quote");
         Object acme = port.getClass().getMethod("getQuote", String.class).invoke(port, "ACME");
         assertEquals("ACME", quote.getMethod("getSymbol").invoke(acme));
         // invoke boxes the double into a Double, which is compared with the boxed 42.0.
         assertEquals(42.0, quote.getMethod("getPrice").invoke(acme));
         // The price is changed on the client before the Quote is sent back through describe,
         // whose answer must show 2.5.
         quote.getMethod("setPrice", double.class).invoke(acme, 2.5);
         assertEquals("ACME at 2.5", port.getClass().getMethod("describe", quote).invoke(port, acme));
         try {
            port.getClass().getMethod("getQuote", String.class).invoke(port, "");
            fail("no fault");
         } catch (InvocationTargetException e) {
            // reflection wraps what the port throws in InvocationTargetException; the cause must
            // be a RemoteException carrying the implementation's message.
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof RemoteException && e.getCause().getMessage().contains("no symbol"));
         }
      } finally {
         // Restored so that later tests on this thread do not keep the proxy's loader as their
         // context loader.
         Thread.currentThread().setContextClassLoader(context);
      }
   }

   @Test
   public void jmsServiceSendsToAndReceivesFromItsQueue() throws Exception
   {
      // Send and receive point at the same queue, so what send puts there, receive can take back.
      deploy(assemble("jmsq", "-jmsAssemble", "-sendConnectionFactoryLocation", "jms/QueueConnectionFactory",
         "-sendQueueLocation", "jms/wsQueue", "-receiveConnectionFactoryLocation", "jms/QueueConnectionFactory",
         "-receiveQueueLocation", "jms/wsQueue", "-receiveTimeout", "1"), "jmsq");
      String ns = "http://jms.server.ws.j2ee.oracle/types";
      // The XML payload in param0 must come back whole from receive, namespace included.
      String[] sent = call("/jmsq/jmsq", "", "<t:send xmlns:t=\"" + ns + "\"><param0><order xmlns=\"urn:shop\"><item>pen</item></order></param0></t:send>", null);
      assertTrue(sent[1], sent[0].equals("200") && sent[1].contains("sendResponse"));
      String[] received = call("/jmsq/jmsq", "", "<t:receive xmlns:t=\"" + ns + "\"/>", null);
      assertTrue(received[1], received[1].contains("<result><order xmlns=\"urn:shop\"><item>pen</item></order></result>"));
      // The first receive emptied the queue, so the second answers a nil result with status 200
      // instead of a fault.
      String[] empty = call("/jmsq/jmsq", "", "<t:receive xmlns:t=\"" + ns + "\"/>", null);
      assertTrue(empty[1], empty[0].equals("200") && empty[1].contains("nil=\"true\"") && !empty[1].contains("order"));
   }

   @Test
   public void soapRequestsComeOverTheEndpointsJmsAddress() throws Exception
   {
      // -sendQueueLocation gives the Calc endpoint a JMS address as well: requests sent to
      // jms/demoQueue are answered on their JMSReplyTo queue.
      deploy(assemble("calcjms", "-assemble", "-interfaceName", Calc.class.getName(), "-className", CalcImpl.class.getName(),
         "-input", input.getPath(), "-sendQueueLocation", "jms/demoQueue", "-sendConnectionFactoryLocation", "jms/QueueConnectionFactory"),
         "calcjms");
      // The client looks up the server's JMS objects through the environment TestServer gives for
      // the name "default".
      Context context = new InitialContext(server.environment("default"));
      QueueConnection connection = ((QueueConnectionFactory) context.lookup("jms/QueueConnectionFactory")).createQueueConnection();
      try {
         QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
         // A temporary queue for the answer, named in the request's JMSReplyTo.
         TemporaryQueue replies = session.createTemporaryQueue();
         // Started before the receive, since delivery needs a started connection.
         connection.start();
         TextMessage request = session.createTextMessage("<s:Envelope xmlns:s=\"" + SOAP + "\"><s:Body>" + add(TYPES, 4, 5) + "</s:Body></s:Envelope>");
         request.setJMSReplyTo(replies);
         session.createSender((Queue) context.lookup("jms/demoQueue")).send(request);
         Message reply = session.createReceiver(replies).receive(30000);
         assertTrue("no reply", reply instanceof TextMessage);
         assertTrue(((TextMessage) reply).getText(), ((TextMessage) reply).getText().contains("<result>9</result>"));
         // The reply's correlation ID is the request's message ID, which lets a client pair them.
         assertEquals(request.getJMSMessageID(), reply.getJMSCorrelationID());
      } finally {
         connection.close();
      }
   }

   @Test
   public void jmxSoapAdapterAnswersFromTheServersBeans() throws Exception
   {
      String ns = "http://service.soapadapter.remote.jmx.j2ee.oracle/types";
      // The delegate's SpecificationName is present in every JMX MBean server, so its value is
      // fixed; en and US fill param2 and param3.
      String attribute = "<t:getAttribute xmlns:t=\"" + ns + "\"><param0>JMImplementation:type=MBeanServerDelegate</param0>"
         + "<param1>SpecificationName</param1><param2>en</param2><param3>US</param3></t:getAttribute>";
      // Sent with admin credentials as Basic authentication; without them the service answers 401,
      // as the last call shows.
      String[] value = call("/jmxsoapadapter/service", "", attribute, "admin:welcome");
      assertTrue(value[1], value[0].equals("200") && value[1].contains("<value>Java Management Extensions</value>"));
      // queryNames leaves param1 out, and the JMImplementation:* pattern must match the delegate.
      String[] names = call("/jmxsoapadapter/service", "", "<t:queryNames xmlns:t=\"" + ns + "\"><param0>JMImplementation:*</param0>"
         + "<param2>en</param2><param3>US</param3></t:queryNames>", "admin:welcome");
      assertTrue(names[1], names[1].contains("<value>JMImplementation:type=MBeanServerDelegate</value>"));
      // An unknown MBean name gives a 500 fault that names InstanceNotFoundException.
      String[] bad = call("/jmxsoapadapter/service", "", attribute.replace("JMImplementation:type=MBeanServerDelegate", "no:such=bean"), "admin:welcome");
      assertTrue(bad[1], bad[0].equals("500") && bad[1].contains("InstanceNotFoundException"));
      assertEquals("401", call("/jmxsoapadapter/service", "", attribute, null)[0]);
      assertTrue(server.body("/jmxsoapadapter/service?wsdl").contains("name=\"getAttribute\""));
   }

   /** A constant whose shown text is not its name. */
   public enum Level { HIGH; public String toString() { return "high level"; } }

   @Test
   public void anEnumConstantTheJmxSoapAdapterSendsComesBack() throws Exception
   {
      // HIGH prints as "high level", so the round trip must bring back the constant itself and not
      // just its printed text.
      assertEquals(Level.HIGH, ComplexObjectBean.fromObject(Level.HIGH).toObject());
   }

   @Test
   public void aFixedSizeListTheJmxSoapAdapterSendsComesBack() throws Exception
   {
      // Arrays.asList makes a fixed-size list; List equality compares elements only, so the list
      // class that comes back may differ.
      assertEquals(Arrays.asList("a", "b"), ComplexObjectBean.fromObject(Arrays.asList("a", "b")).toObject());
   }

   @Test
   public void handlersOfThePortSeeRequestsAndAnswers() throws Exception
   {
      // Puts a handler with init-param mark=seen after service-impl-bean in the WAR's
      // webservices.xml and adds MarkingHandler's class to WEB-INF/classes.
      deploy(edited("calchandled", "WEB-INF/webservices.xml", text -> text.replace("</service-impl-bean>", "</service-impl-bean>"
         + "<handler><handler-name>marker</handler-name><handler-class>" + MarkingHandler.class.getName() + "</handler-class>"
         + "<init-param><param-name>mark</param-name><param-value>seen</param-value></init-param></handler>"), MarkingHandler.class), "calchandled");
      String greet = "<t:greet xmlns:t=\"" + TYPES + "\"><param0>NAME</param0></t:greet>";
      String[] marked = call("/calchandled/calchandled", "", greet.replace("NAME", "Ann"), null);
      // The mark appended to greet's result shows the handler took part in the answer.
      assertTrue(marked[1], marked[0].equals("200") && marked[1].contains("<result>Hello, Ann [seen]</result>"));
      String[] refused = call("/calchandled/calchandled", "", greet.replace("NAME", "mallory"), null);
      // For mallory the call is refused with a fault carrying the mark, and greet's answer never
      // appears.
      assertTrue(refused[1], refused[0].equals("500") && refused[1].contains("refused by seen") && !refused[1].contains("Hello"));
   }

   @Test
   public void usernameTokenIsCheckedWhereTheDescriptorAsksForIt() throws Exception
   {
      // the deployer asks for inbound security in the application's oracle-webservices.xml
      deploy(edited("calcsec", "WEB-INF/oracle-webservices.xml", text -> text.replace("</endpoint-address-uri>",
         "</endpoint-address-uri><runtime enabled=\"security\"><security><inbound><verify-username-token password-type=\"PLAINTEXT\"/>"
         + "</inbound></security></runtime>")), "calcsec");

      // A WS-Security header with a plain-text UsernameToken; PW is replaced by the password under
      // test.
      String token = "<wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">"
         + "<wsse:UsernameToken><wsse:Username>bob</wsse:Username><wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/"
         + "oasis-200401-wss-username-token-profile-1.0#PasswordText\">PW</wsse:Password></wsse:UsernameToken></wsse:Security>";
      // bob with the realm's password is accepted, and 1 + 2 comes back as 3.
      String[] good = call("/calcsec/calcsec", token.replace("PW", "bobpw"), add(TYPES, 1, 2), null);
      assertTrue(good[1], good[0].equals("200") && good[1].contains("<result>3</result>"));
      String[] wrong = call("/calcsec/calcsec", token.replace("PW", "guess"), add(TYPES, 1, 2), null);
      // A wrong password gives a FailedAuthentication fault and no result.
      assertTrue(wrong[1], wrong[0].equals("500") && wrong[1].contains("FailedAuthentication") && !wrong[1].contains("<result>"));
      String[] none = call("/calcsec/calcsec", "", add(TYPES, 1, 2), null);
      // With no security header at all, the descriptor's check answers an InvalidSecurity fault.
      assertTrue(none[1], none[0].equals("500") && none[1].contains("InvalidSecurity"));
   }
}

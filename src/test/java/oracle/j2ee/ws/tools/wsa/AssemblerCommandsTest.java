/*
 * Runs the web service assembler's commands end to end. Each test writes a WSDL, schema, Java
 * source or EJB jar into a JUnit temporary folder. It then runs one or more commands through wsa,
 * checks the exit code that wsa leaves in status, and reads the generated files back as text.
 * compile turns generated or inline sources into classes with the system Java compiler, so later
 * commands or the test itself can use them. The last test calls Util.processAnnotations directly
 * instead of going through the command line.
 */
package oracle.j2ee.ws.tools.wsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import javax.tools.ToolProvider;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import oracle.j2ee.ws.common.mapping.CustomTypeMappingUtil;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;
import oracle.j2ee.ws.common.tools.api.WebServicesToolsResult;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.Console;

/** The assembler's top-down, EJB and JSR-181 commands, run through Main.mainNoSystemExit. */
public class AssemblerCommandsTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * A document-literal WSDL with one operation, count, taking an int a and returning an int
    * result, plus one service and one port. Other tests build their WSDL by editing this text, so
    * their replace patterns depend on its exact spelling, such as the opening tag of the count
    * element.
    */
   private static final String STOCK_WSDL = "<?xml version=\"1.0\"?>\n"
      + "<definitions name=\"StockService\" targetNamespace=\"http://stock.test/\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
      + " xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:tns=\"http://stock.test/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
      + "<types><xsd:schema targetNamespace=\"http://stock.test/\" elementFormDefault=\"qualified\">"
      + "<xsd:element name=\"count\"><xsd:complexType><xsd:sequence><xsd:element name=\"a\" type=\"xsd:int\"/></xsd:sequence></xsd:complexType></xsd:element>"
      + "<xsd:element name=\"countResponse\"><xsd:complexType><xsd:sequence><xsd:element name=\"result\" type=\"xsd:int\"/></xsd:sequence></xsd:complexType></xsd:element>"
      + "</xsd:schema></types>"
      + "<message name=\"countRequest\"><part name=\"parameters\" element=\"tns:count\"/></message>"
      + "<message name=\"countResponse\"><part name=\"parameters\" element=\"tns:countResponse\"/></message>"
      + "<portType name=\"Stock\"><operation name=\"count\"><input message=\"tns:countRequest\"/><output message=\"tns:countResponse\"/></operation></portType>"
      + "<binding name=\"StockSoapHttp\" type=\"tns:Stock\"><soap:binding style=\"document\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
      + "<operation name=\"count\"><soap:operation soapAction=\"\"/><input><soap:body use=\"literal\"/></input><output><soap:body use=\"literal\"/></output></operation></binding>"
      + "<service name=\"StockService\"><port name=\"StockPort\" binding=\"tns:StockSoapHttp\"><soap:address location=\"http://127.0.0.1/stock\"/></port></service>"
      + "</definitions>";

   /**
    * Exit code of the latest wsa call. It is set inside the lambda because Console.run's own
    * result is the String the tests use as their failure message.
    */
   private int status;

   /**
    * Runs one command without ending the JVM, records its exit code in status and returns
    * Console.run's String so assertions can show it.
    */
   private String wsa(String... args) throws Exception
   {
      return Console.run(() -> status = Main.mainNoSystemExit(args));
   }

   /** Writes the sources (name, text pairs) under src and compiles them into classes. */
   private File compile(File classes, String classpath, String... sources) throws Exception
   {
      // Each call writes into a fresh source folder, so sources from different calls never mix;
      // only the classes folder may be shared.
      File src = tmp.newFolder();
      List<String> args = new ArrayList<>(List.of("-d", classes.getPath(), "-cp", classpath));
      // sources alternates path and text, so the loop steps by two; an odd count makes sources[i +
      // 1] throw. mkdirs creates package folders such as st/.
      for (int i = 0; i < sources.length; i += 2) {
         File f = new File(src, sources[i]);
         f.getParentFile().mkdirs();
         Files.write(f.toPath(), sources[i + 1].getBytes(StandardCharsets.UTF_8));
         args.add(f.getPath());
      }
      // A compiler result of 0 means success; passing null streams sends diagnostics to the
      // standard ones.
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
      return classes;
   }

   /**
    * Decodes as UTF-8, the encoding the tests use when writing their inputs.
    */
   private static String read(File f) throws Exception
   {
      return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
   }

   @Test
   public void topDownAssembleNamesTheEndpointInterfaceInTheGivenPackage() throws Exception
   {
      // Test-local folders under the JUnit rule's root, deleted after the test.
      File wsdl = tmp.newFile("stock.wsdl"), gen = tmp.newFolder("gen"), classes = tmp.newFolder("classes");
      Files.write(wsdl.toPath(), STOCK_WSDL.getBytes(StandardCharsets.UTF_8));
      // First generates the endpoint interface st.Stock from the WSDL, so an implementation can be
      // compiled against it.
      String console = wsa("-genInterface", "-wsdl", wsdl.getPath(), "-output", gen.getPath(), "-packageName", "st");
      assertEquals(console, 0, status);
      // The gen folder is on the classpath and Stock.java is compiled with StockImpl; count just
      // returns its argument.
      compile(classes, gen.getPath(), "st/Stock.java", read(new File(gen, "st/Stock.java")),
            "st/StockImpl.java", "package st; public class StockImpl implements Stock { public int count(int a) { return a; } }");
      File out = new File(tmp.getRoot(), "out");

      // Assembles from the compiled implementation; the ear goes under out, beside the exploded
      // application in out/stock.
      console = wsa("-topDownAssemble", "-appName", "stock", "-wsdl", wsdl.getPath(), "-className", "st.StockImpl",
            "-input", classes.getPath(), "-output", out.getPath(), "-ear", new File(out, "stock.ear").getPath(), "-packageName", "st");

      assertEquals(console, 0, status);
      assertTrue(new File(out, "stock.ear").isFile());
      String ws = read(new File(out, "stock/war/WEB-INF/webservices.xml"));
      assertTrue(ws, ws.contains("<service-endpoint-interface>st.Stock</service-endpoint-interface>"));
      // The interface class must be packaged in the war, not only named in webservices.xml.
      assertTrue(new File(out, "stock/war/WEB-INF/classes/st/Stock.class").isFile());
   }

   @Test
   public void genInterfaceGivesATypeDerivedByExtensionTheMembersOfItsBase() throws Exception
   {
      // Circle extends Shape with radius and an attribute unit, and parameter a of count becomes a
      // Circle.
      String schema = "<xsd:complexType name=\"Shape\"><xsd:sequence><xsd:element name=\"label\" type=\"xsd:string\"/></xsd:sequence></xsd:complexType>"
         + "<xsd:complexType name=\"Circle\"><xsd:complexContent><xsd:extension base=\"tns:Shape\"><xsd:sequence>"
         + "<xsd:element name=\"radius\" type=\"xsd:int\"/></xsd:sequence><xsd:attribute name=\"unit\" type=\"xsd:string\"/></xsd:extension></xsd:complexContent></xsd:complexType>"
         + "<xsd:element name=\"count\"><xsd:complexType><xsd:sequence><xsd:element name=\"a\" type=\"tns:Circle\"/></xsd:sequence></xsd:complexType></xsd:element>";
      File wsdl = tmp.newFile("shape.wsdl"), gen = tmp.newFolder("gen");
      // The lazy .*? stops at the first closing tag, which closes count because its inner a
      // element is self-closing; so only count is replaced, and countResponse stays.
      Files.write(wsdl.toPath(), STOCK_WSDL.replaceFirst("<xsd:element name=\"count\">.*?</xsd:element>", schema).getBytes(StandardCharsets.UTF_8));

      String console = wsa("-genInterface", "-wsdl", wsdl.getPath(), "-output", gen.getPath(), "-packageName", "st");

      assertEquals(console, 0, status);
      String circle = read(new File(gen, "st/Circle.java"));
      // The inherited label, the own radius and the attribute unit must all become getters of
      // Circle.
      assertTrue(circle, circle.contains("getLabel()") && circle.contains("getRadius()") && circle.contains("getUnit()"));
   }

   @Test
   public void genValueTypesForASchemaWithoutNamespaceWritesMappingFilesThatReadBack() throws Exception
   {
      File xsd = tmp.newFile("point.xsd"), out = tmp.newFolder("vt");
      // The schema has no targetNamespace, so the mapping is expected to use QName("Point") with
      // no namespace.
      Files.write(xsd.toPath(), ("<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><xsd:complexType name=\"Point\"><xsd:sequence>"
            + "<xsd:element name=\"x\" type=\"xsd:int\"/></xsd:sequence></xsd:complexType></xsd:schema>").getBytes(StandardCharsets.UTF_8));

      String console = wsa("-genValueTypes", "-schema", xsd.getPath(), "-output", out.getPath(), "-packageName", "pt");

      assertEquals(console, 0, status);
      CustomTypeMapping[] m = CustomTypeMappingUtil.loadCustomTypeMappings(new File(out, "custom-type-mappings.xml"));
      // A null result counts as zero entries, so a missing file fails here with the file text
      // shown rather than with a NullPointerException.
      assertEquals(read(new File(out, "custom-type-mappings.xml")), 1, m == null ? 0 : m.length);
      assertEquals(new QName("Point"), m[0].getXmlTypeQname());
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      // Only checks that jaxrpc-mappings.xml parses as namespace-aware XML; parse throws
      // otherwise.
      f.newDocumentBuilder().parse(new File(out, "jaxrpc-mappings.xml"));
   }

   @Test
   public void genInterfaceWritesAValueTypeThatRefersToItself() throws Exception
   {
      String node = "<xsd:complexType name=\"Node\"><xsd:sequence><xsd:element name=\"value\" type=\"xsd:int\"/>"
            + "<xsd:element name=\"next\" type=\"tns:Node\" nillable=\"true\"/></xsd:sequence></xsd:complexType>";
      // The first replace inserts Node before the count element. The second retypes only parameter
      // a from xsd:int to tns:Node, since its pattern starts with name="a".
      String list = STOCK_WSDL.replace("<xsd:element name=\"count\">", node + "<xsd:element name=\"count\">")
            .replace("name=\"a\" type=\"xsd:int\"/></xsd:sequence></xsd:complexType></xsd:element>",
                  "name=\"a\" type=\"tns:Node\"/></xsd:sequence></xsd:complexType></xsd:element>");
      File wsdl = tmp.newFile("list.wsdl"), gen = tmp.newFolder("gen"), classes = tmp.newFolder("classes");
      Files.write(wsdl.toPath(), list.getBytes(StandardCharsets.UTF_8));

      String console = wsa("-genInterface", "-wsdl", wsdl.getPath(), "-output", gen.getPath(), "-packageName", "st");

      assertEquals(console, 0, status);
      String bean = read(new File(gen, "st/Node.java"));
      // The self-reference must appear as a field of the fully qualified type st.Node.
      assertTrue(bean, bean.contains("st.Node next"));
      // Compiling Node together with Stock asserts that the recursive bean and the interface using
      // it are valid Java.
      compile(classes, gen.getPath(), "st/Node.java", bean, "st/Stock.java", read(new File(gen, "st/Stock.java")));
   }

   @Test
   public void ejbAssembleWrapsAnEjb20SessionBeanInAServletThatReferencesIt() throws Exception
   {
      File jar = new File(tmp.newFolder("ejb"), "echo-ejb.jar"), classes = tmp.newFolder("ejbclasses");
      // Uses the test's own classpath so javax.ejb resolves; the sources are an EJB 2.x remote
      // interface, home interface and bean.
      compile(classes, System.getProperty("java.class.path"),
            "ejbdemo/Echo.java", "package ejbdemo; public interface Echo extends javax.ejb.EJBObject {"
                  + " String echo(String s) throws java.rmi.RemoteException; }",
            "ejbdemo/EchoHome.java", "package ejbdemo; public interface EchoHome extends javax.ejb.EJBHome {"
                  + " Echo create() throws javax.ejb.CreateException, java.rmi.RemoteException; }",
            "ejbdemo/EchoBean.java", "package ejbdemo; public class EchoBean implements javax.ejb.SessionBean {"
                  + " public void ejbCreate() {} public String echo(String s) { return s; }"
                  + " public void setSessionContext(javax.ejb.SessionContext c) {} public void ejbRemove() {}"
                  + " public void ejbActivate() {} public void ejbPassivate() {} }");
      // Builds the ejb jar by hand: ejb-jar.xml declares EchoBean as a stateless,
      // container-managed session bean, followed by the three classes under their package path.
      try (JarOutputStream j = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
         j.putNextEntry(new JarEntry("META-INF/ejb-jar.xml"));
         j.write(("<ejb-jar xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.1\"><enterprise-beans><session>"
               + "<ejb-name>EchoBean</ejb-name><home>ejbdemo.EchoHome</home><remote>ejbdemo.Echo</remote>"
               + "<ejb-class>ejbdemo.EchoBean</ejb-class><session-type>Stateless</session-type>"
               + "<transaction-type>Container</transaction-type></session></enterprise-beans></ejb-jar>").getBytes(StandardCharsets.UTF_8));
         for (String c : new String[] {"Echo", "EchoHome", "EchoBean"}) {
            j.putNextEntry(new JarEntry("ejbdemo/" + c + ".class"));
            j.write(Files.readAllBytes(new File(classes, "ejbdemo/" + c + ".class").toPath()));
         }
      }
      File out = new File(tmp.getRoot(), "out");

      // -ejbName selects the bean by the ejb-name given in the descriptor.
      String console = wsa("-ejbAssemble", "-appName", "echo", "-input", jar.getPath(), "-ejbName", "EchoBean",
            "-output", out.getPath(), "-ear", new File(out, "echo.ear").getPath());

      assertEquals(console, 0, status);
      assertTrue(new File(out, "echo.ear").isFile());
      String web = read(new File(out, "echo/war/WEB-INF/web.xml")), ws = read(new File(out, "echo/war/WEB-INF/webservices.xml"));
      // The war's servlet must be a generated wrapper class in the bean's package, and web.xml
      // must reference the bean through its home interface and ejb-link.
      assertTrue(web, web.contains("<servlet-class>ejbdemo.__EchoImpl</servlet-class>"));
      assertTrue(web, web.contains("<home>ejbdemo.EchoHome</home>") && web.contains("<ejb-link>EchoBean</ejb-link>"));
      // The port's interface is generated too, rather than the bean's remote interface.
      assertTrue(ws, ws.contains("<service-endpoint-interface>ejbdemo.__EchoItf</service-endpoint-interface>"));
      assertTrue("the servlet serves the port, not the bean: " + ws, ws.contains("<servlet-link>") && !ws.contains("<ejb-link>"));
   }

   private static final String JSR181 = "package ann; import javax.jws.WebMethod; import javax.jws.WebService;"
      + " import javax.jws.soap.SOAPBinding;\n"
      + "@WebService(name = \"Jsr\", serviceName = \"JsrService\", targetNamespace = \"http://jsr.test/\")\n"
      + "@SOAPBinding(style = SOAPBinding.Style.RPC)\n"
      + "public class Jsr {\n"
      + "  @WebMethod(operationName = \"ping\") public String echo(String s) { return s; }\n"
      + "  @Deprecated @WebMethod public int mul(int a, int b) { return a * b; }\n"
      + "}\n";

   @Test
   public void aJsr181ClassGivesItsServiceNamespaceAndOperationNames() throws Exception
   {
      File java = new File(tmp.newFolder("src", "ann"), "Jsr.java");
      Files.write(java.toPath(), JSR181.getBytes(StandardCharsets.UTF_8));
      File out = new File(tmp.getRoot(), "jo");

      // Works from the source alone, with no compiled classes; the WSDL file is expected to be
      // named after the annotation's serviceName.
      String console = wsa("-annotationAssemble", "-javaFileName", java.getPath(), "-appName", "jsr", "-output", out.getPath(),
            "-ear", new File(out, "jsr.ear").getPath());

      assertEquals(console, 0, status);
      String wsdl = read(new File(out, "jsr/war/WEB-INF/wsdl/JsrService.wsdl"));
      assertTrue(wsdl, wsdl.contains("targetNamespace=\"http://jsr.test/\""));
      assertTrue(wsdl, wsdl.contains("<wsdl:service name=\"JsrService\">"));
      // Operation names come from @WebMethod, so ping appears and the Java name echo must not.
      assertTrue(wsdl, wsdl.contains("name=\"ping\"") && wsdl.contains("name=\"mul\"") && !wsdl.contains("name=\"echo\""));
      assertTrue(wsdl, wsdl.contains("style=\"rpc\""));

      // The same class, compiled and given to -assemble, must yield the same namespace and
      // service, and it serves as its own endpoint interface.
      File classes = compile(tmp.newFolder("classes"), System.getProperty("java.class.path"), "ann/Jsr.java", JSR181);
      File ja = new File(tmp.getRoot(), "ja");
      console = wsa("-assemble", "-appName", "jsr", "-className", "ann.Jsr", "-input", classes.getPath(), "-output", ja.getPath());

      assertEquals(console, 0, status);
      wsdl = read(new File(ja, "jsr/war/WEB-INF/wsdl/JsrService.wsdl"));
      assertTrue(wsdl, wsdl.contains("targetNamespace=\"http://jsr.test/\"") && wsdl.contains("<wsdl:service name=\"JsrService\">"));
      String ws = read(new File(ja, "jsr/war/WEB-INF/webservices.xml"));
      assertTrue(ws, ws.contains("<service-endpoint-interface>ann.Jsr</service-endpoint-interface>"));

      File named = new File(tmp.getRoot(), "named");
      // -serviceName is given on the command line while the annotation also names the service.
      console = wsa("-assemble", "-appName", "jsr", "-className", "ann.Jsr", "-input", classes.getPath(), "-output", named.getPath(),
            "-serviceName", "Given");
      assertEquals(console, 0, status);
      // The command-line name replaces the annotation's in both the WSDL file name and the service
      // element.
      assertFalse("the command line's service name wins", new File(named, "jsr/war/WEB-INF/wsdl/JsrService.wsdl").exists());
      assertTrue(read(new File(named, "jsr/war/WEB-INF/wsdl/Given.wsdl")).contains("<wsdl:service name=\"Given\">"));
   }

   @Test
   public void theToolsApiCompilesAJsr181SourceIntoTheOutputWhenNoClassDirectoryIsGiven() throws Exception
   {
      File java = new File(tmp.newFolder("src", "ann"), "Jsr.java"), out = tmp.newFolder("api");
      Files.write(java.toPath(), JSR181.getBytes(StandardCharsets.UTF_8));

      // Only the source, the classpath and the output folder are given; every other argument is
      // null, and the compiled class is then expected under out.
      WebServicesToolsResult r = new Util().processAnnotations(java, null, System.getProperty("java.class.path"), null, null, null,
            out, null, null, null, null);

      // The returned result points at the generated WSDL, which must carry the annotation's
      // service name.
      assertTrue(read(r.getWsdlFile()).contains("<wsdl:service name=\"JsrService\">"));
      assertTrue(new File(out, "ann/Jsr.class").isFile());
   }
}

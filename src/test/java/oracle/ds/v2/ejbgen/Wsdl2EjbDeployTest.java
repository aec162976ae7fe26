/*
 * Generates an EJB from a small RPC/encoded echo WSDL, then deploys the resulting EAR to a running
 * server. Wsdl2Ejb runs in a child JVM with only an output folder and the WSDL path, so the bean
 * gets its default name. The test checks that exactly one EAR appears and that ejb-jar.xml names
 * the bean after the soap:address location. It then starts a test server, deploys the EAR under
 * the name echoejb, and looks for success in both the admin command's output and the server's own
 * log.
 */
package oracle.ds.v2.ejbgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.ChildJvm;
import testsupport.TestServer;

public class Wsdl2EjbDeployTest
{
   /**
    * JUnit gives each test a fresh temporary folder and deletes it afterwards, so the WSDL and
    * output folder never outlive the test.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /** With no name given the EJB is named after the WSDL's address (host:port/path), and the server deploys it so. */
   @Test
   public void theEjbGeneratedUnderItsDefaultNameDeploys() throws Exception
   {
      File wsdl = tmp.newFile("echo.wsdl"), out = tmp.newFolder("out");
      Files.write(wsdl.toPath(), ("<definitions name=\"EchoService\" targetNamespace=\"urn:echo\" xmlns=\"http://schemas.xmlsoap.org/wsdl/\""
            + " xmlns:tns=\"urn:echo\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
            + "<message name=\"in\"><part name=\"s\" type=\"xsd:string\"/></message><message name=\"out\"><part name=\"r\" type=\"xsd:string\"/></message>"
            + "<portType name=\"EchoPT\"><operation name=\"echo\"><input message=\"tns:in\"/><output message=\"tns:out\"/></operation></portType>"
            + "<binding name=\"EchoB\" type=\"tns:EchoPT\"><soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
            + "<operation name=\"echo\"><soap:operation soapAction=\"urn:echo#echo\"/>"
            + "<input><soap:body use=\"encoded\" namespace=\"urn:echo\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/></input>"
            + "<output><soap:body use=\"encoded\" namespace=\"urn:echo\" encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"/></output>"
            + "</operation></binding><service name=\"EchoService\"><port name=\"EchoPort\" binding=\"tns:EchoB\">"
            + "<soap:address location=\"http://127.0.0.1:8080/echo/service\"/></port></service></definitions>").getBytes(StandardCharsets.UTF_8));
      ChildJvm gen = ChildJvm.run(null, 180, Collections.emptyList(), Wsdl2Ejb.class, "-d", out.getPath(), wsdl.getPath());
      File[] ears = out.listFiles((d, n) -> n.endsWith(".ear"));
      // The generator's output is the failure message, so a run that yields no EAR, or more than
      // one, shows why.
      assertEquals(gen.out, 1, ears.length);
      String dd = new String(Files.readAllBytes(new File(out, "classes/META-INF/ejb-jar.xml").toPath()), StandardCharsets.UTF_8);
      assertTrue(dd, dd.contains("<ejb-name>127.0.0.1:8080/echo/service</ejb-name>"));

      TestServer server = new TestServer().start();
      try {
         ChildJvm deploy = server.admin("-deploy", "-file", ears[0].getPath(), "-deploymentName", "echoejb");
         assertTrue(deploy.out, deploy.out.contains("echoejb deployed"));
         // The admin output only shows that the command accepted the EAR; the server log shows
         // that the application actually started.
         assertTrue(server.output(), server.output().contains("Started application : echoejb"));
      } finally {
         // Stopping in finally keeps a failed assertion from leaving the server process running
         // into later tests.
         server.stop();
      }
   }
}

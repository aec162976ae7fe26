/*
 * Runs the Wsdl2Ejb command-line program in child JVMs, since it ends by calling System.exit. One
 * test feeds it bad argument lists and expects the usage text and exit code 1. The other writes
 * the echo WSDL and generates into an output folder whose name contains a space, expecting exactly
 * one EAR there.
 */
package oracle.ds.v2.ejbgen;

import testsupport.ChildJvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Wsdl2EjbTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /** Runs Wsdl2Ejb in a child JVM (it ends with System.exit); returns exit code and output. */
   private static Object[] run(String... args) throws Exception
   {
      // The exit code and the captured output go back in one array. The exit code is boxed to an
      // Integer, so comparing it with 1 compares Integer values.
      ChildJvm r = ChildJvm.run(null, 20, java.util.Collections.emptyList(), Wsdl2Ejb.class, args);
      return new Object[] {r.exit, r.out};
   }

   @Test
   public void missingArgumentsAndUnknownOptionsPrintTheUsageAndExitWithOne() throws Exception
   {
      // There are three cases: no arguments at all, -d with no folder after it, and the option -h.
      for (String[] args : new String[][] {{}, {"-d"}, {"-h"}}) {
         Object[] r = run(args);
         // The joined arguments label a failing case in the assertion message; for the empty case
         // the label is empty.
         assertEquals(String.join(" ", args), 1, r[0]);
         assertTrue((String) r[1], ((String) r[1]).contains("Usage: java -jar wsdl2ejb.jar"));
      }
   }

   @Test
   public void theEjbIsCompiledIntoAnOutputFolderWhosePathHasASpace() throws Exception
   {
      // The space in "out dir" is the point of this test: the output path must survive being
      // passed on to compilation and packaging.
      File wsdl = tmp.newFile("echo.wsdl"), out = tmp.newFolder("out dir");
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
      ChildJvm gen = ChildJvm.run(null, 180, java.util.Collections.emptyList(), Wsdl2Ejb.class, "-d", out.getPath(), wsdl.getPath());
      // Success here is just that one .ear file appears in the spaced folder; the generator's
      // output is shown if it does not.
      assertEquals(gen.out, 1, out.listFiles((d, n) -> n.endsWith(".ear")).length);
   }
}

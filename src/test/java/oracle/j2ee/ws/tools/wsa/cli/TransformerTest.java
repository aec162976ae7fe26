/*
 * Runs the Transformer's main with no arguments, then checks that the schema it wrote beside the
 * command-line.xml resource declares 22 elements, exactly one of them topDownAssemble. The finally
 * block deletes the generated file, whether or not the assertions pass.
 */
package oracle.j2ee.ws.tools.wsa.cli;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;

public class TransformerTest
{
   /** With no argument, the shipped command-line.xml and ant-task-schema.xslt give ant-task-schema.xsd beside them. */
   @Test
   public void theShippedCommandLineBecomesTheAntTaskSchema() throws Exception
   {
      // File(URI) accepts only file: URIs, so this works only while the test resources are plain
      // files on disk, not entries in a jar.
      File dir = new File(Transformer.class.getResource("command-line.xml").toURI()).getParentFile();
      File xsd = new File(dir, "ant-task-schema.xsd");
      try {
         Transformer.main(new String[0]);
         String schema = new String(Files.readAllBytes(xsd.toPath()), StandardCharsets.UTF_8);
         // With limit -1, split keeps trailing empty pieces, so pieces minus one counts every
         // occurrence, even one at the very end; the whole schema text is the failure message.
         assertEquals(schema, 22, schema.split("<xsd:element name=", -1).length - 1);
         assertEquals(schema, 1, schema.split("<xsd:element name=\"topDownAssemble\">", -1).length - 1);
      } finally {
         xsd.delete();
      }
   }
}

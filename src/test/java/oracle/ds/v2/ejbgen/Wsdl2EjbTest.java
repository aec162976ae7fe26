package oracle.ds.v2.ejbgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class Wsdl2EjbTest
{
   /** Runs Wsdl2Ejb in a child JVM (it ends with System.exit); returns exit code and output. */
   private static Object[] run(String... args) throws Exception
   {
      String[] cmd = new String[args.length + 4];
      cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
      cmd[1] = "-cp";
      cmd[2] = System.getProperty("java.class.path");
      cmd[3] = Wsdl2Ejb.class.getName();
      System.arraycopy(args, 0, cmd, 4, args.length);
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      if (!p.waitFor(20, TimeUnit.SECONDS)) {
         p.destroyForcibly();
         throw new AssertionError("Wsdl2Ejb did not end");
      }
      return new Object[] {p.exitValue(), new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8)};
   }

   @Test
   public void missingArgumentsAndUnknownOptionsPrintTheUsageAndExitWithOne() throws Exception
   {
      for (String[] args : new String[][] {{}, {"-d"}, {"-h"}}) {
         Object[] r = run(args);
         assertEquals(String.join(" ", args), 1, r[0]);
         assertTrue((String) r[1], ((String) r[1]).contains("Usage: java -jar wsdl2ejb.jar"));
      }
   }
}

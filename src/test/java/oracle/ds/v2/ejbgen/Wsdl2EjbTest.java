package oracle.ds.v2.ejbgen;

import testsupport.ChildJvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Wsdl2EjbTest
{
   /** Runs Wsdl2Ejb in a child JVM (it ends with System.exit); returns exit code and output. */
   private static Object[] run(String... args) throws Exception
   {
      ChildJvm r = ChildJvm.run(null, 20, java.util.Collections.emptyList(), Wsdl2Ejb.class, args);
      return new Object[] {r.exit, r.out};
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

package sqlj.mesg;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class JavaVersionTest
{
   @Test
   public void mainPrintsTheRunningJavaVersion()
   {
      PrintStream out = System.out;
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      System.setOut(new PrintStream(buf, true));
      try {
         JavaVersion.main(new String[0]);
      } finally {
         System.setOut(out);
      }
      // Java 17 is past the versions the report names, so it is reported as unknown with its property.
      assertEquals("unknown (" + System.getProperty("java.version") + ")", buf.toString().trim());
   }
}

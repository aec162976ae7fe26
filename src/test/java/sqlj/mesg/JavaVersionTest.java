package sqlj.mesg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import testsupport.Console;

public class JavaVersionTest
{
   @Test
   public void mainPrintsTheRunningJavaVersion() throws Exception
   {
      // Only the trimmed output is compared, so a trailing line break does not matter.
      String out = Console.run(() -> JavaVersion.main(new String[0]));
      // Java 17 is past the versions the report names, so it is reported as unknown with its property.
      assertEquals("unknown (" + System.getProperty("java.version") + ")", out.trim());
   }
}

package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Runs a program's main and returns what it printed on standard output and error. */
public final class Console
{
   public interface Main { void run() throws Exception; }

   private Console() {}

   public static String run(Main main) throws Exception
   {
      // Both streams go to one buffer, so their texts interleave as printed. Output that other
      // threads print meanwhile is captured too.
      PrintStream out = System.out, err = System.err;
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      PrintStream capture = new PrintStream(buf, true, "UTF-8");
      System.setOut(capture);
      System.setErr(capture);
      try {
         main.run();
      } finally {
         // The streams are restored even when main throws.
         System.setOut(out);
         System.setErr(err);
      }
      return buf.toString("UTF-8");
   }
}

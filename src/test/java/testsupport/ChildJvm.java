package testsupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Runs a program's main in a new JVM on this class path, for mains that call System.exit. */
public final class ChildJvm
{
   public final int exit;
   public final String out;

   private ChildJvm(int exit, String out)
   {
      this.exit = exit;
      this.out = out;
   }

   /** dir: the working directory (null: this one); options go before the main class. */
   public static ChildJvm run(File dir, int seconds, List<String> options, Class<?> main, String... args)
      throws Exception
   {
      File log = File.createTempFile("child", ".txt");
      try {
         Process p = start(dir, log, options, main, args);
         // The seconds cover the whole wait. A child still running after that is killed, and the
         // test fails.
         if (!p.waitFor(seconds, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new AssertionError(main.getSimpleName() + " did not end");
         }
         // The exit value and the log are read only after the child has ended, so the output is
         // complete.
         return new ChildJvm(p.exitValue(), new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
      } finally {
         // The log is deleted even when the wait fails.
         log.delete();
      }
   }

   /** Starts the main without waiting; its output goes to log. */
   public static Process start(File dir, File log, List<String> options, Class<?> main, String... args)
      throws Exception
   {
      return start(dir, log, System.getProperty("java.class.path"), options, main, args);
   }

   /** Starts the main on the given class path without waiting; its output goes to log. */
   public static Process start(File dir, File log, String classPath, List<String> options, Class<?> main, String... args)
      throws Exception
   {
      // The child uses the java of this JVM, so it runs the same Java version.
      List<String> cmd = new ArrayList<>(Arrays.asList(
         new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classPath));
      cmd.addAll(options);
      cmd.add(main.getName());
      cmd.addAll(Arrays.asList(args));
      // Standard error is merged into the log, so the output holds both streams in the order they
      // were written. A null dir keeps this process's working directory.
      Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
      // Closing the child's input at once makes a child that reads it see end of input instead of
      // waiting.
      p.getOutputStream().close();
      return p;
   }
}

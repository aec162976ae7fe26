/*
 * Tests ClassManipulator.main end to end. It compiles a small class into a temporary folder and
 * runs main on the class file with the name of a private field. It then loads the rewritten class
 * in a fresh class loader, checking that only that field became public and that the class still
 * constructs and runs.
 */
package com.dorbevel.bytecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.tools.ToolProvider;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.Console;

public class ClassManipulatorTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void mainMakesTheNamedFieldPublicInPlaceAndTheClassStillRuns() throws Exception
   {
      File src = tmp.newFolder("p"), out = tmp.newFolder("out");
      File java = new File(src, "Secret.java");
      Files.write(java.toPath(), ("package p; public class Secret { private int code = 7; protected String label;"
            + " public String hello() { return \"hi\" + code; } }").getBytes(StandardCharsets.UTF_8));
      // Exit code 0 from the system compiler means p/Secret.class was written under out.
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), java.getPath()));
      File clazz = new File(out, "p/Secret.class");

      // Console.run captures what main prints; main gets no output path, so the class file at
      // clazz is what gets rewritten.
      String console = Console.run(() -> ClassManipulator.main(new String[] { clazz.getPath(), "code" }));

      assertTrue(console, console.contains("p/Secret"));
      // The null parent keeps the loader from finding p.Secret anywhere but in out, so the
      // rewritten file is what gets loaded.
      try (URLClassLoader loader = new URLClassLoader(new URL[] { out.toURI().toURL() }, null)) {
         Class<?> c = Class.forName("p.Secret", true, loader);
         Field code = c.getDeclaredField("code");
         // Exactly PUBLIC means the private bit was cleared and nothing else added; label keeping
         // PROTECTED shows the other field was left alone.
         assertEquals(Modifier.PUBLIC, code.getModifiers());
         assertEquals(Modifier.PROTECTED, c.getDeclaredField("label").getModifiers());
         Object o = c.getDeclaredConstructor().newInstance();
         // The field is read reflectively without setAccessible, which works only because it is
         // now public; the initializer still gives 7.
         assertEquals(7, code.get(o));
         assertEquals("hi7", c.getMethod("hello").invoke(o));
      }
   }
}

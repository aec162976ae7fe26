/*
 * Runs TextCleaner's main on a temporary tree and checks each file's exact bytes and the captured
 * console text. The tests pin the command line: -n asks for LF endings, any other switch or none
 * for CRLF, names after the directory are extensions matched on the last dot, none means every
 * file, and subdirectories are searched.
 */
package com.dorbevel.client.textcleaner;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.Console;

public class TextCleanerTest
{
   /**
    * JUnit gives each test a fresh folder and deletes it afterwards.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void mainRewritesTheLineEndingsOfFilesWithTheGivenExtensions() throws Exception
   {
      File dir = tmp.newFolder("src");
      File sub = new File(dir, "sub");
      sub.mkdir();
      // A lone \r counts as a break too, and the missing final ending is added, so three lines
      // come out, each ending in \n.
      File java = write(new File(sub, "A.java"), "a\r\nb\rc");
      // Its extension is not listed, so it must stay byte for byte.
      File other = write(new File(dir, "notes.txt"), "x\r\ny\r\n");

      String out = Console.run(() -> TextCleaner.main(new String[] { "-n", dir.getPath(), "java" }));

      assertEquals("a\nb\nc\n", read(java));
      assertEquals("x\r\ny\r\n", read(other));
      // Only matched files are announced, one line each.
      assertEquals("Parsing " + java + "...\n", out);
   }

   @Test
   public void withoutExtensionsEveryFileIsRewrittenAndAnUnknownSwitchMeansCrLf() throws Exception
   {
      File dir = tmp.newFolder("all");
      File a = write(new File(dir, "a.txt"), "1\n2");
      File b = write(new File(dir, "b.cfg"), "3\r4\n");

      Console.run(() -> TextCleaner.main(new String[] { "-x", dir.getPath() }));

      assertEquals("1\r\n2\r\n", read(a));
      assertEquals("3\r\n4\r\n", read(b));
   }

   @Test
   public void withoutASwitchTheFirstArgumentIsTheDirectory() throws Exception
   {
      File dir = tmp.newFolder("plain");
      File a = write(new File(dir, "a.txt"), "1\n2");
      // Already \n-terminated but not a .txt file, so it must stay as is although CRLF is the
      // chosen ending.
      File b = write(new File(dir, "b.cfg"), "3\n");

      Console.run(() -> TextCleaner.main(new String[] { dir.getPath(), "txt" }));

      assertEquals("1\r\n2\r\n", read(a));
      assertEquals("3\n", read(b));
   }

   @Test
   public void aNameWithSeveralDotsIsMatchedByItsLastExtension() throws Exception
   {
      File dir = tmp.newFolder("dots");
      File a = write(new File(dir, "A.test.java"), "1\r\n");

      Console.run(() -> TextCleaner.main(new String[] { "-n", dir.getPath(), "java" }));

      assertEquals("1\n", read(a));
   }

   private static File write(File f, String s) throws Exception
   {
      Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
      return f;
   }

   private static String read(File f) throws Exception
   {
      return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
   }
}

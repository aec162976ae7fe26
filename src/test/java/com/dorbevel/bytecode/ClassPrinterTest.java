/*
 * Tests ClassPrinter.main by disassembling the test's own nested Sample class, found through its
 * compiled .class resource, into a temporary file. The text is then searched for the class header,
 * a method signature and its instructions.
 */
package com.dorbevel.bytecode;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassPrinterTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Sample is kept tiny so its bytecode is predictable: length reads a String field and calls
    * String.length, and below returns a constant that fits in a signed byte.
    */
   static class Sample
   {
      String name;
      int length() { return name.length(); }
      int below() { return -5; }
   }

   @Test
   public void mainDisassemblesAClassFileIntoTheNamedFile() throws Throwable
   {
      // The resource URL is turned into a file path, which works only while the compiled classes
      // sit in a directory rather than a jar.
      String path = new File(Sample.class.getResource("ClassPrinterTest$Sample.class").toURI()).getPath();
      File out = tmp.newFile("dump.txt");

      // The suffix may be left off; the output file is appended to.
      ClassPrinter.main(new String[] { path.substring(0, path.length() - ".class".length()), out.getPath() });

      String dump = new String(Files.readAllBytes(out.toPath()), "UTF-8");
      assertTrue(dump, dump.contains("Name: com/dorbevel/bytecode/ClassPrinterTest$Sample"));
      assertTrue(dump, dump.contains("Super: java/lang/Object"));
      assertTrue(dump, dump.contains("Name: length\nSignature: ()I"));
      assertTrue(dump, dump.contains("aload_0"));
      assertTrue(dump, dump.contains("getfield com/dorbevel/bytecode/ClassPrinterTest$Sample.name (Ljava/lang/String;)"));
      assertTrue(dump, dump.contains("invokevirtual java/lang/String.length()I"));
      assertTrue(dump, dump.contains("ireturn"));
   }

   @Test
   public void aNegativeByteOperandIsPrintedWithItsSign() throws Throwable
   {
      String path = new File(Sample.class.getResource("ClassPrinterTest$Sample.class").toURI()).getPath();
      File out = tmp.newFile("dump.txt");

      ClassPrinter.main(new String[] { path, out.getPath() });

      String dump = new String(Files.readAllBytes(out.toPath()), "UTF-8");
      // -5 fits in a signed byte, so the compiler emits bipush, and its operand must print as -5
      // rather than as the unsigned 251.
      assertTrue(dump, dump.contains("bipush -5"));
   }
}

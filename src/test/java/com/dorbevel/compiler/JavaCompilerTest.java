/*
 * Each test writes sources under the temporary root, runs JavaCompiler's main on one class name in
 * a child JVM and checks its exit code and output. The output ends with the described class,
 * java/lang/Object and the interfaces in the order of the implements clause, each in slash form,
 * whether the interface comes from java.lang, the default package, a single-type import or a
 * wildcard import.
 */
package com.dorbevel.compiler;

import testsupport.ChildJvm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * JavaCompiler reads the sources of a class name relative to the working directory, so each run is
 * a child JVM started in a temporary folder. It prints the class descriptions it built, one name a line.
 */
public class JavaCompilerTest
{
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   /**
    * Set by each run call, so it must be read after run.
    */
   private int exit;

   private String run(String className) throws Exception
   {
      // The temporary root is the working directory so the relative source paths resolve there;
      // the class name is the only program argument.
      ChildJvm r = ChildJvm.run(tmp.getRoot(), 60, java.util.Collections.emptyList(), JavaCompiler.class, className);
      exit = r.exit;
      return r.out;
   }

   private void source(String path, String code) throws Exception
   {
      File f = new File(tmp.getRoot(), path);
      // Package folders must exist before the write.
      f.getParentFile().mkdirs();
      Files.write(f.toPath(), code.getBytes(StandardCharsets.UTF_8));
   }

   @Test
   public void mainDescribesAClassFromItsSourceWithItsSuperclassAndInterfaces() throws Exception
   {
      source("demo/Shape.java", "package demo;\nimport java.util.*;\npublic class Shape implements Runnable {\n int sides;\n}\n");

      String out = run("demo.Shape");

      // The output is the failure message, so a failed run shows what it printed.
      assertEquals(out, 0, exit);
      assertTrue(out, out.contains("demo/Shape extends java/lang/Object"));
      assertTrue(out, out.contains("Found field: 'int sides'"));
      // endsWith pins both that the name list comes last and its order.
      assertTrue(out, out.endsWith("demo/Shape\njava/lang/Object\njava/lang/Runnable\n"));
   }

   @Test
   public void interfacesAreFoundThroughSingleTypeAndWildcardImports() throws Exception
   {
      source("other/Tag.java", "package other;\npublic interface Tag { }\n");
      source("app/App.java", "package app;\nimport java.io.Serializable;\nimport other.Tag;\nimport java.util.*;\n"
         + "public class App implements Tag, RandomAccess, Serializable {\n int id;\n}\n");

      String out = run("app.App");

      assertEquals(out, 0, exit);
      // The order follows the implements clause, not the order of the imports.
      assertTrue(out, out.endsWith("app/App\njava/lang/Object\nother/Tag\njava/util/RandomAccess\njava/io/Serializable\n"));
   }

   @Test
   public void aClassWithoutAPackageMayImplementAnInterface() throws Exception
   {
      source("Task.java", "public class Task implements Runnable {\n int runs;\n}\n");

      String out = run("Task");

      assertEquals(out, 0, exit);
      // Without a package the name carries no slash.
      assertTrue(out, out.endsWith("Task\njava/lang/Object\njava/lang/Runnable\n"));
   }

   @Test
   public void methodsLeaveTheirClassAsDeclared() throws Exception
   {
      source("Area.java", "public interface Area {\n int area(int scale);\n}\n");
      source("Box.java", "public class Box implements Area {\n int side;\n public int area(int scale) { return side * scale; }\n}\n");

      String out = run("Box");

      assertEquals(out, 0, exit);
      // The method is reported with its whole text, body included.
      assertTrue(out, out.contains("Found method: 'public int area(int scale) { return side * scale; }'"));
      assertTrue(out, out.endsWith("Box\njava/lang/Object\nArea\n"));
   }

   @Test
   public void aClassWithAnEmptyBodyIsDescribed() throws Exception
   {
      source("Empty.java", "public class Empty { }\n");

      String out = run("Empty");

      assertEquals(out, 0, exit);
      // An empty body still yields the class and Object, with no interfaces.
      assertTrue(out, out.endsWith("Empty\njava/lang/Object\n"));
   }
}

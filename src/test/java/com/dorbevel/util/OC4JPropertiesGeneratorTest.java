/*
 * Runs OC4JPropertiesGenerator on copies of its inputs in a temporary folder and reads back the
 * Java files it writes. copyInputs copies properties.xml and the three templates. It then creates
 * an empty output file for each component category found in properties.xml, plus the two shared
 * ones. The tests check the generated members, that a second run keeps unchanged files, and that a
 * missing properties.xml leaves the outputs as they were.
 */
package com.dorbevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import testsupport.Console;

/**
 * Runs the generator on a copy of the real properties.xml and templates. It only rewrites output
 * files that already exist (a missing one ends the run with System.exit), so empty ones are made first.
 */
public class OC4JPropertiesGeneratorTest
{
   /**
    * A relative path, so the tests must run from the folder that holds this source tree.
    */
   private static final File INPUTS = new File("003_com/src/main/java/com/dorbevel/util");

   /**
    * A new folder for each test, deleted after it, so every test starts from freshly copied
    * inputs.
    */
   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private File dir;

   @Before
   public void copyInputs() throws Exception
   {
      dir = tmp.getRoot();
      for (String name : new String[] { "properties.xml", "Properties.template", "OC4JProperties.template",
            "OC4JPropertiesResource.template" })
         Files.copy(new File(INPUTS, name).toPath(), new File(dir, name).toPath());
      String xml = read(new File(dir, "properties.xml"));
      // Each component-category value names one output file; for example, a category Compiler
      // leads to the CompilerProperties.java that the first test reads.
      Matcher m = Pattern.compile("component-category=\"([^\"]+)\"").matcher(xml);
      while (m.find())
         new File(dir, m.group(1) + "Properties.java").createNewFile();
      new File(dir, "OC4JProperties.java").createNewFile();
      new File(dir, "OC4JPropertiesResource.java").createNewFile();
   }

   @Test
   public void generatedClassesCarryTheMembersOfTheProperties() throws Exception
   {
      // Console output is captured but not checked; only the written files are.
      Console.run(() -> OC4JPropertiesGenerator.main(new String[] { "-generatedPath", dir.getPath() + File.separator }));

      String compiler = read(new File(dir, "CompilerProperties.java"));
      assertTrue(compiler, compiler.contains("public class CompilerProperties "));
      // build.compiler.inprocess: boolean, method-name BuildCompilerInProcess, immutable by default: a getter only
      assertTrue(compiler, compiler.contains("public static boolean getBuildCompilerInProcess() {"));
      assertTrue(compiler, compiler.contains("return OC4JProperties.BUILD_COMPILER_INPROCESS.getBooleanValue();"));
      assertTrue(compiler, compiler.contains("// Whether build compiler in process is on."));
      assertTrue(compiler, !compiler.contains("setBuildCompilerInProcess"));
      // build.debug is immutable="false": it gets a setter too
      assertTrue(compiler, compiler.contains("public static void setBuildDebug(boolean aBUILD_DEBUG) {"));
      String all = read(new File(dir, "OC4JProperties.java"));
      assertTrue(all, all.contains("new OC4JProperty(\"build.compiler.inprocess\", \"true\", System.getProperty(\"build.compiler.inprocess\"), "));
      assertTrue(all, all.contains("OC4JProperty.fCompiler"));
      assertTrue(all, all.contains("properties.put(\"build.compiler.inprocess\", "));
      String bundle = read(new File(dir, "OC4JPropertiesResource.java"));
      assertTrue(bundle, bundle.contains("{ \"build.compiler.inprocess\", \"Whether build compiler in process is on.\" }"));
      // no temporary files are left behind
      assertEquals(0, dir.list((d, n) -> n.endsWith(".temp")).length);
   }

   @Test
   public void aSecondRunLeavesUnchangedFilesAlone() throws Exception
   {
      String[] args = { "-generatedPath", dir.getPath() + File.separator };
      Console.run(() -> OC4JPropertiesGenerator.main(args));
      File compiler = new File(dir, "CompilerProperties.java");
      // A fixed past time, so any rewrite would change it; the second run must print the
      // not-overwriting message and keep this exact value.
      compiler.setLastModified(1000000000000L);

      String console = Console.run(() -> OC4JPropertiesGenerator.main(args));

      assertTrue(console, console.contains("Not overwriting unchanged file: " + compiler.getPath()));
      assertEquals(1000000000000L, compiler.lastModified());
   }

   @Test
   public void aMissingPropertiesXmlEndsTheRunAndLeavesTheGeneratedFilesAlone() throws Exception
   {
      File all = new File(dir, "OC4JProperties.java");
      Files.write(all.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
      assertTrue(new File(dir, "properties.xml").delete());

      // Console.run must end in a RuntimeException, and OC4JProperties.java, filled with kept
      // beforehand, must still hold it, so nothing was written before the run ended.
      assertThrows(RuntimeException.class,
         () -> Console.run(() -> OC4JPropertiesGenerator.main(new String[] { "-generatedPath", dir.getPath() + File.separator })));

      assertEquals("kept", read(all));
   }

   private static String read(File f) throws Exception
   {
      return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
   }
}

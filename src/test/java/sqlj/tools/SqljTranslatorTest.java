/*
 * Runs the Sqlj translator in a child JVM on a .sqlj file written into a fresh temporary
 * directory, compiles the generated Java with the system compiler against this JVM's class path,
 * loads the class through a URLClassLoader over that directory and invokes its main with an
 * in-memory jdbc:oracle:h2 URL. System.out is swapped for a buffer during main and restored in a
 * finally block, and the printed text is compared with results worked out from the SQL.
 * translateCompileAndRun holds these steps; the first test spells them out inline. A syntax error
 * must give a nonzero exit, a message with file and line, and no Java file.
 */
package sqlj.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import javax.tools.ToolProvider;
import org.junit.Test;
import testsupport.ChildJvm;

/** The SQLJ translator from its start: a .sqlj file becomes Java that compiles and runs over H2; errors fail it. */
public class SqljTranslatorTest
{
   @Test
   public void translatedProgramUpdatesAndReadsThroughNamedAndPositionalIterators() throws Exception
   {
      // Each test uses its own directory, and the class sits in package folder shop.
      File dir = Files.createTempDirectory("sqlj").toFile();
      new File(dir, "shop").mkdir();
      write(new File(dir, "shop/Emps.sqlj"), "package shop;\n"
         + "import java.sql.SQLException;\n"
         + "import sqlj.runtime.ref.DefaultContext;\n"
         + "public class Emps\n{\n"
         + "  #sql public static iterator ByName (int id, String name);\n"
         + "  #sql static iterator ByPos (String, int);\n"
         + "  public static void main(String[] args) throws SQLException\n  {\n"
         + "    DefaultContext.setDefaultContext(new DefaultContext(args[0], \"sa\", \"\", false));\n"
         + "    #sql { CREATE TABLE EMP (ID INT PRIMARY KEY, NAME VARCHAR(40), SAL INT) };\n"
         + "    for (int i = 1; i <= 3; i++) { String n = \"emp\" + i; int s = 1000 * i; #sql { INSERT INTO EMP VALUES (:i, :n, :s) }; }\n"
         + "    int raise = 50, above = 1, limit = 1500, total;\n"
         + "    #sql { UPDATE EMP SET SAL = SAL + :raise WHERE ID > :above };\n"
         + "    ByName named;\n"
         + "    #sql named = { SELECT ID, NAME FROM EMP WHERE SAL > :limit ORDER BY ID };\n"
         + "    while (named.next()) System.out.print(named.id() + \":\" + named.name() + \" \");\n"
         + "    named.close();\n"
         + "    ByPos pos;\n"
         + "    #sql pos = { SELECT NAME, SAL FROM EMP ORDER BY ID DESC };\n"
         + "    while (pos.next()) System.out.print(pos.getCol1() + \"=\" + pos.getCol2() + \" \");\n"
         + "    pos.close();\n"
         + "    #sql { SELECT SUM(SAL) INTO :total FROM EMP };\n"
         + "    System.out.print(\"total \" + total);\n"
         + "    DefaultContext.getDefaultContext().close();\n  }\n}\n");

      // The source path is relative to dir, which is handed to the child run.
      ChildJvm sqlj = ChildJvm.run(dir, 120, Collections.emptyList(), Sqlj.class, "shop/Emps.sqlj");
      // The translator's output is the assertion message, so a failure shows its errors.
      assertEquals(sqlj.out, 0, sqlj.exit);
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      // The test JVM's class path lets the generated code find the SQLJ runtime; -d places the
      // class under dir/shop.
      int javac = ToolProvider.getSystemJavaCompiler().run(null, err, err, "-nowarn", "-d", dir.getPath(),
         "-cp", System.getProperty("java.class.path"), new File(dir, "shop/Emps.java").getPath());
      assertEquals(err.toString(), 0, javac);

      // Loads the driver class before the generated main opens its connection through the
      // jdbc:oracle:h2 URL.
      Class.forName("oracle.jdbc.OracleDriver");
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      PrintStream stdout = System.out;
      // The test's loader is the parent, so the generated class shares the runtime classes already
      // loaded here.
      try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader())) {
         System.setOut(new PrintStream(out, true, "UTF-8"));
         loader.loadClass("shop.Emps").getMethod("main", String[].class)
            .invoke(null, (Object) new String[] {"jdbc:oracle:h2:mem:sqljtranslator;MODE=Oracle"});
      } finally {
         System.setOut(stdout);
      }
      // Rows start at 1000, 2000 and 3000; raising SAL by 50 where ID > 1 gives 1000, 2050 and
      // 3050; SAL > 1500 picks ids 2 and 3; the descending scan lists emp3 first; the sum is 1000
      // + 2050 + 3050 = 6100.
      assertEquals("2:emp2 3:emp3 emp3=3050 emp2=2050 emp1=1000 total 6100", out.toString("UTF-8"));
   }

   @Test
   public void selectIntoWithForUpdateFetchesTheRow() throws Exception
   {
      File dir = Files.createTempDirectory("sqlj").toFile();
      new File(dir, "shop").mkdir();
      write(new File(dir, "shop/Lock.sqlj"), "package shop;\n"
         + "import java.sql.SQLException;\n"
         + "import sqlj.runtime.ref.DefaultContext;\n"
         + "public class Lock\n{\n"
         + "  public static void main(String[] args) throws SQLException\n  {\n"
         + "    DefaultContext.setDefaultContext(new DefaultContext(args[0], \"sa\", \"\", false));\n"
         + "    #sql { CREATE TABLE EMP (ID INT PRIMARY KEY, NAME VARCHAR(40), SAL INT) };\n"
         + "    #sql { INSERT INTO EMP VALUES (1, 'ann', 1000) };\n"
         + "    String name; int sal;\n"
         + "    #sql { SELECT NAME, SAL INTO :name, :sal FROM EMP WHERE ID = 1 FOR UPDATE };\n"
         + "    System.out.print(name + \"=\" + sal);\n"
         + "    DefaultContext.getDefaultContext().close();\n  }\n}\n");
      // The SELECT INTO with FOR UPDATE must still fetch the single row into name and sal.
      assertEquals("ann=1000", translateCompileAndRun(dir, "shop/Lock", "jdbc:oracle:h2:mem:sqljlock;MODE=Oracle"));
   }

   @Test
   public void hostExpressionsCallTheMostSpecificOverloadAndReadInheritedConstants() throws Exception
   {
      File dir = Files.createTempDirectory("sqlj").toFile();
      new File(dir, "shop").mkdir();
      // With who a String, label(String) is the most specific overload; JButton.CENTER is a
      // constant JButton inherits from SwingConstants.
      write(new File(dir, "shop/Calls.sqlj"), "package shop;\n"
         + "import java.sql.SQLException;\n"
         + "import sqlj.runtime.ref.DefaultContext;\n"
         + "public class Calls\n{\n"
         + "  static int label(Object o) { return -1; }\n"
         + "  static String label(String s) { return \"emp \" + s; }\n"
         + "  public static void main(String[] args) throws SQLException\n  {\n"
         + "    DefaultContext.setDefaultContext(new DefaultContext(args[0], \"sa\", \"\", false));\n"
         + "    #sql { CREATE TABLE EMP (ID INT PRIMARY KEY, NAME VARCHAR(40)) };\n"
         + "    String who = \"ann\";\n"
         + "    #sql { INSERT INTO EMP VALUES (:(javax.swing.JButton.CENTER), :(Calls.label(who))) };\n"
         + "    String name; int id;\n"
         + "    #sql { SELECT ID, NAME INTO :id, :name FROM EMP };\n"
         + "    System.out.print(id + \":\" + name);\n"
         + "    DefaultContext.getDefaultContext().close();\n  }\n}\n");
      // If the Object overload were chosen, label would give -1 instead of "emp ann".
      assertEquals(javax.swing.SwingConstants.CENTER + ":emp ann",
         translateCompileAndRun(dir, "shop/Calls", "jdbc:oracle:h2:mem:sqljcalls;MODE=Oracle"));
   }

   /** Translates dir/name.sqlj, compiles the Java and returns what its main prints for the URL. */
   private String translateCompileAndRun(File dir, String name, String url) throws Exception
   {
      // Same steps as the first test: translate in a child, compile, load and run main with its
      // output captured.
      ChildJvm sqlj = ChildJvm.run(dir, 120, Collections.emptyList(), Sqlj.class, name + ".sqlj");
      assertEquals(sqlj.out, 0, sqlj.exit);
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      int javac = ToolProvider.getSystemJavaCompiler().run(null, err, err, "-nowarn", "-d", dir.getPath(),
         "-cp", System.getProperty("java.class.path"), new File(dir, name + ".java").getPath());
      assertEquals(err.toString(), 0, javac);
      Class.forName("oracle.jdbc.OracleDriver");
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      PrintStream stdout = System.out;
      try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader())) {
         System.setOut(new PrintStream(out, true, "UTF-8"));
         // Turns the path into a class name, e.g. "shop/Lock" becomes "shop.Lock".
         loader.loadClass(name.replace('/', '.')).getMethod("main", String[].class)
            .invoke(null, (Object) new String[] {url});
      } finally {
         System.setOut(stdout);
      }
      return out.toString("UTF-8");
   }

   @Test
   public void syntaxErrorIsReportedWithItsLineAndFailsTheTranslation() throws Exception
   {
      File dir = Files.createTempDirectory("sqlj").toFile();
      write(new File(dir, "Bad.sqlj"), "public class Bad\n{\n  void raise(int id)\n  {\n"
         + "    #sql { UPDATE EMP SET SAL = SAL + 1 WHERE ID = : };\n  }\n}\n");
      ChildJvm sqlj = ChildJvm.run(dir, 120, Collections.emptyList(), Sqlj.class, "Bad.sqlj");
      assertTrue(sqlj.out, sqlj.exit != 0);
      // The location is the file name, a colon, the line and a dot.
      assertTrue(sqlj.out, sqlj.out.contains("Bad.sqlj:5.") && sqlj.out.contains("Error"));
      // A failed translation must leave no generated Java behind.
      assertFalse(new File(dir, "Bad.java").exists());
   }

   private static void write(File f, String text) throws Exception
   {
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
   }
}

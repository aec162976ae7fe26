/*
 * Runs the Jspc precompiler in a child JVM against pages written into a temporary directory. Each
 * test checks the exit status, the printed output and the generated source or class files. The
 * pages cover scriptlets and expressions, a page that must fail, a prelude supplied by a
 * jsp-property-group in web.xml, and an XML-syntax page calling a tag-library function. The last
 * test counts the process's open descriptors through /proc/self/fd to check that JspClassLoader
 * resource lookups leave its repository jar closed.
 */
package oracle.jsp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.servlet.jsp.HttpJspPage;
import oracle.jsp.app.JspClassLoader;
import org.junit.Assume;
import org.junit.Test;
import testsupport.ChildJvm;

/** The JSP precompiler translates and compiles a page, and fails on a page that does not compile. */
public class JspcTest
{
   @Test
   public void precompilesAPageAndRefusesAPageWithAnError() throws Exception
   {
      File dir = Files.createTempDirectory("jspc").toFile();
      File app = new File(dir, "app"), out = new File(dir, "out"), src = new File(dir, "src");
      app.mkdir();
      out.mkdir();
      src.mkdir();
      write(new File(app, "page.jsp"), "<html><%= \"sum \" + (1 + 2) %><% for (int i = 0; i < 2; i++) { %>x<% } %></html>");
      write(new File(app, "bad.jsp"), "<%= undefinedVar %>");

      // The paths are relative to dir, and the page is named with its app/ prefix under -appRoot.
      ChildJvm ok = ChildJvm.run(dir, 120, Collections.emptyList(), Jspc.class,
         "-appRoot", "app", "-d", "out", "-srcdir", "src", "app/page.jsp");
      assertEquals(ok.out, 0, ok.exit);
      // The generated names put an underscore before the page name: page.jsp becomes _page.java
      // and the class _page.
      String java = new String(Files.readAllBytes(new File(src, "_page.java").toPath()), StandardCharsets.UTF_8);
      assertTrue(java, java.contains("\"sum \" + (1 + 2)"));
      // Loading _page from out, with the test's loader as parent, shows that the class compiled
      // and implements HttpJspPage.
      try (URLClassLoader loader = new URLClassLoader(new URL[] {out.toURI().toURL()}, getClass().getClassLoader())) {
         assertTrue(HttpJspPage.class.isAssignableFrom(loader.loadClass("_page")));
      }

      ChildJvm bad = ChildJvm.run(dir, 120, Collections.emptyList(), Jspc.class,
         "-appRoot", "app", "-d", "out", "-srcdir", "src", "app/bad.jsp");
      // The compiler's message about the undefined variable must reach the output, and no class
      // file may be left behind.
      assertEquals(bad.out, 1, bad.exit);
      assertTrue(bad.out, bad.out.contains("undefinedVar"));
      assertTrue(!new File(out, "_bad.class").exists());
   }

   @Test
   public void preludeOfAJspPropertyGroupIsIncludedOnce() throws Exception
   {
      File dir = Files.createTempDirectory("jspcprelude").toFile();
      File app = new File(dir, "app"), out = new File(dir, "out");
      // The group maps *.jsp to /pre.jspf, and page.jsp uses n, which is declared only there. The
      // page compiles only if the prelude is included, and a second inclusion would declare n
      // twice and fail.
      new File(app, "WEB-INF").mkdirs();
      out.mkdir();
      write(new File(app, "WEB-INF/web.xml"), "<web-app xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.4\">"
         + "<jsp-config><jsp-property-group><url-pattern>*.jsp</url-pattern><include-prelude>/pre.jspf"
         + "</include-prelude></jsp-property-group></jsp-config></web-app>");
      write(new File(app, "pre.jspf"), "<% int n = 1; %>");
      write(new File(app, "page.jsp"), "n=<%= n %>");

      ChildJvm run = ChildJvm.run(dir, 120, Collections.emptyList(), Jspc.class,
         "-appRoot", "app", "-d", "out", "app/page.jsp");
      assertEquals(run.out, 0, run.exit);
      assertTrue(new File(out, "_page.class").exists());
   }

   @Test
   public void jspDocumentCallsAFunctionAfterOtherOperands() throws Exception
   {
      File dir = Files.createTempDirectory("jspcfn").toFile();
      File app = new File(dir, "app"), out = new File(dir, "out");
      new File(app, "WEB-INF").mkdirs();
      out.mkdir();
      write(new File(app, "WEB-INF/m.tld"), "<taglib xmlns=\"http://java.sun.com/xml/ns/j2ee\" "
         + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://java.sun.com/xml/ns/j2ee "
         + "http://java.sun.com/xml/ns/j2ee/web-jsptaglibrary_2_0.xsd\" version=\"2.0\"><tlib-version>1.0</tlib-version>"
         + "<short-name>m</short-name><function><name>abs</name><function-class>java.lang.Math</function-class>"
         + "<function-signature>int abs(int)</function-signature></function></taglib>");
      // The function call comes after another operand in the expression, so the page must evaluate
      // 1 + abs(-2) = 3.
      write(new File(app, "page.jspx"), "<jsp:root xmlns:jsp=\"http://java.sun.com/JSP/Page\" "
         + "xmlns:m=\"urn:jsptld:/WEB-INF/m.tld\" version=\"2.0\"><p>${1 + m:abs(-2)}</p></jsp:root>");

      ChildJvm run = ChildJvm.run(dir, 120, Collections.emptyList(), Jspc.class,
         "-appRoot", "app", "-d", "out", "app/page.jspx");
      assertEquals(run.out, 0, run.exit);
      assertTrue(new File(out, "_page.class").exists());
   }

   @Test
   public void aResourceLookupInARepositoryJarLeavesTheJarClosed() throws Exception
   {
      // Skips the test where /proc/self/fd does not exist.
      Assume.assumeTrue(new File("/proc/self/fd").isDirectory());
      File jar = File.createTempFile("repo", ".jar");
      try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(jar))) {
         z.putNextEntry(new ZipEntry("r.txt"));
         z.write('x');
      }
      JspClassLoader loader = new JspClassLoader(new Vector<>(Collections.singletonList(jar)));
      // A lookup that finds nothing must not leave the jar open.
      assertNull(loader.getResourceAsStream("missing.txt"));
      assertEquals(0, openHandles(jar));
      try (InputStream in = loader.getResourceAsStream("r.txt")) {
         assertEquals('x', in.read());
      }
      // Once the stream is closed, the count must be back to zero.
      assertEquals(0, openHandles(jar));
   }

   private static long openHandles(File file) throws Exception
   {
      // Each entry in /proc/self/fd is a link to what that descriptor refers to. Links that
      // resolve to the jar's canonical path are counted, since the link targets are resolved
      // paths.
      long n = 0;
      for (File fd : new File("/proc/self/fd").listFiles())
         try {
            n += Files.readSymbolicLink(fd.toPath()).equals(file.getCanonicalFile().toPath()) ? 1 : 0;
         } catch (java.io.IOException gone) {
         }
      return n;
   }

   private static void write(File f, String text) throws Exception
   {
      Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
   }
}

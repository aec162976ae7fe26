/*
 * Exercises the policy class loader's search policies, shared-library imports, manifest Class-Path
 * handling, import rules and closing, using classes compiled on the fly. classesSaying compiles
 * pkg.Who and writes pkg/who.txt with the same text, so which copy a loader picks shows up as a
 * string; jar packs such a directory, optionally with a Class-Path manifest. appLoader and
 * sharedLibrary build loaders through the configuration consumer and record them in opened, which
 * closeLoaders closes after each test, newest first.
 */
package oracle.classloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import oracle.oc4j.loader.OC4JProtectionPolicy;
import oracle.oc4j.loader.config.ConfigurationConsumer;
import oracle.oc4j.loader.config.OC4JConfigurationType;
import oracle.oc4j.loader.config.xml.CodeSourceElement;
import oracle.oc4j.loader.config.xml.ImportSharedLibraryElement;
import oracle.oc4j.loader.config.xml.ImportedSharedLibrariesElement;
import oracle.oc4j.loader.config.xml.SharedLibraryElement;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PolicyClassLoaderTest
{
   /**
    * Supplies unique loader, application and jar names for every call in the JVM, since loaders
    * are also looked up by name, as findLoader is below.
    */
   private static final AtomicInteger SEQ = new AtomicInteger();

   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   private final List<PolicyClassLoader> opened = new ArrayList<>();

   @After
   public void closeLoaders()
   {
      // Newest first closes a child loader before the parent it was built on.
      Collections.reverse(opened);
      for (PolicyClassLoader l : opened)
         l.close();
   }

   /** Compiles pkg.Who (who() returns the text) into a fresh directory and returns it. */
   private File classesSaying(String text) throws Exception
   {
      File dir = tmp.newFolder();
      File src = new File(dir, "Who.java");
      // The class and a same-named resource carry the same text, so class and resource lookups can
      // be compared.
      Files.write(src.toPath(), ("package pkg; public class Who { public static String who() { return \""
         + text + "\"; } }").getBytes(StandardCharsets.UTF_8));
      JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
      // The test fails unless javac exits 0; it needs a JDK, as getSystemJavaCompiler returns null
      // where no compiler is present.
      assertEquals(0, javac.run(null, null, null, "-d", dir.getPath(), src.getPath()));
      // The source is deleted so only the class file and resource end up on a code source or in a
      // jar.
      src.delete();
      Files.write(new File(dir, "pkg/who.txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
      return dir;
   }

   /** Jars the directory's files; classPath (may be null) goes on the manifest. */
   private File jar(File dir, String classPath) throws Exception
   {
      Manifest mf = new Manifest();
      mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
      if (classPath != null)
         mf.getMainAttributes().put(Attributes.Name.CLASS_PATH, classPath);
      // Each jar lands in the temporary root, so a Class-Path entry naming another jar by bare
      // file name refers to a sibling, as the manifest test relies on.
      File jar = tmp.newFile("lib" + SEQ.incrementAndGet() + ".jar");
      Path root = dir.toPath();
      try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf);
           Stream<Path> files = Files.walk(root)) {
         // Only regular files become entries, and names are relative with '/' separators on every
         // platform, as jar entries need.
         for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
            out.putNextEntry(new JarEntry(root.relativize(p).toString().replace(File.separatorChar, '/')));
            out.write(Files.readAllBytes(p));
         }
      }
      return jar;
   }

   private static String who(ClassLoader loader) throws Exception
   {
      // Initializes pkg.Who through the given loader and calls who(), telling which copy that
      // loader resolved.
      return (String) Class.forName("pkg.Who", true, loader).getMethod("who").invoke(null);
   }

   /** An application loader as ApplicationStateRunning makes it, over the given parent. */
   private PolicyClassLoader appLoader(ClassLoader parent, ImportedSharedLibrariesElement imports) throws Exception
   {
      // The application name gives both the loader name (app + ".root") and its protection policy.
      String app = "app" + SEQ.incrementAndGet();
      PolicyClassLoader l = ConfigurationConsumer.createApplicationLoader(app + ".root", "0.0.1", parent,
         "orion-application.xml", imports, OC4JProtectionPolicy.applicationPolicy(app));
      opened.add(l);
      return l;
   }

   private static ConfigurationOrigin library()
   {
      return new ConfigurationOrigin(OC4JConfigurationType.APPLICATION_LIBRARY_ELEMENT, "orion-application.xml");
   }

   /** A shared library as ApplicationServer makes it from a server.xml shared-library element. */
   private PolicyClassLoader sharedLibrary(String name, File codeSource) throws Exception
   {
      SharedLibraryElement cfg = new SharedLibraryElement(name, "1.0", null, null);
      cfg.getCodeSources().add(new CodeSourceElement(codeSource.getAbsolutePath()));
      PolicyClassLoader l = ConfigurationConsumer.createSharedLibrary(cfg, tmp.getRoot(), tmp.getRoot(), true,
         "server.xml");
      opened.add(l);
      return l;
   }

   @Test
   public void anApplicationLoaderLoadsAClassFromItsLibraryJar() throws Exception
   {
      // The system loader has no pkg.Who, so the class must come from the added jar, be defined by
      // this loader, be the same Class on a second load and carry its package.
      PolicyClassLoader app = appLoader(ClassLoaderQuery.getSystemLoader(), null);
      app.addCodeSource(jar(classesSaying("from the jar"), null), library());

      Class<?> c = app.loadClass("pkg.Who");
      assertSame(app, c.getClassLoader());
      assertEquals("from the jar", c.getMethod("who").invoke(null));
      assertSame(c, app.loadClass("pkg.Who"));
      assertEquals("pkg", c.getPackage().getName());
   }

   @Test
   public void theSearchPolicyDecidesWhetherParentOrLocalCopyWins() throws Exception
   {
      PolicyClassLoader parent = appLoader(ClassLoaderQuery.getSystemLoader(), null);
      parent.addCodeSource(classesSaying("parent"), library());
      File local = classesSaying("local");

      // Three loaders with the same parent and the same local directory, differing only in search
      // policy.
      PolicyClassLoader standard = new PolicyClassLoader("std" + SEQ.incrementAndGet(), null, parent,
         library(), ConfigurationPolicy.RAW, SearchPolicy.STANDARD, ProtectionPolicy.MAIN_PERMISSIONS);
      PolicyClassLoader localFirst = new PolicyClassLoader("lf" + SEQ.incrementAndGet(), null, parent,
         library(), ConfigurationPolicy.RAW, SearchPolicy.LOCAL_FIRST, ProtectionPolicy.MAIN_PERMISSIONS);
      PolicyClassLoader localOnly = new PolicyClassLoader("lo" + SEQ.incrementAndGet(), null, parent,
         library(), ConfigurationPolicy.RAW, SearchPolicy.LOCAL_ONLY, ProtectionPolicy.MAIN_PERMISSIONS);
      opened.addAll(List.of(standard, localFirst, localOnly));
      for (PolicyClassLoader l : List.of(standard, localFirst, localOnly))
         l.addCodeSource(local, library());

      // Standard asks the parent first for classes and single resources; local-first prefers its
      // own copy of both.
      assertEquals("parent", who(standard));
      assertSame(parent, standard.loadClass("pkg.Who").getClassLoader());
      assertEquals("parent", new String(standard.getResourceAsStream("pkg/who.txt").readAllBytes(), StandardCharsets.UTF_8));
      assertEquals("local", who(localFirst));
      assertEquals("local", new String(localFirst.getResourceAsStream("pkg/who.txt").readAllBytes(), StandardCharsets.UTF_8));
      // getResources returns both copies, the parent's first.
      List<URL> all = Collections.list(standard.getResources("pkg/who.txt"));
      assertEquals(2, all.size());
      assertEquals("parent", new String(all.get(0).openStream().readAllBytes(), StandardCharsets.UTF_8));

      // Local-only never asks the parent, not even for classes the local sources lack.
      assertEquals("local", who(localOnly));
      try {
         localOnly.loadClass(PolicyClassLoaderTest.class.getName());
         fail("local-only loader asked its parent");
      } catch (ClassNotFoundException expected) {
      }
   }

   @Test
   public void aMainAndStandardLoaderAsksTheMainLoaderFirstThenFindsItsLocalClass() throws Exception
   {
      // Main-and-standard asks the main loader first: String comes from there, while pkg.Who,
      // absent there, is found locally.
      PolicyClassLoader mainFirst = new PolicyClassLoader("mas" + SEQ.incrementAndGet(), null,
         ClassLoaderQuery.getSystemLoader(), library(), ConfigurationPolicy.RAW, SearchPolicy.MAIN_AND_STANDARD,
         ProtectionPolicy.MAIN_PERMISSIONS);
      opened.add(mainFirst);
      mainFirst.addCodeSource(classesSaying("local"), library());

      assertEquals("local", who(mainFirst));
      assertSame(String.class, mainFirst.loadClass("java.lang.String"));
   }

   @Test
   public void importedSharedLibrariesAreSearchedAfterTheParentAndBeforeLocalCode() throws Exception
   {
      String name = "lib" + SEQ.incrementAndGet();
      PolicyClassLoader shared = sharedLibrary(name, jar(classesSaying("shared"), null));
      ImportedSharedLibrariesElement imports = new ImportedSharedLibrariesElement();
      // The import names the shared library created just above.
      imports.getImports().add(new ImportSharedLibraryElement(name, null, null));

      PolicyClassLoader app = appLoader(ClassLoaderQuery.getSystemLoader(), imports);
      app.addCodeSource(classesSaying("local"), library());
      // The imported library answers before the local directory, and its own loader defines the
      // class.
      assertEquals("shared", who(app));
      assertSame(shared, app.loadClass("pkg.Who").getClassLoader());

      // A child that inherits imports sees the library too; the parent still comes first.
      PolicyClassLoader parent = appLoader(ClassLoaderQuery.getSystemLoader(), null);
      parent.addCodeSource(classesSaying("parent"), library());
      PolicyClassLoader importing = appLoader(parent, imports);
      // The parent already has pkg.Who, so the importing child gets it from the parent, not the
      // library.
      assertEquals("parent", who(importing));

      PolicyClassLoader child = appLoader(app, null);
      // A child of app with no imports of its own still reports one imported loader, inherited
      // from app, and resolves pkg.Who through it.
      assertEquals(1, child.getImportedLoadersCount());
      assertEquals("shared", who(child));
   }

   @Test
   public void manifestClassPathEntriesOfAJarAreFollowed() throws Exception
   {
      File dependency = jar(classesSaying("via Class-Path"), null);
      File empty = tmp.newFolder();
      // The manifest names the dependency jar and a jar that does not exist.
      File main = jar(empty, dependency.getName() + " missing.jar");

      PolicyClassLoader app = appLoader(ClassLoaderQuery.getSystemLoader(), null);
      app.addCodeSource(main, library());
      assertEquals("via Class-Path", who(app));
      // With true the count includes followed Class-Path entries, giving the main jar plus the
      // dependency and nothing for missing.jar; with false only the jar that was added counts.
      assertEquals(2, app.getCodeSources(true).length);
      assertEquals(1, app.getCodeSources(false).length);
   }

   @Test
   public void importsThatBreakTheRulesAreRefusedAndAClosedLoaderFindsNothing() throws Exception
   {
      PolicyClassLoader app = appLoader(ClassLoaderQuery.getSystemLoader(), null);
      PolicyClassLoader other = appLoader(ClassLoaderQuery.getSystemLoader(), null);
      ConfigurationOrigin imp = new ConfigurationOrigin(OC4JConfigurationType.APPLICATION_IMPORT_SHARED_LIBRARY_ELEMENT, "x");
      try {
         // Only shared libraries may be imported; importing an application loader throws
         // IllegalArgumentException.
         app.importLoader(other, imp);
         fail("imported a non-shared loader");
      } catch (IllegalArgumentException expected) {
      }
      PolicyClassLoader a = sharedLibrary("a" + SEQ.incrementAndGet(), classesSaying("a"));
      PolicyClassLoader b = sharedLibrary("b" + SEQ.incrementAndGet(), classesSaying("b"));
      ConfigurationOrigin shImp = new ConfigurationOrigin(ConfigurationType.SHARED_IMPORT_SHARED_LIBRARY_ELEMENT, "x");
      // Once b is imported into a, importing a into b would close a cycle, and a loader importing
      // itself is refused too.
      a.importLoader(b, shImp);
      try {
         b.importLoader(a, shImp);
         fail("import cycle accepted");
      } catch (IllegalArgumentException expected) {
      }
      try {
         a.importLoader(a, shImp);
         fail("self import accepted");
      } catch (IllegalArgumentException expected) {
      }
      try {
         ConfigurationConsumer.createApplicationLoader("bad:name", "1", null, "o", null,
            OC4JProtectionPolicy.applicationPolicy("bad"));
         fail("a ':' in a loader name was accepted");
      } catch (IllegalArgumentException expected) {
      }

      app.addCodeSource(classesSaying("x"), library());
      // After close the loader yields neither classes nor resources from its code source and is no
      // longer found by name, while a loader it never touched keeps working.
      app.close();
      try {
         app.loadClass("pkg.Who");
         fail("a closed loader loaded a class");
      } catch (ClassNotFoundException expected) {
      }
      assertNull(app.getResource("pkg/who.txt"));
      assertNull(ClassLoaderQuery.findLoader(app.getName(), null, null));
      assertNotNull(a.loadClass("pkg.Who"));
   }
}

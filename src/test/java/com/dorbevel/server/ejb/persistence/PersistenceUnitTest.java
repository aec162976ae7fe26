/*
 * Starts one server for the class and installs a file-backed H2 data source. It then deploys an
 * ear whose ejb jar holds a persistence.xml naming that data source and the Book entity, with no
 * ejb-jar.xml. A remote client adds a book through LibraryBean and reads its title back by isbn.
 */
package com.dorbevel.server.ejb.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorbevel.server.ejb.persistence.library.Book;
import com.dorbevel.server.ejb.persistence.library.Library;
import com.dorbevel.server.ejb.persistence.library.LibraryBean;
import java.io.File;
import javax.naming.Context;
import javax.naming.InitialContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** An EJB 3.0 bean with an injected EntityManager of the persistence unit in its jar, through the default provider. */
public class PersistenceUnitTest
{
   /**
    * Shared by every test of the class; started once before them and stopped after them.
    */
   private static TestServer server;

   @BeforeClass
   public static void startServer() throws Exception
   {
      server = new TestServer().start();
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      server.stop();
   }

   @Test
   public void entityPersistedThroughTheBeanIsFoundAgain() throws Exception
   {
      // The file-based URL under the server's home keeps the database on disk rather than in
      // memory.
      server.installH2DataSource("jdbc/LibraryDS", "jdbc:h2:" + new File(server.home, "db/library").getAbsolutePath());
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>library</display-name>"
            + "<module><ejb>library-ejb.jar</ejb></module></application>")
         .bytes("library-ejb.jar", new Archive()
            .text("META-INF/persistence.xml", "<persistence version=\"1.0\"><persistence-unit name=\"lib\">"
               + "<jta-data-source>jdbc/LibraryDS</jta-data-source><class>" + Book.class.getName() + "</class>"
               + "</persistence-unit></persistence>")
            .classes("", Book.class, Library.class, LibraryBean.class).toBytes())
         .write(new File(server.home, "library.ear"));
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "library");
      // Both the exit code and the "library deployed" text are required; the output serves as the
      // failure message.
      assertTrue(deploy.out, deploy.exit == 0 && deploy.out.contains("library deployed"));

      Context context = new InitialContext(server.environment("library"));
      try {
         // Looked up by the bean class name, with the JNDI environment the server gives for the
         // library deployment.
         Library library = (Library) context.lookup("LibraryBean");
         library.add("0-13-110362-8", "The C Programming Language");
         assertEquals("The C Programming Language", library.title("0-13-110362-8"));
         // An isbn that was never added gives null, because find returns null and title maps that
         // to null.
         assertNull(library.title("0-00-000000-0"));
      } finally {
         context.close();
      }
   }
}

/*
 * Deploys a web application holding one servlet to a running test server. Through an HTTP request
 * it checks that java:comp/UserTransaction controls work done through a looked-up data source: the
 * servlet commits one insert and rolls back another, then prints the table. The server is started
 * once for the class and stopped after all its tests. The EAR is assembled in memory with Archive
 * and written into the server's home before the admin tool deploys it.
 */
package com.dorbevel.server;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/** java:comp/UserTransaction as a deployed servlet looks it up, over the data source the home ships. */
public class UserTransactionInServerTest
{
   /**
    * Shared by every test of the class; started before the first and stopped after the last.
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
   public void aServletCommitsOneRowAndRollsBackAnother() throws Exception
   {
      // The WAR maps the Rows servlet to /rows and carries its class file under WEB-INF/classes.
      byte[] war = new Archive()
         .text("WEB-INF/web.xml", "<web-app><servlet><servlet-name>t</servlet-name><servlet-class>"
            + Rows.class.getName() + "</servlet-class></servlet><servlet-mapping><servlet-name>t</servlet-name>"
            + "<url-pattern>/rows</url-pattern></servlet-mapping></web-app>")
         .classes("WEB-INF/classes/", Rows.class).toBytes();
      // The context root /utx plus the servlet's /rows gives the /utx/rows path requested below.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>utx</display-name><module><web>"
            + "<web-uri>utx.war</web-uri><context-root>/utx</context-root></web></module></application>")
         .bytes("utx.war", war)
         .write(new File(server.home, "utx.ear"));
      // The admin tool runs as a child JVM; bindWebApp binds the web module to the default web
      // site so its URL can be requested.
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "utx",
         "-bindWebApp", "default-web-site");
      assertEquals(deploy.out, 0, deploy.exit);
      // Only the committed row may remain; had the rollback not undone its insert, the body would
      // read [committed, rolled back].
      assertEquals("[committed]", server.body("/utx/rows"));
   }

   /** Inserts "committed" in a transaction it commits and "rolled back" in one it rolls back; prints the rows. */
   public static class Rows extends HttpServlet
   {
      protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException, ServletException
      {
         try {
            InitialContext context = new InitialContext();
            UserTransaction tx = (UserTransaction) context.lookup("java:comp/UserTransaction");
            // Each update takes its own connection from this data source, so the expected output
            // holds only if connections obtained between begin and commit or rollback join the
            // transaction.
            DataSource ds = (DataSource) context.lookup("jdbc/SchedulerJobstoreDS");
            // The table is created before the first begin, outside any transaction, and only once
            // per deployment, since a second CREATE of the same table would fail.
            update(ds, "CREATE TABLE utx_rows (name VARCHAR(20))");
            tx.begin();
            update(ds, "INSERT INTO utx_rows VALUES ('committed')");
            tx.commit();
            tx.begin();
            update(ds, "INSERT INTO utx_rows VALUES ('rolled back')");
            tx.rollback();
            StringBuilder rows = new StringBuilder();
            try (Connection c = ds.getConnection(); Statement s = c.createStatement();
                 ResultSet r = s.executeQuery("SELECT name FROM utx_rows")) {
               // Joins the names with ", ", with no separator before the first.
               while (r.next())
                  rows.append(rows.length() == 0 ? "" : ", ").append(r.getString(1));
            }
            res.setContentType("text/plain");
            res.getWriter().print("[" + rows + "]");
         } catch (Exception e) {
            // Any failure, a failed lookup included, becomes a ServletException, so the request
            // fails instead of printing partial rows.
            throw new ServletException(e);
         }
      }

      private static void update(DataSource ds, String sql) throws Exception
      {
         try (Connection c = ds.getConnection(); Statement s = c.createStatement()) {
            s.executeUpdate(sql);
         }
      }
   }
}

/*
 * Starts one server for every test and checks its web container, over HTTP and, for the AJP site,
 * over a raw socket. startServer edits the home before the start, adding two sites, a page and an
 * application left as if from an earlier run, and then deploys an archive of tags, a filter and
 * servlets through the admin tool. The tests rely on the static server and ports it sets. Console
 * tests change the running server: they deploy, add users and resources, and one restarts it.
 * console, read, form and submit drive the console's pages, and ajpGet speaks AJP 1.3.
 */
package com.dorbevel.server.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorbevel.server.http.persistence.InternalHttpSessionObject;
import com.dorbevel.server.http.tags.RepeatTag;
import com.dorbevel.server.http.tags.UpperTag;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;
import oracle.oc4j.admin.JMXUtil;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import testsupport.Archive;
import testsupport.ChildJvm;
import testsupport.TestServer;

/**
 * The web container of the server started from its shipped home, with a second site behind a front end and an AJP
 * site beside the default one, and a deployed web application of tags, a filter and a servlet.
 */
public class WebContainerTest
{
   private static TestServer server;
   /**
    * Ports are chosen before anything is written, because they go into the site files and the
    * tunnel servlet's init parameter. The server never listens on tunnelTarget: the tunnel test
    * binds its own socket there.
    */
   private static int frontendSite, ajpSite, tunnelTarget;

   @BeforeClass
   public static void startServer() throws Exception
   {
      // Only the object is made here; the home is edited below and the server starts only once
      // every configuration file is written.
      server = new TestServer();
      frontendSite = TestServer.freePort();
      ajpSite = TestServer.freePort();
      tunnelTarget = TestServer.freePort();
      // The frontend element makes this site name its requests lb.test, which where.jsp shows,
      // while the default site keeps 127.0.0.1. The access log is read back by
      // accessLogOfASiteKeepsEachLongRequestLine under config/.
      site("frontend", "port=\"" + frontendSite + "\"", "<frontend host=\"lb.test\" port=\"8080\" /><access-log path=\"frontend-access.log\" />");
      // Requests to this site are read as AJP 1.3 packets; ajpGet is the only client of it.
      site("ajp", "port=\"" + ajpSite + "\" protocol=\"ajp13\"", "");
      // Each site made by site() serves the default application, so this one page reports the
      // server name and scheme as each site sees them.
      Files.write(new File(server.home, "default-web-app/where.jsp").toPath(),
         "<%= request.getServerName() %> <%= request.getScheme() %>".getBytes(StandardCharsets.UTF_8));
      // an application deployed in an earlier run, whose orion-application.xml names the principals.xml that holds its users
      new Archive().text("META-INF/application.xml", "<application><module><web><web-uri>kept.war</web-uri><context-root>/kept</context-root>"
            + "</web></module></application>")
         .bytes("kept.war", new Archive().text("index.html", "kept").text("WEB-INF/web.xml", "<web-app><security-constraint>"
            + "<web-resource-collection><web-resource-name>all</web-resource-name><url-pattern>/*</url-pattern></web-resource-collection>"
            + "<auth-constraint><role-name>users</role-name></auth-constraint></security-constraint><login-config><auth-method>BASIC"
            + "</auth-method></login-config><security-role><role-name>users</role-name></security-role></web-app>").toBytes())
         .write(new File(server.home, "kept.ear"));
      // Registers the prebuilt kept.ear as an application with parent default and binds it at
      // /kept on the default site. The test later checks that its users survive this start.
      server.edit("config/server.xml", "</application-server>", "<application name=\"kept\" path=\"../kept.ear\" parent=\"default\" />\n$0");
      server.edit("config/default-web-site.xml", "</web-site>", "<web-app application=\"kept\" name=\"kept\" root=\"/kept\" />\n$0");
      File kept = new File(server.home, "application-deployments/kept");
      // The deployment directory is made by hand before the start, so the server finds a
      // principals file it did not write itself.
      kept.mkdirs();
      Files.write(new File(kept, "orion-application.xml").toPath(),
         "<orion-application><principals path=\"principals.xml\" /></orion-application>".getBytes(StandardCharsets.UTF_8));
      // User bob with password pw, in group users, which the kept application's constraint
      // requires for every path.
      Files.write(new File(kept, "principals.xml").toPath(), ("<principals><groups><group name=\"users\" /></groups><users>"
         + "<user username=\"bob\" password=\"pw\"><group-membership group=\"users\" /></user></users></principals>")
         .getBytes(StandardCharsets.UTF_8));
      // Starts only after every file above is written, since these are the files the started
      // server must read.
      server.start();
      // The filter is mapped by servlet name to "filtered" only, so /web/info and /web/dir/ run
      // the same Info servlet without it. Only Info, Shout, Captured and the two tags go into
      // WEB-INF/classes. The tunnel's targetRoot points at tunnelTarget.
      byte[] war = new Archive()
         .text("WEB-INF/web.xml", "<web-app><display-name>Web container test</display-name>"
            + "<filter><filter-name>shout</filter-name><filter-class>" + Shout.class.getName() + "</filter-class></filter>"
            + "<filter-mapping><filter-name>shout</filter-name><servlet-name>filtered</servlet-name></filter-mapping>"
            + servlet("dir", "/dir/") + servlet("plain", "/info") + servlet("filtered", "/filtered")
            + "<servlet><servlet-name>perl</servlet-name><servlet-class>" + PerlServlet.class.getName() + "</servlet-class></servlet>"
            + "<servlet-mapping><servlet-name>perl</servlet-name><url-pattern>*.pl</url-pattern></servlet-mapping>"
            + "<servlet><servlet-name>fetch</servlet-name><servlet-class>com.dorbevel.servlet.HttpFileFetcherServlet</servlet-class></servlet>"
            + "<servlet-mapping><servlet-name>fetch</servlet-name><url-pattern>*.txt</url-pattern></servlet-mapping>"
            + "<servlet><servlet-name>banner</servlet-name><servlet-class>com.dorbevel.servlet.BannerServlet</servlet-class>"
            + "<init-param><param-name>fr</param-name><param-value>/fr.html</param-value></init-param>"
            + "<init-param><param-name>default</param-name><param-value>/en.html</param-value></init-param></servlet>"
            + "<servlet-mapping><servlet-name>banner</servlet-name><url-pattern>/banner</url-pattern></servlet-mapping>"
            + "<servlet><servlet-name>tunnel</servlet-name><servlet-class>" + TunnelServlet.class.getName() + "</servlet-class>"
            + "<init-param><param-name>targetRoot</param-name><param-value>http://127.0.0.1:" + tunnelTarget + "/</param-value></init-param></servlet>"
            + "<servlet-mapping><servlet-name>tunnel</servlet-name><url-pattern>/tunnel/*</url-pattern></servlet-mapping></web-app>")
         .text("WEB-INF/t.tld", "<taglib xmlns=\"http://java.sun.com/xml/ns/j2ee\" version=\"2.0\"><tlib-version>1.0</tlib-version>"
            + "<short-name>t</short-name><uri>http://test/t</uri><tag><name>repeat</name><tag-class>" + RepeatTag.class.getName()
            + "</tag-class><body-content>scriptless</body-content><attribute><name>times</name><required>true</required>"
            + "<rtexprvalue>true</rtexprvalue></attribute></tag><tag><name>upper</name><tag-class>" + UpperTag.class.getName()
            + "</tag-class><body-content>JSP</body-content><attribute><name>include</name></attribute></tag></taglib>")
         .text("expression.jsp", "<%@ taglib uri=\"http://test/t\" prefix=\"t\" %><% int n = 2; %>[<t:repeat times=\"<%= n %>\">r</t:repeat>]")
         .text("note.txt", "fetched note")
         .text("hello.pl", "print \"Content-Type: text/plain\\n\\nperl says hello\\n\";")
         .text("el.jsp", "<%@ taglib uri=\"http://test/t\" prefix=\"t\" %>[<t:repeat times=\"${param.n}\">e</t:repeat>]")
         .text("body.jsp", "<%@ taglib uri=\"http://test/t\" prefix=\"t\" %>[<t:upper>a<t:upper include=\"true\">b</t:upper>c</t:upper>]")
         .classes("WEB-INF/classes/", Info.class, Shout.class, Captured.class, RepeatTag.class, UpperTag.class).toBytes();
      // Puts the war under context root /web and writes the archive into the home for the admin
      // tool to read.
      File ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>web</display-name><module><web>"
            + "<web-uri>web.war</web-uri><context-root>/web</context-root></web></module></application>")
         .bytes("web.war", war)
         .write(new File(server.home, "web.ear"));
      // Deploys through the admin tool in a child JVM and binds the web module to the default
      // site. A non-zero exit fails the setup and shows the tool's output as the message.
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "web", "-bindWebApp", "default-web-site");
      assertEquals(deploy.out, 0, deploy.exit);
   }

   @AfterClass
   public static void stopServer() throws Exception
   {
      // Stops the one server the class started; it is the same object even after the console test
      // that restarted it.
      server.stop();
   }

   @Test
   public void tagAttributeGivenAtRequestTimeByAnExpressionOrEL() throws Exception
   {
      // With n = 2 from a scriptlet, repeat writes "r" twice. With ${param.n} and n=3 in the query
      // it writes "e" three times. The brackets show that nothing else is added around the tags.
      assertEquals("[rr]", server.body("/web/expression.jsp").trim());
      assertEquals("[eee]", server.body("/web/el.jsp?n=3").trim());
   }

   /** A body tag that includes its body unbuffered, inside one that buffers its body. */
   @Test
   public void bodyTagIncludingItsBodyInsideOneBufferingIt() throws Exception
   {
      // The outer upper tag buffers "a", the inner one's unbuffered "b", and "c". The whole "ABC"
      // coming out in upper case shows that the inner output landed in the outer buffer before
      // that buffer was upper-cased.
      assertEquals("[ABC]", server.body("/web/body.jsp").trim());
   }

   @Test
   public void perlScriptOfAnApplicationUnderAContextPathRuns() throws Exception
   {
      // hello.pl prints a Content-Type header and a blank line before its text. Only the text
      // after them comes back, and trim drops its newline.
      assertEquals("perl says hello", server.body("/web/hello.pl").trim());
   }

   @Test
   public void filterMappedToAServletAddsItsHeaderWrapsTheResponseAndCanRefuse() throws Exception
   {
      HttpURLConnection filtered = server.get("/web/filtered");
      // The filter sets X-Filter before calling the chain, so the header is present on the
      // filtered servlet's response.
      assertEquals("shout", filtered.getHeaderField("X-Filter"));
      // Info writes "context " plus the display name, and the filter's wrapper upper-cases all of
      // it on the way out.
      assertEquals("CONTEXT WEB CONTAINER TEST", server.body("/web/filtered"));
      // block=1 makes the filter send 403 before the chain runs, so the servlet never writes.
      assertEquals(403, server.status("/web/filtered?block=1"));
      // /web/info maps to another servlet name, so no filter runs there and the header is absent.
      assertEquals(null, server.get("/web/info").getHeaderField("X-Filter"));
   }

   @Test
   public void fileFetcherOfAnApplicationUnderAContextPathServesTheApplicationsFile() throws Exception
   {
      // note.txt matches the *.txt mapping of the fetcher servlet, which must read the file from
      // inside the /web application.
      assertEquals("fetched note", server.body("/web/note.txt"));
   }

   /** A POST through the tunnel servlet reaches its target with its body. */
   @Test
   public void tunnelServletPassesAPostsBodyToItsTarget() throws Exception
   {
      // The target socket is bound before the request is sent, so the tunnel's connection finds a
      // listener. try-with-resources closes it after the assertion.
      try (ServerSocket target = new ServerSocket(tunnelTarget)) {
         // The thread reads the request head byte by byte until the blank line. It then reads
         // exactly three body bytes, the length of "a=1", and answers them after "got ".
         new Thread(() -> {
            try (Socket s = target.accept()) {
               // A ten-second read timeout keeps the thread from waiting forever if the body never
               // arrives.
               s.setSoTimeout(10000);
               InputStream in = s.getInputStream();
               String head = "";
               for (int b; !head.endsWith("\r\n\r\n") && (b = in.read()) >= 0; )
                  head += (char) b;
               s.getOutputStream().write(("HTTP/1.0 200 OK\r\n\r\ngot " + new String(in.readNBytes(3), StandardCharsets.ISO_8859_1))
                  .getBytes(StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
            }
         }).start();
         HttpURLConnection post = server.get("/web/tunnel/form");
         // With output enabled, writing to the connection turns the request into a POST carrying
         // "a=1".
         post.setDoOutput(true);
         post.getOutputStream().write("a=1".getBytes(StandardCharsets.ISO_8859_1));
         // "got a=1" can only come back if the tunnel forwarded the body and passed the target's
         // answer on.
         assertEquals("got a=1", new String(post.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1));
      }
   }

   @Test
   public void bannerOfTheBrowsersLanguageIsOfferedOnTheServersPort() throws Exception
   {
      HttpURLConnection banner = server.get("/web/banner");
      // Redirects are not followed, so the Location of the banner's answer itself is read.
      banner.setInstanceFollowRedirects(false);
      // French is ranked first, so the servlet's "fr" init parameter, /fr.html, is chosen over the
      // default /en.html.
      banner.setRequestProperty("Accept-Language", "fr-FR,fr;q=0.9,en;q=0.8");
      // The redirect must carry the server's own HTTP port, server.web, with the host 127.0.0.1.
      assertEquals("http://127.0.0.1:" + server.web + "/fr.html", banner.getHeaderField("Location"));
   }

   /** The directory mapping /dir/, the first of the mappings, redirects /dir to /dir/. */
   @Test
   public void directoryMappingRedirectsItsPathWithoutTheSlash() throws Exception
   {
      HttpURLConnection dir = server.get("/web/dir");
      dir.setInstanceFollowRedirects(false);
      // 301 for /web/dir shows that the /dir/ mapping redirects its bare path instead of answering
      // 404 or running the servlet.
      assertEquals(301, dir.getResponseCode());
      assertTrue(dir.getHeaderField("Location"), dir.getHeaderField("Location").endsWith("/web/dir/"));
   }

   @Test
   public void storedSessionExpiresOnlyWhenIdleLongerThanItsMaxInactiveTime()
   {
      // Tested directly, without the running server.
      InternalHttpSessionObject session = new InternalHttpSessionObject("s", 0, 0);
      session.setMaxInactiveTime(60);
      // 600000 ms counts as expired and 999 ms does not. If the 60 were milliseconds, 999 would
      // already be past it, so the pair pins the limit to a coarser unit.
      assertTrue(session.isExpired(new Timestamp(10 * 60 * 1000)));
      assertFalse(session.isExpired(new Timestamp(999)));
   }

   @Test
   public void servletContextNameIsTheDisplayName() throws Exception
   {
      // The context name comes from the display-name in the deployed web.xml.
      assertEquals("context Web container test", server.body("/web/info"));
   }

   @Test
   public void secureAjpRequestIsHttpsAndGetsAWholeDateHeader() throws Exception
   {
      // ajpGet sends a request from a secure front end with host front.test and answers the
      // status, the Date header and the body.
      String[] response = ajpGet("/where.jsp");
      assertEquals("200", response[0]);
      // The Date must be a whole date such as "Thu, 01 Jan 1970 00:00:00 GMT": day name, two-digit
      // day, month, four-digit year, time and GMT.
      assertTrue(response[1], response[1].matches("\\w{3}, \\d{2} \\w{3} \\d{4} \\d{2}:\\d{2}:\\d{2} GMT"));
      // The server name comes from the forwarded host, and the scheme is https because the request
      // arrives as secure.
      assertEquals("front.test https", response[2].trim());
   }

   @Test
   public void ajpRequestWithTheKeySizeOfTheFrontEndsSslIsServed() throws Exception
   {
      // attribute 11, the SSL key size, as a two-byte integer: 256
      String[] response = ajpGet("/where.jsp", 11, 1, 0);
      // Adding the key-size attribute must leave the status and body as they are without it.
      assertEquals("200", response[0]);
      assertEquals("front.test https", response[2].trim());
   }

   @Test
   public void headerNamesGoOnPastAHeaderLineOf254Characters() throws Exception
   {
      // The page prints every request header name followed by a space.
      Files.write(new File(server.home, "default-web-app/names.jsp").toPath(),
         "<% for (java.util.Enumeration e = request.getHeaderNames(); e.hasMoreElements(); ) out.print(e.nextElement() + \" \"); %>"
            .getBytes(StandardCharsets.UTF_8));
      HttpURLConnection c = server.get("/names.jsp");
      // "X-Long: " is 8 characters, so 246 more make the header line exactly 254 characters. The
      // next header name must still be read after it.
      c.setRequestProperty("X-Long", "v".repeat(246));
      c.setRequestProperty("X-Next", "n");
      // The names come back upper-cased, so X-Next appears as X-NEXT.
      assertTrue(read(c).contains("X-NEXT"));
   }

   @Test
   public void utf8PageWritesACharacterBeyondTheBasicPlaneIntoTheLastThreeBytesOfItsBuffer() throws Exception
   {
      // The buffer is 1kb, 1024. The 1021 x's leave three places, and the character then written
      // takes two UTF-16 chars and four UTF-8 bytes. It therefore falls at the buffer's end, and
      // the response must still hold it intact.
      Files.write(new File(server.home, "default-web-app/smile.jsp").toPath(), ("<%@ page contentType=\"text/plain; charset=UTF-8\" buffer=\"1kb\" %>"
         + "<% StringBuffer b = new StringBuffer(); for (int i = 0; i < 1021; i++) b.append('x'); out.print(b.append(Character.toChars(0x1F600)).toString()); %>")
         .getBytes(StandardCharsets.UTF_8));
      assertEquals("x".repeat(1021) + new String(Character.toChars(0x1F600)), server.body("/smile.jsp"));
   }

   @Test
   public void frontendOfOneSiteNamesOnlyThatSite() throws Exception
   {
      // The default site has no frontend, so it names itself 127.0.0.1.
      assertEquals("127.0.0.1 http", server.body("/where.jsp").trim());
      // The same page on the frontend site reports lb.test. Its scheme stays http, and the 8080 of
      // the frontend does not show.
      HttpURLConnection behind = (HttpURLConnection) new java.net.URL("http://127.0.0.1:" + frontendSite + "/where.jsp").openConnection();
      try (InputStream in = behind.getInputStream()) {
         assertEquals("lb.test http", new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
      }
   }

   @Test
   public void accessLogOfASiteKeepsEachLongRequestLine() throws Exception
   {
      // Three request lines, each with a query of 3000 letters.
      for (String letter : new String[] {"a", "b", "c"}) {
         HttpURLConnection c = (HttpURLConnection) new java.net.URL("http://127.0.0.1:" + frontendSite + "/index.html?q="
            + letter.repeat(3000)).openConnection();
         assertEquals(200, c.getResponseCode());
         // Closing the stream ends each request before the next is sent.
         c.getInputStream().close();
      }
      File log = new File(server.home, "config/frontend-access.log");
      String text = "";
      // The loop polls up to 100 times, 100 ms apart, so at most about ten seconds pass. It stops
      // once the b line is in, since the log may be written after the response.
      for (int i = 0; i < 100 && !text.contains("b".repeat(3000)); i++) {
         Thread.sleep(100);
         text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.ISO_8859_1);
      }
      // Both complete lines must be there, with no line cut short; the c line is not checked.
      assertTrue(text.contains("GET /index.html?q=" + "a".repeat(3000)));
      assertTrue(text.contains("GET /index.html?q=" + "b".repeat(3000)));
   }

   @Test
   public void webAdminConsoleShowsBeansAttributesAndApplicationsToTheAdministratorOnly() throws Exception
   {
      // No credentials, and then a wrong password, are each refused with 401.
      assertEquals(401, server.status("/admin/index.html"));
      assertEquals(401, console("/admin/index.html", "admin:wrong").getResponseCode());
      // admin:welcome gets the index with its link to the MBean page.
      assertTrue(read(console("/admin/index.html", "admin:welcome")).contains("<a href=\"oc4j\">"));
      String jvm = "oc4j:j2eeType=JVM,name=single,J2EEServer=standalone";
      assertTrue(read(console("/admin/oc4j", "admin:welcome")).contains(jvm));
      // The attribute page is reduced to text: each tag becomes a space and each run of whitespace
      // becomes one space. That lets the check find "Value" followed by a number.
      String attribute = read(console("/admin/oc4j?command=SHOWATTRIBUTE&getvalue=y&attribute=freeMemory&mbean="
         + java.net.URLEncoder.encode(jvm, "UTF-8"), "admin:welcome")).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
      assertTrue(attribute, attribute.matches(".* Value \\d+ .*"));
      // The undeploy page must offer the application deployed in startServer.
      assertTrue(read(console("/admin/deploy?command=SHOWUNDEPLOY", "admin:welcome")).contains("<option value=\"web\">"));
   }

   @Test
   public void webAdminConsoleDeploysAndUndeploysAnApplicationAndAddsAnAdministrator() throws Exception
   {
      byte[] ear = new Archive()
         .text("META-INF/application.xml", "<application><display-name>page</display-name><module><web><web-uri>page.war</web-uri>"
            + "<context-root>/page</context-root></web></module></application>")
         .bytes("page.war", new Archive().text("WEB-INF/web.xml", "<web-app/>").text("index.html", "page of the console").toBytes())
         .toBytes();
      HttpURLConnection deploy = console("/admin/deploy", "admin:welcome");
      deploy.setDoOutput(true);
      // The multipart body is written by hand with boundary XyZ: four text fields, then the file
      // part, then the closing boundary "--XyZ--".
      deploy.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
      StringBuilder form = new StringBuilder();
      for (String[] field : new String[][] {{"command", "DEPLOY"}, {"appname", "page"}, {"parent", "default"}, {"bindto", "default-web-site"}})
         form.append("--XyZ\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n");
      form.append("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"page.ear\"\r\n\r\n");
      deploy.getOutputStream().write(form.toString().getBytes(StandardCharsets.ISO_8859_1));
      // The archive bytes go in raw between the file part's header and the closing boundary.
      deploy.getOutputStream().write(ear);
      deploy.getOutputStream().write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.ISO_8859_1));
      assertTrue(read(deploy).contains("Operation carried out successfully"));
      // The new application is served at once at its context root.
      assertEquals("page of the console", server.body("/page/index.html"));
      read(console("/admin/deploy?command=UNDEPLOY&undeployapp=page", "admin:welcome"));
      // After undeploy the path answers 404.
      assertEquals(404, server.status("/page/index.html"));

      // ann does not exist yet, so she is refused.
      assertEquals(401, console("/admin/index.html", "ann:pw").getResponseCode());
      // ann is added to the default application and then put in its administrators group. Only
      // after that does she get 200, so console access follows that group.
      read(console("/admin/deploy?command=ADDUSR&app=default&name=ann&pwd=pw&desc=Ann", "admin:welcome"));
      read(console("/admin/deploy?command=ADDUGRPE&app=default&user=ann&group=administrators", "admin:welcome"));
      assertEquals(200, console("/admin/index.html", "ann:pw").getResponseCode());
   }

   @Test
   public void webAdminConsoleFormsMakeAndRemoveResourcesOfTheDefaultApplicationByTheNamesTheyOfferAndTheirChangesLast() throws Exception
   {
      // app is the tail of every MBean name of a resource of the default application.
      String ok = "Operation carried out successfully", app = ",J2EEApplication=default,J2EEServer=standalone";
      // Two pools are made so that one, wcGone, can be removed and seen to stay gone after the
      // restart.
      for (String pool : new String[] {"wcPool", "wcGone"})
         assertTrue(form("SHOWDS", "name", pool, "application", "default", "factoryclass", "org.h2.Driver", "username", "sa", "url", "jdbc:h2:mem:wc").contains(ok));
      // The data source names its pool by the MBean name the form offers. submit checks it is
      // among the select's options.
      assertTrue(form("SHOWLONGDS", "name", "wcDS", "connectionpoolname", "oc4j:j2eeType=JDBCResource,name=\"wcPool\"" + app, "username", "sa",
         "jndilocation", "jdbc/wcDS").contains(ok));
      assertTrue(form("SHOWREMOVECONPOOL", "dsname", "oc4j:j2eeType=JDBCResource,name=\"wcGone\"" + app).contains(ok));
      assertTrue(form("SHOWMAIL", "location", "mail/wcMail", "application", "default").contains(ok));
      assertTrue(form("SHOWMAIL", "location", "mail/wcGone", "application", "default").contains(ok));
      assertTrue(form("SHOWREMOVEMAIL", "msname", "oc4j:j2eeType=JavaMailResource,name=mail/wcGone" + app).contains(ok));
      // User and group are made without checks; the next form adds the user to the group, and
      // principals.xml must show both.
      form("SADDUSR", "app", "default", "name", "wcuser", "pwd", "wcpw");
      form("SADDGRP", "app", "default", "name", "wcgroup");
      assertTrue(form("ADDUGRP&app=default", "user", "wcuser", "group", "wcgroup").contains(ok));
      String principals = new String(Files.readAllBytes(new File(server.home, "application-deployments/default/principals.xml").toPath()),
         StandardCharsets.UTF_8);
      assertTrue(principals, principals.matches("(?s).*username=\"wcuser\" password=\"wcpw\">.*group=\"wcgroup\".*"));

      // The restart shows that the pools, mail resources and principals were written to disk, not
      // kept only in memory.
      server.stop();
      server.start();
      // The admin tool's listing must show wcDS on wcPool and nothing of the removed wcGone.
      String sources = server.admin("-application", "default", "-listDataSource").out;
      assertTrue(sources, sources.contains("Name: wcDS") && sources.contains("Pool Name: wcPool") && !sources.contains("wcGone"));
      String mail = read(console("/admin/deploy?command=SHOWREMOVEMAIL", "admin:welcome"));
      assertTrue(mail, mail.contains("mail/wcMail") && !mail.contains("wcGone"));
      // The user-group page after the restart must still name both the user and the group.
      String users = read(console("/admin/deploy?command=RUGRP&app=default", "admin:welcome"));
      assertTrue(users, users.contains("\"wcuser\"") && users.contains("\"wcgroup\""));
   }

   /**
    * Opens the console page of the command and submits its form as a browser does (see submit); a form with a password
    * posts it.
    */
   private static String form(String command, String... given) throws IOException
   {
      String page = read(console("/admin/deploy?command=" + command, "admin:welcome"));
      // A page with a password or pwd field must post its form, so that the password stays out of
      // the URL. The test looks for the unquoted "method=post>".
      assertTrue(command + " puts its password into the URL", !page.matches("(?s).*name=\"(password|pwd)\".*") || page.contains("method=post>"));
      return submit(page, "/admin/deploy", null, given);
   }

   /**
    * Submits the page's form that holds the button (name=value; null: the first form) as a browser does: each field with
    * the value the page writes (a select's first option), but the given ones, which for a select must be among its
    * options; by the form's method to its action, or to the page's path.
    */
   private static String submit(String page, String path, String button, String... given) throws IOException
   {
      // With a button, "name=value" is rewritten into the page's markup and the last form start
      // before it is taken. For example, "submitAction0=Input Values" is looked up as
      // name="submitAction0" value="Input Values". The lazy group stops at the first "=".
      int at = button == null ? page.indexOf("<form") : page.lastIndexOf("<form", page.indexOf(button.replaceFirst("(.*?)=(.*)", "name=\"$1\" value=\"$2\"")));
      // The form runs up to its own closing tag, so fields of later forms are not read.
      String form = page.substring(at, page.indexOf("</form>", at));
      // Group 1 is the input type, group 2 its name and group 3 the rest of its tag. Group 4 is a
      // select's name, and group 5 is an option's value.
      Matcher field = Pattern.compile("<input type=\"(\\w+)\" name=\"([^\"]*)\"([^>]*)>|<select name=\"([^\"]*)\"|<option[^>]* value=\"([^\"]*)\"")
         .matcher(form);
      // Insertion order keeps the query in the order the fields appear on the page.
      Map<String, String> values = new LinkedHashMap<>();
      Map<String, List<String>> options = new HashMap<>();
      // Holds the name of the last select seen; each option found after it belongs to that select.
      String select = null;
      while (field.find())
         if (field.group(1) != null) {
            Matcher value = Pattern.compile(" value=\"([^\"]*)\"").matcher(field.group(3));
            // &quot; is replaced before &amp;, so "&amp;quot;" ends as the text "&quot;" and is
            // not unescaped twice.
            String text = value.find() ? value.group(1).replace("&quot;", "\"").replace("&amp;", "&") : "";
            // Every other input is sent, but a submit button only if it is the chosen one. A
            // browser sends only the pressed button too.
            if (!field.group(1).equals("submit") || (field.group(2) + "=" + text).equals(button))
               values.put(field.group(2), text);
         }
         else if (field.group(4) != null)
            options.put(select = field.group(4), new ArrayList<>());
         else {
            String value = field.group(5).replace("&quot;", "\"").replace("&amp;", "&");
            options.get(select).add(value);
            // putIfAbsent keeps the first option as the select's value, as a browser does.
            values.putIfAbsent(select, value);
         }
      StringBuilder query = new StringBuilder();
      for (int i = 0; i < given.length; i += 2) {
         // A value given for a select must be one of its options. A name the page lacks is sent as
         // given.
         assertTrue(given[i + 1] + " not among " + options.get(given[i]), !options.containsKey(given[i]) || options.get(given[i]).contains(given[i + 1]));
         values.put(given[i], given[i + 1]);
      }
      for (Map.Entry<String, String> value : values.entrySet())
         query.append('&').append(value.getKey()).append('=').append(URLEncoder.encode(value.getValue(), "UTF-8"));
      Matcher action = Pattern.compile("<form\\s+action=\"([^\"]*)\"").matcher(form);
      // An action is resolved against the directory of the page's path. For example, path
      // "/admin/oc4j" with action "deploy" gives "/admin/deploy". A form without an action goes
      // back to path.
      String target = action.lookingAt() ? path.substring(0, path.lastIndexOf('/') + 1) + action.group(1) : path;
      // The method is looked for only in the form's opening tag, up to its first '>'.
      if (!form.substring(0, form.indexOf('>')).contains("method=post"))
         return read(console(target + "?" + query.substring(1), "admin:welcome"));
      HttpURLConnection post = console(target, "admin:welcome");
      post.setDoOutput(true);
      post.getOutputStream().write(query.substring(1).getBytes(StandardCharsets.UTF_8));
      return read(post);
   }

   @Test
   public void webAdminConsoleTakesAnArrayParameterThroughItsFormsButNoPageVectorOfAClassItsPagesDoNotWrite() throws Exception
   {
      // Ends with "&operation=" so that the operation name can be appended for each page.
      String driver = "&mbean=" + URLEncoder.encode("oc4j:j2eeType=JDBCDriver,name=\"jdbc/DefaultDS_connectionPool\",JDBCResource="
         + "\"jdbc/DefaultDS_connectionPool\",J2EEApplication=\"default\",J2EEServer=standalone", "UTF-8") + "&operation=";
      // [Ljava.lang.Integer; is the JVM name of Integer[], so this operation takes an array.
      String page = read(console("/admin/oc4j?command=SHOWOPERATION" + driver + URLEncoder.encode("replaceFatalErrorCodes([Ljava.lang.Integer; codes)",
         "UTF-8"), "admin:welcome"));
      // The Input Values button must lead to the array input page, which the check finds by
      // INPUTARRAY.
      String array = submit(page, "/admin/oc4j", "submitAction0=Input Values");
      assertTrue(array, array.contains("\"INPUTARRAY\""));
      // The two elements, 17 and 4, are filled in and Done returns to the operation page, whose
      // Invoke button sends the array.
      page = submit(array, "/admin/oc4j", "SubmitAction=Done", "param[0]", "17", "param[1]", "4");
      submit(page, "/admin/oc4j", "submitAction=Invoke Method");
      String codes = read(console("/admin/oc4j?command=INVOKEOPERATION&submitAction=Invoke+Method&paramcount=0" + driver + "getFatalErrorCodes()",
         "admin:welcome"));
      // Reading the codes back as {17,4} shows that the array reached the MBean in that order.
      assertTrue(codes, codes.contains("{17,4}"));
      // the array form's page vector, holding a date in its page
      String date = JMXUtil.serialize(new Vector<>(List.of(new Vector<>(List.of(new Date(0))))));
      // A page vector holding a Date is something the console's pages never write, so it must be
      // answered with its read error, not used.
      page = submit(array, "/admin/oc4j", "SubmitAction=Next", "pageVector", date);
      assertTrue(page, page.contains("Cannot read serialized value"));
   }

   @Test
   public void usersOfAnApplicationsPrincipalsOutlastAStartAndAFirstDeploymentGetsItsPrincipals() throws Exception
   {
      // bob exists only in the principals file written before the start, so these two answers show
      // that file was loaded.
      assertEquals(401, console("/kept/index.html", "bob:wrong").getResponseCode());
      assertEquals("kept", read(console("/kept/index.html", "bob:pw")).trim());
      // web was deployed for the first time in startServer, and it must have got its own
      // principals.xml and a reference to it.
      assertTrue(new File(server.home, "application-deployments/web/principals.xml").isFile());
      assertTrue(new String(Files.readAllBytes(new File(server.home, "application-deployments/web/orion-application.xml").toPath()),
         StandardCharsets.UTF_8).contains("<principals path=\"principals.xml\""));
   }

   /** A module whose orion-web.xml asks for single sign-on refuses a request that names no user with 401. */
   @Test
   public void singleSignOnModuleRefusesARequestWithoutAUser() throws Exception
   {
      File ear = new Archive().text("META-INF/application.xml", "<application><module><web><web-uri>sso.war</web-uri><context-root>/sso"
            + "</context-root></web></module></application>")
         .bytes("sso.war", new Archive().text("index.html", "signed on").text("WEB-INF/web.xml", "<web-app><security-constraint>"
            + "<web-resource-collection><web-resource-name>all</web-resource-name><url-pattern>/*</url-pattern></web-resource-collection>"
            + "<auth-constraint><role-name>users</role-name></auth-constraint></security-constraint><security-role><role-name>users"
            + "</role-name></security-role></web-app>")
            .text("WEB-INF/orion-web.xml", "<orion-web-app><login-config-props><auth-method>SSO</auth-method></login-config-props>"
            + "</orion-web-app>").toBytes())
         .write(new File(server.home, "sso.ear"));
      // Deployed like the main archive. Its web.xml has a constraint but no login-config, so
      // orion-web.xml alone names the method.
      ChildJvm deploy = server.admin("-deploy", "-file", ear.getPath(), "-deploymentName", "sso", "-bindWebApp", "default-web-site");
      assertEquals(deploy.out, 0, deploy.exit);
      // A request with no Authorization header must be refused with 401, not served.
      assertEquals(401, server.status("/sso/index.html"));
   }

   /**
    * The connection is returned unopened, so callers can still enable output or turn off redirects
    * before the request is sent.
    */
   private static HttpURLConnection console(String path, String credentials) throws IOException
   {
      HttpURLConnection c = server.get(path);
      // credentials is "user:password", sent Base64-encoded in UTF-8 as Basic authentication.
      c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
      return c;
   }

   private static String read(HttpURLConnection c) throws IOException
   {
      // Any status but 200 fails the test here, before the body is read.
      assertEquals(200, c.getResponseCode());
      try (InputStream in = c.getInputStream()) {
         return new String(in.readAllBytes(), StandardCharsets.UTF_8);
      }
   }

   /** Adds a site serving the default application to the home's server.xml. */
   private static void site(String name, String attributes, String body) throws IOException
   {
      Files.write(new File(server.home, "config/" + name + "-web-site.xml").toPath(), ("<web-site host=\"127.0.0.1\" " + attributes
         + "><default-web-app application=\"default\" name=\"defaultWebApp\" />" + body + "</web-site>").getBytes(StandardCharsets.UTF_8));
      // The site's file is referenced from server.xml before its closing tag, with a path relative
      // to config/.
      server.edit("config/server.xml", "</application-server>", "\t<web-site path=\"./" + name + "-web-site.xml\" />\n</application-server>");
   }

   private static String servlet(String name, String pattern)
   {
      // Each call maps a new servlet name to Info, so one class serves several paths under
      // different names.
      return "<servlet><servlet-name>" + name + "</servlet-name><servlet-class>" + Info.class.getName() + "</servlet-class></servlet>"
         + "<servlet-mapping><servlet-name>" + name + "</servlet-name><url-pattern>" + pattern + "</url-pattern></servlet-mapping>";
   }

   /**
    * A GET over AJP 1.3 from a secure front end (Host front.test) with the given attribute bytes: the status, the Date
    * header and the body.
    */
   private static String[] ajpGet(String uri, int... attributes) throws IOException
   {
      // The packet body is built first, because its length must go into the header written before
      // it.
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      b.write(new byte[] {2, 2});
      // The five strings are written in this order: protocol, URI, remote address, remote host and
      // server name.
      for (String s : new String[] {"HTTP/1.1", uri, "10.0.0.1", "client.test", "front.test"})
         ajpString(b, s);
      b.write(new byte[] {1, (byte) 187, 1, 0, 1, (byte) 0xA0, 0x0B});
      ajpString(b, "front.test");
      // Each given int goes out as a single byte, since write keeps only its low eight bits.
      for (int a : attributes)
         b.write(a);
      b.write(0xFF);
      // Slots for the status, the Date header and the body. The body starts empty so that chunks
      // can be appended, while status and Date stay null if never sent.
      String[] result = {null, null, ""};
      try (Socket socket = new Socket("127.0.0.1", ajpSite)) {
         // A twenty-second read timeout fails the test if the server never ends its answer.
         socket.setSoTimeout(20000);
         // The header is two fixed bytes and then the length in two bytes, high byte first. A body
         // of 300 bytes gives 0x01 and 0x2C.
         socket.getOutputStream().write(new byte[] {0x12, 0x34, (byte) (b.size() >> 8), (byte) b.size()});
         b.writeTo(socket.getOutputStream());
         DataInputStream in = new DataInputStream(socket.getInputStream());
         while (true) {
            // Each reply packet opens with two bytes that are skipped, then its length.
            in.readShort();
            byte[] packet = new byte[in.readUnsignedShort()];
            in.readFully(packet);
            DataInputStream p = new DataInputStream(new java.io.ByteArrayInputStream(packet));
            int type = p.readByte();
            // This type ends the answer and is the loop's only normal exit.
            if (type == 5)
               return result;
            if (type == 3)
               result[2] += new String(packet, 3, ((packet[1] & 0xFF) << 8) | (packet[2] & 0xFF), StandardCharsets.ISO_8859_1);
            if (type == 4) {
               // The status code is followed by its message, which is skipped.
               result[0] = String.valueOf(p.readUnsignedShort());
               ajpString(p);
               for (int n = p.readUnsignedShort(); n > 0; n--) {
                  int code = p.readUnsignedShort();
                  // A code of 0xA000 or more stands for a coded name, and only 0xA004 is taken as
                  // Date. A smaller code is the length of the name string that follows.
                  String name = code >= 0xA000 ? (code == 0xA004 ? "Date" : "") : ajpString(p, code);
                  String value = ajpString(p);
                  if (name.equals("Date"))
                     result[1] = value;
               }
            }
         }
      }
   }

   /**
    * Writes the length in two bytes, high first, then the ISO-8859-1 bytes and a zero terminator.
    * "HTTP/1.1" becomes 0, 8, the 8 bytes and then 0.
    */
   private static void ajpString(ByteArrayOutputStream b, String s)
   {
      byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
      b.write(bytes.length >> 8);
      b.write(bytes.length);
      b.write(bytes, 0, bytes.length);
      b.write(0);
   }

   private static String ajpString(DataInputStream p) throws IOException
   {
      // The length comes first, as a two-byte unsigned value.
      return ajpString(p, p.readUnsignedShort());
   }

   private static String ajpString(DataInputStream p, int length) throws IOException
   {
      byte[] bytes = new byte[length];
      p.readFully(bytes);
      // Consumes the terminator byte after the string, so the next read starts on the next field.
      p.readByte();
      return new String(bytes, StandardCharsets.ISO_8859_1);
   }

   /** The servlet of the deployed application: the context's name. */
   public static class Info extends HttpServlet
   {
      protected void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
      {
         res.setContentType("text/plain");
         // The servlet context name is the display-name of web.xml.
         res.getWriter().print("context " + getServletContext().getServletContextName());
      }
   }

   /** The filter of the deployed application: adds a header, refuses ?block=1 and upper-cases what the servlet writes. */
   public static class Shout implements Filter
   {
      public void init(FilterConfig config)
      {
      }

      public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException
      {
         HttpServletResponse response = (HttpServletResponse) res;
         // The header is set before the refusal check, so it is present whether or not the chain
         // runs.
         response.setHeader("X-Filter", "shout");
         if (req.getParameter("block") != null) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return;
         }
         // The servlet writes into the wrapper. Only after the chain returns is the kept text
         // upper-cased and written to the real response.
         Captured captured = new Captured(response);
         chain.doFilter(req, captured);
         response.getWriter().print(captured.text.toString().toUpperCase());
      }

      public void destroy()
      {
      }
   }

   /** The response as the filter hands it on: what is written is kept. */
   public static class Captured extends HttpServletResponseWrapper
   {
      /**
       * Every writer handed out by getWriter writes into this one buffer, which the filter reads
       * once the chain is done.
       */
      final CharArrayWriter text = new CharArrayWriter();

      public Captured(HttpServletResponse response)
      {
         super(response);
      }

      /**
       * Only getWriter is overridden, so only text written through a writer is kept.
       */
      public PrintWriter getWriter()
      {
         return new PrintWriter(text);
      }
   }
}

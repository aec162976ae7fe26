/*
 * Runs the JMS store tools against a running test server and then against the files it left. Three
 * text messages sent to a queue are browsed; a durable subscription with a selector is created and
 * listed; the queue is drained and browsed again empty. Each tool runs in its own JVM through
 * utils. After the server stops, the persistent map and set tools run over its persistence folder.
 */
package com.dorbevel.server.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import javax.jms.Connection;
import javax.jms.MessageProducer;
import javax.jms.Session;
import org.junit.Test;
import testsupport.ChildJvm;
import testsupport.TestServer;

/**
 * The JMS store tools on what the server wrote: JMSServerUtils against its JMS, PersistentMap and PersistentSet in its
 * persistence folder.
 */
public class JMSStoreToolsTest
{
   @Test
   public void toolsBrowseDrainAndListWhatTheServerStored() throws Exception
   {
      TestServer server = new TestServer().start();
      File persistence = new File(server.home, "application-deployments/default/persistence");
      try {
         Connection c = new DorbevelConnectionFactory(JMSUtils.toAddress("127.0.0.1"), server.jms, "admin", "welcome", "",
            true, 2).createConnection();
         Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
         MessageProducer p = s.createProducer(s.createQueue("Demo Queue"));
         for (int i = 1; i <= 3; i++)
            p.send(s.createTextMessage("msg-" + i));
         // All three sends happen before any tool runs, so browse and drain both count exactly 3.
         c.close();

         ChildJvm browse = utils(server, "browse", "Demo Queue");
         assertTrue(browse.out, browse.out.contains("dest=Demo Queue") && browse.out.contains("3 messages processed"));
         ChildJvm subscribe = utils(server, "-clientID", "c1", "subscribe", "-name", "sub1", "-selector", "color = 'red'",
            "Demo Topic");
         assertEquals(subscribe.out, 0, subscribe.exit);
         ChildJvm durables = utils(server, "-clientID", "c1", "durables");
         // The listing gives the selector XML-escaped, its single quotes as &apos;.
         assertTrue(durables.out, durables.out.contains("name=\"sub1\"")
            && durables.out.contains("selector=\"color = &apos;red&apos;\""));
         ChildJvm drain = utils(server, "drain", "Demo Queue");
         assertTrue(drain.out, drain.out.contains("3 messages processed"));
         ChildJvm after = utils(server, "browse", "Demo Queue");
         // The drain consumed all three messages, so a second browse reports 0.
         assertTrue(after.out, after.out.contains("0 messages processed"));
         // a copy of the running server's state file (the file itself is locked by the server)
         Files.copy(new File(persistence, "jms.state").toPath(), new File(persistence, "state.copy").toPath());
      } finally {
         server.stop();
      }
      // Runs only after the server has stopped, over the copy written while it ran; the
      // persistence folder is passed as the first argument.
      ChildJvm map = ChildJvm.run(persistence, 60, Collections.emptyList(), PersistentMap.class, "state.copy");
      assertTrue(map.out, map.out.startsWith("basicTests\nstart: [ (OC4J JMS Destinations)=([Demo Queue, ")
         && map.out.contains("serializationTests\nstart: "));
      ChildJvm set = ChildJvm.run(persistence, 60, Collections.emptyList(), PersistentSet.class, "tool.set");
      assertTrue(set.out, set.out.startsWith("basicTests") && set.out.contains("serializationTests\nstart: "));
   }

   /**
    * Puts the host, the server's JMS port and the login before the tool's own arguments, then runs
    * JMSServerUtils in a child JVM whose out and exit the callers check.
    */
   private static ChildJvm utils(TestServer server, String... args) throws Exception
   {
      List<String> all = new ArrayList<>(Arrays.asList("-host", "127.0.0.1", "-port", "" + server.jms, "-username", "admin",
         "-password", "welcome"));
      all.addAll(Arrays.asList(args));
      return ChildJvm.run(null, 60, Collections.emptyList(), JMSServerUtils.class, all.toArray(new String[0]));
   }
}

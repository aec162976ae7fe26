/*
 * Runs JmsAccessor against a real JMS provider from AQjmsFactory on an in-memory H2 database, with
 * JNDI served by Names, a proxy Context that looks names up in the static NAMES map. provider()
 * points the initial-context property at Names, opens a new database for each test, binds a
 * connection factory and two topics, and builds two accessors on the factory's name; close()
 * undoes all of this. The tests publish through their own session, move messages with the
 * accessors between begin and commit or rollback, and check what the durable subscribers receive.
 */
package oracle.j2ee.jmsrouter.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.jms.AQjmsFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The router's JMS access over the AQ JMS provider on H2, its resources found through JNDI. */
public class JmsAccessorTest
{
   /**
    * Numbers each test's database: DB_CLOSE_DELAY=-1 keeps an H2 in-memory database alive until
    * the JVM ends, so a shared name would let one test see another's messages.
    */
   private static final AtomicInteger DB = new AtomicInteger();
   /**
    * Static because the naming code creates Names by class name, so its lookups cannot reach a
    * test instance.
    */
   static final Map<String, Object> NAMES = new HashMap<>();

   /** The JNDI context the router's InitialContext gets: lookups in NAMES. */
   public static class Names implements InitialContextFactory
   {
      public Context getInitialContext(Hashtable<?, ?> env)
      {
         // Only lookup and close are served. An unbound name throws NameNotFoundException, as a
         // real context would, and any other Context method throws OperationNotSupportedException.
         return (Context) Proxy.newProxyInstance(Names.class.getClassLoader(), new Class<?>[] {Context.class},
            (proxy, m, args) -> {
               // lookup takes either a String or a Name, and String.valueOf turns both into the
               // key.
               if (m.getName().equals("lookup") && NAMES.containsKey(String.valueOf(args[0])))
                  return NAMES.get(String.valueOf(args[0]));
               if (m.getName().equals("lookup"))
                  throw new NameNotFoundException(String.valueOf(args[0]));
               if (m.getName().equals("close"))
                  return null;
               throw new OperationNotSupportedException(m.getName());
            });
      }
   }

   private String factory;
   private Connection connection;
   private Session session;
   private JmsAccessor source, destination;

   @Before
   public void provider() throws Exception
   {
      // setProperty returns the earlier value, which close() uses to restore or clear the
      // property.
      factory = System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Names.class.getName());
      ConnectionFactory cf = AQjmsFactory.getConnectionFactory(
         "jdbc:oracle:h2:mem:jmsrouter" + DB.incrementAndGet() + ";MODE=Oracle;DB_CLOSE_DELAY=-1", new Properties());
      NAMES.put("jms/CF", cf);
      connection = cf.createConnection();
      // The connection must be started before the test's own subscribers can receive messages.
      connection.start();
      session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
      NAMES.put("jms/src", session.createTopic("src"));
      NAMES.put("jms/dst", session.createTopic("dst"));
      // Two accessors on one factory name, so the source and destination transactions are begun
      // and committed separately.
      source = new JmsAccessor(Logger.getLogger("jmsrouter.test"), "jms/CF");
      destination = new JmsAccessor(Logger.getLogger("jmsrouter.test"), "jms/CF");
   }

   @After
   public void close() throws Exception
   {
      source.close();
      destination.close();
      connection.close();
      NAMES.clear();
      // A null saved value means the property was unset before the test, so it is cleared instead
      // of set.
      if (factory == null)
         System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
      else
         System.setProperty(Context.INITIAL_CONTEXT_FACTORY, factory);
   }

   private void publish(String text) throws Exception
   {
      // The session is non-transacted with auto-acknowledge, so each send takes effect at once.
      session.createProducer((Topic) NAMES.get("jms/src")).send(session.createTextMessage(text));
   }

   @Test
   public void aBatchDequeuedUnderTheJobsSubscriptionIsEnqueuedToTheDestination() throws Exception
   {
      // A durable subscription keeps only messages published after it exists, so "router" is made
      // before publishing. It is closed at once, leaving the accessor to read under it.
      session.createDurableSubscriber((Topic) NAMES.get("jms/src"), "router").close();
      // Made before the enqueue so the routed messages are kept for the reader.
      TopicSubscriber reader = session.createDurableSubscriber((Topic) NAMES.get("jms/dst"), "reader");
      publish("one");
      publish("two");

      source.beginTransaction();
      // Dequeues up to 10 messages from the source topic under the "router" subscription.
      JmsMessages batch = source.dequeueArray("jms/src", 10, null, "router");
      assertNull(batch.getException());
      assertEquals(2, batch.getGoodMsgs().length);
      destination.beginTransaction();
      assertEquals(2, destination.enqueueArray("jms/dst", batch.getGoodMsgs()).length);
      // The destination commits first, then the source.
      destination.commitTransaction();
      source.commitTransaction();

      assertEquals("one", ((TextMessage) reader.receive(1000)).getText());
      assertEquals("two", ((TextMessage) reader.receive(1000)).getText());
      source.beginTransaction();
      // Once committed, the subscription is empty and getGoodMsgs() answers null rather than an
      // empty array; the rollback closes the open transaction.
      assertNull(source.dequeueArray("jms/src", 10, null, "router").getGoodMsgs());
      source.rollbackTransaction();
   }

   @Test
   public void aSubscriberCreatedByTheAccessorIsThenDequeuedFromThroughIt() throws Exception
   {
      // As a job is added: its subscriber is made and closed, then the job dequeues under it.
      source.createSubscriber("jms/src", "router", null);
      // The subscription made above now exists, so this message is kept for it.
      publish("first");
      source.beginTransaction();
      JmsMessages batch = source.dequeueArray("jms/src", 10, null, "router");
      assertNull(batch.getException());
      assertEquals("first", ((TextMessage) batch.getGoodMsgs()[0]).getText());
      source.commitTransaction();
   }

   @Test
   public void aRolledBackBatchIsDequeuedAgainAndAFailedLookupIsReturnedNotThrown() throws Exception
   {
      session.createDurableSubscriber((Topic) NAMES.get("jms/src"), "router").close();
      publish("again");
      source.beginTransaction();
      assertEquals(1, source.dequeueArray("jms/src", 10, null, "router").getGoodMsgs().length);
      // The rollback returns the message to the subscription, so the next transaction dequeues it
      // again.
      source.rollbackTransaction();
      source.beginTransaction();
      JmsMessages redelivered = source.dequeueArray("jms/src", 10, null, "router");
      assertEquals("again", ((TextMessage) redelivered.getGoodMsgs()[0]).getText());
      source.commitTransaction();

      // No transaction is begun and the name is unbound, and the failure comes back inside
      // JmsMessages as a RouterException with no messages, instead of being thrown.
      JmsMessages missing = source.dequeueArray("jms/nowhere", 10, null, "router");
      assertNotNull(missing.getException());
      assertEquals(RouterException.class, missing.getException().getClass());
      assertNull(missing.getGoodMsgs());
   }
}

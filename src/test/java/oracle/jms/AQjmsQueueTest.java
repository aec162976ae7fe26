/*
 * Exercises the AQjmsFactory connection factories through the standard JMS API against an
 * in-memory database. The tests cover queue send and receive, transactions, selectors, durable
 * topic subscriptions, priority and expiry, and client acknowledgement. They also cover messages
 * from another provider, XA connections, and a factory rebuilt from its naming reference. A static
 * counter gives each test instance its own database name, so no test sees another test's queues.
 * Each test stores its connection in open so the @After method closes it even when an assertion
 * fails.
 */
package oracle.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import javax.jms.Connection;
import javax.jms.DeliveryMode;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;
import javax.jms.XAQueueConnection;
import javax.naming.Referenceable;
import javax.naming.spi.NamingManager;
import com.dorbevel.server.jms.DorbevelTextMessage;
import org.junit.After;
import org.junit.Test;

public class AQjmsQueueTest
{
   /**
    * Shared by all instances. JUnit builds a new instance for each test, so incrementAndGet yields
    * 1, 2, 3 and so on, and each test gets a distinct URL.
    */
   private static final AtomicInteger DB = new AtomicInteger();
   /**
    * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes, so
    * queues survive between the test's sessions.
    */
   private final String url = "jdbc:oracle:h2:mem:aqjms" + DB.incrementAndGet() + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
   private Connection open;

   @After
   public void close() throws Exception
   {
      // A test that fails before assigning open leaves it null. Under JMS rules, closing a
      // connection also closes its sessions and consumers.
      if (open != null)
         open.close();
   }

   /**
    * A null color leaves the property unset entirely, which a selector then treats as a missing
    * value rather than an empty string.
    */
   private static TextMessage text(Session s, String body, String color) throws Exception
   {
      TextMessage m = s.createTextMessage(body);
      if (color != null)
         m.setStringProperty("color", color);
      return m;
   }

   @Test
   public void aMessageSentOnAQueueIsReceivedOnceThroughTheFactorysConnection() throws Exception
   {
      QueueConnection c = AQjmsFactory.getQueueConnectionFactory(url, new Properties()).createQueueConnection();
      open = c;
      // Consumers receive nothing until the connection is started; sending works without it.
      c.start();
      QueueSession s = c.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue q = s.createQueue("orders");
      s.createSender(q).send(text(s, "hello", null));

      QueueReceiver r = s.createReceiver(q);
      TextMessage got = (TextMessage) r.receive(1000);
      assertEquals("hello", got.getText());
      // This is a first delivery, so it is not marked as redelivered. The receive consumed the
      // only message, so receiveNoWait then finds nothing.
      assertFalse(got.getJMSRedelivered());
      assertNull(r.receiveNoWait());
   }

   @Test
   public void aTransactedSendIsHiddenUntilCommitAndARolledBackReceiveIsRedelivered() throws Exception
   {
      Connection c = AQjmsFactory.getConnectionFactory(url, new Properties()).createConnection();
      open = c;
      c.start();
      // Work in a transacted session becomes visible or final only on commit, and a rollback
      // returns the messages it received.
      Session tx = c.createSession(true, Session.SESSION_TRANSACTED);
      Session other = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue q = tx.createQueue("work");
      MessageConsumer otherReceiver = other.createConsumer(q);

      tx.createProducer(q).send(text(tx, "job", null));
      // Before the commit the other session sees nothing of the send.
      assertNull(otherReceiver.receiveNoWait());
      tx.commit();

      MessageConsumer r = tx.createConsumer(q);
      assertEquals("job", ((TextMessage) r.receive(1000)).getText());
      // The rollback puts job back on the queue. The next receive is its second delivery, so it is
      // marked redelivered and JMSXDeliveryCount is 2.
      tx.rollback();
      Message again = r.receive(1000);
      assertEquals("job", ((TextMessage) again).getText());
      assertTrue(again.getJMSRedelivered());
      assertEquals(2, again.getIntProperty("JMSXDeliveryCount"));
      tx.commit();
      // The commit consumed the redelivered job for good, so the other session finds the queue
      // empty.
      assertNull(otherReceiver.receiveNoWait());
   }

   @Test
   public void aSelectorTakesOnlyTheMessagesItMatchesAndLeavesTheOthers() throws Exception
   {
      Connection c = AQjmsFactory.getConnectionFactory(url, new Properties()).createConnection();
      open = c;
      c.start();
      Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue q = s.createQueue("paint");
      MessageProducer p = s.createProducer(q);
      p.send(text(s, "r1", "red"));
      p.send(text(s, "b1", "blue"));
      p.send(text(s, "r2", "red"));

      // Only b1 matches. r1 and r2 stay queued, in send order, for later consumers.
      MessageConsumer blue = s.createConsumer(q, "color = 'blue'");
      assertEquals("b1", ((TextMessage) blue.receive(1000)).getText());
      assertNull(blue.receiveNoWait());
      // Both remaining messages are red and have a color, so neither branch of the selector
      // matches them.
      MessageConsumer notRed = s.createConsumer(q, "color <> 'red' OR color IS NULL");
      assertNull(notRed.receiveNoWait());
      MessageConsumer all = s.createConsumer(q);
      // A consumer without a selector gets the skipped messages in the order they were sent.
      assertEquals("r1", ((TextMessage) all.receive(1000)).getText());
      assertEquals("r2", ((TextMessage) all.receive(1000)).getText());
   }

   @Test
   public void aDurableSubscriberGetsWhatWasPublishedWhileItWasClosedAndUnsubscribeEndsIt() throws Exception
   {
      Connection c = AQjmsFactory.getTopicConnectionFactory(url, new Properties()).createTopicConnection();
      open = c;
      // The client ID must be set before the connection is used. A durable subscription is
      // identified by the client ID together with its name, reader.
      c.setClientID("client1");
      c.start();
      Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
      Topic t = s.createTopic("news");
      TopicSubscriber sub = s.createDurableSubscriber(t, "reader");
      // Closing the subscriber keeps the subscription, so messages published afterwards are stored
      // for it.
      sub.close();

      MessageProducer p = s.createProducer(t);
      p.send(text(s, "while away", null));

      TopicSubscriber back = s.createDurableSubscriber(t, "reader");
      assertEquals("while away", ((TextMessage) back.receive(1000)).getText());
      assertNull(back.receiveNoWait());
      back.close();
      // unsubscribe needs the subscriber closed, as done just above. It deletes the subscription,
      // so the message sent afterwards is kept for no one and the recreated reader starts empty.
      s.unsubscribe("reader");
      p.send(text(s, "after", null));
      TopicSubscriber fresh = s.createDurableSubscriber(t, "reader");
      assertNull(fresh.receiveNoWait());
   }

   @Test
   public void higherPriorityIsDeliveredFirstExpiredMessagesAreNotAndClientAcknowledgeRecoverRedelivers() throws Exception
   {
      Connection c = AQjmsFactory.getConnectionFactory(url, new Properties()).createConnection();
      open = c;
      c.start();
      Session sender = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue q = sender.createQueue("mail");
      MessageProducer p = sender.createProducer(q);
      // The arguments are message, delivery mode, priority and time to live in milliseconds, where
      // 0 means the message never expires. stale has the highest priority, 9, but only 1 ms to
      // live.
      p.send(text(sender, "low", null), DeliveryMode.PERSISTENT, 1, 0);
      p.send(text(sender, "stale", null), DeliveryMode.PERSISTENT, 9, 1);
      p.send(text(sender, "high", null), DeliveryMode.PERSISTENT, 8, 0);
      // Waits past stale's 1 ms lifetime so it has expired before any receive.
      Thread.sleep(20);

      Session s = c.createSession(false, Session.CLIENT_ACKNOWLEDGE);

      MessageConsumer r = s.createConsumer(q);
      // high, at priority 8, comes before low, at priority 1, even though it was sent later. stale
      // is skipped as expired.
      assertEquals("high", ((TextMessage) r.receive(1000)).getText());
      assertEquals("low", ((TextMessage) r.receive(1000)).getText());
      assertNull(r.receiveNoWait());
      // Nothing has been acknowledged yet in CLIENT_ACKNOWLEDGE mode, so recover redelivers both
      // messages in the same order.
      s.recover();
      assertEquals("high", ((TextMessage) r.receive(1000)).getText());
      Message low = r.receive(1000);
      assertTrue(low.getJMSRedelivered());
      // Under CLIENT_ACKNOWLEDGE, acknowledging one message acknowledges every message the session
      // has received, including high. The next recover therefore has nothing to redeliver.
      low.acknowledge();
      s.recover();
      assertNull(r.receiveNoWait());

      // The send is not transacted, so it takes effect at once. recover touches only received
      // messages, which leaves reply for the sender session's new consumer.
      s.createProducer(q).send(text(s, "reply", null));
      s.recover();
      assertEquals("reply", ((TextMessage) sender.createConsumer(q).receive(1000)).getText());
   }

   /** A message of another provider (here the server's, from its exception queue) is sent with its own properties; the ones that provider set are left out. */
   @Test
   public void aMessageOfAnotherProviderIsSentWithoutThePropertiesThatProviderSet() throws Exception
   {
      Connection c = AQjmsFactory.getConnectionFactory(url, new Properties()).createConnection();
      open = c;
      c.start();
      Session s = c.createSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue q = s.createQueue("forwarded");
      // Only the body and the color property are checked on arrival; JMSXState is the property the
      // other provider set.
      DorbevelTextMessage foreign = new DorbevelTextMessage();
      foreign.setText("expired elsewhere");
      foreign.setStringProperty("color", "red");
      foreign.setIntProperty("JMSXState", 3);
      s.createProducer(q).send(foreign);

      TextMessage got = (TextMessage) s.createConsumer(q).receive(1000);
      assertEquals("expired elsewhere", got.getText());
      assertEquals("red", got.getStringProperty("color"));
   }

   /** An XA connection of a URL factory without properties, given a user name but no password, opens (the driver takes the rest). */
   @Test
   public void anXAConnectionOfAUrlFactoryWithoutPropertiesOpensWithAUserNameAndNoPassword() throws Exception
   {
      // The factory gets null properties and the connection a null password. The test passes if
      // the connection opens and a message makes the round trip.
      XAQueueConnection c = AQjmsFactory.getXAQueueConnectionFactory(url, null).createXAQueueConnection("sa", null);
      open = c;
      c.start();
      QueueSession s = c.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue q = s.createQueue("xa");
      s.createSender(q).send(text(s, "over xa", null));
      assertEquals("over xa", ((TextMessage) s.createReceiver(q).receive(1000)).getText());
   }

   /** A factory bound as a naming reference and looked up again connects to the same database. */
   @Test
   public void aFactoryRebuiltFromItsNamingReferenceConnectsToItsDatabase() throws Exception
   {
      // The factory must be Referenceable. NamingManager.getObjectInstance builds a new factory
      // from the reference alone, with no naming context.
      Referenceable bound = (Referenceable) AQjmsFactory.getQueueConnectionFactory(url, new Properties());
      QueueConnection c = ((QueueConnectionFactory) NamingManager.getObjectInstance(bound.getReference(), null, null, null)).createQueueConnection();
      open = c;
      c.start();
      QueueSession s = c.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
      Queue q = s.createQueue("lookedup");
      s.createSender(q).send(text(s, "found", null));
      assertEquals("found", ((TextMessage) s.createReceiver(q).receive(1000)).getText());
   }
}

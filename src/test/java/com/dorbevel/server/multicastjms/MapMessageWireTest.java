/*
 * Checks two behaviours of the multicast JMS classes in one JVM, with no server. The first test
 * writes a map message through its write method into a byte array. It then reads the message back
 * through the static readMessage dispatch, chosen by the map-message command code. The second test
 * opens a topic session on the loopback address and blocks a thread in receive. It then closes
 * only the subscriber and checks that the thread ends and that later messages are not queued for
 * it.
 */
package com.dorbevel.server.multicastjms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import javax.jms.Session;
import org.junit.Test;

/** A map message of the multicast JMS provider written to its wire form and read back; a topic subscriber closed alone. */
public class MapMessageWireTest
{
   @Test
   public void charAndBytesEntriesAndTheEntryAfterThemAreReadBack() throws Exception
   {
      DorbevelMapMessage sent = new DorbevelMapMessage();
      sent.setChar("c", 'x');
      sent.setBytes("b", new byte[] {1, 2, 3});
      // The int entry follows the char and bytes entries, so a reader that takes too many or too
      // few bytes for either of them would misread n as well.
      sent.setInt("n", 7);
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // Both arguments write into the one ByteArrayOutputStream, the second through a
      // DataOutputStream that wraps it, so the wire form ends up in a single buffer.
      sent.write(bytes, new DataOutputStream(bytes));
      ByteArrayInputStream in = new ByteArrayInputStream(bytes.toByteArray());
      DorbevelMapMessage received = (DorbevelMapMessage) DorbevelMessage.readMessage(JMSCommands.JMS_MAPMESSAGE, in, new DataInputStream(in));
      assertEquals('x', received.getChar("c"));
      assertArrayEquals(new byte[] {1, 2, 3}, received.getBytes("b"));
      assertEquals(7, received.getInt("n"));
   }

   @Test
   public void aSubscriberClosedWhileItsSessionStaysOpenReleasesItsReceiverAndGetsNoMoreMessages() throws Exception
   {
      DorbevelTopicSession session = (DorbevelTopicSession) new PointcastTopicConnection(InetAddress.getLoopbackAddress(), 21000, null, null)
         .createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
      DorbevelTopicSubscriber subscriber = (DorbevelTopicSubscriber) session.createSubscriber(new DorbevelTopic("news", "news"));
      Thread receiver = new Thread(() -> {
         try {
            subscriber.receive();
         } catch (Exception e) {
            // a failed receive ends the thread as well
         }
      });
      receiver.setDaemon(true);
      receiver.start();
      // The session stays open, so only the subscriber's own close can wake the thread blocked in
      // receive; join waits up to five seconds, then isAlive shows whether it woke.
      subscriber.close();
      receiver.join(5000);
      assertFalse(receiver.isAlive());
      // The session delivers by topic name, and the closed subscriber's queue must stay empty
      // after this.
      session.addMessage("news", new DorbevelTextMessage("late"));
      assertEquals(0, subscriber.messageQueue.size());
   }
}

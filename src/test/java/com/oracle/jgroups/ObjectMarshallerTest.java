/*
 * Checks that ObjectMarshaller rebuilds the types the cluster code exchanges and throws
 * InvalidClassException for a java.io.File. The File is tried both as the top-level object and
 * nested inside an accepted message. The same refusal is then checked through two consumers. The
 * JGroups message dispatcher must drop a refused message instead of handing it to the registered
 * handler. The HTTP session's remote wrapper, reached by reflection, must return null from
 * getValue for refused bytes.
 */
package com.oracle.jgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dorbevel.server.http.JGroupHttpSession;
import com.oracle.bricks.Replica;
import java.io.File;
import java.io.InvalidClassException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ejb.EJBHome;
import oracle.j2ee.clustering.ChannelAdapterFactory;
import oracle.j2ee.clustering.CustomMessage;
import oracle.j2ee.clustering.JGroupsMessageDispatcher;
import org.jgroups.Message;
import org.jgroups.MessageListener;
import org.junit.Test;

/** What a cluster peer's bytes decode to: the types the cluster code sends, and no other class. */
public class ObjectMarshallerTest
{
   private final ObjectMarshaller marshaller = new ObjectMarshaller();

   /**
    * Implements CustomMessage so the dispatcher hands it to handlers; value carries either a
    * string or a File to test refusal of a nested object.
    */
   static class Note implements CustomMessage
   {
      final Object value;

      Note(Object value)
      {
         this.value = value;
      }
   }

   /**
    * A Note that also implements Remote; the remote-wrapper test stores its serialized bytes.
    */
   static class Ref extends Note implements Remote
   {
      Ref(Object value)
      {
         super(value);
      }
   }

   @Test
   public void sessionValuesAndMessagesDecodeButOtherClassesAreRefused() throws Exception
   {
      Map<String, Object> attribute = new HashMap<>();
      attribute.put("count", 3);
      // A HashMap holding a boxed Integer round-trips to an equal map, so plain collections and
      // boxed values pass.
      assertEquals(attribute, marshaller.bytesToSerializable(marshaller.serializableToBytes((HashMap) attribute)));
      assertEquals("s1", ((Replica.Message) marshaller.bytesToMarshalled(
         marshaller.marshalledToBytes(new Replica.UpdateWriteSet("s1", new ArrayList())))).getId());
      try {
         marshaller.bytesToSerializable(marshaller.serializableToBytes(new File("x")));
         fail("a file was decoded");
      } catch (InvalidClassException expected) {
      }
      try {
         // Here the File is the message's id rather than the outer object, so the check must reach
         // objects nested inside the stream too.
         marshaller.bytesToMarshalled(marshaller.marshalledToBytes(new Replica.UpdateWriteSet(new File("x"), new ArrayList())));
         fail("a file was decoded as an id");
      } catch (InvalidClassException expected) {
      }
   }

   @Test
   public void dispatcherHandsOnMessagesButRefusesOtherClasses() throws Exception
   {
      final List<MessageListener> listeners = new ArrayList<>();
      // Records the listener the dispatcher registers instead of joining a channel, so the test
      // can feed messages to it directly.
      final ChannelAdapter adapter = new ChannelAdapter(null, marshaller) {
         public void addListener(MessageListener listener)
         {
            listeners.add(listener);
         }
      };
      final List<CustomMessage> handled = new ArrayList<>();
      new JGroupsMessageDispatcher(new ChannelAdapterFactory() {
         public ChannelAdapter getChannelAdapter(String groupName)
         {
            return adapter;
         }

         public void addChannelAdapter(String groupName, com.oracle.bricks.j2ee.JGroupConfig config)
         {
         }

         public void removeChannelAdapter(String groupName)
         {
         }
      }).registerMessageHandler("group", handled::add);
      // The refused Note must reach no handler, and receive must not throw, or the test would fail
      // here.
      listeners.get(0).receive(new Message(null, null, marshaller.serializableToBytes(new Note(new File("x")))));
      assertEquals(0, handled.size());
      listeners.get(0).receive(new Message(null, null, marshaller.serializableToBytes(new Note("name"))));
      assertEquals("name", ((Note) handled.get(0)).value);
   }

   @Test
   public void remoteSessionValuesDecodeButOtherClassesAreRefused() throws Exception
   {
      Class<?> wrapperClass = Class.forName("com.dorbevel.server.http.JGroupHttpSession$RemoteWrapper");
      Constructor<?> constructor = wrapperClass.getDeclaredConstructor(JGroupHttpSession.class, EJBHome.class);
      Field bytes = wrapperClass.getDeclaredField("broadcastValue");
      Method getValue = wrapperClass.getMethod("getValue", ClassLoader.class);
      constructor.setAccessible(true);
      bytes.setAccessible(true);
      getValue.setAccessible(true);
      // Built with a null session and a null home; only broadcastValue is set, and getValue
      // decodes it with the test's class loader.
      Object wrapper = constructor.newInstance(null, null);
      bytes.set(wrapper, marshaller.serializableToBytes(new Ref("name")));
      assertEquals("name", ((Ref) getValue.invoke(wrapper, getClass().getClassLoader())).value);
      wrapper = constructor.newInstance(null, null);
      bytes.set(wrapper, marshaller.serializableToBytes(new Ref(new File("x"))));
      assertNull(getValue.invoke(wrapper, getClass().getClassLoader()));
   }
}

package com.oracle.jgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.oracle.bricks.Replica;
import java.io.File;
import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

   static class Note implements CustomMessage
   {
      final Object value;

      Note(Object value)
      {
         this.value = value;
      }
   }

   @Test
   public void sessionValuesAndMessagesDecodeButOtherClassesAreRefused() throws Exception
   {
      Map<String, Object> attribute = new HashMap<>();
      attribute.put("count", 3);
      assertEquals(attribute, marshaller.bytesToSerializable(marshaller.serializableToBytes((HashMap) attribute)));
      assertEquals("s1", ((Replica.Message) marshaller.bytesToMarshalled(
         marshaller.marshalledToBytes(new Replica.UpdateWriteSet("s1", new ArrayList())))).getId());
      try {
         marshaller.bytesToSerializable(marshaller.serializableToBytes(new File("x")));
         fail("a file was decoded");
      } catch (InvalidClassException expected) {
      }
      try {
         marshaller.bytesToMarshalled(marshaller.marshalledToBytes(new Replica.UpdateWriteSet(new File("x"), new ArrayList())));
         fail("a file was decoded as an id");
      } catch (InvalidClassException expected) {
      }
   }

   @Test
   public void dispatcherHandsOnMessagesButRefusesOtherClasses() throws Exception
   {
      final List<MessageListener> listeners = new ArrayList<>();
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
      listeners.get(0).receive(new Message(null, null, marshaller.serializableToBytes(new Note(new File("x")))));
      assertEquals(0, handled.size());
      listeners.get(0).receive(new Message(null, null, marshaller.serializableToBytes(new Note("name"))));
      assertEquals("name", ((Note) handled.get(0)).value);
   }
}

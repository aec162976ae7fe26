package com.oracle.jgroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.oracle.bricks.Replica;
import java.io.File;
import java.io.InvalidClassException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

/** What a cluster peer's bytes decode to: the types the cluster code sends, and no other class. */
public class ObjectMarshallerTest
{
   private final ObjectMarshaller marshaller = new ObjectMarshaller();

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
}

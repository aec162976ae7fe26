/*
 * Holds a message's named, typed property values in a growable array and converts them to and from
 * a tagged binary form. read appends entries decoded from a stream, and write emits them in the
 * same layout: a count, then for each entry a name, a one-byte type tag and the value. The setters
 * replace the value of an existing name or append a new one through getInsertIndex. The typed
 * getters scan linearly, return the first match, and widen or parse where a conversion is allowed.
 * Only the first propertyCount slots are live; clearProperties just resets that count, leaving old
 * objects in the array to be overwritten.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.io.IOUtils;
import com.dorbevel.util.ByteString;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.MessageFormatException;

public class PropertyMap
{
  /**
   * Backing array; it starts with four slots and doubles in ensureCapacity. Slots at or beyond
   * propertyCount may hold stale entries from before clearProperties, or null.
   */
  protected Property[] properties=new Property[4];
  /**
   * Number of live entries at the front of properties; every scan and write stops here.
   */
  protected int propertyCount;

  public PropertyMap()
  {
  }

  /**
   * Appends the decoded properties after any already held, without checking names. Reading into a
   * non-empty map can therefore leave two entries with one name, and lookups then see the earlier
   * one. The tag is read as a single byte from in while other fields come through dataIn, so
   * dataIn must read from the same underlying stream for the fields to stay aligned.
   */
  public void read(InputStream in,DataInputStream dataIn) throws IOException
  {
    int count=dataIn.readInt();
    for(int i=0;i<count;i++)
    {
      String propertyName=dataIn.readUTF();
      int type=in.read();
      switch(type)
      {
        case JMSCommands.TYPE_INT:
          this.addProperty(new IntProperty(propertyName,IOUtils.readCompressedInt(dataIn)));
          break;
        case JMSCommands.TYPE_BYTE:
          this.addProperty(new ByteProperty(propertyName,(byte)in.read()));
          break;
        case JMSCommands.TYPE_FLOAT:
          this.addProperty(new FloatProperty(propertyName,dataIn.readFloat()));
          break;
        case JMSCommands.TYPE_DOUBLE:
          this.addProperty(new DoubleProperty(propertyName,dataIn.readDouble()));
          break;
        case JMSCommands.TYPE_STRING:
          this.addProperty(new StringProperty(propertyName,IOUtils.readLongUTF(in,true)));
          break;
        case JMSCommands.TYPE_BOOLEAN:
          this.addProperty(new BooleanProperty(propertyName,dataIn.readBoolean()));
          break;
        case JMSCommands.TYPE_SHORT:
          this.addProperty(new ShortProperty(propertyName,dataIn.readShort()));
          break;
        case JMSCommands.TYPE_LONG:
          this.addProperty(new LongProperty(propertyName,dataIn.readLong()));
          break;
        case JMSCommands.TYPE_CHAR:
          this.addProperty(new CharProperty(propertyName,dataIn.readChar()));
          break;
        case JMSCommands.TYPE_BYTEARRAY:
          byte[] bytes=readBytes(in,IOUtils.readCompressedInt(in));
          this.addProperty(new ByteArrayProperty(propertyName,bytes,0,bytes.length));
          break;
        case JMSCommands.TYPE_BYTESTRING:
          ByteString string;
          int length=IOUtils.readCompressedInt(in);
          // A negative length is how write encodes a null ByteString, so it is restored as a null
          // value rather than read as bytes.
          if(length>=0)
          {
            byte[] data=readBytes(in,length);
            string=new ByteString(length);
            System.arraycopy(data,0,string.data,0,length);
            string.length=length;
          }
          else
          {
            string=null;
          }

          this.addProperty(new ByteStringProperty(propertyName,string));
          break;
      }
    }
  }

  /**
   * Reads exactly length bytes, growing the buffer as data arrives instead of allocating the
   * declared length up front. It starts at no more than 8192 bytes and doubles, capped at length:
   * for length 20000 the buffer goes 8192, 16384, then 20000, with reads of 8192, 8192 and 3616
   * bytes. Length 0 returns an empty array; a negative length makes the first allocation throw
   * NegativeArraySizeException.
   */
  private static byte[] readBytes(InputStream in,int length) throws IOException
  {
    byte[] buffer=new byte[Math.min(length,8192)];
    int read=0;
    while(read<length)
    {
      if(read==buffer.length)
      {
        byte[] larger=new byte[(int)Math.min((long)length,(long)buffer.length*2)];
        System.arraycopy(buffer,0,larger,0,read);
        buffer=larger;
      }
      int chunk=Math.min(buffer.length-read,length-read);
      IOUtils.readFully(in,buffer,read,chunk);
      read+=chunk;
    }
    return buffer;
  }

  /**
   * Tags must match read(): 32 int, 33 byte, 34 char, 35 float, 36 double, 37 string, 38 boolean,
   * 39 short, 40 long, 41 byte array, 42 byte string.
   */
  public void write(OutputStream out,DataOutputStream dataOut) throws IOException
  {
    // The count includes every live property.
    dataOut.writeInt(propertyCount);
    for(int i=0;i<propertyCount;i++)
    {
      // Each entry is written as name first, then tag, then value, which is the order read
      // expects.
      dataOut.writeUTF(properties[i].name);
      if(properties[i] instanceof IntProperty)
      {
        out.write(JMSCommands.TYPE_INT);
        IOUtils.writeCompressedInt(dataOut,((IntProperty)properties[i]).value);
      }
      else if(properties[i] instanceof FloatProperty)
      {
        out.write(JMSCommands.TYPE_FLOAT);
        dataOut.writeFloat(((FloatProperty)properties[i]).value);
      }
      else if(properties[i] instanceof ByteProperty)
      {
        out.write(JMSCommands.TYPE_BYTE);
        dataOut.writeByte(((ByteProperty)properties[i]).value);
      }
      else if(properties[i] instanceof ShortProperty)
      {
        out.write(JMSCommands.TYPE_SHORT);
        dataOut.writeShort(((ShortProperty)properties[i]).value);
      }
      else if(properties[i] instanceof LongProperty)
      {
        out.write(JMSCommands.TYPE_LONG);
        dataOut.writeLong(((LongProperty)properties[i]).value);
      }
      else if(properties[i] instanceof DoubleProperty)
      {
        out.write(JMSCommands.TYPE_DOUBLE);
        dataOut.writeDouble(((DoubleProperty)properties[i]).value);
      }
      else if(properties[i] instanceof StringProperty)
      {
        out.write(JMSCommands.TYPE_STRING);
        IOUtils.writeLongUTF(out,((StringProperty)properties[i]).value,true);
      }
      else if(properties[i] instanceof ByteStringProperty)
      {
        out.write(JMSCommands.TYPE_BYTESTRING);
        ByteString string=((ByteStringProperty)properties[i]).value;
        // A null value is written as length -1, which read turns back into null.
        if(string==null)
        {
          IOUtils.writeCompressedInt(out,-1);
        }
        else
        {
          IOUtils.writeCompressedInt(dataOut,string.length);
          // Only the length bytes starting at offset are sent, so a ByteString that views part of
          // a larger array is written without the surrounding data.
          dataOut.write(string.data,string.offset,string.length);
        }
      }
      else if(properties[i] instanceof BooleanProperty)
      {
        out.write(JMSCommands.TYPE_BOOLEAN);
        dataOut.writeBoolean(((BooleanProperty)properties[i]).value);
      }
      else if(properties[i] instanceof CharProperty)
      {
        out.write(JMSCommands.TYPE_CHAR);
        dataOut.writeChar(((CharProperty)properties[i]).value);
      }
      else if(properties[i] instanceof ByteArrayProperty)
      {
        out.write(JMSCommands.TYPE_BYTEARRAY);
        IOUtils.writeCompressedInt(dataOut,((ByteArrayProperty)properties[i]).value.length);
        dataOut.write(((ByteArrayProperty)properties[i]).value);
      }
    }
  }

  /**
   * The enumeration walks a copy of the first propertyCount slots only, so entries left behind by
   * clearProperties() are not listed.
   */
  public Enumeration getPropertyNames()
  {
    Property[] live=new Property[propertyCount];
    System.arraycopy(properties,0,live,0,propertyCount);
    return new PropertyNameEnumeration(live);
  }

  /**
   * Uses an exact, case-sensitive name match over the live entries only.
   */
  public boolean propertyExists(String name)
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns null for a missing name, unlike the typed getters that throw NullPointerException.
   */
  public Object getObjectProperty(String name)
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        return properties[i].getObjectValue();
      }
    }

    return null;
  }

  /**
   * A missing name gives null; turning the stored value into text is left to the Property's
   * getStringValue.
   */
  public String getStringProperty(String name)
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        return properties[i].getStringValue();
      }
    }

    return null;
  }

  /**
   * A long, int, short or byte is widened and a String is parsed; a missing name throws NullPointerException
   * instead of returning a default.
   */
  public long getLongProperty(String name) throws JMSException
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        if(properties[i] instanceof LongProperty)
        {
          return ((LongProperty)properties[i]).value;
        }
        else if(properties[i] instanceof IntProperty)
        {
          return ((IntProperty)properties[i]).value;
        }
        else if(properties[i] instanceof ShortProperty)
        {
          return ((ShortProperty)properties[i]).value;
        }
        else if(properties[i] instanceof ByteProperty)
        {
          return ((ByteProperty)properties[i]).value;
        }
        else if(properties[i] instanceof StringProperty)
        {
          // A NumberFormatException from parsing propagates unchanged, for example for "12a".
          return Long.parseLong(((StringProperty)properties[i]).value);
        }
        else
        {
          throw new JMSException("Unsupported type-conversion");
        }
      }
    }

    throw new NullPointerException();
  }

  /**
   * Accepts a BooleanProperty or a String; any other type, numbers included, throws JMSException,
   * and a missing name throws NullPointerException.
   */
  public boolean getBooleanProperty(String name) throws JMSException
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        if(properties[i] instanceof BooleanProperty)
        {
          return ((BooleanProperty)properties[i]).value;
        }
        else if(properties[i] instanceof StringProperty)
        {
          // Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1" gives
          // false rather than an error.
          return Boolean.valueOf(((StringProperty)properties[i]).value).booleanValue();
        }
        else
        {
          throw new JMSException("Unsupported type-conversion");
        }
      }
    }

    throw new NullPointerException();
  }

  /**
   * Only a byte or a parsable String converts; a string outside -128..127, such as "200", throws
   * NumberFormatException.
   */
  public byte getByteProperty(String name) throws JMSException
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        if(properties[i] instanceof ByteProperty)
        {
          return ((ByteProperty)properties[i]).value;
        }
        else if(properties[i] instanceof StringProperty)
        {
          return Byte.parseByte(((StringProperty)properties[i]).value);
        }
        else
        {
          throw new JMSException("Unsupported type-conversion");
        }
      }
    }

    throw new NullPointerException();
  }

  /**
   * Int, short and byte values widen without loss; a long is refused with JMSException even if it
   * would fit.
   */
  public int getIntProperty(String name) throws JMSException
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        if(properties[i] instanceof IntProperty)
        {
          return ((IntProperty)properties[i]).value;
        }
        else if(properties[i] instanceof ShortProperty)
        {
          return ((ShortProperty)properties[i]).value;
        }
        else if(properties[i] instanceof ByteProperty)
        {
          return ((ByteProperty)properties[i]).value;
        }
        else if(properties[i] instanceof StringProperty)
        {
          return Integer.parseInt(((StringProperty)properties[i]).value);
        }
        else
        {
          throw new JMSException("Unsupported type-conversion");
        }
      }
    }

    throw new NullPointerException();
  }

  public char getCharProperty(String name) throws JMSException
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        if(properties[i] instanceof CharProperty)
        {
          return ((CharProperty)properties[i]).value;
        }
        else if(properties[i] instanceof StringProperty)
        {
          // Only the first character is returned, so "abc" gives 'a' and an empty string throws
          // StringIndexOutOfBoundsException.
          return ((StringProperty)properties[i]).value.charAt(0);
        }
        else
        {
          throw new JMSException("Unsupported type-conversion");
        }
      }
    }

    throw new NullPointerException();
  }

  public float getFloatProperty(String name) throws JMSException
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        if(properties[i] instanceof FloatProperty)
        {
          return ((FloatProperty)properties[i]).value;
        }
        else if(properties[i] instanceof StringProperty)
        {
          return Float.parseFloat(((StringProperty)properties[i]).value);
        }
        else
        {
          throw new JMSException("Unsupported type-conversion");
        }
      }
    }

    throw new NullPointerException();
  }

  /**
   * A float is widened, so 0.1f comes back as the float's exact binary value, about 0.10000000149,
   * not 0.1.
   */
  public double getDoubleProperty(String name) throws JMSException
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        if(properties[i] instanceof DoubleProperty)
        {
          return ((DoubleProperty)properties[i]).value;
        }
        else if(properties[i] instanceof FloatProperty)
        {
          return ((FloatProperty)properties[i]).value;
        }
        else if(properties[i] instanceof StringProperty)
        {
          return Double.parseDouble(((StringProperty)properties[i]).value);
        }
        else
        {
          throw new JMSException("Unsupported type-conversion");
        }
      }
    }

    throw new NullPointerException();
  }

  /**
   * Short and byte values are accepted; an int is refused even when it is small.
   */
  public short getShortProperty(String name) throws JMSException
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        if(properties[i] instanceof ShortProperty)
        {
          return ((ShortProperty)properties[i]).value;
        }
        else if(properties[i] instanceof ByteProperty)
        {
          return ((ByteProperty)properties[i]).value;
        }
        else if(properties[i] instanceof StringProperty)
        {
          return Short.parseShort(((StringProperty)properties[i]).value);
        }
        else
        {
          throw new JMSException("Unsupported type-conversion");
        }
      }
    }

    throw new NullPointerException();
  }

  /**
   * Grows only when the next append would fall outside the array: at propertyCount 4 with length
   * 4, the array becomes 8 and the live entries keep their slots. The null branch recreates the
   * starting array, covering a map whose array was set to null by cloneProperties.
   */
  private void ensureCapacity()
  {
    if(properties==null)
    {
      properties=new Property[4];
    }

    if(propertyCount>=properties.length)
    {
      Property[] newProperties=new Property[properties.length*2];
      System.arraycopy(properties,0,newProperties,0,properties.length);
      properties=newProperties;
    }
  }

  /**
   * Unsupported types are rejected after getInsertIndex has run, so for a new name the count is
   * restored before throwing.
   */
  public synchronized void setObjectProperty(String name,Object value) throws MessageFormatException
  {
    int count=propertyCount;
    int index=getInsertIndex(name);

    if(value instanceof String)
    {
      properties[index]=new StringProperty(name,(String)value);
    }
    else if(value instanceof Integer)
    {
      properties[index]=new IntProperty(name, ((Integer)value).intValue());
    }
    else if(value instanceof Long)
    {
      properties[index]=new LongProperty(name,((Long)value).longValue());
    }
    else if(value instanceof Double)
    {
      properties[index]=new DoubleProperty(name,((Double)value).doubleValue());
    }
    else if(value instanceof Float)
    {
      properties[index]=new FloatProperty(name,((Float)value).floatValue());
    }
    else if(value instanceof Byte)
    {
      properties[index]=new ByteProperty(name,((Byte)value).byteValue());
    }
    else if(value instanceof Short)
    {
      properties[index]=new ShortProperty(name,((Short)value).shortValue());
    }
    else if(value instanceof Boolean)
    {
      properties[index]=new BooleanProperty(name,((Boolean)value).booleanValue());
    }
    else if(value == null)
    {
      // For an existing name the count was never raised, so restoring it leaves the earlier value
      // in place; a new name's reserved slot simply drops out of the live range.
      propertyCount=count;
      throw new NullPointerException("Property value was null, must be a Boolean, Byte, Short, Integer, Long, Float, Double or String");
    }
    else
    {
      // Any other class, Character and byte[] included, ends up here.
      propertyCount=count;
      throw new MessageFormatException("Property value type must be a Boolean, Byte, Short, Integer, Long, Float, Double or String, not a "+value.getClass().getName());
    }
  }

  /**
   * Appends without looking for an existing name, unlike the setters, so it can create duplicates;
   * read relies on it to keep entries in stream order.
   */
  public void addProperty(Property property)
  {
    ensureCapacity();
    properties[propertyCount++]=property;
  }

  public int getPropertyCount()
  {
    return propertyCount;
  }

  /**
   * Returns the backing array itself: only the first getPropertyCount() slots are live, and later
   * slots can be null or stale.
   */
  public Property[] getProperties()
  {
    return properties;
  }

  public synchronized void setBooleanProperty(String name,boolean value)
  {
    int index=getInsertIndex(name);
    properties[index]=new BooleanProperty(name,value);
  }

  public synchronized void setCharProperty(String name,char value)
  {
    int index=getInsertIndex(name);
    properties[index]=new CharProperty(name,value);
  }

  public synchronized void setShortProperty(String name,short value)
  {
    int index=getInsertIndex(name);
    properties[index]=new ShortProperty(name,value);
  }

  public synchronized void setByteProperty(String name,byte value)
  {
    int index=getInsertIndex(name);
    properties[index]=new ByteProperty(name,value);
  }

  public synchronized void setIntProperty(String name,int value)
  {
    int index=getInsertIndex(name);
    properties[index]=new IntProperty(name,value);
  }

  public synchronized void setLongProperty(String name,long value)
  {
    int index=getInsertIndex(name);
    properties[index]=new LongProperty(name,value);
  }

  public synchronized void setStringProperty(String name,String value)
  {
    // The check runs before getInsertIndex, so a rejected call never reserves a slot.
    if(value==null)
    {
      throw new NullPointerException("property value was null");
    }

    int index=getInsertIndex(name);
    properties[index]=new StringProperty(name,value);
  }

  public synchronized void setDoubleProperty(String name,double value)
  {
    int index=getInsertIndex(name);
    properties[index]=new DoubleProperty(name,value);
  }

  public synchronized void setFloatProperty(String name,float value)
  {
    int index=getInsertIndex(name);
    properties[index]=new FloatProperty(name,value);
  }

  public synchronized void setBytesProperty(String name,byte[] value,int start,int end)
  {
    int index=getInsertIndex(name);
    properties[index]=new ByteArrayProperty(name,value,start,end);
  }

  public synchronized void setByteStringProperty(String name,ByteString value)
  {
    int index=getInsertIndex(name);
    properties[index]=new ByteStringProperty(name,value);
  }

  public synchronized void setBytesProperty(String name,byte[] value)
  {
    int index=getInsertIndex(name);
    // value must be non-null, since its length is read before the property is built.
    properties[index]=new ByteArrayProperty(name,value,0,value.length);
  }

  public byte[] getBytesProperty(String name) throws JMSException
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        if(properties[i] instanceof ByteArrayProperty)
        {
          // Returns the stored array itself, so changes a caller makes to it show through this
          // map.
          return ((ByteArrayProperty)properties[i]).value;
        }
        else if(properties[i] instanceof StringProperty)
        {
          // String.getBytes() uses the platform default charset, so the bytes for non-ASCII text
          // depend on the JVM's settings.
          return ((StringProperty)properties[i]).value.getBytes();
        }
        else
        {
          throw new JMSException("Unsupported type-conversion");
        }
      }
    }

    throw new NullPointerException();
  }

  public ByteString getByteStringProperty(String name) throws JMSException
  {
    for(int i=0;i<propertyCount;i++)
    {
      if(properties[i].name.equals(name))
      {
        if(properties[i] instanceof ByteStringProperty)
        {
          return ((ByteStringProperty)properties[i]).value;
        }
        else if(properties[i] instanceof StringProperty)
        {
          // Builds a new ByteString from the text on each call.
          return new ByteString(((StringProperty)properties[i]).value);
        }
        else
        {
          throw new JMSException("Unsupported type-conversion");
        }
      }
    }

    throw new NullPointerException();
  }

  /**
   * Returns the slot of an existing name, or reserves the next slot by raising propertyCount. The
   * caller must fill that slot at once, because until then it may still hold a stale entry from
   * before clearProperties, or null.
   */
  private int getInsertIndex(String name)
  {
    if(properties!=null)
    {
      for(int i=0;i<propertyCount;i++)
      {
        if(properties[i].name.equals(name))
        {
          return i;
        }
      }
    }

    ensureCapacity();
    return propertyCount++;
  }

  public synchronized void clearProperties()
  {
    // Old Property objects stay referenced in the array until later setters overwrite their slots.
    propertyCount=0;
  }

  /**
   * Produces text such as [a=1, b=x].
   */
  public String toString()
  {
    StringBuffer reply=new StringBuffer();
    reply.append('[');

    for(int i=0;i<propertyCount;i++)
    {
      if(i>0)
      {
        reply.append(", ");
      }

      // An entry whose getStringValue throws is left blank after its separator has already been
      // added, so the output can look like [a=1, ].
      try
      {
        reply.append(properties[i].name+"="+properties[i].getStringValue());
      }
      catch(Throwable t)
      {
      }
    }

    reply.append(']');
    return reply.toString();
  }

  /**
   * Gives other its own copy of the array, so adding to or changing either map does not affect
   * the other.
   */
  public PropertyMap cloneProperties(PropertyMap other)
  {
    // The array copy is shallow: both maps share the same Property objects until a setter replaces
    // a slot with a new one.
    other.properties=properties==null?null:properties.clone();
    other.propertyCount=propertyCount;
    // Returns other so the call can be chained.
    return other;
  }
}

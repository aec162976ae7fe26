/*
 * Keeps a JMS map message's body as named entries in a PropertyMap of its own. On the wire the
 * body comes after the inherited header and properties. read and write both run the
 * DorbevelMessage step first and the body step second, then set readMode true, so getters work and
 * setters throw until clearBody empties the body and reopens it for writing. Cloning copies the
 * body entries into the target, then hands the same target to DorbevelMessage.clone for the header
 * fields and properties.
 */
package com.dorbevel.server.multicastjms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

/**
 * JMS map message whose body is a PropertyMap kept apart from the header properties inherited from
 * DorbevelMessage. A single readMode flag decides whether getters or setters are allowed; it
 * starts false, so a new message is writable and not readable.
 */
public class DorbevelMapMessage
  extends DorbevelMessage
  implements MapMessage,JMSCommands
{
  /**
   * write serializes this after the inherited header and properties, and read fills it in that
   * same order.
   */
  private PropertyMap map = new PropertyMap ();
  /**
   * read, write and clone set this true; only clearBody sets it back to false.
   */
  private boolean readMode;

  /**
   * Must match case 4 in DorbevelMessage.readMessage, which rebuilds this class from that type
   * number.
   */
  public int getTypeID ()
  {
    return JMSCommands.JMS_MAPMESSAGE;
  }

  public void clearBody ()
  {
    // A new map drops every body entry but leaves the inherited header properties untouched, as
    // JMS clearBody clears only the body.
    map = new PropertyMap ();
    readMode = false;
  }

  public void read (InputStream in, DataInputStream din) throws IOException
  {
    // Header and properties must be consumed first because write emits them before the body;
    // reversing these two calls would misparse the stream.
    super.read (in,din);
    map.read (in,din);
    // A received message stays read-only until clearBody is called.
    readMode = true;
  }

  public void write (OutputStream out, DataOutputStream dous)
    throws IOException
  {
    // Same order as read: header and properties first, body second.
    super.write (out,dous);
    map.write (out,dous);
    // After serialization every setter throws until clearBody is called.
    readMode = true;
  }

  // JMS METHODS
  public Object getObject (String key) throws JMSException
  {
    // Each getter checks readMode first, so calling one before read, write or clone throws instead
    // of returning from a half-built body.
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");
    return map.getObjectProperty (key);
  }

  public byte getByte (String name) throws JMSException
  {
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");
    return map.getByteProperty (name);
  }

  public short getShort (String name) throws JMSException
  {
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");
    return map.getShortProperty (name);
  }

  public int getInt (String name) throws JMSException
  {
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");
    return map.getIntProperty (name);
  }

  public long getLong (String name) throws JMSException
  {
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");
    return map.getLongProperty (name);
  }

  public byte[] getBytes (String name) throws JMSException
  {
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");
    return map.getBytesProperty (name);
  }

  public float getFloat (String name) throws JMSException
  {
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");
    return map.getFloatProperty (name);
  }

  public boolean getBoolean (String name) throws JMSException
  {
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");
    return map.getBooleanProperty (name);
  }

  public double getDouble (String name) throws JMSException
  {
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");
    return map.getDoubleProperty (name);
  }

  public String getString (String name) throws JMSException
  {
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");
    return map.getStringProperty (name);
  }

  public char getChar (String name) throws JMSException
  {
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");
    return map.getCharProperty (name);
  }

  public void setLong (String name, long ok)
    throws MessageNotReadableException
  {
    // Each setter refuses once the message is readable; clearBody is the only way back to write
    // mode.
    if (readMode)
      throw new MessageNotReadableException ("In read mode");
    map.setLongProperty (name, ok);
  }

  public void setInt (String name, int ok)
    throws MessageNotReadableException
  {
    if (readMode)
      throw new MessageNotReadableException ("In read mode");
    map.setIntProperty (name, ok);
  }

  public void setChar (String name, char ch)
    throws MessageNotReadableException
  {
    if (readMode)
      throw new MessageNotReadableException ("In read mode");
    map.setCharProperty (name, ch);
  }

  public void setDouble (String name, double ok)
    throws MessageNotReadableException
  {
    if (readMode)
      throw new MessageNotReadableException ("In read mode");
    map.setDoubleProperty (name, ok);
  }

  public void setFloat (String name, float ok)
    throws MessageNotReadableException
  {
    if (readMode)
      throw new MessageNotReadableException ("In read mode");
    map.setFloatProperty (name, ok);
  }

  public void setBoolean (String name, boolean ok) throws MessageNotWriteableException
  {
    if (readMode)
      throw new MessageNotWriteableException ("In read mode");

    map.setBooleanProperty (name,ok);
  }

  public void setByte (String name, byte ok) throws MessageNotWriteableException
  {
    if (readMode)
      throw new MessageNotWriteableException ("In read mode");

    map.setByteProperty (name,ok);
  }

  public void setString (String name, String ok) throws MessageNotWriteableException
  {
    if (readMode)
      throw new MessageNotWriteableException ("In read mode");

    map.setStringProperty (name,ok);
  }

  public void setObject (String name, Object ok) throws MessageNotWriteableException,
                                                        MessageFormatException
  {
    if (readMode)
      throw new MessageNotWriteableException ("In read mode");

    map.setObjectProperty (name,ok);
  }

  public void setShort (String name, short ok) throws MessageNotWriteableException
  {
    if (readMode)
      throw new MessageNotWriteableException ("In read mode");

    map.setShortProperty (name,ok);
  }

  public void setBytes (String name, byte[] bits, int start, int end)
    throws MessageNotWriteableException
  {
    if (readMode)
      throw new MessageNotWriteableException ("In read mode");

    // start and end go to PropertyMap.setBytesProperty unchanged; no range check is made here.
    map.setBytesProperty (name,bits,start,end);
  }

  public void setBytes (String name, byte[] bits) throws MessageNotWriteableException
  {
    if (readMode)
      throw new MessageNotWriteableException ("In read mode");

    map.setBytesProperty (name,bits);
  }

  /**
   * Allowed only in read mode, so DorbevelMessage.clone(Message) can copy the map entries of a
   * message that is readable.
   */
  public Enumeration getMapNames () throws MessageNotReadableException
  {
    if (!readMode)
      throw new MessageNotReadableException ("In write mode");

    return map.getPropertyNames ();
  }

  /**
   * Unlike the getters, itemExists answers in either mode.
   */
  public boolean itemExists (String name)
  {
    return map.propertyExists (name);
  }

  /**
   * Called only by clone; it skips the readMode check, so it can fill a fresh target.
   */
  private void addMapping (Property prop)
  {
    map.addProperty (prop);
  }
  /**
   * clone uses this count, not the array length, to bound its copy loop.
   */
  int getMappingCount ()
  {
    return map.getPropertyCount ();
  }
  Property [] getMappings ()
  {
    return map.getProperties ();
  }

  public DorbevelMessage cloneMessage ()
  {
    // A fresh map message is passed so the overload below copies the body before the header
    // fields.
    return clone (new DorbevelMapMessage ());
  }

  /**
   * Copies the map body entries; the clone starts in read mode.
   */
  public DorbevelMapMessage clone (DorbevelMapMessage to)
  {
    Property [] mappings = getMappings ();
    for (int i = 0; i < getMappingCount (); i++)
      to.addMapping (mappings[i]);
    to.readMode = true;
    // super.clone fills and returns the same target object, so this cast always succeeds.
    return (DorbevelMapMessage)super.clone (to);
  }

}

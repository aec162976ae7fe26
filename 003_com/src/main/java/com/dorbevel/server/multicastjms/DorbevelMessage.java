/*
 * Implements the base JMS message: header fields, user properties held in the inherited
 * PropertyMap, a compact binary encoding, and the parameter lookup that message selectors evaluate
 * against. write emits one flag byte, then only the header fields that differ from their defaults
 * in a fixed order, then the properties. read consumes the same sequence, so the two must change
 * together, and subclasses append their body after calling super. readMessage picks the subclass
 * from a type number and lets it read itself. clone(DorbevelMessage) copies fields into a given
 * target, while the static clone(Message) converts any JMS message into a Dorbevel one.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.parser.Expression;
import com.dorbevel.parser.ExpressionContext;
import com.dorbevel.parser.NotExpression;
import com.dorbevel.parser.PowerExpression;
import com.dorbevel.util.StringUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.jms.BytesMessage;
import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageEOFException;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

public class DorbevelMessage
  extends PropertyMap
  implements Message,ExpressionContext
{
  /**
   * Bits of the first encoded byte; a set bit means the matching field follows in the stream, in
   * this same bit order.
   */
  private static final int FLAG_TYPE_SET = 0x01;
  private static final int FLAG_PRIORITY_SET = 0x02;
  private static final int FLAG_DELIVERYMODE_SET = 0x04;
  private static final int FLAG_TIME_TO_LIVE_SET = 0x08;
  private static final int FLAG_TIMESTAMP_SENT = 0x10;
  private static final int FLAG_REPLYTO_SET = 0x20;
  private static final int FLAG_CORRELATIONID_SET = 0x40;

  /**
   * Tag byte written before a replyTo destination so read knows which kind to rebuild.
   */
  private static final int DESTINATION_QUEUE = 1;
  private static final int DESTINATION_TOPIC = 2;
  private static final int DESTINATION_TEMPORARYQUEUE = 3;
  private static final int DESTINATION_TEMPORARYTOPIC = 4;

  /**
   * sender and id together form the JMS message ID; neither is written by write or restored by
   * read.
   */
  long sender;
  int id;
  /**
   * Zero means unset: write omits it and read then leaves it at zero.
   */
  long timestamp;
  private String correlationID;

  private int priority = Message.DEFAULT_PRIORITY;
  /**
   * 0 means no expiry in JMS, and it is also the value write leaves out.
   */
  private long expiration = 0;
  protected Destination destination;
  private Destination replyTo;
  private boolean redelivered;
  private int deliveryMode = DeliveryMode.PERSISTENT;
  private String messageType;
  private String destinationName;

  /**
   * These transient links are not encoded by write and are not copied by clone.
   */
  protected transient DorbevelQueueSession receivedSession;
  protected transient ServerQueue originQueue;
  protected transient DorbevelMessage original;

  public DorbevelMessage ()
  {
  }

  public int getTypeID ()
  {
    return JMSCommands.JMS_MESSAGE;
  }

  public void read (InputStream in, DataInputStream din) throws IOException
  {
    // The flag byte comes first; every set bit below means one more field follows.
    int flags = in.read ();

    if ( 0 != (flags & FLAG_TYPE_SET))
      messageType = din.readUTF ();

    if ( 0 != (flags & FLAG_PRIORITY_SET))
      priority = din.readInt ();

    // Delivery mode travels as a single byte, enough for the JMS values 1 and 2.
    if ( 0 != (flags & FLAG_DELIVERYMODE_SET))
      deliveryMode = in.read ();

    if ( 0 != (flags & FLAG_TIME_TO_LIVE_SET))
      expiration = din.readLong ();

    if ( 0 != (flags & FLAG_TIMESTAMP_SENT))
      timestamp = din.readLong ();

    if ( 0 != (flags & FLAG_REPLYTO_SET))
    {
      // Any tag other than 1, 2 or 3 is rebuilt as a remote temporary topic.
      int type = in.read ();
      if (type == DESTINATION_QUEUE)
        replyTo = new DorbevelQueue (din.readUTF ());
      else if (type == DESTINATION_TOPIC)
        replyTo = new DorbevelTopic (din.readUTF (), null);
      else if (type == DESTINATION_TEMPORARYQUEUE)
        replyTo = new DorbevelRemoteTemporaryQueue (din.readLong (), din.readInt ());
      else
        replyTo = new DorbevelRemoteTemporaryTopic (din.readLong (), din.readInt ());
    }

    if ( 0 != (flags & FLAG_CORRELATIONID_SET))
      correlationID = din.readUTF ();

    // Properties come last so a subclass can read its body right after super.read returns.
    super.read (in,din);
  }

  public void write (OutputStream out, DataOutputStream dous) throws IOException
  {
    // Each flag is set only when its field differs from a new message's default. Example: priority
    // 7 and correlation ID "x" give flags 0x02 | 0x40 = 0x42, followed by int 7 and UTF "x"; an
    // all-default header is a single zero byte.
    int flags = 0;
    if (messageType != null)
      flags |= FLAG_TYPE_SET;
    if (priority != Message.DEFAULT_PRIORITY)
      flags |= FLAG_PRIORITY_SET;
    if (deliveryMode != DeliveryMode.PERSISTENT)
      flags |= FLAG_DELIVERYMODE_SET;
    if (expiration != 0)
      flags |= FLAG_TIME_TO_LIVE_SET;
    if (timestamp != 0)
      flags |= FLAG_TIMESTAMP_SENT;
    if (replyTo != null)
      flags |= FLAG_REPLYTO_SET;
    if (correlationID != null)
      flags |= FLAG_CORRELATIONID_SET;

    // Only the low 8 bits are written; the seven flags fit within 0x7F.
    out.write (flags);

    if (messageType != null)
      dous.writeUTF (messageType);

    if (priority != Message.DEFAULT_PRIORITY)
      dous.writeInt (priority);

    if (deliveryMode != DeliveryMode.PERSISTENT)
      out.write (deliveryMode);

    if (expiration != 0)
      dous.writeLong (expiration);

    if (timestamp != 0)
      dous.writeLong (timestamp);

    // Named destinations are written as a tag plus a UTF name. Temporary ones are written as a
    // tag, a client ID long and an ID int, which read turns into remote temporary destinations.
    if (replyTo != null)
    {
      if (replyTo instanceof DorbevelQueue)
      {
        out.write (DESTINATION_QUEUE);
        dous.writeUTF (((DorbevelQueue)replyTo).getQueueName ());
      }
      else if (replyTo instanceof DorbevelTopic)
      {
        out.write (DESTINATION_TOPIC);
        dous.writeUTF (((DorbevelTopic)replyTo).getTopicName ());
      }
      else if (replyTo instanceof DorbevelTemporaryQueue)
      {
        out.write (DESTINATION_TEMPORARYQUEUE);
        dous.writeLong (((DorbevelTemporaryQueue)replyTo).getClientID ());
        dous.writeInt (((DorbevelTemporaryQueue)replyTo).getID ());
      }
      else if (replyTo instanceof DorbevelTemporaryTopic)
      {
        out.write (DESTINATION_TEMPORARYTOPIC);
        dous.writeLong (((DorbevelTemporaryTopic)replyTo).getClientID ());
        dous.writeInt (((DorbevelTemporaryTopic)replyTo).getID ());
      }
      else if (replyTo instanceof DorbevelRemoteTemporaryQueue)
      {
        out.write(DESTINATION_TEMPORARYTOPIC);
        dous.writeLong (((DorbevelTemporaryQueue)replyTo).getClientID());
        dous.writeInt (((DorbevelTemporaryQueue)replyTo).getID());
      }
      else if (replyTo instanceof DorbevelTemporaryQueue)
      {
        out.write(DESTINATION_TEMPORARYTOPIC);
        dous.writeLong (((DorbevelTemporaryQueue)replyTo).getClientID());
        dous.writeInt (((DorbevelTemporaryQueue)replyTo).getID());
      }
    }

    if (correlationID != null)
      dous.writeUTF (correlationID);

    // Properties follow the header, mirroring read.
    super.write (out,dous);
  }

  public String getDestinationName ()
  {
    return this.destinationName;
  }

  public String getJMSType ()
  {
    return messageType;
  }

  public void setJMSType (String type)
  {
    messageType = type;
  }

  public long getJMSExpiration ()
  {
    return expiration;
  }

  public void setJMSRedelivered (boolean redelivered)
  {
    this.redelivered = redelivered;
  }

  public boolean getJMSRedelivered ()
  {
    return redelivered;
  }

  public int getJMSDeliveryMode ()
  {
    return deliveryMode;
  }

  public void setJMSDeliveryMode (int delivery)
  {
    this.deliveryMode = delivery;
  }

  public Destination getJMSDestination ()
  {
    return destination;
  }

  public void setJMSPriority (int priority)
  {
    this.priority = priority;
  }

  public int getJMSPriority ()
  {
    return priority;
  }

  public void setJMSExpiration (long to)
  {
    expiration = to;
  }

  public void setJMSDestination (Destination destination)
  {
    this.destination = destination;
  }

  /**
   * For sender 1 and id 2 this gives (1 << 32) | 2 = 0x100000002, that is "ID:100000002". Masking
   * id stops a negative id from sign-extending over the sender bits.
   */
  public String getJMSMessageID ()
  {
    // sender in the upper 32 bits, id in the lower 32 bits
    return "ID:"+Long.toString ((sender << 32) | (id & 0xFFFFFFFFL), 16);
  }

  /**
   * Inverse of getJMSMessageID: "ID:100000002" parses to 0x100000002, the int cast keeps 2 as id,
   * and the unsigned shift leaves 1 as sender.
   */
  public void setJMSMessageID (String str) throws JMSException
  {
    // str must be non-null; the static clone checks for null before calling this.
    if (!str.startsWith("ID:"))
      throw new JMSException("Invalid JMSMEssageID, does not start with 'ID:': "+str);

    // Drops the three-character prefix so the rest parses as base-16.
    str = str.substring (3);
    try
    {
      long value = Long.parseLong (str, 16);
      this.id = (int)value;
      this.sender = value >>> 32;
    }
    catch (NumberFormatException e)
    {
      throw new JMSException ("Invalid JMSMessageID: "+str);
    }
  }

  public long getJMSTimestamp ()
  {
    return timestamp;
  }

  public void setJMSTimestamp (long time)
  {
    timestamp = time;
  }

  public void clearBody ()
  {
  }

  public void acknowledge ()
    throws JMSException
  {
    // When receivedSession is null, as for a locally built message, acknowledge does nothing.
    if (receivedSession != null)
      receivedSession.acknowledgeMessage (this);
  }

  public void setJMSCorrelationIDAsBytes(byte[] data)
  {
    // Both byte conversions use the platform default charset.
    this.setJMSCorrelationID(new String(data));
  }

  public byte[] getJMSCorrelationIDAsBytes()  {
    return this.getJMSCorrelationID().getBytes();
  }

  public void setJMSCorrelationID(String id) {
    this.correlationID = id;
  }

  public String getJMSCorrelationID()  {
    return this.correlationID;
  }

  public Destination getJMSReplyTo()  {
    return this.replyTo;
  }

  public void setJMSReplyTo(Destination destination)  {
    this.replyTo = destination;
  }

  // CAN BE USED BY SELECTORS
  public double getDoubleParameter (String name)
  {
    // Answers a few header names from fields. JMSCorrelationID, and a null or non-numeric JMSType,
    // throw NumberFormatException. JMSMessageID yields only id, without the sender part.
    if (name.equals ("JMSDeliveryMode"))
      return deliveryMode;
    if (name.equals ("JMSTimestamp"))
      return timestamp;
    if (name.equals ("JMSCorrelationID"))
      throw new NumberFormatException ();
    if (name.equals ("JMSType"))
    {
      if (messageType == null)
        throw new NumberFormatException ("JMSType was null");
      return Double.parseDouble (messageType);
    }
    if (name.equals("JMSMessageID"))
      return id;

    try
    {
      // propertyCount and properties are the inherited PropertyMap storage; only the first
      // propertyCount slots are scanned, and the first matching name wins.
      for (int i=0;i<propertyCount;i++)
        if (properties[i].name.equals(name))
          return properties[i].getDoubleValue();
      return 0.0;
    }
    catch (NumberFormatException e)
    {
      // A property that cannot be read as a number is treated like a missing one and gives 0.0.
      return 0.0;
    }
  }

  /**
   * String form of the same lookup. JMSMessageID here is id in hex, with no "ID:" prefix or sender
   * part; any other name goes to getStringProperty.
   */
  public String getParameter (String name)
  {
    if (name.equals ("JMSDeliveryMode"))
      return String.valueOf(deliveryMode);
    if (name.equals ("JMSMessageID"))
      return Integer.toHexString(id);
    if (name.equals ("JMSTimestamp"))
      return String.valueOf(timestamp);
    if (name.equals ("JMSCorrelationID"))
      return correlationID;
    if (name.equals ("JMSType"))
      return messageType;

    return getStringProperty(name);
  }

  public void setParameter (String name, double value)
  {
    // Both setParameter overloads always throw, so an expression cannot change a message through
    // this context.
    throw new IllegalStateException ("Message not writable");
  }

  public void setParameter (String name, String value)
  {
    throw new IllegalStateException ("Message not writable");
  }

  /**
   * Creates an empty instance of the subclass chosen by type and lets it read itself.
   * JMS_NOMESSAGE and unknown types return null without consuming input, so callers must check the
   * result.
   */
  public static DorbevelMessage readMessage (int type, InputStream in, DataInputStream din) throws IOException
  {
    DorbevelMessage result = null;
    switch (type)
    {
    case JMSCommands.JMS_OBJECTMESSAGE:
      result = new DorbevelObjectMessage ();
      result.read (in,din);
      break;

    case JMSCommands.JMS_BYTESMESSAGE:
      result = new DorbevelBytesMessage (false);
      result.read (in,din);
      break;

    case JMSCommands.JMS_STREAMMESSAGE:
      result = new DorbevelStreamMessage (false);
      result.read (in,din);
      break;

    case JMSCommands.JMS_MAPMESSAGE:
      result = new DorbevelMapMessage ();
      result.read (in,din);
      break;

    case JMSCommands.JMS_TEXTMESSAGE:
      result = new DorbevelTextMessage ();
      result.read (in,din);
      break;

    case JMSCommands.JMS_MESSAGE:
      result = new DorbevelMessage ();
      result.read (in,din);
      break;

    case JMSCommands.JMS_NOMESSAGE:
      break;

    default:
      break;
    }

    return result;
  }

  public String toString ()
  {
    return "[Message "+id+", "+super.toString ()+", "+destination+"]";
  }

  // to satisfy ExpressionContext
  public String getAndSign ()
  {
    return "and";
  }

  public String getLessOrEqualsSign ()
  {
    return "<=";
  }

  public String getAssignmentEqualsSign ()
  {
    return "==";
  }

  public String getBooleanEqualsSign ()
  {
    return "=";
  }

  public String getBooleanNotEqualsSign ()
  {
    return "<>";
  }

  public String getBooleanName (int true2false2unknown)
  {
    // 0 maps to FALSE, 1 to TRUE, and any other value to UNKNOWN.
    if (true2false2unknown == 0)
      return "FALSE";
    else if (true2false2unknown == 1)
      return "TRUE";
    else
      return "UNKNOWN";
  }

  public String getLessSign ()
  {
    return "<";
  }

  public String getMoreOrEqualsSign ()
  {
    return ">=";
  }

  public String getMoreSign ()
  {
    return ">";
  }

  public String getOrSign ()
  {
    return "or";
  }

  public void writeStringLiteral (StringBuffer buffer, String string, Expression literalExpression)
  {
    // The text is wrapped in single quotes, and StringUtils.replace is given the quote character
    // and a doubled quote, the way JMS selectors escape a quote inside a literal.
    buffer.append ('\'').append (StringUtils.replace (string, '\'', "''")).append ('\'');
  }

  public void writePowerExpression (StringBuffer buffer, Expression basis, Expression exponent,
                                    PowerExpression powerExpression, Expression enclosing)
  {
    // Power and not-equals are always parenthesized, so the written text keeps its grouping
    // whatever the enclosing operator is.
    buffer.append ('(');
    basis.write (buffer, this, enclosing);
    buffer.append (" ^ ");
    exponent.write (buffer, this, enclosing);
    buffer.append (')');
  }

  public void writeNotEquals (StringBuffer buffer, Expression left, Expression right,
                              Expression notEqualsExpression, Expression enclosing)
  {
    buffer.append ('(');
    left.write (buffer, this, enclosing);
    // Written as != even though getBooleanNotEqualsSign returns <>.
    buffer.append (" != ");
    right.write (buffer, this, enclosing);
    buffer.append (')');
  }

  public void writeNotExpression (StringBuffer buffer, NotExpression notExpression, Expression enclosedExpression,
                                  Expression enclosing)
  {
    buffer.append ("!(");
    enclosedExpression.write (buffer, this, enclosing);
    buffer.append (')');
  }

  public void writeParameter (StringBuffer buffer, String name, Expression parameterExpression)
  {
    // Parameter names are written bare, without quoting.
    buffer.append (name);
  }

  // HELPER for cloning
  public DorbevelMessage cloneMessage ()
  {
    return clone (new DorbevelMessage ());
  }

  public DorbevelMessage clone (DorbevelMessage target)
  {
    // Copies the properties and every header field into target, but not the transient session,
    // queue and original links. It returns target itself so subclass clones can chain through it.
    super.cloneProperties (target);

    target.sender = sender;
    target.id = id;
    target.timestamp = timestamp;
    target.correlationID = correlationID;
    target.priority = priority;
    target.expiration = expiration;
    target.destination = destination;
    target.replyTo = replyTo;
    target.redelivered = redelivered;
    target.deliveryMode = deliveryMode;
    target.messageType = messageType;
    target.destinationName = destinationName;

    return target;
  }

  /**
   * Converts any JMS Message into the matching Dorbevel subclass, copying the body, headers and
   * properties. The source map message must be readable, or getMapNames throws. Bytes bodies are
   * copied in 4096-byte chunks until readBytes returns a negative value; stream bodies are copied
   * field by field until the end of the stream.
   */
  public static DorbevelMessage clone (Message m) throws JMSException
  {
    DorbevelMessage target;

    if (m instanceof TextMessage)
      target = new DorbevelTextMessage (((TextMessage)m).getText ());
    else if (m instanceof MapMessage)
    {
      target = new DorbevelMapMessage ();
      // Only names listed by the source's getMapNames are copied, each value fetched with
      // getObject and stored with setObject.
      for (Enumeration names = ((MapMessage)m).getMapNames ();
           names.hasMoreElements (); )
      {
        String name = (String)names.nextElement ();
        ((MapMessage)target).setObject (name, ((MapMessage)m).getObject (name));
      }
    }
    else if (m instanceof ObjectMessage)
      target = new DorbevelObjectMessage (((ObjectMessage)m).getObject ());
    else if (m instanceof BytesMessage)
    {
      target = new DorbevelBytesMessage (true);
      byte [] bytes = new byte [4096];
      int len;
      // JMS readBytes reads from the source's current position, so bytes the caller has already
      // consumed are not copied.
      while ((len = ((BytesMessage)m).readBytes (bytes)) >= 0)
        ((BytesMessage)target).writeBytes (bytes, 0, len);
    }
    else if (m instanceof StreamMessage)
    {
      target = new DorbevelStreamMessage (true);
      try
      {
        // The loop ends only when JMS throws MessageEOFException at the end of the stream body;
        // the empty catch is the normal exit.
        while (true)
          ((StreamMessage)target).writeObject (((StreamMessage)m).readObject ());
      }
      catch (MessageEOFException e)
      {
      }
    }
    else
      target = new DorbevelMessage ();

    target.setJMSCorrelationID (m.getJMSCorrelationID ());
    target.setJMSDeliveryMode (m.getJMSDeliveryMode ());
    target.setJMSDestination (m.getJMSDestination ());
    target.setJMSExpiration (m.getJMSExpiration ());
    // The ID is set only when present. setJMSMessageID rejects anything that is not "ID:" followed
    // by hex digits, so such an ID makes this method throw JMSException.
    if (m.getJMSMessageID () != null)
      target.setJMSMessageID (m.getJMSMessageID ());
    target.setJMSPriority (m.getJMSPriority ());
    target.setJMSRedelivered (m.getJMSRedelivered ());
    target.setJMSReplyTo (m.getJMSReplyTo ());
    target.setJMSTimestamp (m.getJMSTimestamp ());
    target.setJMSType (m.getJMSType ());

    // User properties go into the target's inherited PropertyMap, separate from a map message's
    // body.
    for (Enumeration properties = m.getPropertyNames ();
         properties.hasMoreElements ();)
    {
      String propertyName = (String)properties.nextElement ();
      target.setObjectProperty (propertyName, m.getObjectProperty (propertyName));
    }
    return target;
  }
}

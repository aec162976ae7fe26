/*
 * Implements a JMS message whose body is one Oracle object-type payload (a CustomDatum or ORAData)
 * instead of bytes or primitive values, on top of the header fields held in AQjmsMessage. Property
 * access covers system properties only. getSystemProperty builds each readable value on demand
 * from superclass fields, wrapping numbers in NUMBER and returning strings as they are, and the
 * typed getters convert that value. Each typed setter wraps its value and passes it to
 * setSystemProperty, which stores only the exception queue, the delay and the enqueue time. User
 * property names are refused on set and, on get, give an exception or null depending on the
 * getter; reply-to and type headers are unsupported, and the JMS timestamp is the enqueue time.
 */
package oracle.jms;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.jms.Destination;
import javax.jms.JMSException;

import oracle.jdbc.util.RepConversion;
import oracle.sql.CustomDatum;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.ORAData;

/**
 * ADT Messages are used to send a message that contains
 * an Oracle ADT Payload.
 * Instead of the body being a stream of bytes or a stream of
 * primitive values it is an ADT Object.
 * <br>
 * Please see javadoc for Message<br>
 * Please see javadoc BytesMessage for method descriptions.
 * <br>
 * @see javax.jms.Message
 * @see javax.jms.BytesMessage
 */

public class AQjmsAdtMessage extends AQjmsMessage implements AdtMessage
{
  //The adt payload of the message.
  Object adt_payload;

  // Constructor of an adt message with default header values.
  private AQjmsAdtMessage()  throws JMSException
  {
    // Resets every inherited header field to a fixed starting state; the payload constructors run
    // this first and then store the payload, so a new message has no property table, exception
    // queue or original message id.
    super(false);
    super.enqueue_time  = 0;
    super.msg_dest      = null;
    super.del_mode      = 2;
    super.corr_id       = "";
    super.redelivered   = false;
    super.expiration    = 0;
    super.priority      = 1;
    super.msg_properties= null;
    super.access_mode   = 2;
    super.prop_read_only= false;


    // system properties, filled in when a message is received
    super.recv_time     = 0;
    super.excp_queue    = null;
    super.msg_delay     = 0;
    super.orig_msg_id   = null;

   super.header_ext = null;
   adt_payload = null;
  }

  /**
   * Package-private, so these messages are built inside this package; the payload reference is
   * stored as given, so later changes to the caller's object show through getAdtPayload.
   */
  AQjmsAdtMessage(CustomDatum payload) throws JMSException
  {
    this();
    adt_payload = payload;
  }

  AQjmsAdtMessage(ORAData payload) throws JMSException
  {
    this();
    adt_payload = payload;
  }

  /**
   * Drops the payload, restores the access mode the constructor sets and clears the property
   * read-only flag, so properties can be set again afterwards.
   */
  public void clearBody() throws JMSException
  {
    adt_payload = null;
    super.setAccessMode(2);
    super.setPropReadOnly(false);
  }

  public Object getAdtPayload() throws JMSException
  {
    return adt_payload;
  }

  /**
   * A name that is not a system property, or one whose value getSystemProperty reports as null
   * (such as JMSXUserID), ends in a NullPointerException; only SQLException from the oracle.sql
   * conversion is mapped to format error 161, so other exceptions reach the caller unchanged.
   */
  public boolean getBooleanProperty(String name) throws JMSException
  {
    // step 1 null check
    Object value = null;
    if (name == null)
    {
      AQjmsError.throwEx(139);
      return false;
    }

    try
    {
      // throw exception for non-system properties
      if (!isSystemProperty(name))
        throw new NullPointerException();

      // Return value if present
      if ((value = getSystemProperty(name)) != null)
      {
        // Strings convert with Boolean.valueOf, so "TRUE" gives true and any other text gives
        // false rather than an error.
        if (value instanceof String)
          return Boolean.valueOf((String)value).booleanValue();
        else
          return ((Datum)value).booleanValue();
      }
      else
        // throw null pointer exception to indicate property doesn't
        // exist
        throw new NullPointerException();
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwMsgFormatEx(161,
                         null);
    }
    return false;
  }

  /**
   * Same flow as getBooleanProperty; JMSXDeliveryCount with 3 attempts arrives as NUMBER(3) and
   * returns 3, while the string-valued JMS_OracleExcpQ goes through Byte.parseByte, and a
   * non-numeric queue name raises NumberFormatException, which is not caught here.
   */
  public byte getByteProperty(String name) throws JMSException
  {
    // step 1 null check
    Object value = null;
    if (name == null)
    {
      AQjmsError.throwEx(139);
      return 0;
    }

    try
    {
      // throw exception for non-system properties
      if (!isSystemProperty(name))
        throw new NullPointerException();

      // Return value if present
      if ((value = getSystemProperty(name)) != null)
      {
        if (value instanceof String)
          return Byte.parseByte((String)value);
        else
          return ((Datum)value).byteValue();
      }
      else
        // throw null pointer exception to indicate property doesn't
        // exist
        throw new NullPointerException();
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwMsgFormatEx(161,
                         null);
    }
    return 0;
  }

  /**
   * Example: a JMS_OracleDelay of 10 comes back from getSystemProperty as NUMBER(10) and is
   * returned as 10.0.
   */
  public double getDoubleProperty(String name) throws JMSException
  {
    // step 1 null check
    Object value = null;
    if (name == null)
    {
      AQjmsError.throwEx(139);
      return (double)0;
    }

    try
    {
      // throw exception for non-system properties
      if (!isSystemProperty(name))
        throw new NullPointerException();

      // Return value if present
      if ((value = getSystemProperty(name)) != null)
      {
        if (value instanceof String)
          return Double.valueOf((String)value).doubleValue();
        else
          return ((Datum)value).doubleValue();
      }
      else
        // throw null pointer exception to indicate property doesn't
        // exist
        throw new NullPointerException();
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwMsgFormatEx(161,
                         null);
    }
    return (double)0;
  }

  public float getFloatProperty(String name) throws JMSException
  {
    // step 1 null check
    Object value = null;
    if (name == null)
    {
      AQjmsError.throwEx(139);
      return (float)0;
    }

    try
    {
      // throw exception for non-system properties
      if (!isSystemProperty(name))
        throw new NullPointerException();

      // Return value if present
      if ((value = getSystemProperty(name)) != null)
      {
        if (value instanceof String)
          return Float.valueOf((String)value).floatValue();
        else
          return ((Datum)value).floatValue();
      }
      else
        // throw null pointer exception to indicate property doesn't
        // exist
        throw new NullPointerException();
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwMsgFormatEx(161, null);
    }
    return (float)0;
  }

  /**
   * JMS_OracleOriginalMessageID yields a String beginning with "ID:", so Integer.parseInt on it
   * throws NumberFormatException to the caller.
   */
  public int getIntProperty(String name) throws JMSException
  {
    // step 1 null check
    Object value = null;
    if (name == null)
    {
      AQjmsError.throwEx(139);
      return 0;
    }

    try
    {
      // throw exception for non-system properties
      if (!isSystemProperty(name))
        throw new NullPointerException();

      // Return value if present
      if ((value = getSystemProperty(name)) != null)
      {
        if (value instanceof String)
          return Integer.parseInt((String)value);
        else
          return ((Datum)value).intValue();
      }
      else
        // throw null pointer exception to indicate property doesn't
        // exist
        throw new NullPointerException();
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwMsgFormatEx(161,
                         null);
    }
    return 0;
  }

  /**
   * Reads through the message_id object, so message_id must be set before this is called.
   */
  public String getJMSMessageID() throws JMSException
  {
    return super.message_id.getPartialJMSMessageID();
  }

  /**
   * This message type has no reply-to destination; the call unconditionally reports error 102
   * through AQjmsError.
   */
  public Destination getJMSReplyTo() throws JMSException
  {
    //Adt messages do not have a reply_to destination.
    AQjmsError.throwEx(102);
    return null;
  }

  /**
   * The JMS timestamp and the enqueue time are one value; setJMSTimestamp writes the same field.
   */
  public long getJMSTimestamp() throws JMSException
  {
    return getEnqueueTime();
  }

  public String getJMSType() throws JMSException
  {
    AQjmsError.throwEx(102);
    return null;
  }

  /**
   * JMSXRecvTimestamp is built from recv_time, which the constructor sets to 0, so a message that
   * has not been received reports 0.
   */
  public long getLongProperty(String name) throws JMSException
  {
    // step 1 null check
    Object value = null;
    if (name == null)
    {
      AQjmsError.throwEx(139);
      return 0;
    }

    try
    {
      // throw exception for non-system properties
      if (!isSystemProperty(name))
        throw new NullPointerException();

      // Return value if present
      if ((value = getSystemProperty(name)) != null)
      {
        if (value instanceof String)
          return Long.parseLong((String)value);
        else
          return ((Datum)value).longValue();
      }
      else
        // throw null pointer exception to indicate property doesn't
        // exist
        throw new NullPointerException();
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwMsgFormatEx(161,
                         null);
    }
    return 0;
  }

  /**
   * Returns the inherited header extension object itself, which is null until something assigns
   * it.
   */
  AQjmsMessageHeaderExt getMessageHeaderExt()
  {
    return super.header_ext;
  }

  /**
   * Unlike the typed getters, a non-system or missing name returns null instead of throwing.
   * Numbers are unwrapped from NUMBER into a Long for JMSXRecvTimestamp and an Integer for the
   * others, while the exception queue and original id pass through as Strings; for example, a
   * JMS_OracleDelay of 10 gives Integer 10.
   */
  public Object getObjectProperty(String name) throws JMSException
  {
    Object     ret       = null;
    Object     value     = null;

    // step 1 null check
    if (name == null)
    {
      AQjmsError.throwEx(139);
      return ret;
    }

    try
    {
      // non-system properties have no value
      if (!isSystemProperty(name))
        return ret;

      if ((value = getSystemProperty(name)) == null)
        return ret;

      // Names that getSystemProperty answers but this chain leaves out, such as
      // JMS_OracleTimestamp, reach the final branch and return null.
      if (name.equals("JMSXRecvTimestamp"))
        ret = new Long(((Datum)value).longValue());

      else if (name.equals("JMSXState"))
        ret = new Integer(((Datum)value).intValue());

      else if (name.equals("JMS_OracleExcpQ"))
        ret = value;

      else if (name.equals("JMS_OracleDelay"))
        ret = new Integer(((Datum)value).intValue());

      else if (name.equals("JMS_OracleOriginalMessageID"))
        ret = value;

      else if (name.equals("JMSXDeliveryCount"))
        ret = new Integer(((Datum)value).intValue());

      else
        return ret;
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwMsgFormatEx(161,
                         null);
    }
    return ret;
  }

  /**
   * Hands out the inherited property table directly; the constructor leaves it null.
   */
  Hashtable getPropertiesHashtable()
  {
    return super.msg_properties;
  }

  /**
   * Lists the same six names that propertyExists accepts, not every name getSystemProperty can
   * answer. The one AQjmsPropDatum stored under every key is a placeholder, since only keys() is
   * returned, and Hashtable keys come back in no fixed order.
   */
  public synchronized Enumeration getPropertyNames()
    throws JMSException
  {
    Hashtable prop_names = null;
    AQjmsPropDatum value;

    value = new AQjmsPropDatum(27, (String)null);
    prop_names = new Hashtable();

    prop_names.put("JMSXRecvTimestamp",
                   (Object)value);
    prop_names.put("JMSXState",
                   (Object)value);
    prop_names.put("JMSXDeliveryCount",
                   (Object)value);
    prop_names.put("JMS_OracleExcpQ",
                   (Object)value);
    prop_names.put("JMS_OracleDelay",
                   (Object)value);
    prop_names.put("JMS_OracleOriginalMessageID",
                   (Object)value);

    return prop_names.keys();
  }

  /**
   * Differs from the other getters: it loads oracle.sql.NUMBER by name before the null-name check,
   * reporting error 109 if that fails, and it accepts only String or NUMBER values, treating any
   * other value like a missing property.
   */
  public short getShortProperty(String name) throws JMSException
  {
    Object value = null;
    java.lang.Class numbclass = null;

    try
    {
      numbclass = Class.forName("oracle.sql.NUMBER");
    }
    catch(Exception ex)
    {
      AQjmsError.throwEx(109, ex);
      return 0;
    }

    // null check
    if (name == null)
    {
      AQjmsError.throwEx(139);
      return 0;
    }

    try
    {
      // throw exception for non-system properties
      if (!isSystemProperty(name))
        throw new NullPointerException();

      // Return value if present
      if ((value = getSystemProperty(name)) != null)
      {
        if (value instanceof String)
          return Short.parseShort((String)value);
        else if (numbclass.isInstance(value))
          return ((NUMBER)(value)).shortValue();
        else
          throw new NullPointerException();
      }
      else
        // throw null pointer exception to indicate property doesn't
        // exist
        throw new NullPointerException();
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwMsgFormatEx(161,
                         null);
    }
    return 0;
  }

  /**
   * Returns null instead of throwing for non-system or missing names; numbers are rendered by
   * stringValue, so JMSXDeliveryCount with 3 attempts reads back as "3".
   */
  public String getStringProperty(String name) throws JMSException
  {
    // step 1 null check
    Object value = null;
    if (name == null)
    {
      AQjmsError.throwEx(139);
      return null;
    }

    try
    {
      // non-system properties have no value
      if (!isSystemProperty(name))
        return null;

      // Return value if present
      if ((value = getSystemProperty(name)) != null)
      {
        if (value instanceof String)
          return (String)value;
        else
          return ((Datum)value).stringValue();
      }
      else
        // property doesn't exist
        return null;
    }
    catch (SQLException sqe)
    {
      AQjmsError.throwMsgFormatEx(161,
                         null);
    }
    return null;
  }

  /**
   * Builds the current value from superclass fields on each call: attempts, receive time, state,
   * delay and enqueue time become new NUMBER objects, the exception queue and original id are
   * Strings, and the user, application, group and transaction ids yield null. Unrecognised names,
   * and names that isSystemProperty rejects, also yield null, which most typed getters turn into
   * NullPointerException.
   */
  Object getSystemProperty(String name) throws SQLException
  {
    Object com_value = null;
    NUMBER value     = null;

    AQjmsOracleDebug.trace(4, "AQjmsAdtMessage.setSystemProperty", "entry");
    if (isSystemProperty(name))
    {
      // value depends on the property name.
      if (name.equals("JMSXUserID"))
        return com_value;

      else if (name.equals("JMSXAppID"))
        return com_value;

      else if (name.equals("JMSXDeliveryCount"))
      {
        value     = new NUMBER(super.attempts);
        com_value = (Object)value;
      }

      else if (name.equals("JMSXGroupID"))
        return com_value;

      else if (name.equals("JMSXGroupSeq"))
        return com_value;

      else if (name.equals("JMSXProducerTXID"))
        return com_value;

      else if (name.equals("JMSXConsumerTXID"))
        return com_value;

      else if (name.equals("JMSXRecvTimestamp"))
      {
        value     = new NUMBER(super.recv_time);
        com_value = (Object)value;
      }

      else if (name.equals("JMSXState"))
      {
        value     = new NUMBER(super.msg_state);
        com_value = (Object)value;
      }

      else if (name.equals("JMS_OracleExcpQ"))
      {
        com_value = super.excp_queue;
      }

      else if (name.equals("JMS_OracleDelay"))
      {
        value     = new NUMBER(super.msg_delay);
        com_value = (Object)value;
      }

      else if (name.equals("JMS_OracleOriginalMessageID"))
      {
        if (super.orig_msg_id == null)
          com_value = null;
        else
        {
          // The original id bytes are converted to text by RepConversion and prefixed with "ID:",
          // the usual JMS message-id form; a null array gives null, not a bare "ID:".
          StringBuffer s = new StringBuffer("ID:");
          s.append(RepConversion.bArray2String(orig_msg_id));
          com_value = s.toString();
        }
      }

      else if (name.equals("JMS_OracleTimestamp"))
      {
        // Uses the same enqueue time that getJMSTimestamp returns.
        value     = new NUMBER(getEnqueueTime());
        com_value = (Object)value;
      }

      else
        // returning null.
      {
        AQjmsOracleDebug.trace(5, "AQjmsAdtMessage.setSystemProperty",
                               "returning null");
        return null;
      }

      AQjmsOracleDebug.trace(4, "AQjmsAdtMessage.setSystemProperty",
                             "exit");
      return com_value;
    }
    else
    {
      AQjmsOracleDebug.trace(5, "AQjmsAdtMessage.setSystemProperty",
                             "name does not start with JMS, returning null");
      return null;
    }
  }

  /**
   * Only six receive-side names count as existing; JMS_OracleTimestamp and the JMSX user,
   * application, group and transaction ids answer false even though they are system properties,
   * and every user property answers false.
   */
  public boolean propertyExists(String name) throws JMSException
  {
    // check name
    boolean value = false;

    if (isSystemProperty(name))
    {
      // check if name exists in of the system properties set
      if (name.equals("JMSXRecvTimestamp") ||
          name.equals("JMSXState") ||
          name.equals("JMSXDeliveryCount") ||
          name.equals("JMS_OracleExcpQ") ||
          name.equals("JMS_OracleDelay") ||
          name.equals("JMS_OracleOriginalMessageID"))
        value = true;
      else
        value = false;
    }

    return value;
  }

  /**
   * Both overloads go through setPayload, so the body read-only check applies to either payload
   * type.
   */
  public void setAdtPayload(oracle.sql.CustomDatum payload)
    throws JMSException
  {
    Object op = (Object)payload;
    setPayload(op);
  }

  public void setAdtPayload(oracle.sql.ORAData payload)
    throws JMSException
  {
    Object op = (Object)payload;
    setPayload(op);
  }

  /**
   * Every typed setter follows one pattern: refuse when properties are read-only, wrap the value
   * (in NUMBER for the numeric ones) and pass it to setSystemProperty, which decides name by name
   * whether it can be written. Non-system names report error 150, and an SQLException raised while
   * building or storing the value becomes error 119.
   */
  public void setBooleanProperty(String  name,
                                 boolean value)
    throws JMSException
  {
    if (isPropReadOnly())
      AQjmsError.throwMsgNotWriteableEx(163);

    try
    {
      if (isSystemProperty(name))
        setSystemProperty(name, new NUMBER(value));
      else
        AQjmsError.throwEx(150);
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwEx(119, sqe);
    }
  }

  public void setByteProperty(String name,
                              byte   value)
    throws javax.jms.JMSException
  {
    if (isPropReadOnly())
      AQjmsError.throwMsgNotWriteableEx(163);
    try
    {

      if (isSystemProperty(name))
        setSystemProperty(name, new NUMBER(value));
      else
        AQjmsError.throwEx(150);
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwEx(119);
    }
  }

  /**
   * Example: setDoubleProperty("JMS_OracleDelay", 2.7) passes NUMBER(2.7), and setSystemProperty
   * keeps only its int value in msg_delay.
   */
  public void setDoubleProperty(String name,
                                double value) throws JMSException
  {
    if (isPropReadOnly())
      AQjmsError.throwMsgNotWriteableEx(163);
    try
    {
      if (isSystemProperty(name))
        setSystemProperty(name, new NUMBER(value));
      else
      {
        AQjmsError.throwEx(150);
        throw new AQjmsException("User properties not supported on ADT messages", 0);
      }
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwEx(119);
    }
  }

  public void setFloatProperty(String name,
                               float  value)
    throws javax.jms.JMSException
  {
    if (isPropReadOnly())
      AQjmsError.throwMsgNotWriteableEx(163);
    try
    {
      if (isSystemProperty(name))
        setSystemProperty(name, new NUMBER(value));
      else
      {
        AQjmsError.throwEx(150);
        throw new AQjmsException("User properties not supported on ADT messages", 0);
      }
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwEx(119);
    }
  }

  /**
   * Example: setIntProperty("JMS_OracleDelay", 5) reaches setSystemProperty with NUMBER(5) and
   * sets msg_delay to 5; the same call with JMSXState is refused because that value is assigned by
   * the system.
   */
  public void setIntProperty(String name,
                             int    value) throws JMSException
  {
    if (isPropReadOnly())
      AQjmsError.throwMsgNotWriteableEx(163);
    try
    {
      if (isSystemProperty(name))
        setSystemProperty(name, new NUMBER(value));
      else
        AQjmsError.throwEx(150);
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwEx(119);
      throw new AQjmsException("Could not set property value", 0, sqe);
    }
  }

  public void setJMSReplyTo(Destination dest) throws JMSException
  {
    AQjmsError.throwEx(102);
  }

  public void setJMSTimestamp(long timestamp) throws JMSException
  {
    setEnqueueTime(timestamp);
  }

  public void setJMSType(String type) throws JMSException
  {
    AQjmsError.throwEx(102);
  }

  /**
   * With JMS_OracleTimestamp the long becomes the enqueue time, which getJMSTimestamp then
   * returns.
   */
  public void setLongProperty(String name,
                              long   value) throws JMSException
  {
    if (isPropReadOnly())
      AQjmsError.throwMsgNotWriteableEx(163);
    try
    {
      if (isSystemProperty(name))
        setSystemProperty(name, new NUMBER(value));
      else
        AQjmsError.throwEx(150);
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwEx(119);
    }
  }

  /**
   * Dispatches on the wrapper type to the matching typed setter, so that setter's read-only, name
   * and wrapping rules apply. The name is checked before the value, and both null and any other
   * type (a Character, for example) report format error 119.
   */
  public void setObjectProperty(String name,
                                Object value) throws JMSException
  {
    if (isPropReadOnly())
      AQjmsError.throwMsgNotWriteableEx(163);
    // step 1 : Check name
    checkPropertyName(name);

    // step 2 : Check value
    if (value == null)
      AQjmsError.throwMsgFormatEx(119, null);

    // Set value as appropriate
    if (value instanceof Boolean)
      setBooleanProperty(name, ((Boolean)value).booleanValue());

    else if (value instanceof Byte)
      setByteProperty(name, ((Byte)value).byteValue());

    else if (value instanceof Short)
      setShortProperty(name, ((Short)value).shortValue());

    else if (value instanceof Integer)
      setIntProperty(name, ((Integer)value).intValue());

    else if (value instanceof Long)
      setLongProperty(name, ((Long)value).longValue());

    else if (value instanceof Float)
      setFloatProperty(name, ((Float)value).floatValue());

    else if (value instanceof Double)
      setDoubleProperty(name, ((Double)value).doubleValue());

    else if (value instanceof String)
      setStringProperty(name, (String)value);

    else
      AQjmsError.throwMsgFormatEx(119, null);
  }

  //Set the adt payload of the message.
  private void setPayload(Object payload) throws JMSException
  {
    // A body marked read-only keeps its old payload; only a writable body takes the new object
    // reference.
    if (isBodyReadOnly())
      AQjmsError.throwMsgNotWriteableEx(163);
    else
      adt_payload = payload;
  }

  public void setShortProperty(String name,
                               short  value) throws JMSException
  {
    if (isPropReadOnly())
      AQjmsError.throwMsgNotWriteableEx(163);

    try
    {
      if (isSystemProperty(name))
        setSystemProperty(name, new NUMBER(value));
      else
        AQjmsError.throwEx(150);
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwEx(119, sqe);
    }
  }

  /**
   * Unlike the numeric setters, the String is passed through unwrapped after checkPropertyValue.
   * JMS_OracleExcpQ is the only name that accepts it; a String sent to JMS_OracleDelay is refused
   * with error 153, because that branch takes only a NUMBER.
   */
  public void setStringProperty(String name,
                                String value) throws JMSException
  {
    if (isPropReadOnly())
      AQjmsError.throwMsgNotWriteableEx(163);

    // step 1 : check name and value
    checkPropertyValue(name, value);

    try
    {
      if (isSystemProperty(name))
        setSystemProperty(name, (Object)value);
      else
        AQjmsError.throwEx(150);
    }
    catch(SQLException sqe)
    {
      AQjmsError.throwEx(119, sqe);
    }
  }

  /**
   * Central write path for every typed setter. The JMSX user, application, group and transaction
   * ids report 150; values assigned by the system (delivery count, receive time, state and
   * original id) report 110 with the name; the exception queue, delay and timestamp are stored in
   * superclass fields; and any other name reports 140.
   */
  void setSystemProperty(String name, Object value)
    throws JMSException, SQLException
  {
    if (isSystemProperty(name))
    {
      if (name.equals("JMSXUserID"))
        AQjmsError.throwEx(150);

      else if (name.equals("JMSXAppID"))
        AQjmsError.throwEx(150);

      else if (name.equals("JMSXDeliveryCount"))
        AQjmsError.throwEx(110,
                           "JMSXDeliveryCount");
      else if (name.equals("JMSXGroupID"))
        AQjmsError.throwEx(150);

      else if (name.equals("JMSXGroupSeq"))
        AQjmsError.throwEx(150);

      else if (name.equals("JMSXProducerTXID"))
        AQjmsError.throwEx(150);

      else if (name.equals("JMSXConsumerTXID"))
        AQjmsError.throwEx(150);

      else if (name.equals("JMSXRecvTimestamp"))
        AQjmsError.throwEx(110,
                           "JMSXRecvTimestamp");

      else if (name.equals("JMSXState"))
        AQjmsError.throwEx(110,
                           "JMSXState");

      else if (name.equals("JMS_OracleExcpQ"))
      {
        // The type check keeps excp_queue a String, so getSystemProperty can return it unchanged.
        if (value instanceof String)
          super.excp_queue = (String)value;
        else
          AQjmsError.throwEx(153);
      }

      else if (name.equals("JMS_OracleDelay"))
      {
        // Only a NUMBER is accepted, and it is narrowed to int, so a long delay passed through
        // setLongProperty keeps only its int value.
        if (value instanceof NUMBER)
         super.msg_delay = ((Datum)value).intValue();
        else
          AQjmsError.throwEx(153);
      }

      else if (name.equals("JMS_OracleOriginalMessageID"))
        AQjmsError.throwEx(110,
                           "JMS_OracleOriginalMessageID");

      else if (name.equals("JMS_OracleTimestamp"))
        setEnqueueTime(((Datum)value).longValue());

      else
        AQjmsError.throwEx(140);
    }
    else
      AQjmsError.throwEx(140);
  }
}

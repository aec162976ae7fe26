/*
 * Models a JMS message of the provider. Headers and properties live in fields of the base class,
 * and each body kind lives in a nested subclass: Text, Obj, MapMsg, Bytes or Stream. toBytes and
 * fromBytes turn a whole message, body included, into Java serialization bytes and back, so
 * transient fields such as session, header_ext and the stream cursors do not survive the trip.
 * Writes are gated by access_mode for the body and prop_read_only for properties, and makeReadOnly
 * or reset switch a body to reading. Every typed getter of properties, map entries and stream
 * values goes through convert, which applies the JMS conversion rules.
 */
package oracle.jms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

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

import oracle.jdbc.util.RepConversion;

/**
 * A JMS message of the provider: the headers, the properties and (in the nested classes) the body.
 * A message goes into a queue table as its serialized form.
 */
public class AQjmsMessage implements Message, Serializable
{
  /** The id the queue gives a message, shown as "ID:" and hex digits. */
  static final class MessageId implements Serializable
  {
    /**
     * The id bytes; getPartialJMSMessageID renders them through RepConversion.bArray2String behind
     * an "ID:" prefix.
     */
    final byte[] raw;
    MessageId(byte[] raw) { this.raw = raw; }
    String getPartialJMSMessageID() { return "ID:" + RepConversion.bArray2String(raw); }
  }

  /**
   * Null until set; setJMSMessageID also leaves it null when the given text is not hex.
   */
  MessageId message_id;
  long enqueue_time;
  Destination msg_dest;
  Destination reply_to;
  String jms_type;
  int del_mode = DeliveryMode.PERSISTENT;
  String corr_id;
  boolean redelivered;
  long expiration;
  int priority = Message.DEFAULT_PRIORITY;
  /**
   * A Hashtable cannot hold null keys or values, so setObjectProperty removes an entry instead of
   * storing null.
   */
  Hashtable msg_properties = new Hashtable();
  /** 1 = body read-only (received or reset), 2 = body writeable. */
  int access_mode = 2;
  boolean prop_read_only;
  long recv_time;
  String excp_queue;
  int msg_delay;
  byte[] orig_msg_id;
  transient AQjmsMessageHeaderExt header_ext;
  int attempts;
  /** JMSXState: 0 ready, 1 waiting, 2 processed, 3 expired. */
  int msg_state;
  /** The id of the connection that sent the message (for subscribers that take no local messages). */
  String conn_id;
  /** The session that received the message, for acknowledge. */
  transient AQjmsSession session;

  /**
   * Passing true makes both body and properties read-only; each nested body class passes false, so
   * a new message starts writeable.
   */
  AQjmsMessage(boolean readOnly)
  {
    access_mode = readOnly ? 1 : 2;
    prop_read_only = readOnly;
  }

  // ---- helpers

  static String ByteArraytoString(byte[] b)
  {
    return b == null ? "null" : RepConversion.bArray2String(b);
  }

  /** The bytes of the hex text, or null if it is not hex. */
  static byte[] hexToBytes(String s)
  {
    // Null or odd-length text gives null; so does any character that is not a hex digit.
    if (s == null || s.length() % 2 != 0) return null;
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++) {
      int h = Character.digit(s.charAt(2 * i), 16), l = Character.digit(s.charAt(2 * i + 1), 16);
      if (h < 0 || l < 0) return null;
      // Each pair of digits makes one byte: "0aFF" gives 0x0A and then 255, which becomes -1 as a
      // byte.
      b[i] = (byte) (h * 16 + l);
    }
    return b;
  }

  /**
   * Serializes the whole object, including any subclass body; Bytes first folds its pending write
   * buffer into data through its own writeObject hook.
   */
  byte[] toBytes() throws JMSException
  {
    try {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      ObjectOutputStream o = new ObjectOutputStream(b);
      o.writeObject(this);
      o.close();
      return b.toByteArray();
    } catch (IOException e) {
      // The throw always happens, so the return only satisfies the compiler.
      AQjmsError.throwEx(122, e);
      return null;
    }
  }

  /**
   * Any failure, including a class that cannot be found or bytes that are not an AQjmsMessage,
   * becomes an AQjmsException with code 122.
   */
  static AQjmsMessage fromBytes(byte[] b) throws JMSException
  {
    try {
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b)) {
        protected Class resolveClass(java.io.ObjectStreamClass d) throws IOException, ClassNotFoundException {
          try {
            // Classes are looked up first through the thread's context class loader, without
            // initialising them, and then through the stream's default lookup.
            return Class.forName(d.getName(), false, Thread.currentThread().getContextClassLoader());
          } catch (ClassNotFoundException e) {
            return super.resolveClass(d);
          }
        }
      };
      return (AQjmsMessage) in.readObject();
    } catch (Exception e) {
      AQjmsError.throwEx(122, e);
      return null;
    }
  }

  /** Makes body and properties read-only, as on a received message. */
  void makeReadOnly() throws JMSException
  {
    // Bytes and Stream override this to also reset their read position.
    access_mode = 1;
    prop_read_only = true;
  }

  void setAccessMode(int mode) { access_mode = mode; }
  boolean isBodyReadOnly() { return access_mode == 1; }
  void setPropReadOnly(boolean b) { prop_read_only = b; }
  boolean isPropReadOnly() { return prop_read_only; }
  long getEnqueueTime() { return enqueue_time; }
  void setEnqueueTime(long t) { enqueue_time = t; }

  boolean isSystemProperty(String name)
  {
    // Only the prefix is tested: "JMSXGroupID" and "JMS_OracleDelay" count as system names, while
    // "JMSType" does not.
    return name != null && (name.startsWith("JMSX") || name.startsWith("JMS_"));
  }

  void checkPropertyName(String name) throws JMSException
  {
    if (name == null)
      AQjmsError.throwEx(139);
    // A name must be a Java identifier: the empty string fails, and so does "1a".
    boolean ok = name.length() > 0 && Character.isJavaIdentifierStart(name.charAt(0));
    for (int i = 1; ok && i < name.length(); i++)
      ok = Character.isJavaIdentifierPart(name.charAt(i));
    // The selector keywords are rejected regardless of case, so "and" or "Null" fail as property
    // names.
    String[] reserved = { "NULL", "TRUE", "FALSE", "NOT", "AND", "OR", "BETWEEN", "LIKE", "IN", "IS", "ESCAPE" };
    for (int i = 0; ok && i < reserved.length; i++)
      ok = !reserved[i].equalsIgnoreCase(name);
    if (!ok)
      AQjmsError.throwEx(122, "Invalid property name " + name);
  }

  void checkPropertyValue(String name, String value) throws JMSException
  {
    checkPropertyName(name);
  }

  void checkBodyWriteable() throws JMSException
  {
    // A body in access_mode 1 (received or reset) rejects every write with
    // MessageNotWriteableException.
    if (isBodyReadOnly())
      AQjmsError.throwMsgNotWriteableEx(163);
  }

  void checkBodyReadable() throws JMSException
  {
    if (!isBodyReadOnly())
      throw new javax.jms.MessageNotReadableException("The message body is write-only");
  }

  /**
   * A value converted as JMS allows between property (and map/stream) types: t is one of
   * z (boolean), b, s, i, l (long), f, d, S (String).
   */
  static Object convert(Object v, char t) throws JMSException
  {
    {
      // A missing value gives false for boolean and null for String. Float and double get
      // NullPointerException, and the other numbers get NumberFormatException, as their
      // valueOf(null) parsing would.
      if (v == null) {
        if (t == 'z') return Boolean.FALSE;
        if (t == 'S') return null;
        if (t == 'f' || t == 'd') throw new NullPointerException("No such value");
        throw new NumberFormatException("null");
      }
      // Every value except byte[] converts to String through toString; Integer 7 gives "7".
      if (t == 'S') {
        if (v instanceof byte[]) AQjmsError.throwMsgFormatEx(161, "byte[] to String");
        return v.toString();
      }
      if (v instanceof String) {
        String s = (String) v;
        // Text is parsed by the wrapper's valueOf: bad digits throw NumberFormatException, and for
        // boolean any text other than "true" (any case) gives false. The default branch serves
        // 'd'.
        switch (t) {
          case 'z': return Boolean.valueOf(s);
          case 'b': return Byte.valueOf(s);
          case 's': return Short.valueOf(s);
          case 'i': return Integer.valueOf(s);
          case 'l': return Long.valueOf(s);
          case 'f': return Float.valueOf(s);
          default: return Double.valueOf(s);
        }
      }
      // A Boolean converts only to boolean or to String (handled above).
      if (t == 'z' && v instanceof Boolean) return v;
      if (v instanceof Byte || v instanceof Short || v instanceof Integer || v instanceof Long) {
        // Integers only widen: rank orders byte, short, int and long. A Short asked for as 'i'
        // passes (rank 1 ≤ 2), but an Integer 300 asked for as 'b' breaks out and fails at the
        // end.
        int rank = v instanceof Byte ? 0 : v instanceof Short ? 1 : v instanceof Integer ? 2 : 3;
        long n = ((Number) v).longValue();
        switch (t) {
          case 'b': if (rank <= 0) return Byte.valueOf((byte) n); break;
          case 's': if (rank <= 1) return Short.valueOf((short) n); break;
          case 'i': if (rank <= 2) return Integer.valueOf((int) n); break;
          case 'l': return Long.valueOf(n);
          default:
        }
      }
      // A Float converts to float or double; a Double converts only to double.
      if (v instanceof Float && (t == 'f' || t == 'd'))
        return t == 'f' ? v : (Object) Double.valueOf(((Float) v).doubleValue());
      if (v instanceof Double && t == 'd') return v;
    }
    // Every pair not matched above, for example Boolean as 'i' or Double as 'f', ends here with a
    // MessageFormatException, code 161.
    AQjmsError.throwMsgFormatEx(161, v.getClass().getName() + " as " + t);
    return null;
  }

  /** A message of this provider with the body, properties and headers of a message of another provider. */
  static AQjmsMessage copyOf(Message f) throws JMSException
  {
    // The body class is picked from the foreign message's interface; a message of none of these
    // kinds becomes a plain, body-less AQjmsMessage.
    AQjmsMessage m;
    if (f instanceof TextMessage) {
      Text t = new Text();
      t.setText(((TextMessage) f).getText());
      m = t;
    } else if (f instanceof ObjectMessage) {
      Obj o = new Obj();
      o.setObject(((ObjectMessage) f).getObject());
      m = o;
    } else if (f instanceof MapMessage) {
      MapMsg mm = new MapMsg();
      for (Enumeration e = ((MapMessage) f).getMapNames(); e.hasMoreElements(); ) {
        String n = (String) e.nextElement();
        mm.setObject(n, ((MapMessage) f).getObject(n));
      }
      m = mm;
    } else if (f instanceof BytesMessage) {
      BytesMessage b = (BytesMessage) f;
      // Reset puts the foreign body at its start, so the copy takes all of it.
      b.reset();
      Bytes bm = new Bytes();
      byte[] buf = new byte[4096];
      // Copies in 4096-byte chunks until readBytes returns -1 or 0.
      for (int n; (n = b.readBytes(buf)) > 0; ) bm.writeBytes(buf, 0, n);
      m = bm;
    } else if (f instanceof StreamMessage) {
      StreamMessage sm = (StreamMessage) f;
      sm.reset();
      Stream st = new Stream();
      // Reads typed values until the foreign stream ends with MessageEOFException, which marks
      // normal completion here.
      try {
        while (true) st.writeObject(sm.readObject());
      } catch (MessageEOFException end) {
        AQjmsOracleDebug.trace(5, "AQjmsMessage.copyOf", "copied " + st.values.size() + " stream values");
      }
      m = st;
    } else {
      m = new AQjmsMessage(false);
    }
    for (Enumeration e = f.getPropertyNames(); e.hasMoreElements(); ) {
      String n = (String) e.nextElement();
      // System properties are skipped, except the group, user and app ones and the two provider
      // properties that setObjectProperty accepts.
      if (m.isSystemProperty(n) && !n.equals("JMSXGroupID") && !n.equals("JMSXGroupSeq") && !n.equals("JMSXUserID")
          && !n.equals("JMSXAppID") && !n.equals("JMS_OracleDelay") && !n.equals("JMS_OracleExcpQ"))
        continue;
      m.setObjectProperty(n, f.getObjectProperty(n));
    }
    // Of the headers, only correlation id, type and a reply-to that is one of this provider's
    // destinations are carried over.
    m.corr_id = f.getJMSCorrelationID();
    m.jms_type = f.getJMSType();
    m.reply_to = f.getJMSReplyTo() instanceof AQjmsDestination ? f.getJMSReplyTo() : null;
    return m;
  }

  // ---- headers

  public String getJMSMessageID() throws JMSException
  {
    return message_id == null ? null : message_id.getPartialJMSMessageID();
  }

  public void setJMSMessageID(String id) throws JMSException
  {
    // Takes the id with or without the "ID:" prefix: "ID:0A1B" and "0A1B" both give bytes 0x0A,
    // 0x1B.
    byte[] b = id == null ? null : hexToBytes(id.startsWith("ID:") ? id.substring(3) : id);
    message_id = b == null ? null : new MessageId(b);
  }

  /**
   * The timestamp is the enqueue time, which is also returned as JMS_OracleTimestamp.
   */
  public long getJMSTimestamp() throws JMSException { return enqueue_time; }
  public void setJMSTimestamp(long t) throws JMSException { enqueue_time = t; }

  public byte[] getJMSCorrelationIDAsBytes() throws JMSException
  {
    // ISO-8859-1 maps each char 0 to 255 to one byte, so bytes set here come back unchanged.
    return corr_id == null ? null : corr_id.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
  }

  public void setJMSCorrelationIDAsBytes(byte[] b) throws JMSException
  {
    corr_id = b == null ? null : new String(b, java.nio.charset.StandardCharsets.ISO_8859_1);
  }

  public void setJMSCorrelationID(String id) throws JMSException { corr_id = id; }
  public String getJMSCorrelationID() throws JMSException { return corr_id; }
  public Destination getJMSReplyTo() throws JMSException { return reply_to; }
  public void setJMSReplyTo(Destination d) throws JMSException { reply_to = d; }
  public Destination getJMSDestination() throws JMSException { return msg_dest; }
  public void setJMSDestination(Destination d) throws JMSException { msg_dest = d; }
  public int getJMSDeliveryMode() throws JMSException { return del_mode; }
  public void setJMSDeliveryMode(int m) throws JMSException { del_mode = m; }
  public boolean getJMSRedelivered() throws JMSException { return redelivered; }
  public void setJMSRedelivered(boolean b) throws JMSException { redelivered = b; }
  public String getJMSType() throws JMSException { return jms_type; }
  public void setJMSType(String t) throws JMSException { jms_type = t; }
  public long getJMSExpiration() throws JMSException { return expiration; }
  public void setJMSExpiration(long e) throws JMSException { expiration = e; }
  public int getJMSPriority() throws JMSException { return priority; }
  public void setJMSPriority(int p) throws JMSException { priority = p; }

  // ---- properties

  public void clearProperties() throws JMSException
  {
    // Also makes properties writeable again. The field-backed values such as msg_delay and
    // excp_queue are not cleared.
    msg_properties.clear();
    prop_read_only = false;
  }

  public boolean propertyExists(String name) throws JMSException
  {
    // JMSXDeliveryCount, JMSXState, JMS_OracleDelay and JMS_OracleTimestamp always exist, because
    // getObjectProperty builds a non-null value for them.
    return getObjectProperty(name) != null;
  }

  public Object getObjectProperty(String name) throws JMSException
  {
    if (name == null)
      AQjmsError.throwEx(139);
    // Provider names are answered from fields before the table is consulted. Both
    // receive-timestamp spellings are accepted, and a recv_time of 0 counts as absent.
    if (name.equals("JMSXDeliveryCount")) return Integer.valueOf(attempts);
    if (name.equals("JMSXRcvTimestamp") || name.equals("JMSXRecvTimestamp")) return recv_time == 0 ? null : Long.valueOf(recv_time);
    if (name.equals("JMSXState")) return Integer.valueOf(msg_state);
    if (name.equals("JMS_OracleExcpQ")) return excp_queue;
    if (name.equals("JMS_OracleDelay")) return Integer.valueOf(msg_delay);
    if (name.equals("JMS_OracleOriginalMessageID")) return orig_msg_id == null ? null : "ID:" + RepConversion.bArray2String(orig_msg_id);
    if (name.equals("JMS_OracleTimestamp")) return Long.valueOf(enqueue_time);
    return msg_properties.get(name);
  }

  /**
   * A missing property reaches convert as null: getBooleanProperty returns false, while
   * getIntProperty throws NumberFormatException.
   */
  public boolean getBooleanProperty(String n) throws JMSException { return ((Boolean) convert(getObjectProperty(n), 'z')).booleanValue(); }
  public byte getByteProperty(String n) throws JMSException { return ((Byte) convert(getObjectProperty(n), 'b')).byteValue(); }
  public short getShortProperty(String n) throws JMSException { return ((Short) convert(getObjectProperty(n), 's')).shortValue(); }
  public int getIntProperty(String n) throws JMSException { return ((Integer) convert(getObjectProperty(n), 'i')).intValue(); }
  public long getLongProperty(String n) throws JMSException { return ((Long) convert(getObjectProperty(n), 'l')).longValue(); }
  public float getFloatProperty(String n) throws JMSException { return ((Float) convert(getObjectProperty(n), 'f')).floatValue(); }
  public double getDoubleProperty(String n) throws JMSException { return ((Double) convert(getObjectProperty(n), 'd')).doubleValue(); }
  public String getStringProperty(String n) throws JMSException { return (String) convert(getObjectProperty(n), 'S'); }

  public Enumeration getPropertyNames() throws JMSException
  {
    // Enumerates a clone, so later changes do not disturb the caller. Only names in the table
    // appear, not the field-backed ones.
    return ((Hashtable) msg_properties.clone()).keys();
  }

  public void setObjectProperty(String name, Object value) throws JMSException
  {
    // The read-only check comes before the name check, so a received message rejects even a bad
    // name as not writeable.
    if (prop_read_only)
      AQjmsError.throwMsgNotWriteableEx(163);
    checkPropertyName(name);
    // Only null, Boolean, Number or String values pass, and BigDecimal and BigInteger are rejected
    // although they are Numbers.
    if (value != null && !(value instanceof Boolean || value instanceof Number || value instanceof String)
        || value instanceof java.math.BigDecimal || value instanceof java.math.BigInteger)
      AQjmsError.throwMsgFormatEx(119, name);
    if (name.equals("JMS_OracleDelay")) {
      // Goes through convert, so the string "5" or a Short 5 gives a delay of 5, while a Long or a
      // Double is refused.
      msg_delay = ((Integer) convert(value, 'i')).intValue();
      return;
    }
    if (name.equals("JMS_OracleExcpQ")) {
      excp_queue = (String) value;
      return;
    }
    // Apart from the four group, user and app names stored in the table, any JMSX or JMS_ name is
    // read-only (code 110).
    if (isSystemProperty(name) && !name.equals("JMSXGroupID") && !name.equals("JMSXGroupSeq")
        && !name.equals("JMSXUserID") && !name.equals("JMSXAppID"))
      AQjmsError.throwEx(110, name);
    if (value == null)
      msg_properties.remove(name);
    else
      msg_properties.put(name, value);
  }

  public void setBooleanProperty(String n, boolean v) throws JMSException { setObjectProperty(n, Boolean.valueOf(v)); }
  public void setByteProperty(String n, byte v) throws JMSException { setObjectProperty(n, Byte.valueOf(v)); }
  public void setShortProperty(String n, short v) throws JMSException { setObjectProperty(n, Short.valueOf(v)); }
  public void setIntProperty(String n, int v) throws JMSException { setObjectProperty(n, Integer.valueOf(v)); }
  public void setLongProperty(String n, long v) throws JMSException { setObjectProperty(n, Long.valueOf(v)); }
  public void setFloatProperty(String n, float v) throws JMSException { setObjectProperty(n, Float.valueOf(v)); }
  public void setDoubleProperty(String n, double v) throws JMSException { setObjectProperty(n, Double.valueOf(v)); }
  public void setStringProperty(String n, String v) throws JMSException { setObjectProperty(n, v); }

  public void acknowledge() throws JMSException
  {
    // Does nothing unless a receiving session was set on the message.
    if (session != null)
      session.acknowledge();
  }

  public void clearBody() throws JMSException
  {
    // Only makes the body writeable again; each subclass also empties its own data, and properties
    // are left alone.
    access_mode = 2;
  }

  // ---- bodies

  /** A message whose body is a string. */
  static class Text extends AQjmsMessage implements TextMessage
  {
    private String text;
    Text() { super(false); }
    /**
     * getText has no readability check, so the text can be read back while the body is still
     * writeable.
     */
    public void setText(String s) throws JMSException { checkBodyWriteable(); text = s; }
    public String getText() throws JMSException { return text; }
    public void clearBody() throws JMSException { super.clearBody(); text = null; }
  }

  /** A message whose body is a serialized object. */
  static class Obj extends AQjmsMessage implements ObjectMessage
  {
    private byte[] data;
    Obj() { super(false); }

    /**
     * The object is serialized at once, so later changes to it do not reach the message, and each
     * getObject returns a fresh copy.
     */
    public void setObject(Serializable o) throws JMSException
    {
      checkBodyWriteable();
      if (o == null) {
        data = null;
        return;
      }
      try {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(b);
        out.writeObject(o);
        out.close();
        data = b.toByteArray();
      } catch (IOException e) {
        AQjmsError.throwMsgFormatEx(161, e.toString());
      }
    }

    public Serializable getObject() throws JMSException
    {
      return data == null ? null : read();
    }

    private Serializable read() throws JMSException
    {
      try {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
          protected Class resolveClass(java.io.ObjectStreamClass d) throws IOException, ClassNotFoundException {
            ClassLoader l = Thread.currentThread().getContextClassLoader();
            // Uses the context class loader when there is one, and otherwise the stream's default
            // lookup.
            return l == null ? super.resolveClass(d) : Class.forName(d.getName(), false, l);
          }
        };
        return (Serializable) in.readObject();
      } catch (Exception e) {
        AQjmsError.throwMsgFormatEx(161, e.toString());
        return null;
      }
    }

    public void clearBody() throws JMSException { super.clearBody(); data = null; }
  }

  /** A message whose body is a map of named values. */
  static class MapMsg extends AQjmsMessage implements MapMessage
  {
    private HashMap map = new HashMap();
    MapMsg() { super(false); }

    public Object getObject(String n) throws JMSException
    {
      Object v = map.get(n);
      // Byte arrays are cloned on the way in and out, so callers never share the stored array.
      return v instanceof byte[] ? ((byte[]) v).clone() : v;
    }

    public void setObject(String n, Object v) throws JMSException
    {
      checkBodyWriteable();
      // Names must be non-empty, and null values are allowed.
      if (n == null || n.length() == 0) throw new IllegalArgumentException("Map names must not be empty");
      if (v != null && !(v instanceof Boolean || v instanceof Byte || v instanceof Short || v instanceof Character
          || v instanceof Integer || v instanceof Long || v instanceof Float || v instanceof Double
          || v instanceof String || v instanceof byte[]))
        AQjmsError.throwMsgFormatEx(161, v.getClass().getName());
      map.put(n, v instanceof byte[] ? ((byte[]) v).clone() : v);
    }

    public boolean getBoolean(String n) throws JMSException { return ((Boolean) convert(map.get(n), 'z')).booleanValue(); }
    public byte getByte(String n) throws JMSException { return ((Byte) convert(map.get(n), 'b')).byteValue(); }
    public short getShort(String n) throws JMSException { return ((Short) convert(map.get(n), 's')).shortValue(); }
    /**
     * A char is returned only from a stored Character; missing gives NullPointerException and any
     * other type gives code 161.
     */
    public char getChar(String n) throws JMSException
    {
      Object v = map.get(n);
      if (v == null) throw new NullPointerException(n);
      if (!(v instanceof Character)) AQjmsError.throwMsgFormatEx(161, n);
      return ((Character) v).charValue();
    }
    public int getInt(String n) throws JMSException { return ((Integer) convert(map.get(n), 'i')).intValue(); }
    public long getLong(String n) throws JMSException { return ((Long) convert(map.get(n), 'l')).longValue(); }
    public float getFloat(String n) throws JMSException { return ((Float) convert(map.get(n), 'f')).floatValue(); }
    public double getDouble(String n) throws JMSException { return ((Double) convert(map.get(n), 'd')).doubleValue(); }
    public String getString(String n) throws JMSException
    {
      Object v = map.get(n);
      // convert has no char case, so a Character is turned into text here; "x" stored as a char
      // reads back as "x".
      return v instanceof Character ? v.toString() : (String) convert(v, 'S');
    }
    public byte[] getBytes(String n) throws JMSException
    {
      Object v = map.get(n);
      if (v != null && !(v instanceof byte[])) AQjmsError.throwMsgFormatEx(161, n);
      return v == null ? null : ((byte[]) v).clone();
    }
    /**
     * Returns a snapshot list of the names, so later puts do not disturb the enumeration.
     */
    public Enumeration getMapNames() throws JMSException { return Collections.enumeration(new ArrayList(map.keySet())); }
    public boolean itemExists(String n) throws JMSException { return map.containsKey(n); }
    public void setBoolean(String n, boolean v) throws JMSException { setObject(n, Boolean.valueOf(v)); }
    public void setByte(String n, byte v) throws JMSException { setObject(n, Byte.valueOf(v)); }
    public void setShort(String n, short v) throws JMSException { setObject(n, Short.valueOf(v)); }
    public void setChar(String n, char v) throws JMSException { setObject(n, Character.valueOf(v)); }
    public void setInt(String n, int v) throws JMSException { setObject(n, Integer.valueOf(v)); }
    public void setLong(String n, long v) throws JMSException { setObject(n, Long.valueOf(v)); }
    public void setFloat(String n, float v) throws JMSException { setObject(n, Float.valueOf(v)); }
    public void setDouble(String n, double v) throws JMSException { setObject(n, Double.valueOf(v)); }
    public void setString(String n, String v) throws JMSException { setObject(n, v); }
    public void setBytes(String n, byte[] v) throws JMSException { setObject(n, v); }
    public void setBytes(String n, byte[] v, int off, int len) throws JMSException
    {
      // Copies the slice first; a bad offset or length throws from System.arraycopy.
      byte[] b = new byte[len];
      System.arraycopy(v, off, b, 0, len);
      setObject(n, b);
    }
    public void clearBody() throws JMSException { super.clearBody(); map.clear(); }
  }

  /** A message whose body is a stream of bytes. */
  static class Bytes extends AQjmsMessage implements BytesMessage
  {
    /**
     * data holds the finished body. buf and out collect writes, and in reads from data after
     * reset.
     */
    private byte[] data = new byte[0];
    private transient ByteArrayOutputStream buf;
    private transient DataOutputStream out;
    private transient DataInputStream in;

    Bytes() { super(false); }

    /**
     * The first write after construction or clearBody copies the current data into a new buffer,
     * so later writes append to it.
     */
    private DataOutputStream out() throws JMSException
    {
      checkBodyWriteable();
      if (out == null) {
        buf = new ByteArrayOutputStream();
        buf.write(data, 0, data.length);
        out = new DataOutputStream(buf);
      }
      return out;
    }

    /**
     * Created on first read after reset, so reading starts at the beginning of data.
     */
    private DataInputStream in() throws JMSException
    {
      checkBodyReadable();
      if (in == null)
        in = new DataInputStream(new ByteArrayInputStream(data));
      return in;
    }

    /**
     * Java serialization hook; buf is transient, so pending writes are copied into data before the
     * fields are written.
     */
    private void writeObject(ObjectOutputStream o) throws IOException
    {
      if (buf != null) data = buf.toByteArray();
      o.defaultWriteObject();
    }

    /**
     * End of data becomes MessageEOFException and any other I/O error becomes code 122. The
     * declared return lets callers write "throw fail(e)" for the compiler.
     */
    private static JMSException fail(IOException e) throws JMSException
    {
      if (e instanceof EOFException) throw new MessageEOFException("End of the message body");
      AQjmsError.throwEx(122, e);
      return null;
    }

    /**
     * Readable only after reset or on a received message, when data holds the whole body.
     */
    public long getBodyLength() throws JMSException { checkBodyReadable(); return data.length; }

    void makeReadOnly() throws JMSException { super.makeReadOnly(); reset(); }

    public void reset() throws JMSException
    {
      // Moves written bytes into data and drops all streams, so the next read starts at byte 0 and
      // the next write is refused.
      if (buf != null) data = buf.toByteArray();
      buf = null;
      out = null;
      in = null;
      access_mode = 1;
    }

    public void clearBody() throws JMSException
    {
      super.clearBody();
      data = new byte[0];
      buf = null;
      out = null;
      in = null;
    }

    public boolean readBoolean() throws JMSException { try { return in().readBoolean(); } catch (IOException e) { throw fail(e); } }
    public byte readByte() throws JMSException { try { return in().readByte(); } catch (IOException e) { throw fail(e); } }
    public int readUnsignedByte() throws JMSException { try { return in().readUnsignedByte(); } catch (IOException e) { throw fail(e); } }
    public short readShort() throws JMSException { try { return in().readShort(); } catch (IOException e) { throw fail(e); } }
    public int readUnsignedShort() throws JMSException { try { return in().readUnsignedShort(); } catch (IOException e) { throw fail(e); } }
    public char readChar() throws JMSException { try { return in().readChar(); } catch (IOException e) { throw fail(e); } }
    public int readInt() throws JMSException { try { return in().readInt(); } catch (IOException e) { throw fail(e); } }
    public long readLong() throws JMSException { try { return in().readLong(); } catch (IOException e) { throw fail(e); } }
    public float readFloat() throws JMSException { try { return in().readFloat(); } catch (IOException e) { throw fail(e); } }
    public double readDouble() throws JMSException { try { return in().readDouble(); } catch (IOException e) { throw fail(e); } }
    public String readUTF() throws JMSException { try { return in().readUTF(); } catch (IOException e) { throw fail(e); } }
    public int readBytes(byte[] b) throws JMSException { return readBytes(b, b.length); }
    /**
     * Returns the count read or -1 at the end: a 5-byte body read into a 4096-byte array gives 5,
     * then -1.
     */
    public int readBytes(byte[] b, int len) throws JMSException
    {
      try {
        return in().read(b, 0, len);
      } catch (IOException e) {
        throw fail(e);
      }
    }
    public void writeBoolean(boolean v) throws JMSException { try { out().writeBoolean(v); } catch (IOException e) { throw fail(e); } }
    public void writeByte(byte v) throws JMSException { try { out().writeByte(v); } catch (IOException e) { throw fail(e); } }
    public void writeShort(short v) throws JMSException { try { out().writeShort(v); } catch (IOException e) { throw fail(e); } }
    public void writeChar(char v) throws JMSException { try { out().writeChar(v); } catch (IOException e) { throw fail(e); } }
    public void writeInt(int v) throws JMSException { try { out().writeInt(v); } catch (IOException e) { throw fail(e); } }
    public void writeLong(long v) throws JMSException { try { out().writeLong(v); } catch (IOException e) { throw fail(e); } }
    public void writeFloat(float v) throws JMSException { try { out().writeFloat(v); } catch (IOException e) { throw fail(e); } }
    public void writeDouble(double v) throws JMSException { try { out().writeDouble(v); } catch (IOException e) { throw fail(e); } }
    public void writeUTF(String v) throws JMSException { try { out().writeUTF(v); } catch (IOException e) { throw fail(e); } }
    public void writeBytes(byte[] v) throws JMSException { writeBytes(v, 0, v.length); }
    public void writeBytes(byte[] v, int off, int len) throws JMSException { try { out().write(v, off, len); } catch (IOException e) { throw fail(e); } }
    /**
     * A byte[] is written raw with no length in front, a null value throws NullPointerException,
     * and any other type gets code 161.
     */
    public void writeObject(Object v) throws JMSException
    {
      if (v instanceof Boolean) writeBoolean(((Boolean) v).booleanValue());
      else if (v instanceof Byte) writeByte(((Byte) v).byteValue());
      else if (v instanceof Short) writeShort(((Short) v).shortValue());
      else if (v instanceof Character) writeChar(((Character) v).charValue());
      else if (v instanceof Integer) writeInt(((Integer) v).intValue());
      else if (v instanceof Long) writeLong(((Long) v).longValue());
      else if (v instanceof Float) writeFloat(((Float) v).floatValue());
      else if (v instanceof Double) writeDouble(((Double) v).doubleValue());
      else if (v instanceof String) writeUTF((String) v);
      else if (v instanceof byte[]) writeBytes((byte[]) v);
      else if (v == null) throw new NullPointerException("writeObject(null)");
      else AQjmsError.throwMsgFormatEx(161, v.getClass().getName());
    }
  }

  /** A message whose body is a stream of typed values. */
  static class Stream extends AQjmsMessage implements StreamMessage
  {
    /**
     * Boxed values in write order; next is the read cursor and bytesOff the offset inside a byte[]
     * being read in pieces.
     */
    private ArrayList values = new ArrayList();
    private transient int next;
    private transient int bytesOff = -1;

    Stream() { super(false); }

    /**
     * Looks at the current value without advancing; past the last value it throws
     * MessageEOFException.
     */
    private Object peek() throws JMSException
    {
      checkBodyReadable();
      if (next >= values.size()) throw new MessageEOFException("End of the message body");
      return values.get(next);
    }

    /**
     * The cursor moves only after a conversion succeeds, so a failed read can be retried as
     * another type. For example, stored "12" reads as int 12, while a stored Integer asked for as
     * short fails and stays current.
     */
    private Object read(char t) throws JMSException
    {
      Object v = peek();
      // A byte[] never converts, and a Character converts only to String.
      if (v instanceof byte[] || (v instanceof Character && t != 'S')) AQjmsError.throwMsgFormatEx(161, "stream value");
      Object r = v instanceof Character ? v.toString() : convert(v, t);
      next++;
      return r;
    }

    private void write(Object v) throws JMSException
    {
      checkBodyWriteable();
      values.add(v);
    }

    public boolean readBoolean() throws JMSException { return ((Boolean) read('z')).booleanValue(); }
    public byte readByte() throws JMSException { return ((Byte) read('b')).byteValue(); }
    public short readShort() throws JMSException { return ((Short) read('s')).shortValue(); }
    public char readChar() throws JMSException
    {
      Object v = peek();
      if (v == null) throw new NullPointerException("null char");
      if (!(v instanceof Character)) AQjmsError.throwMsgFormatEx(161, "not a char");
      next++;
      return ((Character) v).charValue();
    }
    public int readInt() throws JMSException { return ((Integer) read('i')).intValue(); }
    public long readLong() throws JMSException { return ((Long) read('l')).longValue(); }
    public float readFloat() throws JMSException { return ((Float) read('f')).floatValue(); }
    public double readDouble() throws JMSException { return ((Double) read('d')).doubleValue(); }
    public String readString() throws JMSException { return (String) read('S'); }

    /**
     * Hands out a stored byte[] in pieces, moving to the next value only after the end is
     * signalled. With 10 stored bytes and a 4-byte buffer the calls return 4, 4, 2, then -1. A
     * null value returns -1 at once and an empty array returns 0, both advancing.
     */
    public int readBytes(byte[] b) throws JMSException
    {
      Object v = peek();
      if (v != null && !(v instanceof byte[])) AQjmsError.throwMsgFormatEx(161, "not bytes");
      if (v == null) { next++; return -1; }
      byte[] a = (byte[]) v;
      if (bytesOff >= a.length) { bytesOff = -1; next++; return -1; }
      int off = Math.max(bytesOff, 0), n = Math.min(b.length, a.length - off);
      System.arraycopy(a, off, b, 0, n);
      bytesOff = off + n;
      if (n == 0) { bytesOff = -1; next++; return a.length == 0 ? 0 : -1; }
      return n;
    }

    public Object readObject() throws JMSException
    {
      Object v = peek();
      next++;
      // Values come back boxed as stored; a byte[] is cloned so the stored array stays private.
      return v instanceof byte[] ? ((byte[]) v).clone() : v;
    }

    public void writeBoolean(boolean v) throws JMSException { write(Boolean.valueOf(v)); }
    public void writeByte(byte v) throws JMSException { write(Byte.valueOf(v)); }
    public void writeShort(short v) throws JMSException { write(Short.valueOf(v)); }
    public void writeChar(char v) throws JMSException { write(Character.valueOf(v)); }
    public void writeInt(int v) throws JMSException { write(Integer.valueOf(v)); }
    public void writeLong(long v) throws JMSException { write(Long.valueOf(v)); }
    public void writeFloat(float v) throws JMSException { write(Float.valueOf(v)); }
    public void writeDouble(double v) throws JMSException { write(Double.valueOf(v)); }
    public void writeString(String v) throws JMSException { write(v); }
    public void writeBytes(byte[] v) throws JMSException { write(v.clone()); }
    public void writeBytes(byte[] v, int off, int len) throws JMSException
    {
      byte[] b = new byte[len];
      System.arraycopy(v, off, b, 0, len);
      write(b);
    }
    /**
     * Accepts the same value types as MapMsg.setObject, plus null.
     */
    public void writeObject(Object v) throws JMSException
    {
      if (v != null && !(v instanceof Boolean || v instanceof Byte || v instanceof Short || v instanceof Character
          || v instanceof Integer || v instanceof Long || v instanceof Float || v instanceof Double
          || v instanceof String || v instanceof byte[]))
        AQjmsError.throwMsgFormatEx(161, v.getClass().getName());
      write(v instanceof byte[] ? ((byte[]) v).clone() : v);
    }

    void makeReadOnly() throws JMSException { super.makeReadOnly(); reset(); }

    /**
     * The values stay where they are; only the mode and both cursors are reset.
     */
    public void reset() throws JMSException
    {
      access_mode = 1;
      next = 0;
      bytesOff = -1;
    }

    /**
     * Empties the values and rewinds the cursors, and the base call makes the body writeable
     * again.
     */
    public void clearBody() throws JMSException
    {
      super.clearBody();
      values.clear();
      next = 0;
      bytesOff = -1;
    }
  }
}

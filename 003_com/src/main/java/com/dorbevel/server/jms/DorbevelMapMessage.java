/*
 * Holds a MapMessage body as an ordered map from names to values. Setters funnel through
 * setObject, which checks writability and the value type. Getters read the raw value and pass it
 * through DorbevelMessage.convert, which follows the JMS conversion table. writeBody and readBody
 * encode the map as a count and then name/tagged-value pairs, and dropBody and copyBody serve
 * clearing and paging.
 */
package com.dorbevel.server.jms;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.MapMessage;

/** A message whose body maps names to primitive values, strings and byte arrays. */
public class DorbevelMapMessage extends DorbevelMessage implements MapMessage {
    /**
     * A LinkedHashMap keeps the order in which items were first set, so getMapNames and writeBody
     * list them that way; setting an existing name again keeps its position.
     */
    private Map map = new LinkedHashMap();

    public byte getTypeID() { return MAP; }

    /**
     * A missing name converts null, so getString gives null, getBoolean gives false, getInt throws
     * NumberFormatException and getChar throws NullPointerException. Example: after setShort("a",
     * 5), getInt("a") gives 5, but getByte("a") throws MessageFormatException.
     */
    private Object get(String name, Class to) throws JMSException { return convert(map.get(name), to); }

    public boolean getBoolean(String name) throws JMSException { return ((Boolean) get(name, Boolean.class)).booleanValue(); }

    public byte getByte(String name) throws JMSException { return ((Byte) get(name, Byte.class)).byteValue(); }

    public short getShort(String name) throws JMSException { return ((Short) get(name, Short.class)).shortValue(); }

    public char getChar(String name) throws JMSException { return ((Character) get(name, Character.class)).charValue(); }

    public int getInt(String name) throws JMSException { return ((Integer) get(name, Integer.class)).intValue(); }

    public long getLong(String name) throws JMSException { return ((Long) get(name, Long.class)).longValue(); }

    public float getFloat(String name) throws JMSException { return ((Float) get(name, Float.class)).floatValue(); }

    public double getDouble(String name) throws JMSException { return ((Double) get(name, Double.class)).doubleValue(); }

    public String getString(String name) throws JMSException { return (String) get(name, String.class); }

    /**
     * Byte arrays are never converted: null or an array comes back, and the stored array itself is
     * returned, not a copy.
     */
    public byte[] getBytes(String name) throws JMSException {
        Object v = map.get(name);
        if (v == null || v instanceof byte[]) return (byte[]) v;
        throw new javax.jms.MessageFormatException(name + " is not a byte array");
    }

    /**
     * Raw value with no conversion.
     */
    public Object getObject(String name) { return map.get(name); }

    public Enumeration getMapNames() { return Collections.enumeration(map.keySet()); }

    public boolean itemExists(String name) { return map.containsKey(name); }

    public void setBoolean(String name, boolean value) throws JMSException { setObject(name, Boolean.valueOf(value)); }

    public void setByte(String name, byte value) throws JMSException { setObject(name, Byte.valueOf(value)); }

    public void setShort(String name, short value) throws JMSException { setObject(name, Short.valueOf(value)); }

    public void setChar(String name, char value) throws JMSException { setObject(name, Character.valueOf(value)); }

    public void setInt(String name, int value) throws JMSException { setObject(name, Integer.valueOf(value)); }

    public void setLong(String name, long value) throws JMSException { setObject(name, Long.valueOf(value)); }

    public void setFloat(String name, float value) throws JMSException { setObject(name, Float.valueOf(value)); }

    public void setDouble(String name, double value) throws JMSException { setObject(name, Double.valueOf(value)); }

    public void setString(String name, String value) throws JMSException { setObject(name, value); }

    /**
     * The clone means that later changes to the caller's array do not reach the message.
     */
    public void setBytes(String name, byte[] value) throws JMSException { setObject(name, value == null ? null : value.clone()); }

    /**
     * Copies length bytes from offset; a range beyond the array makes arraycopy throw, and a
     * negative length fails when the new array is made.
     */
    public void setBytes(String name, byte[] value, int offset, int length) throws JMSException {
        byte[] b = new byte[length];
        System.arraycopy(value, offset, b, 0, length);
        setObject(name, b);
    }

    /**
     * The read-only check comes first. Byte arrays skip checkValue, which only allows null,
     * booleans, numbers, strings and characters.
     */
    public void setObject(String name, Object value) throws JMSException {
        checkWrite();
        if (name == null || name.length() == 0) throw new IllegalArgumentException("A map item needs a name");
        if (!(value instanceof byte[])) checkValue(value);
        map.put(name, value);
    }

    /**
     * Format: an int count, then each name as writeUTF followed by its tagged value from
     * writeValue.
     */
    void writeBody(DataOutput out) throws IOException {
        out.writeInt(map.size());
        for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            out.writeUTF((String) e.getKey());
            writeValue(e.getValue(), out);
        }
    }

    /**
     * Starts a new map so that a read replaces the body; a count of zero or less leaves it empty.
     */
    void readBody(DataInput in) throws IOException {
        map = new LinkedHashMap();
        for (int n = in.readInt(); n > 0; n--) {
            String name = in.readUTF();
            map.put(name, readValue(in));
        }
    }

    /**
     * Used by clearBody and pageOut, which leave an empty body.
     */
    void dropBody() { map = new LinkedHashMap(); }

    /**
     * A new map with the same entries: names and values, byte arrays included, are shared with
     * from. The cast fails unless from is a map message too.
     */
    void copyBody(DorbevelMessage from) { map = new LinkedHashMap(((DorbevelMapMessage) from).map); }
}

/*
 * Implements a JMS bytes message whose body is a growable byte array, written with big-endian
 * primitives and modified UTF-8 strings, then read back through a cursor. A message is either
 * writing, which fills data and advances length, or reading, which advances pos up to length;
 * every write method rejects read mode and every read method rejects write mode. read() and
 * write() move the body over a stream as an int length followed by that many bytes, after the base
 * class's own part. reset() makes written content readable, and cloneMessage() builds a read-mode
 * copy sharing the same array.
 */
package com.dorbevel.server.multicastjms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;

public class DorbevelBytesMessage extends DorbevelMessage implements BytesMessage {

  /**
   * Body buffer; in write mode it is usually larger than length, so only the first length bytes
   * are meaningful.
   */
  protected byte[] data;
  /**
   * Read cursor, the index of the next byte to read; each read checks it against length, not
   * against data.length.
   */
  protected int    pos;
  /**
   * Count of valid body bytes: grows with each write, or is set from the stream in read().
   */
  protected int    length;
  
  /**
   * Selects which half of the API is allowed; set by the read-mode constructor, read(), reset()
   * and clone().
   */
  boolean inReadMode;
  
  /**
   * A write-mode message starts with a 40-byte buffer; a read-mode one has no buffer until read()
   * or reset(), and with length 0 its reads report end of message.
   */
  public DorbevelBytesMessage(boolean writeMode) {
    if (writeMode)
      this.data = new byte[40];
    else
      this.inReadMode = true;
  }
  
  public int getTypeID() {
    return JMSCommands.JMS_BYTESMESSAGE;
  }
  
  public void read( InputStream in, DataInputStream dataIn ) throws IOException {
    super.read( in, dataIn );
    inReadMode = true;
    // The length prefix comes first, matching the order write() uses; a negative value means a
    // corrupt stream and is rejected before any allocation.
    length = dataIn.readInt();
    if (length < 0) throw new IOException("Invalid message length: " + length);
    data = readBody( in, length );
  }

  /**
   * Reads exactly length bytes, looping because InputStream.read may return fewer than asked. The
   * buffer starts at no more than 8192 bytes and doubles, capped at length, only as data arrives,
   * so a huge declared length does not allocate memory up front. Example: length 20000 gives
   * buffers of 8192, then 16384, then 20000. A stream that ends early raises EOFException.
   */
  private static byte[] readBody( InputStream in, int length ) throws IOException {
    byte[] buf = new byte[Math.min(length, 8192)];
    int count = 0;
    while (count < length) {
      if (count == buf.length) {
        byte[] grown = new byte[(int)Math.min((long)length, (long)buf.length * 2)];
        System.arraycopy( buf, 0, grown, 0, count );
        buf = grown;
      }
      int n = in.read( buf, count, buf.length - count );
      if (n < 0) throw new EOFException("End of message reached");
      count += n;
    }
    return buf;
  }

  public void write( OutputStream out, DataOutputStream dataOut ) throws IOException {
    super.write( out, dataOut );
    // Sends only the used length bytes of the buffer, not its spare capacity.
    dataOut.writeInt( length );
    out.write( data, 0, length );
  }

  public void writeBoolean(boolean b) throws MessageNotWriteableException, JMSException {
    if (inReadMode) throw new MessageNotWriteableException("Not in write-mode");
    // Doubles the buffer when it is full; a boolean is stored as one byte, 1 for true and 0 for
    // false.
    if (length >= data.length) {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy( data, 0, newData, 0, data.length );
      this.data = newData;
    }
    data[length++] = b ? (byte)1 : (byte)0;
  } 
  public void writeShort(short v) throws MessageNotWriteableException, JMSException {
    if (inReadMode) throw new MessageNotWriteableException("Not in write-mode");
    // The check keeps two free bytes; the short is stored big-endian, high byte first, e.g. 0x1234
    // becomes 0x12 then 0x34.
    if (length >= data.length-1) {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy( data, 0, newData, 0, data.length );
      this.data = newData;
    }
    data[length++] = (byte)(v >>> 8);
    data[length++] = (byte)(v);
  }
  public void writeInt(int v) throws MessageNotWriteableException, JMSException {
    if (inReadMode) throw new MessageNotWriteableException("Not in write-mode");
    // Needs four free bytes; the int goes out high byte first, the same order readInt reassembles
    // it in.
    if (length >= data.length-3) {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy( data, 0, newData, 0, data.length );
      this.data = newData;
    }
    data[length++] = (byte)(v >>> 24);
    data[length++] = (byte)(v >>> 16);
    data[length++] = (byte)(v >>> 8);
    data[length++] = (byte)(v);
  }
  public void writeDouble(double doubleValue) throws MessageNotWriteableException, JMSException {
    if (inReadMode) throw new MessageNotWriteableException("Not in write-mode");
    if (length >= data.length-7) {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy( data, 0, newData, 0, data.length );
      this.data = newData;
    }
    // The IEEE bit pattern is written as a big-endian long, so readDouble restores the value
    // through longBitsToDouble.
    long v = Double.doubleToLongBits(doubleValue);
    data[length++] = (byte)(v >>> 56);
    data[length++] = (byte)(v >>> 48);
    data[length++] = (byte)(v >>> 40);
    data[length++] = (byte)(v >>> 32);
    data[length++] = (byte)(v >>> 24);
    data[length++] = (byte)(v >>> 16);
    data[length++] = (byte)(v >>> 8);
    data[length++] = (byte)(v);
  }
  public void writeBytes(byte[] b) throws MessageNotWriteableException, JMSException {
    writeBytes(b, 0, b.length);
  }
  public void writeBytes(byte[] b, int offset, int l) throws MessageNotWriteableException, JMSException {
    if (inReadMode) throw new MessageNotWriteableException("Not in write-mode");
    // Unlike the fixed-size writers, the room needed depends on l, so the new size keeps doubling
    // until length plus l fits, e.g. length 30 in a 40-byte buffer with l 100 grows to 160.
    if (length >= data.length-l) {
      int newLength = data.length*2;
      while (length >= newLength-l) newLength *= 2;
      byte[] newData = new byte[newLength];
      System.arraycopy( data, 0, newData, 0, data.length );
      this.data = newData;
    }
    // Copies l bytes starting at offset; length only advances after the copy has succeeded.
    System.arraycopy(b, offset, data, length, l);
    length += l;
  }
  /**
   * A char is stored as its two UTF-16 bytes, high byte first, not as UTF-8.
   */
  public void writeChar(char v) throws MessageNotWriteableException, JMSException {
    if (inReadMode) throw new MessageNotWriteableException("Not in write-mode");
    if (length >= data.length-1) {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy( data, 0, newData, 0, data.length );
      this.data = newData;
    }
    data[length++] = (byte)(v >>> 8);
    data[length++] = (byte)(v);
  }
  public void writeByte(byte b) throws MessageNotWriteableException, JMSException {
    if (inReadMode) throw new MessageNotWriteableException("Not in write-mode");
    if (length >= data.length) {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy( data, 0, newData, 0, data.length );
      this.data = newData;
    }
    data[length++] = b;
  } 
  public void writeLong(long v) throws MessageNotWriteableException, JMSException {
    if (inReadMode) throw new MessageNotWriteableException("Not in write-mode");
    if (length >= data.length-7) {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy( data, 0, newData, 0, data.length );
      this.data = newData;
    }
    data[length++] = (byte)(v >>> 56);
    data[length++] = (byte)(v >>> 48);
    data[length++] = (byte)(v >>> 40);
    data[length++] = (byte)(v >>> 32);
    data[length++] = (byte)(v >>> 24);
    data[length++] = (byte)(v >>> 16);
    data[length++] = (byte)(v >>> 8);
    data[length++] = (byte)(v);
  }
  public void writeFloat(float floatValue) throws MessageNotWriteableException, JMSException {
    if (inReadMode) throw new MessageNotWriteableException("Not in write-mode");
    if (length >= data.length-3) {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy( data, 0, newData, 0, data.length );
      this.data = newData;
    }
    // Stored as the float's 32-bit IEEE pattern in the same byte order as writeInt.
    int v = Float.floatToIntBits(floatValue);
    data[length++] = (byte)(v >>> 24);
    data[length++] = (byte)(v >>> 16);
    data[length++] = (byte)(v >>> 8);
    data[length++] = (byte)(v);
  }
  public void writeUTF(String string) throws MessageNotWriteableException, JMSException {
    if (inReadMode) throw new MessageNotWriteableException("Not in write-mode");
    // Sizes the string in modified UTF-8 before writing anything: 1 byte for U+0001 to U+007F, 3
    // above U+07FF, otherwise 2, so U+0000 takes two bytes. Surrogate halves are each counted and
    // encoded as 3 bytes.
    int     strlen = string.length();
    int     utflen = 0;
    
    for (int i = 0; i < strlen; i++) {
      int c = string.charAt(i);
      if ((c >= 0x0001) && (c <= 0x007F)) {
        utflen++;
      }
      else if (c > 0x07FF) {
        utflen += 3;
      }
      else {
        utflen += 2;
      }
    }

    // The size goes into a two-byte unsigned prefix, so 65535 encoded bytes is the limit; the
    // check happens before the buffer is touched.
    if (utflen > 65535) 
      throw new JMSException("Too long String");

    // Doubles until the prefix and the whole encoding fit, so the encoding loop below needs no
    // further bounds checks.
    while (length+2+utflen>data.length) {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy( data, 0, newData, 0, data.length );
      this.data = newData;    
    }

    // Two-byte big-endian length prefix, read back by readUnsignedShort in readUTF.
    data[length++] = (byte)((utflen >>> 8) & 0xFF);
    data[length++] = (byte)((utflen >>> 0) & 0xFF);
    for (int i = 0; i < strlen; i++) {
      int c = string.charAt(i);
      if ((c >= 0x0001) && (c <= 0x007F)) {
        data[length++] = (byte)c;
      }
      else if (c > 0x07FF) {
        data[length++] = (byte)(0xE0 | ((c >> 12) & 0x0F));
        data[length++] = (byte)(0x80 | ((c >>  6) & 0x3F));
        data[length++] = (byte)(0x80 | ((c >>  0) & 0x3F));
      }
      else {
        // Two-byte form, e.g. U+00E9 becomes 0xC3 0xA9 and U+0000 becomes 0xC0 0x80.
        data[length++] = (byte)(0xC0 | ((c >>  6) & 0x1F));
        data[length++] = (byte)(0x80 | ((c >>  0) & 0x3F));
      }
    }
  }
  public void writeObject(Object obj) throws MessageNotWriteableException, JMSException {
    // Dispatches on the boxed type to the matching typed writer; null or any other type, byte
    // arrays included, falls through to MessageFormatException.
    if (obj instanceof Integer) writeInt(((Integer)obj).intValue());
    else if (obj instanceof Character) writeChar(((Character)obj).charValue());
    else if (obj instanceof Float) writeFloat(((Float)obj).floatValue());
    else if (obj instanceof Double) writeDouble(((Double)obj).doubleValue());
    else if (obj instanceof Byte) writeByte(((Byte)obj).byteValue());
    else if (obj instanceof Short) writeShort(((Short)obj).shortValue());
    else if (obj instanceof Long) writeLong(((Long)obj).longValue());
    else if (obj instanceof Boolean) writeBoolean(((Boolean)obj).booleanValue());
    else if (obj instanceof String) writeUTF((String)obj);
    else throw new MessageFormatException("Invalid type");
  }
  public boolean readBoolean() throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");
    if (pos>=length) throw new MessageEOFException("End of message reached");
    // Any stored byte other than 1 reads as false.
    return data[pos++] == (byte)1;
  }
  public byte readByte() throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");
    if (pos>=length) throw new MessageEOFException("End of message reached");
    return data[pos++];
  }
  public short readShort() throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");
    // Requires two unread bytes; each byte is masked to 0..255 before combining and the final cast
    // restores the sign, e.g. 0xFF 0xFE gives -2.
    if (pos>=length-1) throw new MessageEOFException("End of message reached");
    return (short)((((char)data[pos++] & 0xFF) << 8) + 
                   (((char)data[pos++] & 0xFF)));
  }
  public int readUnsignedShort() throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");
    if (pos>=length-1) throw new MessageEOFException("End of message reached");
    // Same as readShort but without the cast, giving 0..65535; readUTF uses it for its length
    // prefix.
    return (((char)data[pos++] & 0xFF) << 8) + 
           (((char)data[pos++] & 0xFF));
  }
  public int readInt() throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");
    // Requires four unread bytes; a failing check leaves pos unchanged.
    if (pos>=length-3) throw new MessageEOFException("End of message reached");
    return  (((char)data[pos++] & 0xFF) << 24) + 
            (((char)data[pos++] & 0xFF) << 16) + 
            (((char)data[pos++] & 0xFF) << 8) + 
            (((char)data[pos++] & 0xFF) << 0);

  }
  public long readLong() throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");

    // The high half keeps its sign; the low half is masked so a stored 0xFFFFFFFF adds 4294967295
    // instead of subtracting 1.
    long x = readInt();
    x <<= 32;
    long y = readInt() & 0xffffffffL;
    return x + y;
  }
  public float readFloat() throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");
    return Float.intBitsToFloat( readInt() );
  }
  public char readChar() throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");
    if (pos>=length-1) throw new MessageEOFException("End of message reached");
    return (char)(((((char)data[pos++] & 0xFF) << 8) + 
           (((char)data[pos++] & 0xFF))) );
  }
  public String readUTF() throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");
    
      // Decodes modified UTF-8: count tracks bytes consumed against the prefix, and chararr is
      // sized at utflen because each char takes at least one byte. Continuation bytes in lead
      // position, lead bytes of 0xF0 and above, and sequences running past utflen throw; running
      // past the body end throws MessageEOFException from readUnsignedByte.
      int    utflen    = readUnsignedShort();
      char[] chararr   = new char[utflen];

      int    c, char2, char3;
      int    count     = 0;
      int    chararr_count = 0;
      
      while (count < utflen) {
        c = readUnsignedByte();
        switch (c >> 4) {
          case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7:
            /* 0xxxxxxx*/
            count++;
            chararr[chararr_count++] = (char)c;
            break;
          case 12: case 13:
            /* 110x xxxx   10xx xxxx*/
            count += 2;
            if (count > utflen)
              throw new JMSException("UTFDataFormatException");
            char2 = readUnsignedByte();
            if ((char2 & 0xC0) != 0x80)
              throw new JMSException("UTFDataFormatException");
            chararr[chararr_count++]=(char)(((c & 0x1F) << 6) | (char2 & 0x3F));
            break;
          case 14:
            /* 1110 xxxx  10xx xxxx  10xx xxxx */
            count += 3;
            if (count > utflen)
              throw new JMSException("UTFDataFormatException");
            char2 = readUnsignedByte();
            char3 = readUnsignedByte();
            if (((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80))
              throw new JMSException("UTFDataFormatException");
            // Three-byte form, e.g. 0xE2 0x82 0xAC yields U+20AC.
            chararr[chararr_count++]=(char)(((c     & 0x0F) << 12) | 
                                            ((char2 & 0x3F) << 6) | 
                                            ((char3 & 0x3F) << 0));
            break;
          default:
            /* 10xx xxxx,  1111 xxxx */
            throw new JMSException("UTFDataFormatException");
        }
      }
      // The number of chars produced may be less than utflen
      return new String(chararr, 0, chararr_count);

  }
  public int readBytes(byte[] b) throws MessageNotReadableException, JMSException {
    return readBytes(b, 0, b.length);
  }
  public int readBytes(byte[] b, int start, int l) throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");
    // Rejects negative lengths and lengths larger than the target array before pos is touched.
    if (l<0 || l>b.length) throw new ArrayIndexOutOfBoundsException("Illegal length: "+l);
    // Short read: returns only what remains, then -1 once exhausted, e.g. with length 10, pos 7
    // and l 5 it copies 3 and returns 3, and the next call returns -1.
    if (pos+l>length) {
      if (pos>=length) return (-1);
      int left = length-pos;
      System.arraycopy(data, pos, b, start, left);
      pos = length;
      return left;
    }
    else {
      System.arraycopy(data, pos, b, start, l);
      pos += l;
      return l;
    }
  }
  public int readBytes(byte[] b, int l) throws MessageNotReadableException, JMSException {
    return readBytes(b, 0, l);
  }
  public int readUnsignedByte() throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");
    if (pos>=length) throw new MessageEOFException("End of message reached");
    return data[pos++] & 0xFF;
  }
  public double readDouble() throws MessageNotReadableException, JMSException {
    if (!inReadMode) throw new MessageNotReadableException("not in read-mode");
    return Double.longBitsToDouble( readLong() );
  }
  
  
  /**
   * Switches to read mode from the start of the body while keeping length, so everything written
   * so far becomes readable; an empty buffer is supplied when none exists.
   */
  public void reset() {
    inReadMode = true;
    pos = 0;
    if (data == null) this.data = new byte[40];
  }
  
  
  /**
   * The copy is created in read mode and then filled by clone(msg).
   */
  public DorbevelMessage cloneMessage() {
    return clone(new DorbevelBytesMessage(false));
  }
  
  public DorbevelBytesMessage clone(DorbevelBytesMessage msg) {
    // The copy shares this message's body array and length rather than copying them, and reads
    // from position 0 whatever this message's cursor is; base fields are then filled by the base
    // class's clone(msg), whose result is cast back.
    msg.data = this.data;
    msg.pos = 0;
    msg.length = this.length;
    msg.inReadMode = true;
    return (DorbevelBytesMessage)super.clone(msg);
  }

  public long getBodyLength() throws JMSException {
    throw new JMSException("JMS 1.1 features not supported");
  }

}

/*
 * Holds a JMS stream message body as one growing byte array of tagged values. Each value is a
 * one-byte type tag followed by its big-endian bytes. A string is a tag, a compressed length and
 * modified UTF-8 bytes, and a byte array is a tag, a four-byte length and the raw bytes. Write
 * methods append at length and enlarge the array when it runs short, while read methods consume
 * from pos. The inReadMode flag splits the two phases: typed writers such as writeInt throw in
 * read mode, readers throw outside it, and reset or clone moves a message into reading. Readers
 * also convert between types, and read and write move the body over streams as an int length
 * followed by that many bytes.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.io.IOUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.MessageNotWriteableException;
import javax.jms.StreamMessage;

public class DorbevelStreamMessage extends DorbevelMessage
    implements StreamMessage
{
  /**
   * Backing buffer whose size is only capacity; just the first length bytes hold the body. It
   * stays null in a message built with writeMode false until read or clone assigns it.
   */
  protected byte[] data;
  /**
   * Read cursor: the index of the next entry's type tag; reset and clone set it to 0.
   */
  protected int pos;
  /**
   * Count of valid body bytes, which is both where the next write goes and the limit every read
   * checks against.
   */
  protected int length;
  /**
   * True lets the read methods run, false lets the write methods run.
   */
  boolean inReadMode;

  /**
   * A writable message starts with an empty 40-byte buffer; a read-mode message gets no buffer
   * here and relies on read or clone to supply one.
   */
  public DorbevelStreamMessage (boolean writeMode)
  {
    super ();
    if (writeMode)
      data = new byte[40];
    else
    {
      this.inReadMode = true;
    }
  }

  public int getTypeID ()
  {
    return JMSCommands.JMS_STREAMMESSAGE;
  }

  /**
   * Returns the message to an empty write-mode body with a fresh 40-byte buffer, so a clone that
   * shares the old array keeps its content.
   */
  public void clearBody ()
  {
    data = new byte[40];
    pos = 0;
    length = 0;
    inReadMode = false;
  }

  /**
   * Reads an int length from dataIn, then that many body bytes from in.
   */
  public void read (InputStream in, DataInputStream dataIn)
              throws IOException
  {
    inReadMode = true;
    length = dataIn.readInt ();
    if (length < 0)
      throw new IOException ("Invalid message length: " + length);
    // The first allocation is capped at 8192 bytes and grows only as bytes arrive, so a large
    // declared length is not allocated up front: a length of 20000 gives arrays of 8192, 16384 and
    // then 20000.
    data = new byte[Math.min (length, 8192)];
    int count = 0;
    while (count < length)
    {
      if (count == data.length)
      {
        // Doubling is done in long and capped at length, so the last array is exactly length
        // bytes.
        byte[] newData = new byte[(int) Math.min ((long) data.length * 2, length)];
        System.arraycopy (data, 0, newData, 0, count);
        data = newData;
      }
      // in.read may return fewer bytes than asked, so the loop keeps reading; a negative result
      // means the stream ended before the declared length.
      int read = in.read (data, count, data.length - count);
      if (read < 0)
        throw new EOFException ("Premature end of message content");
      count += read;
    }
  }

  public void write (OutputStream out, DataOutputStream dataOut)
              throws IOException
  {
    // Same framing that read expects: the int length, then only the used part of the buffer, not
    // its spare capacity.
    dataOut.writeInt (length);
    out.write (data, 0, length);
  }

  public void writeByte (byte value)
                  throws MessageNotWriteableException, JMSException
  {
    if (inReadMode)
      throw new MessageNotWriteableException ("Not in write-mode");
    // Two bytes are written (tag and value); the check grows the buffer when fewer than two free
    // slots remain, e.g. a 40-byte buffer with length 39 becomes 80.
    if (length + 1 >= data.length)
    {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy (data, 0, newData, 0, data.length);
      data = newData;
    }
    data[length++] = TYPE_BYTE;
    data[length++] = value;
  }

  public byte readByte ()
                 throws MessageNotReadableException, JMSException
  {
    if (!inReadMode)
      throw new MessageNotReadableException ("not in read-mode");
    // Each reader checks the tag byte at pos first, then checks that its payload fits before
    // length.
    if (pos >= length)
      throw new MessageEOFException ("End of message reached");
    // On a byte tag, pos steps over the tag and the next byte is returned; a string entry is
    // parsed as a decimal byte instead, so "-5" gives -5, and other tags throw without moving pos.
    if (data[pos] == TYPE_BYTE)
    {
      pos++;
      if (pos >= length)
        throw new MessageEOFException ("End of message reached");
      return data[pos++];
    }
    else if (data[pos] == DorbevelStreamMessage.TYPE_ASCII)
      return Byte.parseByte (readString ());
    else
      throw new JMSException ("Invalid type");
  }

  public void writeBoolean (boolean value)
                     throws MessageNotWriteableException, JMSException
  {
    if (inReadMode)
      throw new MessageNotWriteableException ("Not in write-mode");
    if (length + 1 >= data.length)
    {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy (data, 0, newData, 0, data.length);
      data = newData;
    }
    data[length++] = TYPE_BOOLEAN;
    // True is stored as 1 and false as 0, and readBoolean treats only 1 as true.
    data[length++] = (byte) (value ? 1 : 0);
  }

  public boolean readBoolean ()
                       throws MessageNotReadableException, JMSException
  {
    if (!inReadMode)
      throw new MessageNotReadableException ("not in read-mode");
    if (pos >= length)
      throw new MessageEOFException ("End of message reached");
    // A string entry converts through Boolean.valueOf, so only "true" in any letter case gives
    // true and "1" gives false.
    if (data[pos] == TYPE_BOOLEAN)
    {
      pos++;
      if (pos >= length)
        throw new MessageEOFException ("End of message reached");
      return data[pos++] == 1;
    }
    else if (data[pos] == DorbevelStreamMessage.TYPE_ASCII)
      return Boolean.valueOf (readString ()).booleanValue ();
    else
      throw new JMSException ("Invalid type");
  }

  public short readShort ()
                   throws MessageNotReadableException, JMSException
  {
    if (!inReadMode)
      throw new MessageNotReadableException ("not in read-mode");
    if (pos >= length)
      throw new MessageEOFException ("End of message reached");
    // Byte and string entries are also accepted; the byte case delegates to readByte, which
    // rechecks the tag and consumes the entry itself.
    switch (data[pos])
    {
      case TYPE_BYTE:
        return (short) readByte ();
      case TYPE_ASCII:
        return Short.parseShort (readString ());
      case TYPE_SHORT:
        pos++;
        // The tag is consumed first; the payload bytes at pos and pos+1 must both lie below
        // length.
        if (pos + 1 >= length)
          throw new MessageEOFException ("End of message reached");
        // Big-endian: bytes 0x01 0x2C give 0x012C = 300; masking with 0xff stops a negative byte
        // from sign-extending before the shift.
        return (short) ((((char) data[pos++] & 0xff) << 8) +
                        (((char) data[pos++] & 0xff)));
      default:
        throw new JMSException ("Invalid type");
    }
  }

  public void writeShort (short value)
                   throws MessageNotWriteableException, JMSException
  {
    if (inReadMode)
      throw new MessageNotWriteableException ("Not in write-mode");
    // Three bytes are written, so the buffer grows when length+3 would exceed it.
    if (length + 2 >= data.length)
    {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy (data, 0, newData, 0, data.length);
      data = newData;
    }
    data[length++] = TYPE_SHORT;
    data[length++] = (byte) (value >>> 8);
    data[length++] = (byte) value;
  }

  public int readInt ()
                 throws MessageNotReadableException, JMSException
  {
    if (!inReadMode)
      throw new MessageNotReadableException ("not in read-mode");
    if (pos >= length)
      throw new MessageEOFException ("End of message reached");
    // Byte, short and char entries are delegated and widened to int, and a string is parsed with
    // Integer.parseInt. The string is consumed before parsing, so a NumberFormatException still
    // leaves pos past it.
    switch (data[pos])
    {
      case TYPE_BYTE:
        return readByte ();
      case TYPE_ASCII:
        return Integer.parseInt (readString ());
      case TYPE_SHORT:
        return readShort ();
      case TYPE_CHAR:
        return readChar ();
      case TYPE_INT:
        pos++;
        // The four payload bytes at pos..pos+3 must all lie below length.
        if (pos + 3 >= length)
          throw new MessageEOFException ("End of message reached");
        // Bytes 0xFF 0xFF 0xFF 0xFE decode to -2: the top byte shifted by 24 fills the sign bit,
        // and the int additions wrap to the signed value.
        return (((char) data[pos++] & 0xff) << 24) +
               (((char) data[pos++] & 0xff) << 16) +
               (((char) data[pos++] & 0xff) << 8) +
               (((char) data[pos++] & 0xff));
      default:
        throw new JMSException ("Invalid type");
    }
  }

  public void writeInt (int value)
                 throws MessageNotWriteableException, JMSException
  {
    if (inReadMode)
      throw new MessageNotWriteableException ("Not in write-mode");
    // Five bytes (tag plus four) are written; growth triggers when length+5 would exceed the
    // buffer.
    if (length + 4 >= data.length)
    {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy (data, 0, newData, 0, data.length);
      data = newData;
    }
    // Most significant byte first; the byte cast keeps only the low eight bits of each shift.
    data[length++] = TYPE_INT;
    data[length++] = (byte) (value >>> 24);
    data[length++] = (byte) (value >>> 16);
    data[length++] = (byte) (value >>> 8);
    data[length++] = (byte) value;
  }

  public long readLong ()
                throws MessageNotReadableException, JMSException
  {
    if (!inReadMode)
      throw new MessageNotReadableException ("not in read-mode");
    if (pos >= length)
      throw new MessageEOFException ("End of message reached");
    // Every integer tag, char and string are accepted; only TYPE_LONG is decoded here.
    switch (data[pos])
    {
      case TYPE_BYTE:
        return readByte ();
      case TYPE_SHORT:
        return readShort ();
      case TYPE_INT:
        return readInt ();
      case TYPE_ASCII:
        return Long.parseLong (readString ());
      case TYPE_CHAR:
        return readChar ();
      case TYPE_LONG:
        pos++;
        if (pos + 7 >= length)
          throw new MessageEOFException ("End of message reached");
        // The mask 0xffL widens each byte to long before shifting; with an int mask a shift of 56
        // would act as a shift of 24, since int shifts use only the low five bits of the distance.
        return (((char) data[pos++] & 0xffL) << 56) +
               (((char) data[pos++] & 0xffL) << 48) +
               (((char) data[pos++] & 0xffL) << 40) +
               (((char) data[pos++] & 0xffL) << 32) +
               (((char) data[pos++] & 0xffL) << 24) +
               (((char) data[pos++] & 0xffL) << 16) +
               (((char) data[pos++] & 0xffL) << 8) +
               (((char) data[pos++] & 0xffL));
      default:
        throw new JMSException ("Invalid type");
    }
  }

  public void writeLong (long value)
                 throws MessageNotWriteableException, JMSException
  {
    if (inReadMode)
      throw new MessageNotWriteableException ("Not in write-mode");
    // Nine bytes are written, so the buffer grows when length+9 would exceed it.
    if (length + 8 >= data.length)
    {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy (data, 0, newData, 0, data.length);
      data = newData;
    }
    data[length++] = TYPE_LONG;
    data[length++] = (byte) (value >>> 56);
    data[length++] = (byte) (value >>> 48);
    data[length++] = (byte) (value >>> 40);
    data[length++] = (byte) (value >>> 32);
    data[length++] = (byte) (value >>> 24);
    data[length++] = (byte) (value >>> 16);
    data[length++] = (byte) (value >>> 8);
    data[length++] = (byte) value;
  }

  public double readDouble ()
                     throws MessageNotReadableException, JMSException
  {
    if (!inReadMode)
      throw new MessageNotReadableException ("not in read-mode");
    if (pos >= length)
      throw new MessageEOFException ("End of message reached");
    // Float and string entries are also accepted, but integer entries throw "Invalid type".
    switch (data[pos])
    {
      case TYPE_DOUBLE:
        pos++;
        // As in readLong, eight payload bytes are assembled in long, and the bit pattern is turned
        // back into a double.
        if (pos + 7 >= length)
          throw new MessageEOFException ("End of message reached");
        return Double.longBitsToDouble (
               (((char) data[pos++] & 0xffl) << 56) +
               (((char) data[pos++] & 0xffl) << 48) +
               (((char) data[pos++] & 0xffl) << 40) +
               (((char) data[pos++] & 0xffl) << 32) +
               (((char) data[pos++] & 0xffl) << 24) +
               (((char) data[pos++] & 0xffl) << 16) +
               (((char) data[pos++] & 0xffl) << 8) +
               (((char) data[pos++] & 0xffl)));
      case TYPE_FLOAT:
        return readFloat ();
      case TYPE_ASCII:
        return Double.parseDouble (readString ());
      default:
        throw new JMSException ("Invalid type");
    }
  }

  public void writeDouble (double doubleValue)
                    throws MessageNotWriteableException, JMSException
  {
    if (inReadMode)
      throw new MessageNotWriteableException ("Not in write-mode");
    if (length + 8 >= data.length)
    {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy (data, 0, newData, 0, data.length);
      data = newData;
    }
    // The double is stored as its IEEE 754 bit pattern; doubleToLongBits gives every NaN the same
    // bits.
    long value = Double.doubleToLongBits (doubleValue);
    data[length++] = TYPE_DOUBLE;
    data[length++] = (byte) (value >>> 56);
    data[length++] = (byte) (value >>> 48);
    data[length++] = (byte) (value >>> 40);
    data[length++] = (byte) (value >>> 32);
    data[length++] = (byte) (value >>> 24);
    data[length++] = (byte) (value >>> 16);
    data[length++] = (byte) (value >>> 8);
    data[length++] = (byte) value;
  }

  public void writeBytes (byte[] value)
  {
    // A null array throws NullPointerException at value.length.
    writeBytes (value, 0, value.length);
  }

  /**
   * The parameter length shadows the field, which is reached as this.length throughout.
   */
  public void writeBytes (byte[] value, int offset, int length)
  {
    // The entry needs five header bytes plus length payload bytes; the loop doubles until
    // this.length + length + 5 falls below the new size, e.g. a 40-byte buffer holding 10 bytes,
    // given 100 more, goes to 80 and then 160.
    if (this.length >= data.length - length - 5)
    {
      int newLength = data.length * 2;
      while (this.length >= newLength - length - 5)
        newLength *= 2;
      byte[] newData = new byte[newLength];
      System.arraycopy (data, 0, newData, 0, data.length);
      data = newData;
    }
    // Header is the tag and the count as a four-byte big-endian int, the layout readObject and
    // readBytes parse.
    data[this.length++] = TYPE_BYTEARRAY;
    data[this.length++] = (byte) (length >>> 24);
    data[this.length++] = (byte) (length >>> 16);
    data[this.length++] = (byte) (length >>> 8);
    data[this.length++] = (byte) length;
    System.arraycopy (value, offset, data, this.length, length);
    this.length += length;
  }

  public String readString ()
                     throws JMSException, MessageNotReadableException,
                            MessageEOFException
  {
    if (!inReadMode)
      throw new MessageNotReadableException ("not in read-mode");
    if (pos >= length)
      throw new MessageEOFException ("End of message reached");
    // Only TYPE_ASCII is decoded here; a byte array throws, and any other tag is read as an object
    // and turned into its string form, so an int entry 42 gives "42".
    if (data[pos] == TYPE_ASCII)
    {
      // Compressed UTF length followed by modified UTF-8 bytes
      long encoded;
      try
      { 
        // readCompressedInt returns two ints in one long: the low half is the byte count and the
        // high half is the index just past the length field, which becomes pos.
        encoded = IOUtils.readCompressedInt (data, pos + 1);
      }
      catch (IOException e)
      {
        throw new JMSException ("Message format error, premature end of content");
      }
      int utflen = (int) encoded;
      pos = (int) (encoded >>> 32);
      // The byte count must fit between pos and length; a negative count is rejected too.
      if (utflen < 0 || utflen > length - pos)
        throw new MessageEOFException ("End of message reached");

      // utflen chars always suffice, since every char takes at least one byte.
      char[] str = new char[utflen];
      int count = 0;
      int strlen = 0;
      int c, char2, char3;
      // count tracks bytes consumed and strlen chars produced; each multi-byte case checks count
      // against utflen before reading continuation bytes, so decoding stops at the declared
      // length.
      while (count < utflen)
      {
        c = ((char) data[pos++] & 0xff);
        switch (c >> 4)
        {
          case 0:
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
            /* 0xxxxxxx*/
            count++;
            str[strlen++] = (char) c;
            break;
          case 12:
          case 13:
            /* 110x xxxx   10xx xxxx*/
            count += 2;
            if (count > utflen)
              throw new JMSException ("UTFDataFormatException");
            char2 = ((char) data[pos++] & 0xff);
            if ((char2 & 0xC0) != 0x80)
              throw new JMSException ("UTFDataFormatException");
            // Two-byte form: 0xC3 0xA9 gives (0x03 << 6) | 0x29 = 0xE9, 'é'; the continuation byte
            // must match 10xxxxxx.
            str[strlen++] = (char) (((c & 0x1F) << 6) |
                                    (char2 & 0x3F));
            break;
          case 14:
            /* 1110 xxxx  10xx xxxx  10xx xxxx */
            count += 3;
            if (count > utflen)
              throw new JMSException ("UTFDataFormatException");
            char2 = ((char) data[pos++] & 0xff);
            char3 = ((char) data[pos++] & 0xff);
            if (((char2 & 0xC0) != 0x80) || ((char3 & 0xC0) != 0x80))
              throw new JMSException ("UTFDataFormatException");
            // Three-byte form packs 4+6+6 bits into one char; writeString writes each surrogate of
            // a supplementary character as its own three-byte sequence, so they decode here one
            // char at a time.
            str[strlen++] = (char) (((c & 0x0F) << 12) |
                                    ((char2 & 0x3F) << 6) |
                                    ((char3 & 0x3F) << 0));
            break;
          // Lead bytes of the form 10xxxxxx (a stray continuation) and 1111xxxx are rejected.
          default:
            throw new JMSException ("UTFDataFormatException");
        }
      }
      return new String (str, 0, strlen);
    }
    else if (data[pos] == TYPE_BYTEARRAY)
      throw new JMSException ("Invalid type");
    else
      return readObject ().toString ();
  }

  public Object readObject ()
                     throws JMSException, MessageNotReadableException,
                            MessageEOFException
  {
    if (!inReadMode)
      throw new MessageNotReadableException ("not in read-mode");
    if (pos >= length)
      throw new MessageEOFException ("End of message reached");
    // Each tag maps to its boxed type through the matching typed reader, which consumes the entry.
    switch (data[pos])
    {
      case TYPE_INT:
        return new Integer (readInt ());
      case TYPE_BYTE:
        return new Byte (readByte ());
      case TYPE_CHAR:
        return new Character (readChar ());
      case TYPE_FLOAT:
        return new Float (readFloat ());
      case TYPE_DOUBLE:
        return new Double (readDouble ());
      case TYPE_ASCII:
        return readString ();
      case TYPE_BOOLEAN:
        return new Boolean (readBoolean ());
      case TYPE_SHORT:
        return new Short (readShort ());
      case TYPE_LONG:
        return new Long (readLong ());
      case TYPE_BYTEARRAY:
        // The byte-array header is peeked without moving pos: the tag and four length bytes must
        // lie before length, and the payload must fit after them.
        if (pos + 4 >= length)
          throw new MessageEOFException ("End of message reached");
        int arrayLength = (((char) data[pos + 1] & 0xff) << 24) +
                          (((char) data[pos + 2] & 0xff) << 16) +
                          (((char) data[pos + 3] & 0xff) << 8) +
                          (((char) data[pos + 4] & 0xff));
        if (arrayLength < 0 || arrayLength > length - pos - 5)
          throw new MessageEOFException ("End of message reached");
        // This local array shadows the field only inside this case; readBytes still reads from the
        // field and checks that the stored count equals this array's size.
        byte[] data = new byte[arrayLength];
        readBytes (data);
        return data;
      default:
        throw new JMSException ("Corrupted message");
    }
  }

  public int readBytes (byte[] value)
                 throws MessageNotReadableException, JMSException
  {
    return readBytes (value, 0, value.length);
  }

  public int readBytes (byte[] value, int start, int length)
                 throws MessageNotReadableException, JMSException
  {
    if (!inReadMode)
      throw new MessageNotReadableException ("not in read-mode");
    // The five header bytes plus the requested length must fit between pos and the end of the
    // body.
    if (pos > this.length - length - 5)
      throw new MessageEOFException ("End of message reached");
    if (data[pos] != TYPE_BYTEARRAY)
      throw new JMSException ("Invalid type");
    // The requested length must equal the stored count exactly; a mismatch throws
    // IllegalArgumentException and leaves pos on the tag.
    if ((((char) data[pos + 1] & 0xff) << 24) +
        (((char) data[pos + 2] & 0xff) << 16) +
        (((char) data[pos + 3] & 0xff) << 8) +
        (((char) data[pos + 4] & 0xff)) != length)
      throw new IllegalArgumentException("ArrayLength mismatch");
    pos += 5;
    // Payload goes into value starting at start, and pos then points at the next tag.
    System.arraycopy (data, pos, value, start, length);
    pos += length;
    return length;
  }

  public int readBytes (byte[] value, int length)
                 throws MessageNotReadableException, JMSException
  {
    return readBytes (value, 0, length);
  }

  public float readFloat ()
                   throws MessageNotReadableException, JMSException
  {
    if (!inReadMode)
      throw new MessageNotReadableException ("not in read-mode");
    if (pos >= length)
      throw new MessageEOFException ("End of message reached");
    // Only float and string entries are accepted; integer and double entries throw.
    switch (data[pos])
    {
      case TYPE_FLOAT:
        pos++;
        if (pos + 3 >= length)
          throw new MessageEOFException ("End of message reached");
        // Same byte layout as readInt, turned into a float by Float.intBitsToFloat.
        return Float.intBitsToFloat (
               (((char) data[pos++] & 0xff) << 24) +
               (((char) data[pos++] & 0xff) << 16) +
               (((char) data[pos++] & 0xff) << 8) +
               (((char) data[pos++] & 0xff)));
      case TYPE_ASCII:
        return Float.parseFloat (readString ());
      default:
        throw new JMSException ("Invalid type");
    }
  }

  public void writeFloat (float floatValue)
                   throws MessageNotWriteableException, JMSException
  {
    if (inReadMode)
      throw new MessageNotWriteableException ("Not in write-mode");
    if (length + 4 >= data.length)
    {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy (data, 0, newData, 0, data.length);
      data = newData;
    }
    int value = Float.floatToIntBits (floatValue);
    data[length++] = TYPE_FLOAT;
    data[length++] = (byte) (value >>> 24);
    data[length++] = (byte) (value >>> 16);
    data[length++] = (byte) (value >>> 8);
    data[length++] = (byte) value;
  }

  public char readChar ()
                throws MessageNotReadableException, JMSException
  {
    if (!inReadMode)
      throw new MessageNotReadableException ("not in read-mode");
    if (pos >= length)
      throw new MessageEOFException ("End of message reached");
    // A char is two big-endian bytes after the tag; a string entry is parsed as a decimal code, so
    // "65" gives 'A'.
    if (data[pos] == TYPE_CHAR)
    {
      pos++;
      return (char) ((((char) data[pos++] & 0xff) << 8) +
                     (((char) data[pos++] & 0xff)));
    }
    else if (data[pos] == TYPE_ASCII)
      return (char) Integer.parseInt (readString ());
    else
      throw new JMSException ("Invalid type");
  }

  public void writeChar (char value)
                  throws MessageNotWriteableException, JMSException
  {
    if (inReadMode)
      throw new MessageNotWriteableException ("Not in write-mode");
    // Three bytes are written, so the buffer grows when length+3 would exceed it.
    if (length + 2 >= data.length)
    {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy (data, 0, newData, 0, data.length);
      data = newData;
    }
    data[length++] = TYPE_CHAR;
    data[length++] = (byte) (value >>> 8);
    data[length++] = (byte) value;
  }

  public void writeString (String string)
                    throws MessageNotWriteableException, JMSException
  {
    if (inReadMode)
      throw new MessageNotWriteableException ("Not in write-mode");
    // The first pass sizes the modified UTF-8 form: 0x01..0x7F take one byte, 0x0000 and
    // 0x80..0x7FF take two, higher chars take three, so "aé€" needs 1+2+3 = 6.
    int _strlen = string.length ();
    int utflen = 0;
    for (int i = 0; i < _strlen; i++)
    {
      int c = string.charAt (i);
      if ((c >= 0x0001) && (c <= 0x007F))
        utflen++;
      else if (c > 0x07FF)
        utflen += 3;
      else
        utflen += 2;
    }
    // An int overflow that turns the sum negative is rejected here.
    if (utflen < 0)
      throw new JMSException ("Too long String");
    // Unlike the fixed-size writers, this grows in a loop, since one doubling may not fit a long
    // string.
    while (length + 6 + utflen > data.length)
    {
      byte[] newData = new byte[data.length * 2];
      System.arraycopy (data, 0, newData, 0, data.length);
      data = newData;
    }
    data[length++] = TYPE_ASCII;
    // writeCompressedInt returns the index after the length it wrote, which becomes the new
    // length.
    length = IOUtils.writeCompressedInt (data, length, utflen);
    for (int i = 0; i < _strlen; i++)
    {
      int c = string.charAt (i);
      if ((c >= 0x0001) && (c <= 0x007F))
        data[length++] = (byte) c;
      else if (c > 0x07FF)
      {
        // '€' (0x20AC) becomes 0xE2 0x82 0xAC.
        data[length++] = (byte) (0xE0 | ((c >> 12) & 0x0F));
        data[length++] = (byte) (0x80 | ((c >> 6) & 0x3F));
        data[length++] = (byte) (0x80 | ((c >> 0) & 0x3F));
      }
      else
      {
        // Char 0 also lands here and becomes 0xC0 0x80, so no zero byte appears in string data.
        data[length++] = (byte) (0xC0 | ((c >> 6) & 0x1F));
        data[length++] = (byte) (0x80 | ((c >> 0) & 0x3F));
      }
    }
  }

  public void writeObject (Object object)
                    throws MessageNotWriteableException, JMSException
  {
    // Boxed primitives, String and byte[] go to their writers; null and any other type throw
    // MessageFormatException.
    if (object instanceof Integer)
      writeInt ( ((Integer) object).intValue ());
    else if (object instanceof Character)
      writeChar ( ((Character) object).charValue ());
    else if (object instanceof Float)
      writeFloat ( ((Float) object).floatValue ());
    else if (object instanceof Double)
      writeDouble ( ((Double) object).doubleValue ());
    else if (object instanceof Byte)
      writeByte ( ((Byte) object).byteValue ());
    else if (object instanceof Short)
      writeShort ( ((Short) object).shortValue ());
    else if (object instanceof Long)
      writeLong ( ((Long) object).longValue ());
    else if (object instanceof Boolean)
      writeBoolean ( ((Boolean) object).booleanValue ());
    else if (object instanceof String)
      writeString (object.toString ());
    else if (object instanceof byte[])
      writeBytes ((byte[]) object);
    else
      throw new MessageFormatException ("Invalid type");
  }

  public void reset ()
  {
    // Switches to reading from the first entry; data and length stay, so what was written can be
    // read back.
    this.inReadMode = true;
    pos = 0;
  }

  public DorbevelMessage cloneMessage ()
  {
    // Built in read mode so no buffer is allocated; clone supplies the array.
    DorbevelStreamMessage clone = new DorbevelStreamMessage (false);
    return clone (clone);
  }

  public DorbevelStreamMessage clone (DorbevelStreamMessage clone)
  {
    // The clone gets the same array object, not a copy, along with length, and starts reading at
    // 0; it is then passed to the superclass clone, whose result is returned cast back.
    clone.data = data;
    clone.pos = 0;
    clone.length = length;
    clone.inReadMode = true;
    return (DorbevelStreamMessage) super.clone (clone);
  }

  /**
   * Tags that open every entry; each differs, so readers can switch on the byte at pos.
   */
  static final byte TYPE_BYTE = 33;
  static final byte TYPE_ASCII = 37;
  static final byte TYPE_BOOLEAN = 38;
  static final byte TYPE_SHORT = 39;
  static final byte TYPE_INT = 32;
  static final byte TYPE_LONG = 40;
  static final byte TYPE_DOUBLE = 36;
  static final byte TYPE_FLOAT = 35;
  static final byte TYPE_BYTEARRAY = 41;
  static final byte TYPE_CHAR = 34;
}

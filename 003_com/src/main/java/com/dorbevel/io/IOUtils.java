package com.dorbevel.io;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UTFDataFormatException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stream helpers: whole-content reads and writes, piping, and the compact encodings (compressed
 * ints, long UTF strings, simple objects) used by the server's own wire and persistence formats.
 */
public class IOUtils
{
  public static final byte[] CRLF = { '\r', '\n' };

  /** Copies in to out until the end of in. */
  public static void pipe(InputStream in, OutputStream out) throws IOException
  {
    byte[] buffer = new byte[8192];
    int n;
    // Neither stream is closed; out is flushed once at the end.
    while ((n = in.read(buffer)) > 0)
      out.write(buffer, 0, n);
    out.flush();
  }

  /**
   * Copies in to out on a daemon thread, so that a process blocked on a full pipe goes on; a read
   * error ends the copy. The caller joins the returned thread to wait for the end of in.
   */
  public static Thread pipeInBackground(final InputStream in, final OutputStream out)
  {
    Thread thread = new Thread()
    {
      public void run()
      {
        try
        {
          pipe(in, out);
        }
        catch (IOException e)
        {
        }
      }
    };
    // A daemon thread does not keep the JVM alive. A read or write error silently ends the copy.
    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  public static byte[] getContent(InputStream in) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int n;
    while ((n = in.read(buffer)) > 0)
      out.write(buffer, 0, n);
    return out.toByteArray();
  }

  public static char[] getContent(Reader in) throws IOException
  {
    CharArrayWriter out = new CharArrayWriter();
    char[] buffer = new char[4096];
    int n;
    while ((n = in.read(buffer)) > 0)
      out.write(buffer, 0, n);
    return out.toCharArray();
  }

  public static byte[] getContent(File file) throws IOException
  {
    InputStream in = new FileInputStream(file);
    try
    {
      return getContent(in);
    }
    finally
    {
      in.close();
    }
  }

  public static byte[] getContent(URL url) throws IOException
  {
    URLConnection connection = url.openConnection();
    // Bypasses cached content so each call reads the current resource.
    connection.setUseCaches(false);
    InputStream in = connection.getInputStream();
    try
    {
      return getContent(in);
    }
    finally
    {
      in.close();
    }
  }

  /** Creates the missing parent directories of file. */
  public static void makePath(File file) throws IOException
  {
    // Made absolute so a bare file name still has a parent directory; an existing directory needs
    // nothing.
    File parent = file.getAbsoluteFile().getParentFile();
    if (parent != null && !parent.isDirectory() && !parent.mkdirs())
      throw new IOException("Could not create directory " + parent);
  }

  public static void writeContent(File file, byte[] content) throws IOException
  {
    OutputStream out = new FileOutputStream(file);
    try
    {
      out.write(content);
    }
    finally
    {
      out.close();
    }
  }

  public static void writeContent(String path, byte[] content) throws IOException
  {
    writeContent(new File(path), content);
  }

  /**
   * The file a file: URL names, its escapes decoded; a URL made from an unescaped path, which is
   * no valid URI, names its path as it stands.
   */
  public static File toFile(URL url)
  {
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      return new File(url.getFile());
    }
  }

  /** Writes to a file: URL directly, to any other URL through its connection's output. */
  public static void writeContent(URL url, byte[] content) throws IOException
  {
    // file: URLs get their parent directories created; other protocols must accept output on their
    // connection.
    if ("file".equals(url.getProtocol()))
    {
      File file = toFile(url);
      makePath(file);
      writeContent(file, content);
      return;
    }
    URLConnection connection = url.openConnection();
    connection.setDoOutput(true);
    OutputStream out = connection.getOutputStream();
    try
    {
      out.write(content);
    }
    finally
    {
      out.close();
    }
  }

  /** Reads exactly length bytes or throws EOFException. */
  public static void readFully(InputStream in, byte[] buffer, int offset, int length) throws IOException
  {
    while (length > 0)
    {
      // A read may return fewer bytes than asked, so this loops until length reaches zero.
      int n = in.read(buffer, offset, length);
      if (n < 0) throw new EOFException("Premature end of stream, " + length + " bytes missing");
      offset += n;
      length -= n;
    }
  }

  /** The per-instance form of a file path: the instance id becomes the last directory, parent/id/name. */
  public static String getInstancePath(String path, String instanceId, boolean create) throws IOException
  {
    // Example: "conf/app.xml" with id "2" gives "conf/2/app.xml"; a null id leaves the path as is.
    if (instanceId == null) return path;
    File file = new File(path);
    File instanceFile = new File(new File(file.getParentFile(), instanceId), file.getName());
    if (create) makePath(instanceFile);
    return instanceFile.getPath();
  }

  /** The per-instance subdirectory of a directory path, dir/id/, created on request. */
  public static String getInstanceDir(String dir, String instanceId, boolean create) throws IOException
  {
    // Example: "data" with id "2" gives "data/2/" with a trailing separator; a null id returns dir
    // unchanged, possibly without one.
    if (instanceId == null) return dir;
    File instanceDir = new File(dir, instanceId);
    if (create && !instanceDir.isDirectory() && !instanceDir.mkdirs())
      throw new IOException("Could not create directory " + instanceDir);
    return instanceDir.getPath() + File.separator;
  }

  // Compressed ints: seven bits a byte, low bits first, the high bit set on every byte but the last.

  public static void writeCompressedInt(OutputStream out, int value) throws IOException
  {
    // Example: 300 is written as 0xAC 0x02. The unsigned shift makes a negative value take five
    // bytes: -1 is FF FF FF FF 0F.
    while ((value & ~0x7F) != 0)
    {
      out.write((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    out.write(value);
  }

  public static void writeCompressedInt(DataOutput out, int value) throws IOException
  {
    while ((value & ~0x7F) != 0)
    {
      out.write((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    out.write(value);
  }

  /**
   * ObjectOutputStream is both an OutputStream and a DataOutput; this overload keeps such calls
   * from being ambiguous.
   */
  public static void writeCompressedInt(ObjectOutputStream out, int value) throws IOException
  {
    writeCompressedInt((DataOutput) out, value);
  }

  public static void writeCompressedInt(DataOutputStream out, int value) throws IOException
  {
    writeCompressedInt((DataOutput) out, value);
  }

  /** Writes into data at offset (room for five bytes needed); returns the offset after the value. */
  public static int writeCompressedInt(byte[] data, int offset, int value)
  {
    while ((value & ~0x7F) != 0)
    {
      data[offset++] = (byte) ((value & 0x7F) | 0x80);
      value >>>= 7;
    }
    data[offset++] = (byte) value;
    return offset;
  }

  public static int readCompressedInt(InputStream in) throws IOException
  {
    int value = 0;
    // At most five bytes (shifts 0 to 28) make an int; a fifth byte with its high bit set is
    // malformed.
    for (int shift = 0; shift < 35; shift += 7)
    {
      int b = in.read();
      if (b < 0) throw new EOFException();
      value |= (b & 0x7F) << shift;
      if ((b & 0x80) == 0) return value;
    }
    throw new IOException("Malformed compressed int");
  }

  public static int readCompressedInt(DataInput in) throws IOException
  {
    int value = 0;
    for (int shift = 0; shift < 35; shift += 7)
    {
      // readUnsignedByte throws EOFException at the end of input.
      int b = in.readUnsignedByte();
      value |= (b & 0x7F) << shift;
      if ((b & 0x80) == 0) return value;
    }
    throw new IOException("Malformed compressed int");
  }

  public static int readCompressedInt(ObjectInputStream in) throws IOException
  {
    return readCompressedInt((DataInput) in);
  }

  public static int readCompressedInt(java.io.DataInputStream in) throws IOException
  {
    return readCompressedInt((DataInput) in);
  }

  /**
   * Reads a value from data at offset; the result holds the value in its low 32 bits and the
   * offset after it in its high 32 bits.
   */
  public static long readCompressedInt(byte[] data, int offset) throws IOException
  {
    int value = 0;
    for (int shift = 0; shift < 35; shift += 7)
    {
      if (offset >= data.length) throw new EOFException();
      int b = data[offset++] & 0xFF;
      value |= (b & 0x7F) << shift;
      // Masking keeps a negative value out of the high half. Example: 300 at offset 0 returns (2L
      // << 32) | 300; (int) r is the value, (int) (r >>> 32) the next offset.
      if ((b & 0x80) == 0) return ((long) offset << 32) | (value & 0xFFFFFFFFL);
    }
    throw new IOException("Malformed compressed int");
  }

  /** Writes the chars as modified UTF-8, without a length. */
  public static void writeUTFBody(DataOutput out, char[] chars) throws IOException
  {
    for (int i = 0; i < chars.length; i++)
    {
      int c = chars[i];
      // Char 0 takes the two-byte form C0 80, so the body has no zero bytes. Surrogates are
      // encoded one by one, three bytes each.
      if (c >= 0x0001 && c <= 0x007F) out.write(c);
      else if (c > 0x07FF)
      {
        out.write(0xE0 | ((c >> 12) & 0x0F));
        out.write(0x80 | ((c >> 6) & 0x3F));
        out.write(0x80 | (c & 0x3F));
      }
      else
      {
        out.write(0xC0 | ((c >> 6) & 0x1F));
        out.write(0x80 | (c & 0x3F));
      }
    }
  }

  /** A string in the two-byte-length modified UTF-8 form of DataOutput.writeUTF. */
  public static void writeUTF(OutputStream out, String value) throws IOException
  {
    // Null is written as the empty string and reads back as "". DataOutput.writeUTF fails beyond
    // 65535 encoded bytes.
    new DataOutputStream(out).writeUTF(value == null ? "" : value);
  }

  /** A string of any length: compressed byte count, then modified UTF-8; nullable allows null (count -1). */
  public static void writeLongUTF(OutputStream out, String value, boolean nullable) throws IOException
  {
    if (value == null)
    {
      if (!nullable) throw new NullPointerException("null string");
      // -1 takes five bytes on the wire; readLongUTF takes any negative count as null.
      writeCompressedInt(out, -1);
      return;
    }
    // Encoded into memory first, since the byte count precedes the body.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream(value.length() + 8);
    writeUTFBody(new DataOutputStream(bytes), value.toCharArray());
    writeCompressedInt(out, bytes.size());
    bytes.writeTo(out);
  }

  public static String readLongUTF(InputStream in, boolean nullable) throws IOException
  {
    int length = readCompressedInt(in);
    if (length < 0)
    {
      if (nullable) return null;
      throw new UTFDataFormatException("null string");
    }
    byte[] bytes = new byte[length];
    readFully(in, bytes, 0, length);
    // Every char takes at least one byte, so length chars are always enough; count is the number
    // actually decoded.
    char[] chars = new char[length];
    int count = 0;
    // Two- and three-byte forms are accepted only when their continuation bytes lie within length;
    // any other lead byte is an error.
    for (int i = 0; i < length;)
    {
      int c = bytes[i++] & 0xFF;
      if (c < 0x80) chars[count++] = (char) c;
      else if ((c & 0xE0) == 0xC0 && i < length) chars[count++] = (char) (((c & 0x1F) << 6) | (bytes[i++] & 0x3F));
      else if ((c & 0xF0) == 0xE0 && i + 1 < length)
      {
        chars[count++] = (char) (((c & 0x0F) << 12) | ((bytes[i] & 0x3F) << 6) | (bytes[i + 1] & 0x3F));
        i += 2;
      }
      else throw new UTFDataFormatException("malformed input around byte " + i);
    }
    return new String(chars, 0, count);
  }

  /**
   * These tag values are the stored format; changing one breaks data already written.
   */
  private static final int NULL = 0, STRING = 1, INTEGER = 2, LONG = 3, BOOLEAN = 4, DOUBLE = 5, OBJECT = 6;

  /** Writes common values (null, String, Integer, Long, Boolean, Double) compactly, others by serialization. */
  public static void writeSimpleObject(ObjectOutputStream out, Object value) throws IOException
  {
    // Strings under 16384 chars fit writeUTF's 65535-byte limit (16383 × 3 = 49149); longer ones
    // are serialized as objects.
    if (value == null) out.write(NULL);
    else if (value instanceof String && ((String) value).length() < 16384)
    {
      out.write(STRING);
      out.writeUTF((String) value);
    }
    else if (value instanceof Integer)
    {
      out.write(INTEGER);
      out.writeInt(((Integer) value).intValue());
    }
    else if (value instanceof Long)
    {
      out.write(LONG);
      out.writeLong(((Long) value).longValue());
    }
    else if (value instanceof Boolean)
    {
      out.write(BOOLEAN);
      out.writeBoolean(((Boolean) value).booleanValue());
    }
    else if (value instanceof Double)
    {
      out.write(DOUBLE);
      out.writeDouble(((Double) value).doubleValue());
    }
    else
    {
      out.write(OBJECT);
      out.writeObject(value);
    }
  }

  public static Object readSimpleObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    // At end of stream read returns -1, which is reported as an unknown type.
    int type = in.read();
    switch (type)
    {
      case NULL: return null;
      case STRING: return in.readUTF();
      case INTEGER: return Integer.valueOf(in.readInt());
      case LONG: return Long.valueOf(in.readLong());
      case BOOLEAN: return Boolean.valueOf(in.readBoolean());
      case DOUBLE: return Double.valueOf(in.readDouble());
      case OBJECT: return in.readObject();
      default: throw new IOException("Unknown simple object type " + type);
    }
  }
}

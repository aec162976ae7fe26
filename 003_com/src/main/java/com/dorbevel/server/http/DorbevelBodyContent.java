/*
 * Collects the output of a tag body. Every write and print ends up in write(char[], int, int),
 * which either passes the text through to a writer set with setWriter or appends it to a char
 * buffer that grows as needed. The tag then reads the buffered text through getString, getReader
 * or writeOut. Bytes are decoded to chars in the page's encoding first. clearBody resets both the
 * count and the target writer, so one instance can serve one tag after another.
 */
package com.dorbevel.server.http;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

/**
 * The body content pushed for a tag: text is kept in memory (or, when a writer is given, written
 * straight to it) until the tag takes it. Bytes written are decoded in the page's character set.
 */
public class DorbevelBodyContent extends BodyContent implements JspCommonExtraWriter
{
  /**
   * Used by newLine and every println, so line endings follow the platform, for example "\n" or
   * "\r\n".
   */
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  /**
   * Starts at 512 chars and only ever grows; clear, clearBuffer and clearBody reset count but keep
   * the array, so capacity reached by a large body stays for later tags.
   */
  private char[] buffer = new char[512];
  private int count;
  private JspWriter enclosing;
  private Writer writer;
  /**
   * Used when setCharacterEncoding is never called or is passed null.
   */
  private String characterEncoding = "ISO-8859-1";
  private boolean printNull = true;

  public DorbevelBodyContent()
  {
    // The base class gets null; the enclosing writer is kept in the field instead and returned by
    // the getEnclosingWriter override.
    super(null);
  }

  public void setEnclosingWriter(JspWriter enclosing)
  {
    this.enclosing = enclosing;
  }

  public JspWriter getEnclosingWriter()
  {
    return enclosing;
  }

  public void setCharacterEncoding(String encoding)
  {
    if (encoding != null) characterEncoding = encoding;
  }

  /** When set, output goes to this writer instead of the buffer. */
  public void setWriter(Writer writer)
  {
    this.writer = writer;
  }

  /** Whether a null string prints as "null" (else as nothing). */
  public void setJspPrintNull(boolean printNull)
  {
    this.printNull = printNull;
  }

  /** Empties the buffer and forgets the target writer, for reuse by the next tag. */
  public void clearBody()
  {
    count = 0;
    writer = null;
  }

  public void write(char[] chars, int off, int len) throws IOException
  {
    if (writer != null)
    {
      writer.write(chars, off, len);
      return;
    }
    // Grows to at least double the current size. Example: with count 500 and len 100 on a 512-char
    // buffer, 600 > 512, so the new size is max(600, 1024) = 1024, and only the first 500 chars
    // are copied.
    if (count + len > buffer.length)
    {
      char[] bigger = new char[Math.max(count + len, buffer.length * 2)];
      System.arraycopy(buffer, 0, bigger, 0, count);
      buffer = bigger;
    }
    System.arraycopy(chars, off, buffer, count, len);
    count += len;
  }

  public void write(String s) throws IOException
  {
    // A null string throws NullPointerException here; only print(String) handles null.
    write(s.toCharArray(), 0, s.length());
  }

  public void write(int c) throws IOException
  {
    // The cast keeps only the low 16 bits of c.
    write(new char[] { (char) c }, 0, 1);
  }

  public void write(byte[] bytes) throws IOException
  {
    write(bytes, 0, bytes.length);
  }

  public void write(byte[] bytes, int off, int len) throws IOException
  {
    String text;
    try
    {
      text = new String(bytes, off, len, characterEncoding);
    }
    catch (UnsupportedEncodingException e)
    {
      // An unknown encoding name falls back to ISO-8859-1, which every Java runtime must support.
      text = new String(bytes, off, len, "ISO-8859-1");
    }
    write(text);
  }

  public void newLine() throws IOException { write(LINE_SEPARATOR); }
  public void print(boolean b) throws IOException { write(String.valueOf(b)); }
  public void print(char c) throws IOException { write(c); }
  public void print(int i) throws IOException { write(String.valueOf(i)); }
  public void print(long l) throws IOException { write(String.valueOf(l)); }
  public void print(float f) throws IOException { write(String.valueOf(f)); }
  public void print(double d) throws IOException { write(String.valueOf(d)); }
  public void print(char[] s) throws IOException { write(s, 0, s.length); }
  /**
   * With printNull off, a null string adds nothing at all.
   */
  public void print(String s) throws IOException { if (s != null) write(s); else if (printNull) write("null"); }
  /**
   * A null object goes through print(String), so it follows the same printNull rule.
   */
  public void print(Object o) throws IOException { print(o == null ? null : o.toString()); }
  public void println() throws IOException { newLine(); }
  public void println(boolean b) throws IOException { print(b); newLine(); }
  public void println(char c) throws IOException { print(c); newLine(); }
  public void println(int i) throws IOException { print(i); newLine(); }
  public void println(long l) throws IOException { print(l); newLine(); }
  public void println(float f) throws IOException { print(f); newLine(); }
  public void println(double d) throws IOException { print(d); newLine(); }
  public void println(char[] s) throws IOException { print(s); newLine(); }
  public void println(String s) throws IOException { print(s); newLine(); }
  public void println(Object o) throws IOException { print(o); newLine(); }

  public void clear() throws IOException
  {
    // In pass-through mode the text has already gone to the writer and cannot be taken back;
    // clearBuffer below resets count without this check.
    if (writer != null) throw new IOException("Body content writes through to a writer; it cannot be cleared");
    count = 0;
  }

  public void clearBuffer() throws IOException
  {
    count = 0;
  }

  /** A body content is only ever written out by its tag, never flushed. */
  public void flush() throws IOException
  {
    if (writer != null) writer.flush();
    else throw new IOException("Illegal to flush within a body content");
  }

  public void close() throws IOException
  {
    if (writer != null) writer.close();
  }

  public int getRemaining()
  {
    // Reports 0 in pass-through mode. In buffered mode it is the room left before the next growth,
    // not a limit, because writes grow the buffer.
    return writer != null ? 0 : buffer.length - count;
  }

  public Reader getReader()
  {
    return new CharArrayReader(buffer, 0, count);
  }

  public String getString()
  {
    return new String(buffer, 0, count);
  }

  public void writeOut(Writer out) throws IOException
  {
    // In pass-through mode nothing is copied, because the text already reached the writer as it
    // was written.
    if (writer == null) out.write(buffer, 0, count);
  }
}

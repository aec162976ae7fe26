/*
 * The target's type is checked once in the constructor, which caches a typed reference and a flag.
 * The byte-array writes and print(char[], int, int) branch on those flags, while every other
 * print, println and write passes straight to the JspWriter. Both instanceof checks run, so a
 * target of both Dorbevel types gets both flags, and the DorbevelJSPWriter branch wins because it
 * is tested first.
 */
package com.dorbevel.server.http;

import java.io.IOException;

import javax.servlet.ServletOutputStream;
import javax.servlet.jsp.JspWriter;

/**
 * Adapts a JspWriter to a ServletOutputStream. Byte arrays go directly to the Dorbevel writer
 * types when the target is one of them. For any other JspWriter, the bytes are decoded with the
 * platform charset.
 */
public class JSPTagServletOutputStream
extends ServletOutputStream
{
  protected JspWriter content;
  protected com.dorbevel.server.http.DorbevelJSPWriter dorbevelWriter;
  protected com.dorbevel.server.http.DorbevelBodyContent dorbevelBodyContent;
  /**
   * Flags and typed references are set together in the constructor and never change afterwards, so
   * the write methods can branch without repeating instanceof.
   */
  protected boolean isDorbevelWriter = false;
  protected boolean isDorbevelBodyContent = false;
  
  public JSPTagServletOutputStream(JspWriter content)
  {
    if (content instanceof DorbevelJSPWriter)
    {
      isDorbevelWriter = true;
      dorbevelWriter = (DorbevelJSPWriter)content;
    }
    
    if (content instanceof DorbevelBodyContent)
    {
      isDorbevelBodyContent = true;
      dorbevelBodyContent = (DorbevelBodyContent) content;
    }
    
    this.content = content;
  }

  /**
   * Writer.write(int) writes one character, so the byte value is passed on as a character code
   * rather than decoded with a charset.
   */
  public void write(int b)
    throws java.io.IOException
  {
    content.write(b);
  }
  public void write(byte[] b, int off, int len)
    throws java.io.IOException
  {
    if (isDorbevelWriter)
      dorbevelWriter.write(b, off, len);
    else if (isDorbevelBodyContent)
      dorbevelBodyContent.write(b, off, len);
    else
      content.write(new String(b, off, len));
  }
  
  public void write(byte[] b)
    throws java.io.IOException
  {
    if (isDorbevelWriter)
      dorbevelWriter.write(b);
    else if (isDorbevelBodyContent)
      dorbevelBodyContent.write(b);
    else
      content.write(new String(b));
  }
  
  public void print(boolean b)
    throws java.io.IOException
    {
      content.print(b);
    }
  public void print(char c)
    throws java.io.IOException
    {
      content.print(c);
    }
  public void print(char[] s)
    throws java.io.IOException
    {
      content.print(s);
    }
  public void print(double d)
    throws java.io.IOException
    {
      content.print(d);
    }
  public void print(float f)
    throws java.io.IOException
    {
      content.print(f);
    }
  public void print(int i)
    throws java.io.IOException
    {
      content.print(i);
    }
  public void print(long l)
    throws java.io.IOException
    {
      content.print(l);
    }
  public void print(Object obj)
    throws java.io.IOException
    {
      content.print(obj);
    }
  public void println()
    throws java.io.IOException
    {
      content.println();
    }
  public void println(char c)
    throws java.io.IOException
    {
      content.println(c);
    }
  public void println(char[] s)
    throws java.io.IOException
    {
      content.println(s);
    }
  public void println(boolean b)
    throws java.io.IOException
    {
      content.println(b);
    }
  public void println(double d)
    throws java.io.IOException
    {
      content.println(d);
    }
  public void println(float f)
    throws java.io.IOException
    {
      content.println(f);
    }
  public void println(int i)
    throws java.io.IOException
    {
      content.println(i);
    }
  public void println(long l)
    throws java.io.IOException
    {
      content.println(l);
    }
  public void println(Object obj)
    throws java.io.IOException
    {
      content.println(obj);
    }
  public void println(String s)
    throws java.io.IOException
    {
      content.println(s);
    }
  public void write(char[] cbuf)
    throws java.io.IOException
    {
      content.write(cbuf);
    }
  /**
   * Despite its print name, this sends the char range to write; for a plain JspWriter the range is
   * copied into a String first.
   */
  public void print(char[] s, int off, int len)
    throws java.io.IOException
    {
      if (isDorbevelWriter)
        dorbevelWriter.write(s, off, len);
      else if (isDorbevelBodyContent)
        dorbevelBodyContent.write(s, off, len);
      else
        content.write(new String(s, off, len));
    }
  public void print(String s)
    throws java.io.IOException
    {
      content.print(s);
    }
  public void write(char[] cbuf, int off, int len)
    throws java.io.IOException
    {
      content.write(cbuf, off, len);
    }
  public void write(String s)
    throws java.io.IOException
    {
      content.write(s);
    }
  public void write(String s, int off, int len)
    throws java.io.IOException
    {
      content.write(s, off, len);
    }

}

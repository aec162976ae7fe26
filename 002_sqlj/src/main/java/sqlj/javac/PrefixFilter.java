package sqlj.javac;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes a prefix (such as a line-info marker) in front of the first text that goes through it;
 * when nothing is written, the prefix is not written either. Nothing is buffered.
 */
class PrefixFilter extends FilterWriter
{
  private String m_prefix;

  PrefixFilter(Writer out, String prefix)
  {
    super(out);
    m_prefix = prefix;
  }

  private void prefix() throws IOException
  {
    if (m_prefix != null)
    {
      out.write(m_prefix);
      // Cleared after the first write, so the prefix is written at most once.
      m_prefix = null;
    }
  }

  public void write(int c) throws IOException
  {
    prefix();
    out.write(c);
  }

  public void write(char[] buf, int off, int len) throws IOException
  {
    // An empty write leaves the prefix pending, so empty text never brings out the prefix alone.
    if (len > 0) prefix();
    out.write(buf, off, len);
  }

  public void write(String s, int off, int len) throws IOException
  {
    if (len > 0) prefix();
    out.write(s, off, len);
  }
}

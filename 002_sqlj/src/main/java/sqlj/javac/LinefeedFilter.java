package sqlj.javac;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes code text with every line end (CR LF, CR or LF) turned into the platform's line
 * separator. Nothing is buffered, so callers need not flush or close the filter.
 */
class LinefeedFilter extends FilterWriter
{
  /**
   * Read once when the class loads; "\n" is used when the property is not set.
   */
  private static final String NL = System.getProperty("line.separator", "\n");
  private boolean m_afterCR = false;

  LinefeedFilter(Writer out)
  {
    super(out);
  }

  public void write(int c) throws IOException
  {
    if (c == '\r')
      out.write(NL);
    else if (c == '\n')
    {
      // An LF right after a CR ends the same line, so CR LF gives one separator, not two.
      if (!m_afterCR) out.write(NL);
    }
    else
      out.write(c);
    // Kept across calls, so a CR LF split over two writes still gives one separator.
    m_afterCR = (c == '\r');
  }

  public void write(char[] buf, int off, int len) throws IOException
  {
    for (int i = off; i < off + len; i++) write(buf[i]);
  }

  public void write(String s, int off, int len) throws IOException
  {
    for (int i = off; i < off + len; i++) write(s.charAt(i));
  }
}

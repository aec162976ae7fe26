package sqlj.runtime;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Base of the stream wrappers: an input stream that also carries the number of bytes a bind
 * should send.
 */
public class StreamWrapper extends FilterInputStream
{
  private int m_length;

  protected StreamWrapper(InputStream in)
  {
    // -1 marks that no length was given; setLength can supply one later.
    this(in, -1);
  }

  protected StreamWrapper(InputStream in, int length)
  {
    super(in);
    m_length = length;
  }

  public InputStream getInputStream()
  {
    // This is the wrapped stream itself, so reading from it and from this object consume the same
    // bytes.
    return in;
  }

  public int getLength()
  {
    return m_length;
  }

  public void setLength(int length)
  {
    m_length = length;
  }
}

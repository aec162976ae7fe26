package sqlj.runtime;

import java.io.FilterReader;
import java.io.Reader;

/** A reader that also carries the number of characters a bind should send. */
public class CharacterStream extends FilterReader
{
  private int m_length;

  public CharacterStream(Reader in)
  {
    // -1 marks that no length was given; setLength can supply one later.
    this(in, -1);
  }

  public CharacterStream(Reader in, int length)
  {
    super(in);
    m_length = length;
  }

  public Reader getReader()
  {
    // This is the wrapped reader itself, so reading from it and from this object consume the same
    // characters.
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

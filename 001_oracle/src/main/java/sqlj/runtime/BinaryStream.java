package sqlj.runtime;

import java.io.InputStream;

/** Stream wrapper whose bytes are bound and read as binary data. */
public class BinaryStream extends StreamWrapper
{
  public BinaryStream(InputStream in)
  {
    // The length stays -1 until setLength supplies one.
    super(in);
  }

  public BinaryStream(InputStream in, int length)
  {
    super(in, length);
  }
}

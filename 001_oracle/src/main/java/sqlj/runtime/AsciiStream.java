package sqlj.runtime;

import java.io.InputStream;

/** Stream wrapper whose bytes are bound and read as ascii data. */
public class AsciiStream extends StreamWrapper
{
  public AsciiStream(InputStream in)
  {
    // The length stays -1 until setLength supplies one.
    super(in);
  }

  public AsciiStream(InputStream in, int length)
  {
    super(in, length);
  }
}

package sqlj.runtime;

import java.io.InputStream;

/** Stream wrapper whose bytes are bound and read as unicode data. */
public class UnicodeStream extends StreamWrapper
{
  public UnicodeStream(InputStream in)
  {
    // The length stays -1 until setLength supplies one.
    super(in);
  }

  public UnicodeStream(InputStream in, int length)
  {
    super(in, length);
  }
}

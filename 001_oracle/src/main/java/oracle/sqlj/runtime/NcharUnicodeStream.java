package oracle.sqlj.runtime;

import java.io.InputStream;

import sqlj.runtime.UnicodeStream;

/** A unicode stream bound with the national character set form of use. */
public class NcharUnicodeStream extends UnicodeStream
{
  /**
   * The length stays -1, as with the one-argument UnicodeStream constructor.
   */
  public NcharUnicodeStream(InputStream in)
  {
    super(in);
  }
}

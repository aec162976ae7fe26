package oracle.sqlj.runtime;

import java.io.InputStream;

import sqlj.runtime.AsciiStream;

/** A ascii stream bound with the national character set form of use. */
public class NcharAsciiStream extends AsciiStream
{
  /**
   * The length stays -1, as with the one-argument AsciiStream constructor.
   */
  public NcharAsciiStream(InputStream in)
  {
    super(in);
  }
}

package oracle.sqlj.runtime;

import java.io.Reader;

import sqlj.runtime.CharacterStream;

/** A character stream bound with the national character set form of use. */
public class NcharCharacterStream extends CharacterStream
{
  /**
   * The length stays -1, as with the one-argument CharacterStream constructor.
   */
  public NcharCharacterStream(Reader in)
  {
    super(in);
  }
}

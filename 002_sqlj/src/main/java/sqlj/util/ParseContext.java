package sqlj.util;

import sqlj.util.io.CharStream;

/** What the parser of a unit shares with its token manager: the character stream being read. */
public interface ParseContext
{
  /**
   * The stream whose positions the token manager reports.
   */
  public CharStream getCharStream();
}

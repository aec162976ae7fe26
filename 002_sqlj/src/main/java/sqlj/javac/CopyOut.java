package sqlj.javac;

import sqlj.util.Parselet;

/**
 * Lets the parser cut the copied source text into segments: text between startCopying and
 * endCopying is kept verbatim, and parselets for the translated constructs are put in between.
 */
interface CopyOut
{
  /**
   * line and column give the position of the clause that the parselet replaces.
   */
  public void addParselet(Parselet p, int line, int column);
  public void startCopying();
  public void endCopying();
  /** All segments and parselets so far, as one parselet. */
  public Parselet getParselet();
}

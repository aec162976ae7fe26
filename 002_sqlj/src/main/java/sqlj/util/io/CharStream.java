package sqlj.util.io;

import java.io.IOException;

/**
 * The character stream a token manager reads from, with the begin and end position of the token
 * being read (lines and columns count from 1).
 */
public interface CharStream
{
  /** The next character; IOException at end of input. */
  public char readChar() throws IOException;

  /** Marks the start of a token and returns its first character. */
  public char BeginToken() throws IOException;

  /** Pushes back the last amount characters read. */
  public void backup(int amount);

  /** The text from the token start to the last character read. */
  public String GetImage();

  /** The last len characters read. */
  public char[] GetSuffix(int len);

  /**
   * Begin is the position of the character BeginToken returned. End is that of the last character
   * read.
   */
  public int getBeginLine();
  public int getBeginColumn();
  public int getEndLine();
  public int getEndColumn();

  /** Releases the buffers. */
  public void Done();
}

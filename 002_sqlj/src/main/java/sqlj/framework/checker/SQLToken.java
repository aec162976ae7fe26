package sqlj.framework.checker;

/** A token of a SQL text: a word, number, quoted string or identifier, marker or symbol. */
public class SQLToken
{
  /** Kinds of tokens. */
  public static final int WORD = 1, NUMBER = 2, STRING = 3, QUOTED_IDENTIFIER = 4,
                          MARKER = 5, SYMBOL = 6;

  private int m_kind;
  private String m_text;
  private int m_position;

  public SQLToken(int kind, String text, int position)
  {
    // One of the kind constants above; the value is not checked.
    m_kind = kind;
    m_text = text;
    // A character offset into the SQL text, not a line and column.
    m_position = position;
  }

  public int getKind() { return m_kind; }

  /** The token's text as written (strings with their quotes). */
  public String tokenText() { return m_text; }

  /** The character position of the token in the SQL text. */
  public int getPosition() { return m_position; }

  public String toString() { return m_text; }
}

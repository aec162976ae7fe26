package oracle.ias.scheduler.core.parser;

import java.util.NoSuchElementException;

/**
 * Class to tokenize a recurring schedule expression.
 *
 */
public final class RecurTokenizer
{
  // Type values.
  static final int UNDEF      = 0x00;
  static final int WHITESPACE = 0x01;
  static final int CHARACTER  = 0x02;
  static final int DIGIT      = 0x03;
  static final int OTHER      = 0x04;

  // Input expression.
  String m_expression;

  // Offset to the current character.
  int m_offset;
  int m_last;


  // Disabled constructor.
  protected RecurTokenizer()
  {
  }

  /**
   * Constructor.
   *
   * @param expression Schedule expression.
   */
  public RecurTokenizer(String expression)
  {
    m_expression = expression;
    m_offset = 0;
    // Starts as WHITESPACE, so before any token is read getTokenOffset returns 1, not a real token
    // position.
    m_last = WHITESPACE;
  }

  /**
   * Return true if there are more tokens to be retrieved.
   *
   * @return True if there are more tokens.
   */
  public boolean hasMoreTokens()
  {
    boolean result = false;

    // Trim the expression beforehand.
    trim();

    // Are there tokens left?
    if ((m_expression != null) && (m_offset < m_expression.length()))
      result = true;

    return result;
  }

  // Trim white space.
  void trim()
  {
    // A null expression would throw here, before the null check in hasMoreTokens is reached.
    while (m_offset < m_expression.length())
    {
      if (!Character.isWhitespace(m_expression.charAt(m_offset)))
        break;
      ++m_offset;
    }
  }

  /**
   * Return the next token in the expression.
   *
   * @return Token.
   * @throws NoSuchElementException No more tokens.
   */
  public String nextToken()
    throws NoSuchElementException
  {
    String result = null;

    if (hasMoreTokens())
    {
      int type = UNDEF;
      StringBuffer buf = new StringBuffer();

      while (m_offset < m_expression.length())
      {
        // White space ends a started token and is otherwise skipped.
        char c = m_expression.charAt(m_offset++);
        if (classify(c) == WHITESPACE)
        {
          if (type != UNDEF)
          {
            result = buf.toString();
            break;
          }
          continue;
        }

        if (type == UNDEF)
        {
          type = classify(c);
          // Records the offset one past the token's first character, because the offset was
          // already incremented.
          m_last = m_offset;
        }

        if (type != classify(c))
        {
          // Steps back so the character of a different class starts the next token; for example
          // "10am" yields "10", then "am".
          m_offset--;
          result = buf.toString();
          break;
        }

        buf.append(c);
        result = buf.toString();

        // Only letters form multi-character words; each digit and each other character is a token
        // on its own, so "10" comes back as "1", then "0".
        if (!isRepeating(type))
        {
          result = buf.toString();
          break;
        }
      }
    }

    // Reached when only white space remained, because nothing was appended.
    if (result == null)
      throw new NoSuchElementException("end of input" /*NLS*/);

    return result;
  }

  /**
   * Return the position of the next token to be retrieved.
   *
   * @Return The next position in the expression.
   */
  public int getOffset()
  {
    return m_offset;
  }

  /**
   * Return the position of the last token to be retrieved.
   *
   * @Return The last position in the expression.
   */
  public int getTokenOffset()
  {
    return m_last;
  }

  // Classify the character.
  private int classify(
    char c)
  {
    int type = OTHER;

    // White space is tested first, so the letter and digit tests only see non-space characters.
    if (Character.isWhitespace(c))
      type = WHITESPACE;
    else if (Character.isLetter(c))
      type = CHARACTER;
    else if (Character.isDigit(c))
      type = DIGIT;

    return type;
  }

  // Decide whether character should return word.
  private boolean isRepeating(
    int type)
  {
    boolean result = false;

    if (type == CHARACTER)
      result = true;

    return result;
  }
}

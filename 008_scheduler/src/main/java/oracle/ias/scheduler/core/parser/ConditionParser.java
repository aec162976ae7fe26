package oracle.ias.scheduler.core.parser;

/**
 * Parses a trigger condition: notification names combined with "and" (or "&amp;", "&amp;&amp;"),
 * "or" ("|", "||"), "not" ("!") and parentheses; "not" binds tightest, then "and", then "or".
 * For example "timeout and (ready or not blocked)". Names are letters and digits; the reserved
 * names of Notification (such as *REPLAY*) are also accepted.
 */
public class ConditionParser
{
  /**
   * Per-call parser state, reset by parse, so one instance must not parse concurrently.
   */
  private String m_text;
  private int m_pos;

  /** Parses the condition into a tree; ParseException (with the offset) if it is malformed. */
  public Node parse(String condition) throws ParseException
  {
    if (condition == null)
      throw new ParseException("missing condition");
    m_text = condition;
    m_pos = 0;
    // Precedence comes from the call chain parseOr, then parseAnd, then parseNot: e.g. "a or b and
    // not c" parses as (a or (b and (not c))).
    Node result = parseOr();
    skipSpace();
    // Text left after a complete expression is an error, e.g. the "b" in "a b".
    if (m_pos < m_text.length())
      throw new ParseException("unexpected \"" + m_text.substring(m_pos) + "\"", m_pos);
    return result;
  }

  private Node parseOr()
  {
    Node left = parseAnd();
    // "||" is tried before "|" so the double form is consumed whole. The loop makes the operator
    // left-associative: a or b or c becomes ((a or b) or c).
    while (accept("||") || accept("|") || acceptWord("or"))
      left = new Node(Node.OR, left, parseAnd());
    return left;
  }

  private Node parseAnd()
  {
    Node left = parseNot();
    // "&&" is tried before "&" for the same reason. The operator is left-associative like "or".
    while (accept("&&") || accept("&") || acceptWord("and"))
      left = new Node(Node.AND, left, parseNot());
    return left;
  }

  private Node parseNot()
  {
    if (accept("!") || acceptWord("not"))
      return new Node(Node.NOT, parseNot(), null);
    if (accept("("))
    {
      Node inner = parseOr();
      if (!accept(")"))
        throw new ParseException("missing \")\"", m_pos);
      return inner;
    }
    skipSpace();
    int start = m_pos;
    // A reserved name runs from '*' to the next '*', taking any characters in between.
    if (m_pos < m_text.length() && m_text.charAt(m_pos) == '*')
    {
      int end = m_text.indexOf('*', m_pos + 1);
      if (end < 0)
        throw new ParseException("unterminated reserved name", m_pos);
      m_pos = end + 1;
    }
    else
      while (m_pos < m_text.length() && Character.isLetterOrDigit(m_text.charAt(m_pos)))
        m_pos++;
    // Nothing matched, e.g. a leading ")" or the end of the text right after an operator.
    if (start == m_pos)
      throw new ParseException(m_pos < m_text.length() ? "unexpected \"" + m_text.charAt(m_pos) + "\""
                                                       : "unexpected end of condition", m_pos);
    String name = m_text.substring(start, m_pos);
    // A keyword in name position is rejected, e.g. the "or" in "a and or b". Other names keep
    // their case as written.
    if (name.equalsIgnoreCase("and") || name.equalsIgnoreCase("or") || name.equalsIgnoreCase("not"))
      throw new ParseException("notification name expected before \"" + name + "\"", start);
    return new Node(name);
  }

  private void skipSpace()
  {
    while (m_pos < m_text.length() && Character.isWhitespace(m_text.charAt(m_pos)))
      m_pos++;
  }

  private boolean accept(String symbol)
  {
    skipSpace();
    // Symbols must match exactly at the current position.
    if (m_text.startsWith(symbol, m_pos))
    {
      m_pos += symbol.length();
      return true;
    }
    return false;
  }

  private boolean acceptWord(String word)
  {
    skipSpace();
    int end = m_pos + word.length();
    // Case-insensitive and whole-word: "OR" matches, but "order" does not, so it stays a name.
    if (m_text.regionMatches(true, m_pos, word, 0, word.length())
        && (end == m_text.length() || !Character.isLetterOrDigit(m_text.charAt(end))))
    {
      m_pos = end;
      return true;
    }
    return false;
  }
}

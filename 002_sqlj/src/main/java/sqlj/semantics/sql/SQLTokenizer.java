/*
 * Hands out tokens one at a time with one token of lookahead: hasMoreElements scans the next token
 * into m_next, and nextElement returns it and clears the cache. scan resumes at m_pos, where the
 * previous token ended, and gives each token its start offset in the text. An error moves m_pos to
 * the end, so the enumeration then stops.
 */
package sqlj.semantics.sql;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import sqlj.framework.checker.SQLToken;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;

/**
 * Splits a SQL text into SQLTokens, skipping white space and comments (-- to end of line, and
 * slash-star to star-slash). An unterminated string or comment is reported to the error log and
 * ends the text.
 */
public class SQLTokenizer implements Enumeration
{
  private ErrorLog m_log;
  private String m_sql;
  private int m_pos = 0;
  private SQLToken m_next = null;

  public SQLTokenizer(ErrorLog log, String sql)
  {
    m_log = log;
    m_sql = sql;
  }

  public boolean hasMoreElements()
  {
    // Scans only when nothing is cached, so calling hasMoreElements repeatedly never skips a
    // token.
    if (m_next == null) m_next = scan();
    return m_next != null;
  }

  public Object nextElement()
  {
    if (!hasMoreElements()) throw new NoSuchElementException();
    SQLToken t = m_next;
    m_next = null;
    return t;
  }

  private void error(String msg)
  {
    if (m_log != null) m_log.addEntry(new JSError(msg));
    // Jumping to the end makes every later scan return null.
    m_pos = m_sql.length();
  }

  private SQLToken scan()
  {
    int n = m_sql.length();
    while (m_pos < n)
    {
      char c = m_sql.charAt(m_pos);
      if (Character.isWhitespace(c)) { m_pos++; continue; }
      if (m_sql.startsWith("--", m_pos))
      {
        int e = m_sql.indexOf('\n', m_pos);
        // A -- comment with no newline runs to the end of the text; otherwise the newline is
        // skipped too.
        m_pos = (e < 0) ? n : e + 1;
        continue;
      }
      if (m_sql.startsWith("/*", m_pos))
      {
        int e = m_sql.indexOf("*/", m_pos + 2);
        if (e < 0) { error("unterminated comment in SQL text"); return null; }
        m_pos = e + 2;
        continue;
      }
      int start = m_pos;
      if (c == '\'' || c == '"')
      {
        // doubled quotes stand for one quote inside
        int i = m_pos + 1;
        while (true)
        {
          int e = m_sql.indexOf(c, i);
          if (e < 0) { error("unterminated quoted text in SQL text"); return null; }
          // A doubled quote is part of the text: in 'it''s' the quote after it is followed by
          // another, so the search resumes past both. The token keeps the quotes as written.
          if (e + 1 < n && m_sql.charAt(e + 1) == c) { i = e + 2; continue; }
          m_pos = e + 1;
          break;
        }
        return new SQLToken(c == '\'' ? SQLToken.STRING : SQLToken.QUOTED_IDENTIFIER,
                            m_sql.substring(start, m_pos), start);
      }
      if (Character.isLetter(c) || c == '_' || c == '$' || c == '#')
      {
        while (m_pos < n && isWordChar(m_sql.charAt(m_pos))) m_pos++;
        return new SQLToken(SQLToken.WORD, m_sql.substring(start, m_pos), start);
      }
      if (Character.isDigit(c) || (c == '.' && m_pos + 1 < n && Character.isDigit(m_sql.charAt(m_pos + 1))))
      {
        // A dot is taken unless it starts "..", so 1..5 gives NUMBER 1, SYMBOL .. and NUMBER 5.
        while (m_pos < n && (Character.isDigit(m_sql.charAt(m_pos))
            || (m_sql.charAt(m_pos) == '.' && !m_sql.startsWith("..", m_pos)))) m_pos++;
        // The exponent is taken only when a digit follows the optional sign: 2E+10 is one NUMBER,
        // while in 2e the e is left to start a WORD.
        if (m_pos < n && (m_sql.charAt(m_pos) == 'e' || m_sql.charAt(m_pos) == 'E'))
        {
          int e = m_pos + 1;
          if (e < n && (m_sql.charAt(e) == '+' || m_sql.charAt(e) == '-')) e++;
          if (e < n && Character.isDigit(m_sql.charAt(e)))
          {
            m_pos = e;
            while (m_pos < n && Character.isDigit(m_sql.charAt(m_pos))) m_pos++;
          }
        }
        return new SQLToken(SQLToken.NUMBER, m_sql.substring(start, m_pos), start);
      }
      if (c == '?')
      {
        m_pos++;
        return new SQLToken(SQLToken.MARKER, "?", start);
      }
      // A colon followed by a letter or underscore starts a named marker such as :x; other colons,
      // as in :=, become symbols.
      if (c == ':' && m_pos + 1 < n && (Character.isLetter(m_sql.charAt(m_pos + 1)) || m_sql.charAt(m_pos + 1) == '_'))
      {
        m_pos++;
        while (m_pos < n && isWordChar(m_sql.charAt(m_pos))) m_pos++;
        return new SQLToken(SQLToken.MARKER, m_sql.substring(start, m_pos), start);
      }
      // two-character operators, else one character
      String two = (m_pos + 1 < n) ? m_sql.substring(m_pos, m_pos + 2) : "";
      if (two.equals("<=") || two.equals(">=") || two.equals("<>") || two.equals("!=")
          || two.equals("||") || two.equals(":=") || two.equals("=>") || two.equals(".."))
        m_pos += 2;
      else
        m_pos++;
      return new SQLToken(SQLToken.SYMBOL, m_sql.substring(start, m_pos), start);
    }
    return null;
  }

  private static boolean isWordChar(char c)
  {
    return Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
  }
}

/*
 * Reads the whole selector text first, then parses its tokens once by recursive descent, building
 * a tree of Expr lambdas together with a canonical rule string. Each grammar method hands its part
 * of the string back through a one-element array. Precedence, from loosest to tightest, runs or,
 * and, not, predicate, sum, product, unary, primary. SubscriberRule must run before matches,
 * because matches evaluates the tree it stores. Evaluation uses three-valued logic in which null
 * means unknown, and compile is the entry that adds the terminator and turns parse and lexical
 * errors into JMS errors.
 */
package oracle.jms;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;

/**
 * Parses a JMS message selector (ended by ';') into the rule of a subscriber: the selector in a
 * canonical form, which the queues keep and evaluate against each message with {@link #matches}.
 */
class AQjmsParser
{
  /** A node of the parsed selector. */
  interface Expr { Object eval(Message m) throws JMSException; }

  /**
   * pos is the index of the next unread character of text.
   */
  private final String text;
  private int pos;
  private String tok;       // current token; strings keep their quotes
  private int destPayloadType;
  /**
   * True by default, so header names must match in case unless setCompliant(false) is called.
   */
  private boolean compliant = true;
  /**
   * Null until SubscriberRule has run; matches needs it set.
   */
  private Expr expr;

  AQjmsParser(Reader in)
  {
    StringBuilder b = new StringBuilder();
    try {
      // Reads until read returns -1; a read failure becomes an unchecked TokenMgrError.
      for (int c; (c = in.read()) >= 0; ) b.append((char) c);
    } catch (IOException e) {
      throw new TokenMgrError("Cannot read the selector: " + e.getMessage());
    }
    text = b.toString();
  }

  AQjmsParser(InputStream in)
  {
    this(new InputStreamReader(in));
  }

  void setDestPayloadType(int t) { destPayloadType = t; }

  /** When not compliant, header names are matched without regard to case. */
  void setCompliant(boolean b) { compliant = b; }

  /** Parses the whole selector and gives its rule. */
  String SubscriberRule() throws ParseException
  {
    // Each grammar method expects tok to hold its first token and leaves tok on the first token it
    // did not use.
    next();
    String[] rule = new String[1];
    expr = or(rule);
    // A leftover token fails here; for "a = 1 b;" the error names b, and text with no ';' leaves
    // tok null.
    if (!";".equals(tok)) throw new ParseException("Unexpected " + tok + " in selector");
    AQjmsOracleDebug.trace(5, "AQjmsParser.SubscriberRule", "payload type " + destPayloadType + ", rule " + rule[0]);
    return rule[0];
  }

  /** Whether the message satisfies the parsed selector (unknown counts as false). */
  boolean matches(Message m) throws JMSException
  {
    return Boolean.TRUE.equals(expr.eval(m));
  }

  /** The parser of a rule or selector, parsed; null for an empty one. */
  static AQjmsParser compile(String selector) throws JMSException
  {
    // Blank or null selectors give null, which callers read as no selector.
    if (selector == null || selector.trim().length() == 0) return null;
    AQjmsParser p = new AQjmsParser(new java.io.StringReader(selector + ";"));
    try {
      p.SubscriberRule();
    } catch (ParseException e) {
      AQjmsError.throwInvalidSelectorEx(159, selector, e);
    } catch (TokenMgrError e) {
      AQjmsError.throwInvalidSelectorEx(159, selector + ": " + e.getMessage());
    }
    return p;
  }

  // ---- tokens

  private void next()
  {
    while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
    if (pos >= text.length()) { tok = null; return; }
    int s = pos;
    char c = text.charAt(pos);
    // A doubled quote is an escaped quote, so 'it''s' is one token.
    if (c == '\'') {
      for (pos++; ; pos++) {
        if (pos >= text.length()) throw new TokenMgrError("Unterminated string in selector");
        if (text.charAt(pos) == '\'') {
          if (pos + 1 < text.length() && text.charAt(pos + 1) == '\'') pos++;
          else break;
        }
      }
      pos++;
    } else if (Character.isJavaIdentifierStart(c)) {
      while (pos < text.length() && Character.isJavaIdentifierPart(text.charAt(pos))) pos++;
    } else if (Character.isDigit(c) || (c == '.' && pos + 1 < text.length() && Character.isDigit(text.charAt(pos + 1)))) {
      // Takes digits, letters and dots, and a sign only right after e or E, so 1.5e-3 is one token
      // while 1-2 splits into 1, -, 2.
      while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '.'
             || ((text.charAt(pos) == '+' || text.charAt(pos) == '-') && "eE".indexOf(text.charAt(pos - 1)) >= 0))) pos++;
    } else if ((c == '<' || c == '>') && pos + 1 < text.length() && (text.charAt(pos + 1) == '=' || (c == '<' && text.charAt(pos + 1) == '>'))) {
      pos += 2;
    } else if ("=<>+-*/(),;".indexOf(c) >= 0) {
      pos++;
    } else {
      // Any other character, such as '!', cannot start a token.
      throw new TokenMgrError("Lexical error at " + pos + ": '" + c + "'");
    }
    tok = text.substring(s, pos);
  }

  /**
   * Keywords match without regard to case; at the end of text (tok null) nothing matches.
   */
  private boolean is(String kw) { return tok != null && tok.equalsIgnoreCase(kw); }

  private void expect(String kw) throws ParseException
  {
    if (!is(kw)) throw new ParseException("Expected " + kw + " but found " + tok);
    next();
  }

  // ---- grammar; r[0] receives the canonical text of the parsed part

  private Expr or(String[] r) throws ParseException
  {
    Expr a = and(r);
    while (is("OR")) {
      next();
      String[] r2 = new String[1];
      // The left side is copied to a final local so the lambda can capture it while a is
      // reassigned; chains group left first.
      final Expr x = a, y = and(r2);
      r[0] = r[0] + " OR " + r2[0];
      // TRUE on either side wins even when the other is unknown, and y runs only if x is not TRUE:
      // null OR TRUE gives TRUE, null OR FALSE gives null.
      a = m -> {
        Object p = x.eval(m);
        if (Boolean.TRUE.equals(p)) return Boolean.TRUE;
        Object q = y.eval(m);
        if (Boolean.TRUE.equals(q)) return Boolean.TRUE;
        return p == null || q == null ? null : Boolean.FALSE;
      };
    }
    return a;
  }

  private Expr and(String[] r) throws ParseException
  {
    Expr a = not(r);
    while (is("AND")) {
      next();
      String[] r2 = new String[1];
      final Expr x = a, y = not(r2);
      r[0] = r[0] + " AND " + r2[0];
      // FALSE on either side wins: null AND FALSE gives FALSE, null AND TRUE gives null.
      a = m -> {
        Object p = x.eval(m);
        if (Boolean.FALSE.equals(p)) return Boolean.FALSE;
        Object q = y.eval(m);
        if (Boolean.FALSE.equals(q)) return Boolean.FALSE;
        return p == null || q == null ? null : Boolean.TRUE;
      };
    }
    return a;
  }

  private Expr not(String[] r) throws ParseException
  {
    if (is("NOT")) {
      next();
      // Recursing lets NOT repeat, as in NOT NOT a.
      final Expr x = not(r);
      r[0] = "NOT " + r[0];
      return m -> negate(x.eval(m));
    }
    return predicate(r);
  }

  private static Object negate(Object b)
  {
    // NOT of unknown stays unknown.
    return b == null ? null : Boolean.valueOf(!((Boolean) b).booleanValue());
  }

  private Expr predicate(String[] r) throws ParseException
  {
    final Expr a = sum(r);
    boolean neg = false;
    // IS [NOT] NULL is never unknown; it always gives TRUE or FALSE.
    if (is("IS")) {
      next();
      if (is("NOT")) { neg = true; next(); }
      expect("NULL");
      r[0] = r[0] + (neg ? " IS NOT NULL" : " IS NULL");
      final boolean n = neg;
      return m -> Boolean.valueOf((a.eval(m) == null) != n);
    }
    // A NOT here belongs to BETWEEN, IN or LIKE; any other follower fails further down.
    if (is("NOT")) { neg = true; next(); }
    final boolean n = neg;
    String nt = neg ? " NOT" : "";
    if (is("BETWEEN")) {
      next();
      String[] lo = new String[1], hi = new String[1];
      final Expr l = sum(lo);
      expect("AND");
      final Expr h = sum(hi);
      r[0] = r[0] + nt + " BETWEEN " + lo[0] + " AND " + hi[0];
      return m -> {
        // Tested as v >= lo AND v <= hi under the same AND rules: v=5, lo=1, hi=3 gives TRUE then
        // FALSE, so FALSE, and NOT BETWEEN gives TRUE.
        Object v = a.eval(m), x = compare(v, l.eval(m), ">="), y = compare(v, h.eval(m), "<=");
        Object b = Boolean.FALSE.equals(x) || Boolean.FALSE.equals(y) ? Boolean.FALSE : x == null || y == null ? null : Boolean.TRUE;
        return n ? negate(b) : b;
      };
    }
    if (is("IN")) {
      next();
      expect("(");
      final List vals = new ArrayList();
      StringBuilder b = new StringBuilder(r[0] + nt + " IN (");
      do {
        // From the second value on, tok is the separating comma, which is skipped.
        if (!vals.isEmpty()) { next(); b.append(", "); }
        if (tok == null || !tok.startsWith("'")) throw new ParseException("IN takes string literals");
        vals.add(unquote(tok));
        b.append(tok);
        next();
      } while (",".equals(tok));
      expect(")");
      r[0] = b.append(')').toString();
      return m -> {
        Object v = a.eval(m);
        // An unknown value stays unknown even under NOT IN.
        if (v == null) return null;
        // contains uses equals, so a numeric value never equals a string in the list: Long 1
        // against ('1') gives FALSE, or TRUE for NOT IN.
        return Boolean.valueOf(vals.contains(v) != n);
      };
    }
    if (is("LIKE")) {
      next();
      if (tok == null || !tok.startsWith("'")) throw new ParseException("LIKE takes a string literal");
      // pat is the unquoted pattern for matching; lit keeps the quoted form for the rule text.
      String pat = unquote(tok), lit = tok;
      next();
      Character esc = null;
      if (is("ESCAPE")) {
        next();
        if (tok == null || !tok.startsWith("'") || unquote(tok).length() != 1) throw new ParseException("ESCAPE takes one character");
        esc = Character.valueOf(unquote(tok).charAt(0));
        lit = lit + " ESCAPE " + tok;
        next();
      }
      r[0] = r[0] + nt + " LIKE " + lit;
      final Pattern p = like(pat, esc);
      return m -> {
        Object v = a.eval(m);
        // A missing or non-string value makes LIKE unknown.
        if (!(v instanceof String)) return null;
        return Boolean.valueOf(p.matcher((String) v).matches() != n);
      };
    }
    if (neg) throw new ParseException("Expected BETWEEN, IN or LIKE after NOT");
    if (tok != null && (tok.equals("=") || tok.equals("<>") || tok.equals("<") || tok.equals(">") || tok.equals("<=") || tok.equals(">="))) {
      final String op = tok;
      next();
      String[] r2 = new String[1];
      final Expr b = sum(r2);
      r[0] = r[0] + " " + op + " " + r2[0];
      return m -> compare(a.eval(m), b.eval(m), op);
    }
    return a;
  }

  private static Pattern like(String pat, Character esc)
  {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < pat.length(); i++) {
      char c = pat.charAt(i);
      // The escape makes the next character literal; an escape at the very end of the pattern is
      // kept as an ordinary character. With esc '\', 'a\%b' matches only "a%b".
      if (esc != null && c == esc.charValue() && i + 1 < pat.length())
        b.append(Pattern.quote(String.valueOf(pat.charAt(++i))));
      else if (c == '%') b.append(".*");
      else if (c == '_') b.append('.');
      else b.append(Pattern.quote(String.valueOf(c)));
    }
    // Each literal character is quoted so regex symbols match themselves; DOTALL lets % and _
    // match line breaks, and matches() needs the whole string to fit.
    return Pattern.compile(b.toString(), Pattern.DOTALL);
  }

  private static Object compare(Object x, Object y, String op)
  {
    // Unknown on either side makes any comparison unknown.
    if (x == null || y == null) return null;
    int c;
    if (x instanceof Number && y instanceof Number) {
      Number a = (Number) x, b = (Number) y;
      // Any floating side compares as double, else as long: 2 against 2.5 uses Double.compare and
      // gives -1.
      boolean fl = a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float;
      c = fl ? Double.compare(a.doubleValue(), b.doubleValue()) : Long.compare(a.longValue(), b.longValue());
    } else if (x instanceof String && y instanceof String) {
      // Strings support only = and <>; an ordering gives unknown.
      if (!op.equals("=") && !op.equals("<>")) return null;
      c = x.equals(y) ? 0 : 1;
    } else if (x instanceof Boolean && y instanceof Boolean) {
      if (!op.equals("=") && !op.equals("<>")) return null;
      c = x.equals(y) ? 0 : 1;
    } else {
      // Mixed types, such as a string against a number, give FALSE, not unknown, even for <>.
      return Boolean.FALSE;
    }
    switch (op) {
      case "=": return Boolean.valueOf(c == 0);
      case "<>": return Boolean.valueOf(c != 0);
      case "<": return Boolean.valueOf(c < 0);
      case ">": return Boolean.valueOf(c > 0);
      case "<=": return Boolean.valueOf(c <= 0);
      // The only operator left here is ">=".
      default: return Boolean.valueOf(c >= 0);
    }
  }

  private Expr sum(String[] r) throws ParseException
  {
    Expr a = product(r);
    // Calling product for each operand makes * and / bind tighter than + and -.
    while ("+".equals(tok) || "-".equals(tok)) {
      final String op = tok;
      next();
      String[] r2 = new String[1];
      final Expr x = a, y = product(r2);
      r[0] = r[0] + " " + op + " " + r2[0];
      a = m -> arith(x.eval(m), y.eval(m), op.charAt(0));
    }
    return a;
  }

  private Expr product(String[] r) throws ParseException
  {
    Expr a = unary(r);
    while ("*".equals(tok) || "/".equals(tok)) {
      final String op = tok;
      next();
      String[] r2 = new String[1];
      final Expr x = a, y = unary(r2);
      r[0] = r[0] + " " + op + " " + r2[0];
      a = m -> arith(x.eval(m), y.eval(m), op.charAt(0));
    }
    return a;
  }

  private static Object arith(Object x, Object y, char op)
  {
    // A non-numeric operand, including null, gives unknown.
    if (!(x instanceof Number) || !(y instanceof Number)) return null;
    Number a = (Number) x, b = (Number) y;
    boolean fl = a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float;
    // Integer division by zero goes to double, so 5/0 gives Infinity; 7/2 stays integral and gives
    // 3.
    if (fl || (op == '/' && b.longValue() == 0)) {
      double p = a.doubleValue(), q = b.doubleValue();
      return Double.valueOf(op == '+' ? p + q : op == '-' ? p - q : op == '*' ? p * q : p / q);
    }
    long p = a.longValue(), q = b.longValue();
    return Long.valueOf(op == '+' ? p + q : op == '-' ? p - q : op == '*' ? p * q : p / q);
  }

  private Expr unary(String[] r) throws ParseException
  {
    if ("-".equals(tok) || "+".equals(tok)) {
      final boolean minus = tok.equals("-");
      next();
      final Expr x = unary(r);
      r[0] = (minus ? "-" : "+") + r[0];
      // Minus is computed as 0 - x, so -'a' gives null; unary plus returns x unchanged, even when
      // it is not a number.
      return m -> minus ? arith(Long.valueOf(0), x.eval(m), '-') : x.eval(m);
    }
    return primary(r);
  }

  private Expr primary(String[] r) throws ParseException
  {
    // Catches a missing operand, as in "a =;".
    if (tok == null || ";".equals(tok)) throw new ParseException("Unexpected end of selector");
    final String t = tok;
    if ("(".equals(t)) {
      next();
      Expr e = or(r);
      expect(")");
      // The parentheses are kept in the rule; the Expr needs none, since the tree already holds
      // the grouping.
      r[0] = "(" + r[0] + ")";
      return e;
    }
    next();
    r[0] = t;
    if (t.startsWith("'")) {
      final String s = unquote(t);
      return m -> s;
    }
    char c = t.charAt(0);
    if (Character.isDigit(c) || c == '.') {
      final Object v;
      try {
        // A trailing l or L is dropped; a dot, exponent or d/f suffix gives a Double, else
        // Long.decode gives a Long, so 0x1F is 31 and 010 is 8.
        String d = t.endsWith("l") || t.endsWith("L") ? t.substring(0, t.length() - 1) : t;
        v = d.indexOf('.') >= 0 || d.indexOf('e') >= 0 || d.indexOf('E') >= 0 || d.endsWith("d") || d.endsWith("f")
            ? (Object) Double.valueOf(d) : (Object) Long.valueOf(Long.decode(d).longValue());
      } catch (NumberFormatException e) {
        throw new ParseException("Bad number " + t);
      }
      return m -> v;
    }
    // TRUE, FALSE and NULL are recognized in any case; any other word is an identifier.
    if (t.equalsIgnoreCase("TRUE")) return m -> Boolean.TRUE;
    if (t.equalsIgnoreCase("FALSE")) return m -> Boolean.FALSE;
    if (t.equalsIgnoreCase("NULL")) return m -> null;
    // Only in non-compliant mode are JMS-prefixed names put into their proper case.
    final String id = !compliant && t.toUpperCase().startsWith("JMS") ? header(t) : t;
    return m -> identifier(m, id);
  }

  /** The header name in its proper case, if the name is one. */
  private static String header(String t)
  {
    // JMSExpiration and JMSRedelivered are put into proper case here, but identifier has no case
    // for them, so they go to the property lookup.
    String[] h = { "JMSDeliveryMode", "JMSPriority", "JMSMessageID", "JMSTimestamp", "JMSCorrelationID", "JMSType", "JMSExpiration", "JMSRedelivered" };
    for (int i = 0; i < h.length; i++)
      if (h[i].equalsIgnoreCase(t)) return h[i];
    return t;
  }

  private static Object identifier(Message m, String id) throws JMSException
  {
    switch (id) {
      // Delivery mode is given as a string, so selectors compare it with 'PERSISTENT' or
      // 'NON_PERSISTENT'.
      case "JMSDeliveryMode": return m.getJMSDeliveryMode() == DeliveryMode.PERSISTENT ? "PERSISTENT" : "NON_PERSISTENT";
      case "JMSPriority": return Long.valueOf(m.getJMSPriority());
      case "JMSMessageID": return m.getJMSMessageID();
      case "JMSTimestamp": return Long.valueOf(m.getJMSTimestamp());
      case "JMSCorrelationID": return m.getJMSCorrelationID();
      case "JMSType": return m.getJMSType();
      default:
    }
    Object v = m.getObjectProperty(id);
    // Smaller integer types are widened to Long and Float to Double, matching the types of parsed
    // literals.
    if (v instanceof Byte || v instanceof Short || v instanceof Integer) return Long.valueOf(((Number) v).longValue());
    if (v instanceof Float) return Double.valueOf(((Float) v).doubleValue());
    return v;
  }

  private static String unquote(String t)
  {
    // Strips the outer quotes and undoes doubling: 'it''s' gives it's.
    return t.substring(1, t.length() - 1).replace("''", "'");
  }
}

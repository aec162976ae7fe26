/*
 * Parses a .sqlj unit as Java while the token manager copies its source text. At each #sql clause,
 * copying stops, the clause text is scanned by hand into an iterator declaration (CursorElem) or
 * an executable statement (ExecElem) with its host expressions, and the resulting parselet is put
 * in place of that text. After the parse, the copied text becomes the unit's class declaration.
 * Every class and iterator the unit declares is then entered in a table that the unit's resolver
 * checks before the outer one, and only then does parseComplete run.
 */
package sqlj.javac;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sqlj.codegen.CodeGenFactory;
import sqlj.framework.ClassResolver;
import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;
import sqlj.syntax.BindExpr;
import sqlj.syntax.CursorElem;
import sqlj.syntax.DirectBindExpr;
import sqlj.syntax.ExecElem;
import sqlj.syntax.IntoBindExpr;
import sqlj.syntax.SQLUnit;
import sqlj.syntax.SqljParselet;
import sqlj.syntax.Type;
import sqlj.util.ClassDescriptor;
import sqlj.util.ParseContext;
import sqlj.util.Parselet;
import sqlj.util.io.CharStream;

/**
 * The parser of a .sqlj file: parses the Java source, copies its text through the token manager,
 * and puts the parselet of each #sql clause in place of the clause's text.
 */
public class JavaParserSub extends JavaParserImpl
{
  private JavaParserSubTokenManager m_tm;
  /**
   * Filled by iterator() while the unit is parsed, and read by parse() afterwards to enter each
   * iterator's class.
   */
  private Vector m_iterators = new Vector();   // the CursorElems of the unit's iterator declarations

  public JavaParserSub(final CharStream stream, ErrorLog log)
  {
    super(new JavaParserSubTokenManager(stream, null));
    // The token manager is built inside the super call, so it is fetched back from token_source
    // before being linked to this parser and given a ParseContext over the same stream.
    m_tm = (JavaParserSubTokenManager) token_source;
    m_tm.parser = this;
    m_tm.setParseContext(new ParseContext() {
      public CharStream getCharStream() { return stream; }
    });
    setErrorLogger(log);
  }

  /**
   * Parses the whole unit and completes it (ASTCompilationUnit.parseComplete). The copied source,
   * with the #sql clauses replaced, becomes its class declaration; null if there were errors
   * (they are logged). The classes and iterators the unit declares are resolved by their binary
   * names before those of resolver.
   */
  public ASTCompilationUnit parse(String fileName, boolean checkFileName, final ClassResolver resolver)
  {
    // Resets CodeGenFactory's state before any clause of this unit asks it for a code generator.
    CodeGenFactory.resetState();
    final Hashtable declared = new Hashtable();
    // The declared table is still empty during CompilationUnit and is filled before parseComplete,
    // so only lookups made from parseComplete on can see the unit's own classes.
    ClassResolver unitResolver = new ClassResolver() {
      public JSClass loadClass(String name) throws ClassNotFoundException
      {
        JSClass c = (JSClass) declared.get(name);
        return (c != null) ? c : resolver.loadClass(name);
      }
    };
    try
    {
      ASTCompilationUnit unit = CompilationUnit(fileName, checkFileName, unitResolver);
      // Must follow CompilationUnit, because the copied text and its parselets are collected while
      // parsing.
      unit.addClassDecl(m_tm.getCopyOut().getParselet());
      declare(unit, declared);
      for (int i = 0; i < m_iterators.size(); i++)
      {
        JSClass c = ((ClassDescriptor) ((CursorElem) m_iterators.elementAt(i)).getDescriptor()).getReflection();
        declared.put(c.getName(), c);
      }
      String base = new java.io.File(fileName).getName();
      // For "dir/Foo.sqlj" the base is "Foo"; a name whose only dot is at index 0 is kept whole.
      if (base.lastIndexOf('.') > 0) base = base.substring(0, base.lastIndexOf('.'));
      int errors = unit.parseComplete(base);
      // Both the errors this parser logged and the count from parseComplete must be zero to return
      // the unit.
      return (getErrorCount() == 0 && errors == 0) ? unit : null;
    }
    catch (ParseException e)
    {
      // Reports at the token after the last one consumed when there is one, else at the current
      // token.
      Token t = (e.currentToken != null && e.currentToken.next != null) ? e.currentToken.next : token;
      Error(e.getMessage(), t);
    }
    catch (TokenMgrError e)
    {
      Error(e.getMessage(), token);
    }
    return null;
  }

  /** Enters the classes declared in node and below it by their binary names. */
  private static void declare(Node node, Hashtable declared)
  {
    // Recurses into every child, so nested type nodes are entered too; a later class with the same
    // binary name replaces the earlier one.
    for (int i = 0; i < node.jjtGetNumChildren(); i++)
    {
      Node child = node.jjtGetChild(i);
      if (child instanceof SimpleTypeNode)
      {
        JSClass c = ((SimpleTypeNode) child).getReflection();
        declared.put(c.getName(), c);
      }
      declare(child, declared);
    }
  }

  protected void sqlBegin(Token hash)
  {
    // Pairs with sqlClause: copying stops at the "#" of the clause so its text is not copied, and
    // sqlClause starts it again.
    m_tm.getCopyOut().endCopying();
  }

  protected void sqlClause(Token hash, Token clause, SimpleNode scope)
  {
    SqljParselet p = clauseParselet(clause, scope);
    // For a malformed clause nothing is inserted, but copying still resumes, so the rest of the
    // source is kept.
    if (p != null)
    {
      p.setScope(scope);
      m_tm.getCopyOut().addParselet(p, hash.beginLine, hash.beginColumn);
    }
    m_tm.getCopyOut().startCopying();
  }

  // ---- the clause text ----

  private String m_text;
  /**
   * Scan state for one clause, reset by clauseParselet; m_lines and m_cols give the line and
   * column of each offset of m_text.
   */
  private int m_pos;
  private int[] m_lines, m_cols;

  /** Makes the parselet of one clause; null (with the error logged) if it is malformed. */
  private SqljParselet clauseParselet(Token clause, SimpleNode scope)
  {
    m_text = clause.image;
    m_pos = 0;
    positions(clause);
    int mod = 0;
    String word;
    int start = m_pos;
    // Collects leading modifiers: for "public static iterator It (int)" mod becomes PUBLIC|STATIC
    // and the loop stops at "iterator". start marks the end of the last modifier.
    while ((word = word()) != null && modifierOf(word) != 0)
    {
      mod |= modifierOf(word);
      start = m_pos;
    }
    if ("iterator".equals(word))
      return iterator(mod);
    if (mod != 0 || "context".equals(word))
    {
      error("only iterator declarations and executable statements are supported here", start);
      return null;
    }
    // Here mod is 0, so start is the clause's start and the executable statement is scanned from
    // the beginning.
    m_pos = start;
    return executable(scope);
  }

  private SqljParselet iterator(int mod)
  {
    String name = word();
    Vector interfaces = new Vector();
    if (name == null) { error("iterator name expected", m_pos); return null; }
    String w = peekWord();
    if ("implements".equals(w))
    {
      word();
      // Reads the implements list as comma-separated dotted names.
      do interfaces.addElement(dottedName()); while (skip(','));
    }
    if (!skip('('))
    {
      error("\"(\" expected", m_pos);
      return null;
    }
    // The "(" was just consumed, so matching starts at m_pos - 1.
    int close = matching(m_pos - 1, '(', ')');
    if (close < 0) { error("\")\" expected", m_pos); return null; }
    Vector names = null, types = new Vector();
    // Columns are split at top-level commas. "(int id, String name)" is named, and the last space
    // splits "int id" into type "int" and name "id"; "(int, String)" is positional. The first
    // column decides the style, and any later column of the other style is an error.
    String[] cols = split(m_text.substring(m_pos, close));
    for (int i = 0; i < cols.length; i++)
    {
      String col = cols[i].trim();
      int sp = lastSpace(col);
      if (sp > 0)
      {
        // names being null past the first column means the earlier columns were positional.
        if (names == null && i > 0) { error("named and positional columns mixed", m_pos); return null; }
        if (names == null) names = new Vector();
        names.addElement(col.substring(sp + 1));
        col = col.substring(0, sp).trim();
      }
      else if (names != null) { error("column name expected", m_pos); return null; }
      // An empty column, as in "()", adds no type.
      if (col.length() > 0) types.addElement(new Type(col));
    }
    m_pos = close + 1;
    // names stays null for a positional iterator.
    CursorElem elem = new CursorElem(mod, name, interfaces, names, types);
    elem.setCodeGenerator(CodeGenFactory.getCodeGenerator(elem));
    m_iterators.addElement(elem);
    return elem;
  }

  private SqljParselet executable(SimpleNode scope)
  {
    Vector contexts = new Vector();
    skipSpace();
    // An optional "[ctx, ...]" list: each part is parsed as an expression at its own offset, and
    // at moves on by the part's length plus one for the comma.
    if (skip('['))
    {
      int close = matching(m_pos - 1, '[', ']');
      if (close < 0) { error("\"]\" expected", m_pos); return null; }
      String[] ctx = split(m_text.substring(m_pos, close));
      int at = m_pos;
      for (int i = 0; i < ctx.length; i++)
      {
        contexts.addElement(expression(ctx[i], at, scope));
        at += ctx[i].length() + 1;
      }
      m_pos = close + 1;
    }
    skipSpace();
    Parselet result = null;
    int brace = m_text.indexOf('{', m_pos);
    if (brace < 0) { error("\"{\" expected", m_pos); return null; }
    // For "x = { ... }" the last "=" before the brace ends the result expression; without one,
    // only whitespace may come before the brace.
    int eq = m_text.lastIndexOf('=', brace);
    if (eq >= m_pos)
      result = expression(m_text.substring(m_pos, eq), m_pos, scope);
    else if (m_text.substring(m_pos, brace).trim().length() > 0)
    {
      error("\"{\" expected", m_pos);
      return null;
    }
    // matching skips quoted text, so a "}" inside a SQL string literal does not end the block.
    int close = matching(brace, '{', '}');
    if (close < 0) { error("\"}\" expected", brace); return null; }
    SQLUnit unit = sqlUnit(brace + 1, close, scope);
    if (unit == null) return null;
    ExecElem elem = new ExecElem(contexts, result, unit);
    elem.setCodeGenerator(CodeGenFactory.getCodeGenerator(elem));
    return elem;
  }

  /**
   * The SQL text from..to: each host expression (":name", ":IN name", ":(expression)") becomes a
   * "?" marker and a bind item; the INTO :a, :b list of a SELECT becomes the IntoBindExpr and is
   * taken out of the SQL text.
   */
  private SQLUnit sqlUnit(int from, int to, SimpleNode scope)
  {
    String original = m_text.substring(from, to);
    StringBuffer sql = new StringBuffer();
    Vector binds = new Vector(), markers = new Vector();
    // Taken from the text before INTO is removed, since that removal changes what operationType
    // would see.
    int op = operationType(original);
    boolean intoDone = false;
    m_pos = from;
    while (m_pos < to)
    {
      char c = m_text.charAt(m_pos);
      // Quoted text is copied unchanged, so a ":" inside it is not a host expression; an
      // unterminated quote runs to the end of the block.
      if (c == '\'' || c == '"')
      {
        int end = m_text.indexOf(c, m_pos + 1);
        end = (end < 0 || end >= to) ? to : end + 1;
        sql.append(m_text, m_pos, end);
        m_pos = end;
        continue;
      }
      // ":=" is kept as SQL text, not read as a host expression.
      if (c != ':' || (m_pos + 1 < to && m_text.charAt(m_pos + 1) == '='))
      {
        sql.append(c);
        m_pos++;
        continue;
      }
      int into = intoAt(sql);
      // In a statement classified as 8, the first host expression right after INTO starts the
      // target list. INTO is cut from the SQL, and ":x, :y" are read as the targets with no "?"
      // markers. For "SELECT a INTO :x FROM t" the SQL becomes "SELECT a  FROM t".
      if (op == 8 && !intoDone && into >= 0)
      {
        sql.setLength(into);
        Vector targets = new Vector();
        do
        {
          // m_pos still sits on the ":" here, and each target after a comma also starts with one.
          skip(':');
          DirectBindExpr e = host(to, scope);
          if (e == null) return null;
          targets.addElement(e.getParselet());
        }
        while (skip(','));
        sql.append(' ');
        binds.addElement(new IntoBindExpr(targets));
        intoDone = true;
        continue;
      }
      m_pos++;
      DirectBindExpr e = host(to, scope);
      if (e == null) return null;
      // Records the offset of the "?" in the rewritten SQL: for "WHERE id = :id" it is the offset
      // where ":id" is replaced.
      markers.addElement(Integer.valueOf(sql.length()));
      sql.append('?');
      binds.addElement(e);
    }
    // A statement classified as 8 with no INTO target list falls back to 2, the value a plain
    // SELECT gets.
    if (op == 8 && !intoDone) op = 2;
    int[] pos = new int[markers.size()];
    for (int k = 0; k < pos.length; k++) pos[k] = ((Integer) markers.elementAt(k)).intValue();
    String s = sql.toString();
    return new SQLUnit(scope, original, s, pos, binds, s, binds, op);
  }

  /** Reads the host expression at m_pos (after its ":"), with its mode; null if malformed. */
  private DirectBindExpr host(int to, SimpleNode scope)
  {
    int modality = BindExpr.IN;
    skipSpace();
    String w = wordAt(m_pos);
    // A mode word counts only when whitespace follows it: ":OUT x" binds x as OUT, while ":OUT(x)"
    // reads OUT itself as the name. The default is IN.
    if (w != null && (w.equalsIgnoreCase("IN") || w.equalsIgnoreCase("OUT") || w.equalsIgnoreCase("INOUT"))
        && m_pos + w.length() < to && Character.isWhitespace(m_text.charAt(m_pos + w.length())))
    {
      modality = w.equalsIgnoreCase("IN") ? BindExpr.IN : w.equalsIgnoreCase("OUT") ? BindExpr.OUT : BindExpr.INOUT;
      m_pos += w.length();
      skipSpace();
    }
    int start = m_pos, end;
    // A parenthesised host expression uses the text inside the parentheses; otherwise a dotted
    // name is read, and a dot counts only when an identifier start follows it, so ":e.name," stops
    // at the comma.
    if (m_pos < to && m_text.charAt(m_pos) == '(')
    {
      end = matching(m_pos, '(', ')');
      if (end < 0 || end >= to) { error("\")\" expected", m_pos); return null; }
      start = m_pos + 1;
      m_pos = end + 1;
    }
    else
    {
      end = m_pos;
      while (end < to && (Character.isJavaIdentifierPart(m_text.charAt(end))
                          || (m_text.charAt(end) == '.' && end + 1 < to
                              && Character.isJavaIdentifierStart(m_text.charAt(end + 1)))))
        end++;
      if (end == m_pos) { error("host expression expected after \":\"", m_pos); return null; }
      m_pos = end;
    }
    // start is passed so that positions in the sub-parse map back to the source.
    return new DirectBindExpr(expression(m_text.substring(start, end), start, scope), modality);
  }

  /** Where the INTO keyword the SQL so far ends with begins; -1 if it does not end with INTO. */
  private static int intoAt(StringBuffer sql)
  {
    // Trailing whitespace is skipped, and INTO must be a whole word: in "XINTO" the X is an
    // identifier part, so -1 is returned.
    int e = sql.length();
    while (e > 0 && Character.isWhitespace(sql.charAt(e - 1))) e--;
    int b = e - 4;
    if (b < 0 || !sql.substring(b, e).equalsIgnoreCase("INTO")) return -1;
    return (b == 0 || !Character.isJavaIdentifierPart(sql.charAt(b - 1))) ? b : -1;
  }

  /** The operation type of SQLUnit from the first keywords of the statement. */
  private static int operationType(String sql)
  {
    // The first word is the text before the first character that is not a letter or underscore.
    // SELECT or WITH gives 8 when INTO comes after position 0 and before any FROM, 7 with FOR
    // UPDATE, else 2. INSERT, UPDATE, DELETE and MERGE give 6 with WHERE CURRENT OF, else 3.
    // Unlisted words give 0.
    String s = sql.trim().toUpperCase();
    String first = s.split("[^A-Z_]", 2)[0];
    if (first.equals("SELECT") || first.equals("WITH"))
    {
      int into = indexOfWord(s, "INTO"), from = indexOfWord(s, "FROM");
      if (into > 0 && (from < 0 || into < from)) return 8;
      return s.matches("(?s).*\\bFOR\\s+UPDATE\\b.*") ? 7 : 2;
    }
    if (first.equals("INSERT") || first.equals("UPDATE") || first.equals("DELETE") || first.equals("MERGE"))
      return s.matches("(?s).*\\bWHERE\\s+CURRENT\\s+OF\\b.*") ? 6 : 3;
    if (first.equals("FETCH")) return 9;
    if (first.equals("COMMIT")) return 11;
    if (first.equals("ROLLBACK")) return 12;
    if (first.equals("SET") && s.matches("(?s)SET\\s+TRANSACTION\\b.*")) return 17;
    if (first.equals("SAVEPOINT")) return 20;
    if (first.equals("RELEASE")) return 22;
    return 0;
  }

  private static int indexOfWord(String s, String w)
  {
    // The word is compiled into the pattern as given; callers pass plain keywords.
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b" + w + "\\b").matcher(s);
    return m.find() ? m.start() : -1;
  }

  /** Parses a host or context expression at offset at of the clause text. */
  private Parselet expression(String text, int at, SimpleNode scope)
  {
    // Leading whitespace is skipped so that at points at the first real character, giving the
    // sub-parser the correct line and column.
    int lead = 0;
    while (lead < text.length() && Character.isWhitespace(text.charAt(lead))) lead++;
    at += lead;
    // A separate parser runs over just this text and logs to the same error logger.
    JavaParserSub p = new JavaParserSub(new StringCharStream(text.substring(lead).trim(),
                                        m_lines[at], m_cols[at]), getErrorLogger());
    ExpressionNode e;
    try
    {
      e = p.HostExpression();
    }
    catch (ParseException x)
    {
      // On failure an ErrorNode stands in for the expression, so the clause still builds, and the
      // logged error makes parse return null.
      e = new ErrorNode(this, "unsupported host expression: " + text.trim(), m_lines[at], m_cols[at]);
      Error("unsupported host expression: " + text.trim(), m_lines[at], m_cols[at]);
    }
    catch (TokenMgrError x)
    {
      e = new ErrorNode(this, x.getMessage(), m_lines[at], m_cols[at]);
      Error(x.getMessage(), m_lines[at], m_cols[at]);
    }
    e.setScope(scope);
    return e;
  }

  // ---- scanning helpers over m_text ----

  /** Line and column of each offset of the clause text (it starts right after "#sql"). */
  private void positions(Token clause)
  {
    int n = m_text.length();
    // There is one entry more than the text length, so the end offset also has a position; error()
    // clamps to it.
    m_lines = new int[n + 1];
    m_cols = new int[n + 1];
    int line = clause.beginLine, col = clause.beginColumn;
    for (int i = 0; i <= n; i++)
    {
      m_lines[i] = line;
      m_cols[i] = col;
      // After a newline the column restarts at 1 on the next line.
      if (i < n && m_text.charAt(i) == '\n') { line++; col = 1; }
      else col++;
    }
  }

  private void error(String msg, int at)
  {
    // Offsets past the end of the text are clamped to its end.
    at = Math.min(at, m_text.length());
    Error(msg, m_lines[at], m_cols[at]);
  }

  private void skipSpace()
  {
    while (m_pos < m_text.length() && Character.isWhitespace(m_text.charAt(m_pos))) m_pos++;
  }

  private boolean skip(char c)
  {
    skipSpace();
    if (m_pos < m_text.length() && m_text.charAt(m_pos) == c) { m_pos++; return true; }
    return false;
  }

  private String wordAt(int i)
  {
    int e = i;
    while (e < m_text.length() && Character.isJavaIdentifierPart(m_text.charAt(e))) e++;
    // The word must begin with an identifier-start character, so "1abc" gives null.
    return (e > i && Character.isJavaIdentifierStart(m_text.charAt(i))) ? m_text.substring(i, e) : null;
  }

  private String word()
  {
    skipSpace();
    String w = wordAt(m_pos);
    if (w != null) m_pos += w.length();
    return w;
  }

  private String peekWord()
  {
    skipSpace();
    return wordAt(m_pos);
  }

  private String dottedName()
  {
    // No spaces are allowed around the dots, because the "." is checked right at m_pos.
    StringBuffer b = new StringBuffer(word());
    while (m_pos < m_text.length() && m_text.charAt(m_pos) == '.') { m_pos++; b.append('.').append(word()); }
    return b.toString();
  }

  /** The offset of the bracket closing the one at open, skipping quoted text; -1 if none. */
  private int matching(int open, char o, char c)
  {
    // Counts depth from the opening bracket: for "(a(b)c)" starting at 0 it returns 6. An
    // unterminated quote gives -1.
    int depth = 0;
    for (int i = open; i < m_text.length(); i++)
    {
      char ch = m_text.charAt(i);
      if (ch == '\'' || ch == '"')
      {
        int end = m_text.indexOf(ch, i + 1);
        if (end < 0) return -1;
        i = end;
      }
      else if (ch == o) depth++;
      else if (ch == c && --depth == 0) return i;
    }
    return -1;
  }

  /** Splits at the commas outside brackets. */
  private static String[] split(String s)
  {
    Vector parts = new Vector();
    int depth = 0, start = 0;
    for (int i = 0; i < s.length(); i++)
    {
      char ch = s.charAt(i);
      // Only the nesting of ( ) and [ ] is tracked: "a(b,c),d" splits into "a(b,c)" and "d", and
      // blank input gives no parts.
      if (ch == '(' || ch == '[') depth++;
      else if (ch == ')' || ch == ']') depth--;
      else if (ch == ',' && depth == 0) { parts.addElement(s.substring(start, i)); start = i + 1; }
    }
    if (s.trim().length() > 0) parts.addElement(s.substring(start));
    String[] a = new String[parts.size()];
    parts.copyInto(a);
    return a;
  }

  private static int lastSpace(String col)
  {
    // Splits at the last whitespace: "java.util.Date hired" splits before "hired".
    for (int i = col.length() - 1; i >= 0; i--)
      if (Character.isWhitespace(col.charAt(i))) return i;
    return -1;
  }

  private static int modifierOf(String w)
  {
    // Any word that is not a modifier gives 0, which ends the modifier loop in clauseParselet.
    if (w.equals("public")) return Modifier.PUBLIC;
    if (w.equals("private")) return Modifier.PRIVATE;
    if (w.equals("protected")) return Modifier.PROTECTED;
    if (w.equals("static")) return Modifier.STATIC;
    if (w.equals("final")) return Modifier.FINAL;
    if (w.equals("abstract")) return Modifier.ABSTRACT;
    return 0;
  }

  /** A CharStream over a string whose first character is at line^column. */
  public static class StringCharStream implements CharStream
  {
    private final String m_s;
    private final int[] m_line, m_col;
    /**
     * m_pos is the index of the last character read, -1 before the first; m_begin is where the
     * current token starts.
     */
    private int m_pos = -1, m_begin = 0;

    public StringCharStream(String s, int line, int column)
    {
      m_s = s;
      m_line = new int[s.length() + 1];
      m_col = new int[s.length() + 1];
      for (int i = 0; i <= s.length(); i++)
      {
        m_line[i] = line;
        m_col[i] = column;
        if (i < s.length() && s.charAt(i) == '\n') { line++; column = 1; }
        else column++;
      }
    }

    public char readChar() throws IOException
    {
      // The end of input is signalled by throwing IOException.
      if (m_pos + 1 >= m_s.length()) throw new IOException("end of input");
      return m_s.charAt(++m_pos);
    }

    public char BeginToken() throws IOException
    {
      m_begin = m_pos + 1;
      return readChar();
    }

    /**
     * Moves m_pos back, so the characters that were backed up are read again.
     */
    public void backup(int amount) { m_pos -= amount; }

    public String GetImage() { return m_s.substring(m_begin, m_pos + 1); }

    public char[] GetSuffix(int len)
    {
      char[] c = new char[len];
      // Returns the last len characters read, ending at m_pos.
      m_s.getChars(m_pos + 1 - len, m_pos + 1, c, 0);
      return c;
    }

    /**
     * m_begin can equal the string length after the last character has been read, which the extra
     * table entry covers.
     */
    public int getBeginLine() { return m_line[Math.min(m_begin, m_s.length())]; }
    public int getBeginColumn() { return m_col[Math.min(m_begin, m_s.length())]; }
    /**
     * Before any read m_pos is -1, so it is clamped to 0.
     */
    public int getEndLine() { return m_line[Math.max(m_pos, 0)]; }
    public int getEndColumn() { return m_col[Math.max(m_pos, 0)]; }

    public void Done() { }
  }
}

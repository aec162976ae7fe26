package oracle.sqlj.checker;

import java.util.Properties;
import java.util.StringTokenizer;

import sqlj.framework.checker.SQLToken;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.JSError;
import sqlj.semantics.TypeProperties;
import sqlj.semantics.sql.SQLTokenizer;

/**
 * The driver-specific optimizations of the generated code and the size hints they use. The
 * switches come from the system properties sqlj.optcols (define the query's column types ahead of
 * the fetch), sqlj.optparams (give OUT parameter sizes) and sqlj.fixedchar (bind Strings compared
 * in WHERE clauses as fixed CHAR); sqlj.optparamdefaults gives default sizes per SQL type, as in
 * "VARCHAR(30),CHAR(1),RAW(255)". A host expression's own size is given by a hint comment right
 * after it in the SQL text: (size) for a value, [elements] or [elements](element size) for a
 * PL/SQL index table, each in a slash-star comment.
 */
public class OracleOptimizations
{
  private static TypeProperties s_typeProperties = null;

  /**
   * Read on every call: true only for "true", ignoring case, so a change to the property applies
   * from the next call.
   */
  public static boolean isOptCols() { return Boolean.getBoolean("sqlj.optcols"); }

  public static boolean isOptParams() { return Boolean.getBoolean("sqlj.optparams"); }

  public static boolean useFixedCHAR() { return Boolean.getBoolean("sqlj.fixedchar"); }

  /** The type properties of the driver, without a database connection. */
  public static synchronized TypeProperties getOracleTypeProperties()
  {
    // Created on first use and then shared by all callers.
    if (s_typeProperties == null) s_typeProperties = new Oracle8TypeProperties();
    return s_typeProperties;
  }

  /** True for the Java types bound as PL/SQL index tables: arrays of numbers or Strings. */
  public static boolean isPlsqlIndexTable(String javaType)
  {
    // Only one-dimensional arrays count, so "int[][]" is false. Arrays of char, byte and boolean
    // do not count either.
    if (!javaType.endsWith("[]") || javaType.endsWith("[][]")) return false;
    String e = javaType.substring(0, javaType.length() - 2);
    return e.equals("int") || e.equals("short") || e.equals("long") || e.equals("float")
      || e.equals("double") || e.equals("java.lang.String") || e.equals("java.math.BigDecimal")
      || e.equals("java.lang.Integer") || e.equals("java.lang.Short") || e.equals("java.lang.Long")
      || e.equals("java.lang.Float") || e.equals("java.lang.Double");
  }

  /** The element size of index table parameter index (from 1): m of [n](m); 0 if not given. */
  public static int getDeclaredParamSize(int operationType, String sql, ErrorLog log, int index)
  {
    String h = getHint(sql, log, index);
    int p = (h == null) ? -1 : h.indexOf('(');
    // "[10](30)" gives 30 and "[10]" gives 0. A bare "(30)" hint also gives 30.
    return (p < 0 || h.indexOf(')', p) < 0) ? 0 : number(h.substring(p + 1, h.indexOf(')', p)), log);
  }

  /** The maximum element count of index table parameter index: n of [n]; 0 if not given. */
  public static int getDeclaredParamLength(int operationType, String sql, ErrorLog log, int index)
  {
    String h = getHint(sql, log, index);
    // "[10](30)" gives 10; "(30)" gives 0.
    return (h == null || !h.startsWith("[") || h.indexOf(']') < 0) ? 0
      : number(h.substring(1, h.indexOf(']')), log);
  }

  /**
   * The size of OUT parameter index: its (size) hint, else the default for its SQL type from
   * defaults (when not null) or sqlj.optparamdefaults; 0 if none.
   */
  public static int getParameterSize(int operationType, String sql, short sqlType,
                                     String sqlTypeName, Properties defaults, String javaType,
                                     int index, ErrorLog log)
  {
    String h = getHint(sql, log, index);
    if (h != null && h.startsWith("("))
      return number(h.substring(1, h.indexOf(')')), log);
    // defaults is looked up by the exact type name, while the system property below is matched
    // ignoring case.
    String d = (defaults != null) ? defaults.getProperty(sqlTypeName) : null;
    if (d == null && sqlTypeName != null)
    {
      // With "VARCHAR(30),CHAR(1)" and sqlTypeName "char" the result is 1. The first matching
      // entry wins.
      StringTokenizer st = new StringTokenizer(System.getProperty("sqlj.optparamdefaults", ""), ",");
      while (st.hasMoreTokens() && d == null)
      {
        String t = st.nextToken().trim();
        int p = t.indexOf('(');
        // p > 0 needs a name before the parenthesis, so entries like "(30)" or a bare "VARCHAR"
        // are skipped.
        if (p > 0 && t.substring(0, p).trim().equalsIgnoreCase(sqlTypeName) && t.endsWith(")"))
          d = t.substring(p + 1, t.length() - 1);
      }
    }
    return (d == null) ? 0 : number(d, log);
  }

  // the text of the hint comment right after marker index (from 1), or null
  private static String getHint(String sql, ErrorLog log, int index)
  {
    // The whole statement is tokenized again on each call. Only MARKER tokens are counted.
    SQLTokenizer tok = new SQLTokenizer(log, sql);
    int n = 0;
    while (tok.hasMoreElements())
    {
      SQLToken t = (SQLToken) tok.nextElement();
      if (t.getKind() == SQLToken.MARKER && ++n == index)
      {
        // The hint must follow the marker text, with only whitespace between them.
        int p = t.getPosition() + t.tokenText().length();
        while (p < sql.length() && Character.isWhitespace(sql.charAt(p))) p++;
        if (!sql.startsWith("/*", p)) return null;
        int e = sql.indexOf("*/", p);
        // An unclosed comment gives "", which the next check rejects.
        String h = (e < 0) ? "" : sql.substring(p + 2, e).trim();
        // Comments of any other form, such as plain remarks, are not hints and give null.
        return (h.startsWith("(") && h.endsWith(")")) || (h.startsWith("[") && h.indexOf(']') > 0) ? h : null;
      }
    }
    return null;
  }

  private static int number(String s, ErrorLog log)
  {
    try {
      return Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      if (log != null) log.addEntry(new JSError("size hint is no number: " + s));
      // A hint that is not a number is logged when there is a log, and counts as no size.
      return 0;
    }
  }
}

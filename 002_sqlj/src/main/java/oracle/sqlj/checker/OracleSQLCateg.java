package oracle.sqlj.checker;

import java.util.HashSet;
import java.util.Set;

/** Facts about the database's SQL dialect: its built-in functions and how names are written. */
public class OracleSQLCateg
{
  /**
   * Filled once during class initialization and only read after that.
   */
  private static final Set s_rowFunctions = new HashSet();
  static {
    String[] names = {
      "ABS", "ACOS", "ADD_MONTHS", "ASCII", "ASIN", "ATAN", "ATAN2", "BFILENAME", "BITAND",
      "CAST", "CEIL", "CHARTOROWID", "CHR", "COALESCE", "CONCAT", "CONVERT", "COS", "COSH",
      "CURRENT_DATE", "CURRENT_TIMESTAMP", "DECODE", "DEREF", "DUMP", "EMPTY_BLOB", "EMPTY_CLOB",
      "EXP", "EXTRACT", "FLOOR", "FROM_TZ", "GREATEST", "HEXTORAW", "INITCAP", "INSTR", "INSTRB",
      "LAST_DAY", "LEAST", "LENGTH", "LENGTHB", "LN", "LOCALTIMESTAMP", "LOG", "LOWER", "LPAD",
      "LTRIM", "MAKE_REF", "MOD", "MONTHS_BETWEEN", "NEW_TIME", "NEXT_DAY", "NLS_CHARSET_ID",
      "NLS_CHARSET_NAME", "NLS_INITCAP", "NLS_LOWER", "NLS_UPPER", "NLSSORT", "NULLIF", "NVL",
      "NVL2", "POWER", "RAWTOHEX", "REF", "REFTOHEX", "REPLACE", "ROUND", "ROWIDTOCHAR", "RPAD",
      "RTRIM", "SIGN", "SIN", "SINH", "SOUNDEX", "SQRT", "SUBSTR", "SUBSTRB", "SYS_CONTEXT",
      "SYS_GUID", "SYSDATE", "SYSTIMESTAMP", "TAN", "TANH", "TO_CHAR", "TO_CLOB", "TO_DATE",
      "TO_LOB", "TO_MULTI_BYTE", "TO_NCHAR", "TO_NCLOB", "TO_NUMBER", "TO_SINGLE_BYTE",
      "TO_TIMESTAMP", "TO_TIMESTAMP_TZ", "TRANSLATE", "TREAT", "TRIM", "TRUNC", "UID", "UPPER",
      "USER", "USERENV", "VALUE", "VSIZE"
    };
    for (int i = 0; i < names.length; i++)
      s_rowFunctions.add(names[i]);
  }

  /** True for the built-in functions that compute one value per row. */
  public static boolean isRowFunction(String name)
  {
    // The name is upper-cased before lookup, so "nvl" matches; null gives false.
    return name != null && s_rowFunctions.contains(name.toUpperCase());
  }

  /**
   * Splits SCHEMA.NAME into the schema (null when not given) and the name. Quoted parts keep
   * their case without the quotes; unquoted parts are upper-cased.
   */
  public static String[] splitName(String qualified)
  {
    int dot = -1;
    boolean quoted = false;
    for (int i = 0; i < qualified.length(); i++) {
      char c = qualified.charAt(i);
      if (c == '"')
        quoted = !quoted;
      else if (c == '.' && !quoted) {
        dot = i;
        break;
      }
    }
    String schema = dot < 0 ? null : normalize(qualified.substring(0, dot));
    String name = normalize(dot < 0 ? qualified : qualified.substring(dot + 1));
    return new String[] { schema, name };
  }

  private static String normalize(String part)
  {
    // Trimmed first, so spaces around the dot do not count.
    part = part.trim();
    // The length check keeps a lone quote from being stripped to an empty name; it is returned
    // unchanged.
    if (part.length() >= 2 && part.startsWith("\"") && part.endsWith("\""))
      return part.substring(1, part.length() - 1);
    return part.toUpperCase();
  }
}

package sqlj.semantics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

import sqlj.framework.JSClass;
import sqlj.framework.checker.CheckerOptions;
import sqlj.framework.checker.TypeMap;
import sqlj.framework.error.ErrorLog;
import sqlj.runtime.profile.TypeInfo;
import sqlj.util.io.ErrorLogger;

/**
 * The JDBC rules the SQL checker applies to host expressions: which SQL type a Java type is bound
 * as, which SQL types can be read into or written from which Java types, and how SQL types are
 * named. Driver-specific checkers extend these rules.
 */
public class TypeProperties
{
  /** The code of cursor (result set) values. */
  public static final int CURSOR = -10;

  private final Connection m_conn;
  private ErrorLog m_log = new ErrorLogger();
  private TypeMap m_typeMap;
  private CheckerOptions m_options = new CheckerOptions(false);

  public TypeProperties()
  {
    this(null);
  }

  /** @param conn the connection to the database checked against, or null when checking offline */
  public TypeProperties(Connection conn)
  {
    m_conn = conn;
  }

  public Connection getConnection() { return m_conn; }

  public ErrorLog getErrorLog() { return m_log; }

  public void setErrorLog(ErrorLog log) { m_log = log; }

  /** The type map of the connection context being checked, or null when it has none. */
  public TypeMap getTypeMap() { return m_typeMap; }

  public void setTypeMap(TypeMap typeMap) { m_typeMap = typeMap; }

  public CheckerOptions getCheckerOptions() { return m_options; }

  public void setCheckerOptions(CheckerOptions options) { m_options = options; }

  // ---- Java types

  private static boolean is(JSClass jc, Class c)
  {
    // Exact match only: a subclass of c is not c here.
    return jc.equals(JSClass.reflectSystemClass(c));
  }

  private static boolean isA(JSClass jc, Class c)
  {
    // Matches c itself and every subclass or implementor of c.
    return JSClass.reflectSystemClass(c).isAssignableFrom(jc);
  }

  /** True for result sets and iterators, whose values are cursors. */
  public boolean isCursorType(JSClass jc)
  {
    return isA(jc, java.sql.ResultSet.class) || JSClass.ResultSetIterator_TYPE.isAssignableFrom(jc);
  }

  /** True for the types a column holding a cursor can be read into. */
  public boolean isCursorColumnType(JSClass jc)
  {
    return isCursorType(jc);
  }

  public boolean isNullable(JSClass jc)
  {
    return !jc.isPrimitive();
  }

  public boolean isNumeric(JSClass jc)
  {
    return jc.isNumericType() || isA(jc, Number.class);
  }

  /** The JDBC type code values of the Java type are bound as; Types.OTHER when there is none. */
  public short getCompatibleSQLTypeCode(JSClass jc)
  {
    // The first match wins, so exact types come before the interface checks. A primitive and its
    // wrapper get the same code, e.g. int and Integer both give INTEGER.
    if (is(jc, String.class)) return Types.VARCHAR;
    if (is(jc, java.math.BigDecimal.class)) return Types.NUMERIC;
    if (is(jc, boolean.class) || is(jc, Boolean.class)) return Types.BIT;
    if (is(jc, byte.class) || is(jc, Byte.class)) return Types.TINYINT;
    if (is(jc, short.class) || is(jc, Short.class)) return Types.SMALLINT;
    if (is(jc, int.class) || is(jc, Integer.class)) return Types.INTEGER;
    if (is(jc, long.class) || is(jc, Long.class)) return Types.BIGINT;
    if (is(jc, float.class) || is(jc, Float.class)) return Types.REAL;
    if (is(jc, double.class) || is(jc, Double.class)) return Types.DOUBLE;
    if (is(jc, byte[].class)) return Types.VARBINARY;
    if (is(jc, java.sql.Date.class)) return Types.DATE;
    if (is(jc, java.sql.Time.class)) return Types.TIME;
    if (is(jc, java.sql.Timestamp.class)) return Types.TIMESTAMP;
    if (isA(jc, java.sql.Clob.class)) return Types.CLOB;
    if (isA(jc, java.sql.Blob.class)) return Types.BLOB;
    if (isA(jc, java.sql.Array.class)) return Types.ARRAY;
    if (isA(jc, java.sql.Struct.class)) return Types.STRUCT;
    if (isA(jc, java.sql.Ref.class)) return Types.REF;
    if (is(jc, java.net.URL.class)) return Types.DATALINK;
    if (JSClass.AsciiStream_TYPE.isAssignableFrom(jc) || JSClass.UnicodeStream_TYPE.isAssignableFrom(jc)
        || JSClass.CharacterStream_TYPE.isAssignableFrom(jc))
      return Types.LONGVARCHAR;
    if (JSClass.BinaryStream_TYPE.isAssignableFrom(jc)) return Types.LONGVARBINARY;
    // CURSOR (-10) fits in a short, so the cast keeps its value.
    if (isCursorType(jc)) return (short) CURSOR;
    // The type map is consulted only after every built-in mapping, so it cannot rebind a type such
    // as String.
    if (m_typeMap != null && m_typeMap.getSQLKind(jc) != null)
      return m_typeMap.getSQLKind(jc).shortValue();
    return Types.OTHER;
  }

  /** The SQL type name values of the Java type are bound as, for named types; else null. */
  public String getCompatibleSQLTypeName(JSClass jc, int code)
  {
    // The name comes only from the type map; without one, every type is unnamed.
    return m_typeMap == null ? null : m_typeMap.getSQLType(jc);
  }

  /** The name of the SQL type: the given name for named types, else the JDBC type's name. */
  public String fullTypeName(int code, String name)
  {
    // A given name wins over the code, e.g. (STRUCT, "ADDRESS") gives ADDRESS. CURSOR is not a
    // JDBC code, so it is named here.
    if (name != null)
      return name;
    return code == CURSOR ? "CURSOR" : TypeInfo.SQLTypeToString(code);
  }

  /** The name the SQL type is declared with. */
  public String declareTypeName(int code, String name)
  {
    return fullTypeName(code, name);
  }

  // ---- SQL types

  private static boolean numeric(int code)
  {
    switch (code) {
    case Types.BIT: case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
    case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
      return true;
    default:
      return false;
    }
  }

  private static boolean character(int code)
  {
    return code == Types.CHAR || code == Types.VARCHAR || code == Types.LONGVARCHAR;
  }

  private static boolean binary(int code)
  {
    return code == Types.BINARY || code == Types.VARBINARY || code == Types.LONGVARBINARY;
  }

  protected boolean isDateTimeSQLType(int code)
  {
    return code == Types.DATE || code == Types.TIME || code == Types.TIMESTAMP;
  }

  /** True for user-defined SQL types, whose values Java classes map to by name. */
  protected boolean isCustomDatumType(int code)
  {
    return code == Types.STRUCT || code == Types.ARRAY || code == Types.REF || code == Types.JAVA_OBJECT
        || code == Types.DISTINCT;
  }

  /** True when the two SQL types are the same kind of type, named types having the same name. */
  protected boolean compatibleSQLTypes(int code1, String name1, int code2, String name2)
  {
    // User-defined kinds must match exactly. Names compare case-insensitively, and a null name on
    // either side matches any name: STRUCT "addr" matches STRUCT "ADDR", but STRUCT never matches
    // ARRAY.
    if (isCustomDatumType(code1) || isCustomDatumType(code2))
      return code1 == code2 && (name1 == null || name2 == null || name1.equalsIgnoreCase(name2));
    // For the other types the same family is enough, e.g. INTEGER with DECIMAL, or CHAR with
    // LONGVARCHAR.
    return code1 == code2
        || (numeric(code1) && numeric(code2))
        || (character(code1) && character(code2))
        || (binary(code1) && binary(code2))
        || (isDateTimeSQLType(code1) && isDateTimeSQLType(code2));
  }

  /**
   * True when JDBC converts values of the first SQL type into the second: compatible types,
   * numbers, dates and binary values to and from characters, and dates among each other.
   */
  public boolean convertibleSQLTypes(int code1, String name1, int code2, String name2)
  {
    if (compatibleSQLTypes(code1, name1, code2, name2))
      return true;
    boolean c1 = character(code1), c2 = character(code2);
    // Character types convert both ways to numbers, dates and binary. Numbers and dates never
    // convert into each other: VARCHAR/DATE is true, INTEGER/DATE is false.
    return (c1 && (numeric(code2) || isDateTimeSQLType(code2) || binary(code2)))
        || (c2 && (numeric(code1) || isDateTimeSQLType(code1) || binary(code1)));
  }

  /** True when values of the SQL type can be read into and written from the Java type. */
  public boolean isCompatible(int code, String name, JSClass jc)
  {
    // Cursor types are decided before the bind code. They accept CURSOR, or OTHER as a driver may
    // report it.
    if (isCursorType(jc))
      return code == CURSOR || code == Types.OTHER;
    int jcode = getCompatibleSQLTypeCode(jc);
    // A Java type with no JDBC mapping is incompatible with every SQL type, OTHER included.
    if (jcode == Types.OTHER)
      return false;
    return convertibleSQLTypes(code, name, jcode, getCompatibleSQLTypeName(jc, jcode));
  }

  /** True when values of the Java type can be bound as IN parameters. */
  public boolean isHostItemInType(JSClass jc)
  {
    // The null literal (null_TYPE) can be bound IN through setNull. invalid_TYPE never can.
    return jc != JSClass.invalid_TYPE && (jc == JSClass.null_TYPE || getCompatibleSQLTypeCode(jc) != Types.OTHER);
  }

  /** True when OUT parameters and columns can be read into the Java type. */
  public boolean isHostItemOutType(JSClass jc)
  {
    // The null literal can never be a target, so it is excluded from OUT.
    return jc != JSClass.null_TYPE && jc != JSClass.invalid_TYPE && getCompatibleSQLTypeCode(jc) != Types.OTHER;
  }

  /**
   * True when reading a value of the SQL type, with the given precision and scale, into the Java
   * type loses no digits.
   */
  public boolean noLossOfPrecisionOnOutput(int code, String name, int precision, int scale, JSClass jc)
  {
    // If either side is not numeric, precision is not at stake.
    if (!numeric(code) || !isNumeric(jc))
      return true;
    if (is(jc, java.math.BigDecimal.class))
      return true;
    // scale <= 0 means there are no fraction digits. Each limit is the digit count whose every
    // value fits: byte holds 99 but not 999, short 9999, int 999999999, and long 18 digits. Float
    // and double accept any scale, with about 6 and 15 significant digits.
    boolean integral = scale <= 0;
    if (is(jc, byte.class) || is(jc, Byte.class)) return integral && precision <= 2;
    if (is(jc, short.class) || is(jc, Short.class)) return integral && precision <= 4;
    if (is(jc, int.class) || is(jc, Integer.class)) return integral && precision <= 9;
    if (is(jc, long.class) || is(jc, Long.class)) return integral && precision <= 18;
    if (is(jc, float.class) || is(jc, Float.class)) return precision <= 6;
    if (is(jc, double.class) || is(jc, Double.class)) return precision <= 15;
    // Numeric Java types not listed above are accepted without a limit.
    return true;
  }

  /** Binds SQL NULL as a value of the Java type. */
  public void bindNull(JSClass jc, int index, PreparedStatement ps) throws SQLException
  {
    // JDBC takes the three-argument setNull for named SQL types, so the name is passed when the
    // type map gives one.
    int code = getCompatibleSQLTypeCode(jc);
    String name = getCompatibleSQLTypeName(jc, code);
    if (name != null)
      ps.setNull(index, code, name);
    else
      ps.setNull(index, code);
  }
}

package oracle.sqlj.runtime.util;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.Map;
import java.util.Stack;

import sqlj.framework.JSClass;
import sqlj.framework.error.ErrorLog;
import sqlj.framework.error.Info;
import sqlj.framework.error.JSError;
import sqlj.framework.error.Warning;
import sqlj.runtime.profile.EntryInfo;
import sqlj.runtime.profile.TypeInfo;
import sqlj.runtime.profile.ref.TypeInfoImpl;

/**
 * The parameter or column being customized, with what the customizers need around it: the
 * entry it belongs to, the driver level customized for, size hints and the log. Types nested in
 * it (the columns of an iterator) are pushed on top while they are customized.
 *
 * Roles: 1 a result column, 2 a parameter, 3 the iterator of a WHERE CURRENT OF clause.
 */
public class ProfileTypeDescriptor
{
  private final ErrorLog m_log;
  private final int m_level;
  private final boolean m_verbose;
  private final boolean m_optParams;
  private final Map m_sizeHints;
  private EntryInfo m_entry;
  /**
   * The top frame is the type being customized. Every getter that reads it needs a prior push, and
   * each push needs its own pop.
   */
  private final Stack m_frames = new Stack();

  /**
   * @param level     the driver level: 7, 80, 81 or 82
   * @param sizeHints size hints by parameter name or by "#number": "size" or "size,length"
   */
  public ProfileTypeDescriptor(ErrorLog log, int level, boolean verbose, boolean optParams,
                               Map sizeHints)
  {
    m_log = log;
    m_level = level;
    m_verbose = verbose;
    m_optParams = optParams;
    m_sizeHints = sizeHints;
  }

  private static class Frame
  {
    final TypeInfo typeInfo;
    final int typeNum;
    final int role;
    final Class javaType;

    Frame(TypeInfo typeInfo, int typeNum, int role, Class javaType)
    {
      this.typeInfo = typeInfo;
      this.typeNum = typeNum;
      this.role = role;
      this.javaType = javaType;
    }
  }

  private Frame top()
  {
    // Throws EmptyStackException when no type is pushed.
    return (Frame) m_frames.peek();
  }

  public void setEntryInfo(EntryInfo entry)
  {
    m_entry = entry;
  }

  public EntryInfo getEntryInfo()
  {
    return m_entry;
  }

  public void pushTypeInfo(TypeInfoImpl typeInfo, int typeNum, int role, Class javaType)
  {
    m_frames.push(new Frame(typeInfo, typeNum, role, javaType));
  }

  public void popTypeInfo()
  {
    m_frames.pop();
  }

  public TypeInfo getTypeInfo() { return top().typeInfo; }

  public int getTypeNum() { return top().typeNum; }

  public int getTypeRole() { return top().role; }

  public Class getJavaType() { return top().javaType; }

  /**
   * Role 3 is the iterator of a WHERE CURRENT OF clause.
   */
  public boolean isCurrentOfIter() { return top().role == 3; }

  public int getCompatibilityLevel() { return m_level; }

  public boolean isVerbose() { return m_verbose; }

  public boolean isOptParams() { return m_optParams; }

  private int hint(int part)
  {
    // A hint under the parameter name takes precedence over one under its number.
    Object h = m_sizeHints == null ? null : m_sizeHints.get(getTypeInfo().getName());
    if (h == null && m_sizeHints != null)
      h = m_sizeHints.get("#" + getTypeNum());
    if (h == null)
      return 0;
    String[] parts = h.toString().split(",");
    // A missing part gives 0, so "100" alone means length 0. A part that is not a number throws
    // NumberFormatException.
    return part < parts.length ? Integer.parseInt(parts[part].trim()) : 0;
  }

  /** The size hint of the current type; 0 when none was given. */
  public int getTypeSize() { return hint(0); }

  /** The length hint (the number of elements of a table); 0 when none was given. */
  public int getTypeLength() { return hint(1); }

  public JSClass toJSClass(Class cls)
  {
    return JSClass.reflectSystemClass(cls);
  }

  /** The java.sql.Types code a value of the class is bound as by default. */
  public int toSQLType(Class cls)
  {
    // Exact class matches for values. Blob, Clob and ResultSet below also match implementing
    // classes.
    if (cls == String.class) return Types.VARCHAR;
    if (cls == int.class || cls == Integer.class) return Types.INTEGER;
    if (cls == long.class || cls == Long.class) return Types.BIGINT;
    if (cls == short.class || cls == Short.class) return Types.SMALLINT;
    if (cls == byte.class || cls == Byte.class) return Types.TINYINT;
    if (cls == boolean.class || cls == Boolean.class) return Types.BIT;
    if (cls == float.class || cls == Float.class) return Types.REAL;
    if (cls == double.class || cls == Double.class) return Types.DOUBLE;
    if (cls == BigDecimal.class) return Types.NUMERIC;
    if (cls == java.sql.Date.class) return Types.DATE;
    if (cls == java.sql.Time.class) return Types.TIME;
    if (cls == java.sql.Timestamp.class) return Types.TIMESTAMP;
    if (cls == byte[].class) return Types.BINARY;
    if (java.sql.Blob.class.isAssignableFrom(cls)) return Types.BLOB;
    if (java.sql.Clob.class.isAssignableFrom(cls)) return Types.CLOB;
    if (java.sql.ResultSet.class.isAssignableFrom(cls)) return -10;
    // Everything else, including arrays other than byte[], is OTHER.
    return Types.OTHER;
  }

  /** True when the class is, extends or implements the named class or interface. */
  public static boolean instanceOf(Class cls, String name)
  {
    // Ends the recursion above Object and above interfaces, whose superclass is null.
    if (cls == null)
      return false;
    // Compares names, so a class of the same name from another class loader also matches.
    if (cls.getName().equals(name) || instanceOf(cls.getSuperclass(), name))
      return true;
    // Superclass interfaces are reached through the superclass recursion; superinterfaces through
    // recursion on each interface.
    Class[] is = cls.getInterfaces();
    for (int i = 0; i < is.length; i++)
      if (instanceOf(is[i], name))
        return true;
    return false;
  }

  public void logInfo(String message) { m_log.addEntry(new Info(message)); }

  public void logWarning(String message) { m_log.addEntry(new Warning(message)); }

  public void logError(String message) { m_log.addEntry(new JSError(message)); }
}

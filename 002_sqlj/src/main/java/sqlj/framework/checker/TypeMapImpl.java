package sqlj.framework.checker;

import java.util.Enumeration;
import java.util.Hashtable;

import sqlj.framework.JSClass;
import sqlj.framework.JSField;
import sqlj.runtime.ref.ConnectionContextImpl;

/**
 * A type map. The global map holds the mappings the translator registers for every context; a
 * connection context class declared with a typeMap gets the map its resources describe.
 */
public class TypeMapImpl implements TypeMap
{
  private static final TypeMapImpl s_global = new TypeMapImpl();
  /**
   * One map per context class, built on first request; guarded by the class lock of the static
   * synchronized getTypeMap.
   */
  private static final Hashtable s_contextMaps = new Hashtable();

  /**
   * m_kinds and m_names are keyed by the same classes and only put fills them, so they stay in
   * step. Hashtable rejects null, so sqlType must not be null.
   */
  private final Hashtable m_kinds = new Hashtable();
  private final Hashtable m_names = new Hashtable();

  public Integer getSQLKind(JSClass cls)
  {
    return (Integer) m_kinds.get(cls);
  }

  public String getSQLType(JSClass cls)
  {
    return (String) m_names.get(cls);
  }

  private void put(JSClass cls, int kind, String sqlType)
  {
    m_kinds.put(cls, Integer.valueOf(kind));
    m_names.put(cls, sqlType);
  }

  public static TypeMap getGlobalTypeMap()
  {
    return s_global;
  }

  public static void addGlobalEntry(JSClass cls, int kind, String sqlType)
  {
    // Holds the lock across both puts so the two tables change together.
    synchronized (s_global) {
      s_global.put(cls, kind, sqlType);
    }
  }

  /** True when the context class declares the typeMap constant of a typeMap clause. */
  public static boolean hasTypeMap(JSClass contextClass)
  {
    JSField f = contextClass.getField("typeMap");
    // Compared by identity, so the field counts only when its type is the String_TYPE instance
    // itself.
    return f != null && f.getType() == JSClass.String_TYPE;
  }

  /**
   * The map the context class's typeMap resources describe: their class entries, as STRUCT
   * types; null without one.
   */
  public static synchronized TypeMap getTypeMap(JSClass contextClass)
  {
    if (!hasTypeMap(contextClass))
      return null;
    // Cached maps are reused, so the resources are read once per context class.
    TypeMapImpl map = (TypeMapImpl) s_contextMaps.get(contextClass);
    if (map == null) {
      map = new TypeMapImpl();
      try {
        Class cls = contextClass.toClass();
        Hashtable entries = ConnectionContextImpl.loadTypeMap(cls, (String) contextClass.getField("typeMap").get());
        for (Enumeration e = entries.keys(); e.hasMoreElements();) {
          String sqlType = (String) e.nextElement();
          Object value = entries.get(sqlType);
          // Entries whose value is not a Class are skipped.
          if (value instanceof Class)
            map.put(JSClass.reflectSystemClass((Class) value), 2002, sqlType);
        }
      } catch (Exception e) {
        // Any failure yields null and nothing is cached, so the next call tries to load again.
        return null;
      }
      // Only a fully built map is cached.
      s_contextMaps.put(contextClass, map);
    }
    return map;
  }
}

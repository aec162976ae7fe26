package sqlj.framework;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Hashtable;

/**
 * A Java type as the translator sees it. A type is usually a loaded class; a type whose class is
 * not available is known by name only, and two pseudo types stand for the null literal and for
 * expressions whose type could not be determined.
 */
public class JSClass
{
  /**
   * Declared before the type constants below, which use it while the class initializes. One object
   * per Class lets code compare types by identity, as with this == double_TYPE.
   */
  private static final Hashtable s_classes = new Hashtable();

  private final Class m_class;
  private final String m_name;

  private JSClass(Class cls, String name)
  {
    m_class = cls;
    m_name = name;
  }

  /** A type that is no loaded class, such as a class declared in a file being translated. */
  protected JSClass(String name)
  {
    // Such a type has no loaded class; its members come from what subclasses supply.
    this(null, name);
  }

  /** The type of a loaded class; the same object for the same class. */
  public static synchronized JSClass reflectSystemClass(Class cls)
  {
    JSClass jc = (JSClass) s_classes.get(cls);
    if (jc == null) {
      // Class.getName gives names such as "[I" for arrays; toString writes them as source does.
      jc = new JSClass(cls, cls.getName());
      s_classes.put(cls, jc);
    }
    return jc;
  }

  /** The array type whose elements are of the given type. */
  public static JSClass reflectArrayOf(JSClass component)
  {
    // A name-only component gives a name-only array, e.g. "Foo" becomes "Foo[]"; isArray
    // recognizes it by the suffix.
    if (component.m_class == null)
      return new JSClass(null, component.m_name + "[]");
    return reflectSystemClass(Array.newInstance(component.m_class, 0).getClass());
  }

  /** The type of the named class; known by name only when the class cannot be loaded. */
  private static JSClass named(String name)
  {
    try {
      // initialize is false, so looking up a type runs no static initializer. Throwable is caught
      // so that linkage errors also yield a name-only type.
      return reflectSystemClass(Class.forName(name, false, JSClass.class.getClassLoader()));
    } catch (Throwable e) {
      return new JSClass(null, name);
    }
  }

  public static final JSClass void_TYPE = reflectSystemClass(void.class);
  public static final JSClass boolean_TYPE = reflectSystemClass(boolean.class);
  public static final JSClass byte_TYPE = reflectSystemClass(byte.class);
  public static final JSClass char_TYPE = reflectSystemClass(char.class);
  public static final JSClass short_TYPE = reflectSystemClass(short.class);
  public static final JSClass int_TYPE = reflectSystemClass(int.class);
  public static final JSClass long_TYPE = reflectSystemClass(long.class);
  public static final JSClass float_TYPE = reflectSystemClass(float.class);
  public static final JSClass double_TYPE = reflectSystemClass(double.class);
  public static final JSClass Boolean_TYPE = reflectSystemClass(Boolean.class);
  public static final JSClass Byte_TYPE = reflectSystemClass(Byte.class);
  public static final JSClass Short_TYPE = reflectSystemClass(Short.class);
  public static final JSClass Integer_TYPE = reflectSystemClass(Integer.class);
  public static final JSClass Long_TYPE = reflectSystemClass(Long.class);
  public static final JSClass Float_TYPE = reflectSystemClass(Float.class);
  public static final JSClass Double_TYPE = reflectSystemClass(Double.class);
  public static final JSClass String_TYPE = reflectSystemClass(String.class);
  public static final JSClass Object_TYPE = reflectSystemClass(Object.class);
  public static final JSClass Class_TYPE = reflectSystemClass(Class.class);
  public static final JSClass Serializable_TYPE = reflectSystemClass(java.io.Serializable.class);
  public static final JSClass URL_TYPE = reflectSystemClass(java.net.URL.class);
  public static final JSClass BigDecimal_TYPE = reflectSystemClass(java.math.BigDecimal.class);
  public static final JSClass Date_TYPE = reflectSystemClass(java.sql.Date.class);
  public static final JSClass Time_TYPE = reflectSystemClass(java.sql.Time.class);
  public static final JSClass Timestamp_TYPE = reflectSystemClass(java.sql.Timestamp.class);
  public static final JSClass bytearray_TYPE = reflectSystemClass(byte[].class);
  public static final JSClass ResultSet_TYPE = reflectSystemClass(java.sql.ResultSet.class);
  public static final JSClass Connection_TYPE = reflectSystemClass(java.sql.Connection.class);
  public static final JSClass Statement_TYPE = reflectSystemClass(java.sql.Statement.class);
  public static final JSClass AsciiStream_TYPE = named("sqlj.runtime.AsciiStream");
  public static final JSClass BinaryStream_TYPE = named("sqlj.runtime.BinaryStream");
  public static final JSClass CharacterStream_TYPE = named("sqlj.runtime.CharacterStream");
  public static final JSClass UnicodeStream_TYPE = named("sqlj.runtime.UnicodeStream");
  public static final JSClass ExecutionContext_TYPE = named("sqlj.runtime.ExecutionContext");
  public static final JSClass ConnectionContext_TYPE = named("sqlj.runtime.ConnectionContext");
  public static final JSClass DefaultContext_TYPE = named("sqlj.runtime.ref.DefaultContext");
  public static final JSClass RTResultSet_TYPE = named("sqlj.runtime.profile.RTResultSet");
  public static final JSClass ResultSetIterator_TYPE = named("sqlj.runtime.ResultSetIterator");
  public static final JSClass ScrollableResultSetIterator_TYPE = named("sqlj.runtime.ScrollableResultSetIterator");
  public static final JSClass NamedIterator_TYPE = named("sqlj.runtime.NamedIterator");
  public static final JSClass PositionedIterator_TYPE = named("sqlj.runtime.PositionedIterator");
  public static final JSClass Scrollable_TYPE = named("sqlj.runtime.Scrollable");
  public static final JSClass ForUpdate_TYPE = named("sqlj.runtime.ForUpdate");

  /** The type of the null literal. */
  public static final JSClass null_TYPE = new JSClass(null, "null");

  /** The type of an expression whose type could not be determined. */
  public static final JSClass invalid_TYPE = new JSClass(null, "<invalid>");

  public String getName()
  {
    return m_name;
  }

  /** The loaded class.
   * @throws NoClassDefFoundError when the type is known by name only */
  public Class toClass()
  {
    if (m_class == null)
      throw new NoClassDefFoundError(m_name);
    return m_class;
  }

  /** True when the type is a loaded class whose members can be looked at. */
  public boolean isReflectionConstructible()
  {
    return m_class != null;
  }

  public boolean isPrimitive()
  {
    return m_class != null && m_class.isPrimitive();
  }

  public boolean isArray()
  {
    // A name-only type is an array when its name ends in "[]".
    return m_class != null ? m_class.isArray() : m_name.endsWith("[]");
  }

  public boolean isInterface()
  {
    return m_class != null && m_class.isInterface();
  }

  public JSClass getComponentType()
  {
    if (m_class != null)
      return m_class.isArray() ? reflectSystemClass(m_class.getComponentType()) : null;
    // The component is looked up again by name, so it becomes a loaded class if it can be loaded
    // now.
    return m_name.endsWith("[]") ? named(m_name.substring(0, m_name.length() - 2)) : null;
  }

  public JSClass getSuperclass()
  {
    // Null for Object, interfaces, primitives and name-only types.
    return m_class == null || m_class.getSuperclass() == null ? null
                                                              : reflectSystemClass(m_class.getSuperclass());
  }

  public JSClass[] getInterfaces()
  {
    Class[] is = m_class == null ? new Class[0] : m_class.getInterfaces();
    JSClass[] result = new JSClass[is.length];
    for (int i = 0; i < is.length; i++)
      result[i] = reflectSystemClass(is[i]);
    return result;
  }

  public int getModifiers()
  {
    // A name-only type is treated as public.
    return m_class == null ? Modifier.PUBLIC : m_class.getModifiers();
  }

  /**
   * True when a value of the given type can be assigned to this type: by subclassing, by
   * widening of primitives, or the null literal to any reference type.
   */
  public boolean isAssignableFrom(JSClass other)
  {
    // Checked first so that every type, invalid_TYPE included, is assignable from itself.
    if (this == other || equals(other))
      return true;
    // invalid_TYPE matches nothing but itself in either direction.
    if (this == invalid_TYPE || other == invalid_TYPE)
      return false;
    // The null literal fits any non-primitive type, including arrays and name-only types.
    if (other == null_TYPE)
      return !isPrimitive();
    // For a plain name-only type both lists are empty, so it is assignable only where equal.
    if (other.m_class == null) {
      // a class known by name only (or declared in source) is assignable through its supertypes
      JSClass sup = other.getSuperclass();
      if (sup != null && isAssignableFrom(sup))
        return true;
      JSClass[] is = other.getInterfaces();
      for (int i = 0; i < is.length; i++)
        if (isAssignableFrom(is[i]))
          return true;
      return false;
    }
    // A name-only target accepts no loaded class.
    if (m_class == null)
      return false;
    // Primitives only widen. Primitive and boxed types never match, because Class.isAssignableFrom
    // rejects them.
    if (isPrimitive() && other.isPrimitive())
      return widens(other.m_class, m_class);
    return m_class.isAssignableFrom(other.m_class);
  }

  /**
   * Widening goes left to right; char is handled separately.
   */
  private static final Class[] WIDENING = { byte.class, short.class, int.class, long.class,
                                            float.class, double.class };

  private static boolean widens(Class from, Class to)
  {
    // char widens to int, long, float and double, never to byte or short.
    if (from == char.class)
      return to == int.class || to == long.class || to == float.class || to == double.class;
    int f = -1, t = -1;
    for (int i = 0; i < WIDENING.length; i++) {
      if (WIDENING[i] == from) f = i;
      if (WIDENING[i] == to) t = i;
    }
    // Example: byte to double and int to int are true; long to int is false.
    return f >= 0 && t >= f && !(from == byte.class && to == char.class);
  }

  public boolean isIntegralType()
  {
    // char counts as integral.
    return m_class == byte.class || m_class == short.class || m_class == int.class
        || m_class == long.class || m_class == char.class;
  }

  public boolean isFloatingPointType()
  {
    return m_class == float.class || m_class == double.class;
  }

  public boolean isNumericType()
  {
    return isIntegralType() || isFloatingPointType();
  }

  /** The type of a binary numeric operation on this type and the other (JLS 5.6.2). */
  public JSClass promoteBinaryNumeric(JSClass other)
  {
    // Only primitive types: a boxed Integer gives invalid_TYPE.
    if (!isNumericType() || !other.isNumericType())
      return invalid_TYPE;
    if (this == double_TYPE || other == double_TYPE)
      return double_TYPE;
    if (this == float_TYPE || other == float_TYPE)
      return float_TYPE;
    if (this == long_TYPE || other == long_TYPE)
      return long_TYPE;
    // Example: byte with short gives int; char with long gives long.
    return int_TYPE;
  }

  /** The public field of the name, declared here or inherited, or null. */
  public JSField getField(String name)
  {
    if (m_class == null)
      return null;
    try {
      return new JSField(m_class.getField(name));
    } catch (NoSuchFieldException e) {
      return null;
    }
  }

  /**
   * The fields of the name the caller's class may use: the one declared nearest in the class
   * hierarchy, or several when interfaces declare it; none when there is no such field.
   */
  public JSField[] resolveField(String name, JSClass caller)
  {
    // The nearest accessible declaration wins. An inaccessible one is passed over and the search
    // goes on upward. A name-only type finds nothing in either pass.
    for (Class c = m_class; c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        if (accessible(f.getModifiers(), c, caller))
          return new JSField[] { new JSField(f) };
      } catch (NoSuchFieldException e) {
        // look in the superclass
      }
    }
    java.util.List found = new java.util.ArrayList();
    java.util.List seen = new java.util.ArrayList();
    // Interfaces are searched only when no superclass declares an accessible field. seen stops an
    // interface reached from several classes from being searched twice.
    for (Class c = m_class; c != null; c = c.getSuperclass()) {
      Class[] is = c.getInterfaces();
      for (int i = 0; i < is.length; i++) {
        if (seen.contains(is[i]))
          continue;
        seen.add(is[i]);
        JSField[] fs = reflectSystemClass(is[i]).resolveField(name, caller);
        for (int k = 0; k < fs.length; k++)
          found.add(fs[k]);
      }
    }
    // More than one entry means the name is ambiguous; the caller decides what to report.
    return (JSField[]) found.toArray(new JSField[found.size()]);
  }

  /** The most specific public method applicable to the argument types, or null. */
  public JSMethod resolveMethod(String name, JSClass[] args)
  {
    // With no caller, only public methods count. When several are most specific, the first is
    // returned.
    JSMethod[] found = resolveMethod(name, args, null);
    return found.length == 0 ? null : found[0];
  }

  /**
   * The most specific methods of the name, applicable to the argument types, that the caller's
   * class may call; more than one means the call is ambiguous, none that there is no such method.
   */
  public JSMethod[] resolveMethod(String name, JSClass[] args, JSClass caller)
  {
    java.util.List candidates = new java.util.ArrayList();
    // getMethods returns public methods only, declared or inherited.
    Method[] ms = m_class == null ? new Method[0] : m_class.getMethods();
    for (int i = 0; i < ms.length; i++) {
      if (ms[i].getName().equals(name) && applicable(ms[i].getParameterTypes(), args)
          && accessible(ms[i].getModifiers(), ms[i].getDeclaringClass(), caller))
        candidates.add(ms[i]);
    }
    java.util.List best = mostSpecific(candidates);
    JSMethod[] result = new JSMethod[best.size()];
    for (int i = 0; i < result.length; i++)
      result[i] = new JSMethod((Method) best.get(i));
    return result;
  }

  /** The most specific constructors applicable to the argument types; more than one is ambiguous. */
  public JSConstructor[] resolveConstructor(JSClass[] args, JSClass caller)
  {
    java.util.List candidates = new java.util.ArrayList();
    // getConstructors returns public constructors only.
    Constructor[] cs = m_class == null ? new Constructor[0] : m_class.getConstructors();
    for (int i = 0; i < cs.length; i++) {
      if (applicable(cs[i].getParameterTypes(), args))
        candidates.add(cs[i]);
    }
    java.util.List best = mostSpecific(candidates);
    JSConstructor[] result = new JSConstructor[best.size()];
    for (int i = 0; i < result.length; i++)
      result[i] = new JSConstructor((Constructor) best.get(i));
    return result;
  }

  /** The applicable methods or constructors that no other one among them is more specific than. */
  private static java.util.List mostSpecific(java.util.List candidates)
  {
    java.util.List best = new java.util.ArrayList();
    // Example: with a String argument, f(String) removes f(Object) from best in whichever order
    // they come.
    for (java.util.Iterator c = candidates.iterator(); c.hasNext();) {
      Executable e = (Executable) c.next();
      Class[] ps = e.getParameterTypes();
      boolean dominated = false;
      for (java.util.Iterator it = best.iterator(); it.hasNext();) {
        Class[] bs = ((Executable) it.next()).getParameterTypes();
        // Equal parameter lists are each more specific than the other, so the later candidate
        // replaces the earlier.
        if (moreSpecific(bs, ps) && !moreSpecific(ps, bs))
          dominated = true;
        else if (moreSpecific(ps, bs))
          it.remove();
      }
      if (!dominated)
        best.add(e);
    }
    return best;
  }

  private static boolean applicable(Class[] params, JSClass[] args)
  {
    // Arity must match exactly; there is no variable-arity handling.
    if (params.length != args.length)
      return false;
    for (int i = 0; i < params.length; i++)
      if (!reflectSystemClass(params[i]).isAssignableFrom(args[i]))
        return false;
    return true;
  }

  private static boolean moreSpecific(Class[] a, Class[] b)
  {
    // The lists are of equal length here, since applicable only admits lists as long as the
    // arguments.
    for (int i = 0; i < a.length; i++)
      if (!reflectSystemClass(b[i]).isAssignableFrom(reflectSystemClass(a[i])))
        return false;
    return true;
  }

  private static boolean accessible(int modifiers, Class declaring, JSClass caller)
  {
    if (Modifier.isPublic(modifiers))
      return true;
    // With no caller, or a name-only one, only public members are accessible.
    if (caller == null || caller.m_class == null)
      return false;
    // The declaring class itself sees private members; a nested class does not.
    if (caller.m_class == declaring)
      return true;
    if (Modifier.isPrivate(modifiers))
      return false;
    Package p1 = declaring.getPackage(), p2 = caller.m_class.getPackage();
    // Packages are compared by name, since another loader may give another Package object. The
    // default package matches only when both are null.
    boolean samePackage = p1 == p2 || (p1 != null && p2 != null && p1.getName().equals(p2.getName()));
    // Protected members need the caller to be a subclass of the declaring class.
    return samePackage || (Modifier.isProtected(modifiers) && declaring.isAssignableFrom(caller.m_class));
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof JSClass))
      return false;
    JSClass other = (JSClass) o;
    // Loaded types compare by Class identity, so a loaded type never equals a name-only type of
    // the same name.
    if (m_class != null || other.m_class != null)
      return m_class == other.m_class;
    // Name-only types are equal by name; the two pseudo types equal only themselves.
    return this == other || (this != null_TYPE && this != invalid_TYPE && other != null_TYPE
                             && other != invalid_TYPE && m_name.equals(other.m_name));
  }

  public int hashCode()
  {
    // Name hashing agrees with equals, since equal types always share a name.
    return m_name.hashCode();
  }

  /** The name as Java source writes it: arrays with [] after the element type. */
  public String toString()
  {
    // Example: int[][] prints as "int[][]" rather than "[[I".
    if (m_class != null && m_class.isArray())
      return getComponentType().toString() + "[]";
    return m_name;
  }
}

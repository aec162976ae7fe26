package com.dorbevel.util;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Class helpers for the code generators: names in source notation ("java.lang.String[]") and
 * coded notation ("[Ljava.lang.String;"), boxing, default values and generated expressions.
 */
public class ClassUtils
{
  public static final Class[] CLASS_NOARGS = new Class[0];

  /**
   * PRIMITIVES, WRAPPERS and CODES are parallel: index i of each names the same type, and the
   * switch cases and the void check in this class rely on this order, boolean 0 up to void 8.
   */
  private static final Class[] PRIMITIVES = { boolean.class, byte.class, char.class, short.class, int.class,
    long.class, float.class, double.class, void.class };
  private static final Class[] WRAPPERS = { Boolean.class, Byte.class, Character.class, Short.class,
    Integer.class, Long.class, Float.class, Double.class, Void.class };
  private static final String CODES = "ZBCSIJFDV";

  private static int primitiveIndex(Class type)
  {
    for (int i = 0; i < PRIMITIVES.length; i++)
      if (PRIMITIVES[i] == type) return i;
    return -1;
  }

  private static int wrapperIndex(Class type)
  {
    for (int i = 0; i < WRAPPERS.length; i++)
      if (WRAPPERS[i] == type) return i;
    return -1;
  }

  /**
   * Matches the primitive keyword ("int"), never a class or coded name.
   */
  private static int primitiveIndex(String name)
  {
    for (int i = 0; i < PRIMITIVES.length; i++)
      if (PRIMITIVES[i].getName().equals(name)) return i;
    return -1;
  }

  /** The wrapper class of a primitive; any other type is returned as it is. */
  public static Class getNonPrimitiveType(Class type)
  {
    int i = primitiveIndex(type);
    return i < 0 ? type : WRAPPERS[i];
  }

  /** The primitive of a wrapper class; any other type is returned as it is. */
  public static Class getPrimitiveType(Class type)
  {
    int i = wrapperIndex(type);
    return i < 0 ? type : PRIMITIVES[i];
  }

  public static String getPrimitiveTypeName(Class type)
  {
    return getPrimitiveType(type).getName();
  }

  /** True when the types are the same once primitives are boxed (int and Integer match). */
  public static boolean equalsIgnorePrimitive(Class a, Class b)
  {
    return a == b || (a != null && b != null && getNonPrimitiveType(a) == getNonPrimitiveType(b));
  }

  public static boolean signatureEquals(Method a, Method b)
  {
    return a.getName().equals(b.getName()) && Arrays.equals(a.getParameterTypes(), b.getParameterTypes());
  }

  /** Source expression boxing a primitive value: convertFromPrimitive("int", "x") gives "java.lang.Integer.valueOf(x)". */
  public static String convertFromPrimitive(String primitiveName, String expression)
  {
    int i = primitiveIndex(primitiveName);
    // Index 8 is void, which has no value to box; non-primitive names are returned unchanged too.
    if (i < 0 || i == 8) return expression;
    return WRAPPERS[i].getName() + ".valueOf(" + expression + ")";
  }

  /** The source literal a variable of the type starts with: 0, false, null and so on. */
  public static String getDefaultValue(Class type)
  {
    // Case numbers follow the PRIMITIVES order; void and reference types get "null".
    switch (primitiveIndex(type))
    {
      case 0: return "false";
      case 1: return "(byte)0";
      case 2: return "(char)0";
      case 3: return "(short)0";
      case 4: return "0";
      case 5: return "0L";
      case 6: return "0.0f";
      case 7: return "0.0";
      default: return "null";
    }
  }

  /**
   * Source converting expression, of type from, to type to: unboxing, boxing, primitive widening
   * or a cast as needed.
   */
  public static String getConvertSource(String expression, Class from, Class to)
  {
    // A null target means no conversion is asked for.
    if (from == to || to == null) return expression;
    if (to.isPrimitive())
    {
      // Primitive to primitive is a cast: int to long gives "((long)x)".
      if (from.isPrimitive()) return "((" + to.getName() + ")" + expression + ")";
      String wrapper = getNonPrimitiveType(to).getName();
      // A wrapper of another primitive is unwrapped and then cast: Integer to long gives
      // "((long)x.intValue())".
      if (from != getNonPrimitiveType(to) && getPrimitiveType(from).isPrimitive())
        return "((" + to.getName() + ")" + expression + "." + getPrimitiveTypeName(from) + "Value())";
      // Any other reference is cast to the wrapper first: Object to int gives
      // "((java.lang.Integer)x).intValue()".
      String value = from == getNonPrimitiveType(to) ? expression : "((" + wrapper + ")" + expression + ")";
      return value + "." + to.getName() + "Value()";
    }
    if (from.isPrimitive())
    {
      String boxed = convertFromPrimitive(from.getName(), expression);
      // Boxing alone does when the target is a supertype of the wrapper, as for int to Object.
      return to.isAssignableFrom(getNonPrimitiveType(from)) ? boxed : "((" + getSourceNotation(to, 0) + ")" + boxed + ")";
    }
    if (to.isAssignableFrom(from)) return expression;
    return "((" + getSourceNotation(to, 0) + ")" + expression + ")";
  }

  /** Source expression true when every field of prefixA equals the same field of prefixB. */
  public static String getComparationExpression(String prefixA, String prefixB, String[] fieldNames, Class[] types)
  {
    if (fieldNames.length == 0) return "true";
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < fieldNames.length; i++)
    {
      String a = prefixA + fieldNames[i], b = prefixB + fieldNames[i];
      if (i > 0) out.append(" && ");
      // Primitives compare with ==, so a NaN float or double field never equals itself.
      if (types[i].isPrimitive()) out.append("(").append(a).append(" == ").append(b).append(")");
      else out.append("(").append(a).append(" == null ? ").append(b).append(" == null : ").append(a)
        .append(".equals(").append(b).append("))");
    }
    return out.toString();
  }

  /** Source expression combining the hash codes of the fields under prefix. */
  public static String getHashCodeExpression(String prefix, String[] fieldNames, Class[] types)
  {
    if (fieldNames.length == 0) return "0";
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < fieldNames.length; i++)
    {
      String f = prefix + fieldNames[i];
      if (i > 0) out.append(" ^ ");
      switch (primitiveIndex(types[i]))
      {
        case 0: out.append("(").append(f).append(" ? 1 : 0)"); break;
        // A long folds its two halves, as Long.hashCode does.
        case 5: out.append("(int)(").append(f).append(" ^ (").append(f).append(" >>> 32))"); break;
        case 6: out.append("java.lang.Float.floatToIntBits(").append(f).append(")"); break;
        // The int cast keeps only the low 32 bits of the double's bit pattern.
        case 7: out.append("(int)java.lang.Double.doubleToLongBits(").append(f).append(")"); break;
        case -1: out.append("(").append(f).append(" == null ? 0 : ").append(f).append(".hashCode())"); break;
        // byte, char, short and int are used as the value itself.
        default: out.append("(int)").append(f);
      }
    }
    return out.toString();
  }

  /** The type as written in source (nested classes with '.'), plus extra "[]" per dimension. */
  public static String getSourceNotation(Class type, int dimensions)
  {
    // Arrays are unwrapped first, so String[][].class with 0 gives "java.lang.String[][]".
    while (type.isArray())
    {
      type = type.getComponentType();
      dimensions++;
    }
    return getSourceNotation(type.getName(), dimensions, true);
  }

  /** Same as getSourceNotation: the source name of an argument type. */
  public static String getClassNameFromSourceNotation(Class type, int dimensions)
  {
    return getSourceNotation(type, dimensions);
  }

  public static String getSourceNotation(String name, int dimensions)
  {
    return getSourceNotation(name, dimensions, false);
  }

  /**
   * The source form of a class name given either way ("[I", "[Ljava.lang.String;", "int[]",
   * "java.lang.String"), plus extra "[]" per dimension; nestedDots writes '$' as '.'.
   */
  public static String getSourceNotation(String name, int dimensions, boolean nestedDots)
  {
    while (name.startsWith("["))
    {
      name = name.substring(1);
      dimensions++;
    }
    // Any single letter of CODES is read as a primitive code even without a bracket, so "I" gives
    // "int" and "[I" gives "int[]".
    if (name.length() == 1 && CODES.indexOf(name.charAt(0)) >= 0)
      name = PRIMITIVES[CODES.indexOf(name.charAt(0))].getName();
    else if (name.startsWith("L") && name.endsWith(";") && dimensions > 0)
      name = name.substring(1, name.length() - 1);
    // getSourceNotation(Class) passes true, so a nested class A$B is written A.B.
    if (nestedDots) name = name.replace('$', '.');
    StringBuffer out = new StringBuffer(name);
    for (int i = 0; i < dimensions; i++)
      out.append("[]");
    return out.toString();
  }

  /** Appends the coded (Class.forName) form of a name: "int[]" gives "[I", "a.B[]" gives "[La.B;". */
  public static void appendCodedNotation(StringBuffer out, String name)
  {
    int dimensions = 0;
    while (name.endsWith("[]"))
    {
      // The trim accepts a blank before the brackets, as in "int []".
      name = name.substring(0, name.length() - 2).trim();
      dimensions++;
    }
    if (dimensions == 0)
    {
      // Without brackets the name is appended as it is, primitives included.
      out.append(name);
      return;
    }
    for (int i = 0; i < dimensions; i++)
      out.append('[');
    int p = primitiveIndex(name);
    if (p >= 0) out.append(CODES.charAt(p));
    else if (name.startsWith("[")) out.append(name);
    else out.append('L').append(name).append(';');
  }

  public static String getCodedNotation(String name)
  {
    StringBuffer out = new StringBuffer();
    appendCodedNotation(out, name);
    return out.toString();
  }

  /** Loads a class by coded name, primitives included. */
  public static Class findClass(String name, ClassLoader loader) throws ClassNotFoundException
  {
    // Class.forName cannot load primitives, so their keyword names are looked up here.
    int p = primitiveIndex(name);
    if (p >= 0) return PRIMITIVES[p];
    // Passing true runs the class's static initializers.
    return Class.forName(name, true, loader);
  }

  /** The type with dimensions added (or, when negative, removed): (String[].class, -1) gives String. */
  public static Class getArrayInstance(Class type, int dimensions)
  {
    // Removing stops at a non-array type, so (String.class, -1) gives String.
    for (; dimensions < 0 && type.isArray(); dimensions++)
      type = type.getComponentType();
    for (; dimensions > 0; dimensions--)
      type = Array.newInstance(type, 0).getClass();
    return type;
  }

  private static void appendDescriptor(StringBuffer out, Class type)
  {
    int p = primitiveIndex(type);
    if (p >= 0) out.append(CODES.charAt(p));
    else if (type.isArray()) out.append(type.getName().replace('.', '/'));
    else out.append('L').append(type.getName().replace('.', '/')).append(';');
  }

  /** The JVM descriptor of a method with these argument and return types, e.g. "(ILjava/lang/String;)V". */
  public static String getCodedArguments(Class[] arguments, Class returnType)
  {
    StringBuffer out = new StringBuffer("(");
    for (int i = 0; i < arguments.length; i++)
      appendDescriptor(out, arguments[i]);
    out.append(')');
    appendDescriptor(out, returnType);
    return out.toString();
  }

  public static String getCodedArguments(Method method)
  {
    return getCodedArguments(method.getParameterTypes(), method.getReturnType());
  }

  /** A new instance of the named class made with its no-argument constructor. */
  public static Object getInstance(String className, ClassLoader loader) throws InstantiationException
  {
    try
    {
      // Any failure, a missing or inaccessible constructor or an exception it throws, becomes
      // InstantiationException carrying only the cause's text.
      return Class.forName(className, true, loader).getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      throw new InstantiationException("Could not create an instance of " + className + ": " + e);
    }
  }

  /** A serial version UID fixed by the class name alone, so it stays stable across builds. */
  public static long computeSerialVersionUID(String className)
  {
    try
    {
      // "SHA" is SHA-1, taken over the UTF-8 bytes of the name.
      byte[] hash = MessageDigest.getInstance("SHA").digest(className.getBytes("UTF-8"));
      long value = 0;
      // The first 8 hash bytes are combined with hash[0] as the lowest byte and hash[7] as the
      // highest.
      for (int i = Math.min(hash.length, 8) - 1; i >= 0; i--)
        value = (value << 8) | (hash[i] & 0xFF);
      return value;
    }
    catch (Exception e)
    {
      // Reached only when SHA-1 or UTF-8 is unavailable; the value then differs from the
      // digest-based one.
      return className.hashCode();
    }
  }
}

package com.dorbevel.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

/**
 * Value conversions used by hand-written and generated code (JSP pages, entity beans), and
 * setting a bean property from its text form.
 */
public class ObjectUtils
{
  public static boolean equals(Object a, Object b)
  {
    return a == null ? b == null : a.equals(b);
  }

  /** An immutable empty set. */
  public static Set getEmptySet()
  {
    return Collections.EMPTY_SET;
  }

  /** The low byte of a character. */
  public static byte toByte(char c)
  {
    return (byte) c;
  }

  public static String toString(Object value)
  {
    return value == null ? null : value.toString();
  }

  public static Object toObject(Object value) { return value; }
  public static Object toObject(boolean value) { return Boolean.valueOf(value); }
  public static Object toObject(char value) { return Character.valueOf(value); }
  public static Object toObject(byte value) { return Byte.valueOf(value); }
  public static Object toObject(short value) { return Short.valueOf(value); }
  public static Object toObject(int value) { return Integer.valueOf(value); }
  public static Object toObject(long value) { return Long.valueOf(value); }
  public static Object toObject(float value) { return Float.valueOf(value); }
  public static Object toObject(double value) { return Double.valueOf(value); }

  /** Numbers as they are, text parsed, Boolean as 1 or 0; null and "" give 0. */
  public static int toInt(Object value) { return (int) toLong(value); }
  public static int toInt(int value) { return value; }

  public static long toLong(long value) { return value; }

  public static long toLong(Object value)
  {
    if (value instanceof Number) return ((Number) value).longValue();
    if (value instanceof Boolean) return ((Boolean) value).booleanValue() ? 1 : 0;
    if (value instanceof Character) return ((Character) value).charValue();
    String text = value == null ? "" : value.toString().trim();
    if (text.length() == 0) return 0;
    try
    {
      return Long.parseLong(text);
    }
    catch (NumberFormatException e)
    {
      return (long) Double.parseDouble(text);
    }
  }

  public static double toDouble(double value) { return value; }

  public static double toDouble(Object value)
  {
    if (value instanceof Number) return ((Number) value).doubleValue();
    if (value instanceof Boolean) return ((Boolean) value).booleanValue() ? 1 : 0;
    String text = value == null ? "" : value.toString().trim();
    return text.length() == 0 ? 0 : Double.parseDouble(text);
  }

  public static boolean toBoolean(boolean value) { return value; }

  /** Boolean as it is, numbers true unless 0, text true for "true" (any case). */
  public static boolean toBoolean(Object value)
  {
    if (value instanceof Boolean) return ((Boolean) value).booleanValue();
    if (value instanceof Number) return ((Number) value).doubleValue() != 0;
    return value != null && Boolean.valueOf(value.toString().trim()).booleanValue();
  }

  public static BigInteger toBigInteger(String value)
  {
    return value == null ? null : new BigInteger(value.trim());
  }

  /** A java.util.Date of the same instant (SQL timestamps and dates are copied). */
  public static Date toDate(Date value)
  {
    return value == null ? null : new Date(value.getTime());
  }

  public static InternetAddress toInternetAddress(String value)
  {
    if (value == null) return null;
    try
    {
      return new InternetAddress(value);
    }
    catch (AddressException e)
    {
      throw new IllegalArgumentException("Invalid mail address '" + value + "': " + e.getMessage());
    }
  }

  /** A locale from "language", "language_COUNTRY" or "language_COUNTRY_variant" ('-' also accepted). */
  public static Locale toLocale(String value)
  {
    if (value == null || value.trim().length() == 0) return null;
    StringTokenizer st = new StringTokenizer(value.trim(), "_-");
    String language = st.nextToken();
    String country = st.hasMoreTokens() ? st.nextToken() : "";
    String variant = st.hasMoreTokens() ? st.nextToken() : "";
    return new Locale(language, country, variant);
  }

  /** The value of text converted to type (primitives, wrappers, String, Locale, BigInteger). */
  public static Object convert(String text, Class type)
  {
    if (type == String.class || type == Object.class) return text;
    Class boxed = ClassUtils.getNonPrimitiveType(type);
    if (boxed == Boolean.class) return Boolean.valueOf(text.trim());
    if (boxed == Integer.class) return Integer.valueOf(text.trim());
    if (boxed == Long.class) return Long.valueOf(text.trim());
    if (boxed == Short.class) return Short.valueOf(text.trim());
    if (boxed == Byte.class) return Byte.valueOf(text.trim());
    if (boxed == Double.class) return Double.valueOf(text.trim());
    if (boxed == Float.class) return Float.valueOf(text.trim());
    if (boxed == Character.class) return Character.valueOf(text.charAt(0));
    if (type == Locale.class) return toLocale(text);
    if (type == BigInteger.class) return toBigInteger(text);
    throw new IllegalArgumentException("Cannot convert '" + text + "' to " + type.getName());
  }

  /**
   * Sets a bean property from text through its setter. A missing property throws unless
   * ignoreMissing; ignoreCase matches the property name in any case.
   */
  public static void setProperty(Object bean, String name, String value, boolean ignoreMissing, boolean ignoreCase)
    throws Exception
  {
    BeanInfo info = Introspector.getBeanInfo(bean.getClass());
    PropertyDescriptor[] properties = info.getPropertyDescriptors();
    for (int i = 0; i < properties.length; i++)
    {
      String propertyName = properties[i].getName();
      boolean match = ignoreCase ? propertyName.equalsIgnoreCase(name) : propertyName.equals(name)
        || Introspector.decapitalize(name).equals(propertyName);
      Method setter = properties[i].getWriteMethod();
      if (match && setter != null)
      {
        setter.invoke(bean, new Object[] { value == null ? null : convert(value, properties[i].getPropertyType()) });
        return;
      }
    }
    if (!ignoreMissing)
      throw new NoSuchMethodException("No writable property '" + name + "' in " + bean.getClass().getName());
  }

  /**
   * The value of text as the named basic type (a primitive or wrapper name, simple or qualified,
   * or String); IllegalArgumentException when the type is not basic or the text does not fit it.
   */
  public static Object toBasicType(String text, String typeName)
  {
    String name = typeName.startsWith("java.lang.") ? typeName.substring(10) : typeName;
    Class[] types = { boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class,
      double.class, Boolean.class, Byte.class, Character.class, Short.class, Integer.class, Long.class,
      Float.class, Double.class, String.class };
    for (int i = 0; i < types.length; i++)
      if (types[i].getName().equals(name) || types[i].getSimpleName().equals(name))
      {
        if (text == null) return null;
        try
        {
          return convert(text, types[i]);
        }
        catch (RuntimeException e)
        {
          throw new IllegalArgumentException("Invalid " + typeName + " value '" + text + "'");
        }
      }
    throw new IllegalArgumentException(typeName + " is not a basic type");
  }
}

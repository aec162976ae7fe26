package com.dorbevel.util;

/**
 * Typed reads of system properties with defaults.
 */
public class SystemUtils
{
  public static boolean getSystemBoolean(String name, boolean defaultValue)
  {
    String value = System.getProperty(name);
    // Only "true" in any case, after trimming, is true; any other set value gives false, not the
    // default.
    return value == null ? defaultValue : Boolean.valueOf(value.trim()).booleanValue();
  }

  /** The property as an int; the default when unset or not a number. */
  public static int getSystemInteger(String name, int defaultValue)
  {
    String value = System.getProperty(name);
    try
    {
      // Surrounding spaces are trimmed before parsing.
      return value == null ? defaultValue : Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e)
    {
      return defaultValue;
    }
  }
}

package com.dorbevel.util;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * One server property: its name, default, type and component. Values are read from the JVM
 * system properties on every call, so a setter's System.setProperty shows at once.
 */
public class OC4JProperty
{
  public static final int fStringType = 0, fBooleanType = 1, fIntegerType = 2, fLongType = 3, fDoubleType = 4;

  public static final int fUnknown = 0, fDatasources = 1, fDB = 2, fEJB = 3, fCompiler = 4, fJCA = 5,
    fJDBC = 6, fJMX = 7, fJMS = 8, fJNDI = 9, fJSP = 10, fHTTP = 11, fOC4JRuntime = 12, fORB = 13,
    fServlet = 14, fServer = 15, fSecurity = 16, fServices = 17, fWebServices = 18, fIIOP = 19, fRMI = 20;

  private static final String[] TYPES = { "String", "boolean", "int", "long", "double" };
  private static final String[] COMPONENTS = { "Unknown", "Datasources", "DB", "EJB", "Compiler", "JCA",
    "JDBC", "JMX", "JMS", "JNDI", "JSP", "HTTP", "OC4JRuntime", "ORB", "Servlet", "Server", "Security",
    "Services", "WebServices", "IIOP", "RMI" };

  private final String name;
  private final String defaultValue;
  private final String startupValue;
  private final int type;
  /** The OC4JProperty.f* component constant the property belongs to. */
  public final int ofComponent;
  private final boolean immutable;
  private boolean internal, deprecated, logValueChange;

  public OC4JProperty(String name, String defaultValue, String startupValue, int type, int ofComponent,
                      boolean immutable)
  {
    this.name = name;
    this.defaultValue = defaultValue;
    this.startupValue = startupValue;
    this.type = type;
    this.ofComponent = ofComponent;
    this.immutable = immutable;
  }

  public String getName() { return name; }
  public String getDefaultValue() { return defaultValue; }
  public int getType() { return type; }
  public int getComponent() { return ofComponent; }
  public boolean isImmutable() { return immutable; }
  public boolean isInternal() { return internal; }
  public boolean isDeprecated() { return deprecated; }
  public void setInternal(boolean internal) { this.internal = internal; }
  public void setDeprecated(boolean deprecated) { this.deprecated = deprecated; }
  public void logValueChange(boolean log) { this.logValueChange = log; }
  public boolean isLogValueChange() { return logValueChange; }

  /** True for the runtime environment's own settings (homes, container name) rather than tunables. */
  public boolean isSystemProperty() { return ofComponent == fOC4JRuntime; }

  /** The description from OC4JPropertiesResource, or the name when none is listed. */
  public String getDescription()
  {
    try
    {
      return ResourceBundle.getBundle("com.dorbevel.util.OC4JPropertiesResource").getString(name);
    }
    catch (MissingResourceException e)
    {
      return name;
    }
  }

  /** The current value: the system property if set, else the default; immutable ones keep the startup value. */
  public String getStringValue()
  {
    String value = immutable && startupValue != null ? startupValue : System.getProperty(name);
    return value != null ? value : defaultValue;
  }

  public boolean getBooleanValue()
  {
    String value = getStringValue();
    return value != null && Boolean.valueOf(value.trim()).booleanValue();
  }

  public int getIntValue() { return (int) parse(getStringValue()); }

  public long getLongValue() { return parse(getStringValue()); }

  public double getDoubleValue()
  {
    String value = getStringValue();
    try
    {
      return value == null ? 0 : Double.parseDouble(value.trim());
    }
    catch (NumberFormatException e)
    {
      return defaultValue == null ? 0 : Double.parseDouble(defaultValue);
    }
  }

  private long parse(String value)
  {
    try
    {
      return value == null ? 0 : Long.parseLong(value.trim());
    }
    catch (NumberFormatException e)
    {
      return defaultValue == null ? 0 : Long.parseLong(defaultValue);
    }
  }

  public void dumpPropertyInfo()
  {
    System.out.println("Name: " + name);
    System.out.println("Description: " + getDescription());
    System.out.println("Type: " + TYPES[type]);
    System.out.println("Component: " + COMPONENTS[ofComponent]);
    System.out.println("Default value: " + defaultValue);
    System.out.println("Current value: " + getStringValue());
    System.out.println("Mutable: " + !immutable + (deprecated ? " (deprecated)" : ""));
  }

  public String toString() { return name + "=" + getStringValue(); }
}

package oracle.classloader.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads class-loading properties from the environment and META-INF/services resources.
 */
public class PropertyUtils
{
  private PropertyUtils() {}

  /** The resource that holds a service property, e.g. "META-INF/services/class.load.environment". */
  public static String getServiceResourcePath(String propertyName)
  {
    return "META-INF/services/" + propertyName;
  }

  /**
   * Returns the system property of that name if set, else the first non-comment line of the
   * service resource the loader finds, else the default.
   */
  public static String getServiceProperty(ClassLoader loader, String propertyName, String defaultValue)
    throws IOException
  {
    // A system property overrides the service resource.
    String value = System.getProperty(propertyName);
    if (value != null)
      return value;
    // A null loader means the system class loader's resources.
    InputStream in = loader == null
      ? ClassLoader.getSystemResourceAsStream(getServiceResourcePath(propertyName))
      : loader.getResourceAsStream(getServiceResourcePath(propertyName));
    if (in != null)
    {
      BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
      try
      {
        for (String line; (line = reader.readLine()) != null; )
        {
          int hash = line.indexOf('#');
          // '#' starts a comment anywhere on a line: "  foo # note" gives "foo". Blank and
          // comment-only lines are skipped.
          line = (hash >= 0 ? line.substring(0, hash) : line).trim();
          if (line.length() > 0)
            return line;
        }
      }
      finally
      {
        // Closing the reader closes the resource stream, also on the early return above.
        reader.close();
      }
    }
    return defaultValue;
  }

  /** Reads a boolean through the class-load environment; an unset value gives the default. */
  public static boolean getBooleanProperty(String key, boolean defaultValue)
  {
    String value = ClassLoadEnvironment.getProperty(key);
    if (value == null)
      return defaultValue;
    value = value.trim();
    // An empty value counts as true. Only "true", "yes" (any case) and "1" are also true; "no",
    // "false" and "2" are false.
    return value.length() == 0 || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("yes")
           || value.equals("1");
  }
}

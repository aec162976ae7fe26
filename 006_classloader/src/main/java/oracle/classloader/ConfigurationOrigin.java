package oracle.classloader;

/**
 * Where a loader, code source or import was configured: a configuration type and the concrete
 * file (or other description) it came from.
 */
public class ConfigurationOrigin
{
  private final ConfigurationType type;
  private final String origin;

  public ConfigurationOrigin(ConfigurationType type, String origin)
  {
    this.type = type;
    this.origin = origin;
  }

  public ConfigurationType getType()
  {
    return type;
  }

  /** The file or description the configuration came from. */
  public String getOrigin()
  {
    return origin;
  }

  public boolean equals(Object other)
  {
    if (!(other instanceof ConfigurationOrigin))
      return false;
    ConfigurationOrigin o = (ConfigurationOrigin) other;
    // Types are compared by identity and origins by value; a null origin equals only a null
    // origin.
    return o.type == type && (origin == null ? o.origin == null : origin.equals(o.origin));
  }

  public int hashCode()
  {
    // The identity hash of the type agrees with the == comparison in equals, so equal origins
    // always hash alike.
    return System.identityHashCode(type) ^ (origin == null ? 0 : origin.hashCode());
  }

  /** E.g. "&lt;library&gt; in /app/META-INF/orion-application.xml". */
  public String toString()
  {
    // Prints the type's name and preposition and puts the origin where the type's location would
    // go.
    return type.getName() + " " + type.getPreposition() + " " + origin;
  }
}

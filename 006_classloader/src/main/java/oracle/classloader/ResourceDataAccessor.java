package oracle.classloader;

import java.io.IOException;
import java.net.URL;

/**
 * Gives the bytes and the modification time of a resource found in a code source.
 */
public class ResourceDataAccessor
{
  private final SharedCodeSource source;
  private final String name;

  public ResourceDataAccessor(SharedCodeSource source, String name)
  {
    this.source = source;
    this.name = name;
  }

  public SharedCodeSource getCodeSource()
  {
    return source;
  }

  public String getName()
  {
    return name;
  }

  /** The resource's bytes. */
  public byte[] getData() throws IOException
  {
    byte[] data = source.getBytes(name);
    // The source no longer holds the name, for example because it was suspended or rewritten. This
    // turns that into an IOException, so callers never get null.
    if (data == null)
      throw new IOException(name + " is no longer in " + source);
    return data;
  }

  /** The resource's modification time in milliseconds. */
  public long getLastModifiedTime() throws IOException
  {
    return source.getLastModified(name);
  }

  public URL getURL() throws IOException
  {
    return source.getResourceURL(name);
  }
}

package oracle.classloader;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Creates shared code sources and enters them into the shared code-source set.
 */
public class SharedCodeSourceFactory
{
  private SharedCodeSourceFactory() {}

  /**
   * Creates the code source for a directory or archive file, or for a URL without a local file.
   * Null if the file does not exist.
   */
  public static SharedCodeSource create(URL url, File file) throws IOException
  {
    if (file != null && !file.exists())
      return null;
    // The new source is entered into the shared set before it is returned, so every source this
    // method hands out is already registered.
    SharedCodeSource source = new SharedCodeSource(url, file);
    SharedCodeSourceSet.add(source);
    return source;
  }
}

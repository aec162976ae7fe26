package oracle.classloader.util;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import oracle.classloader.ConfigurationOrigin;

/**
 * File helpers for code-source paths: canonical names, ${property} replacement, and resolving
 * configured paths against the directory of a configuration file.
 */
public class FileUtils
{
  private FileUtils() {}

  /**
   * Returns the absolute, normalized file. With native canonicalization (see
   * ClassLoadEnvironment.shouldUseNativeCanonicalization) links are resolved by the platform too.
   */
  public static File getCanonicalFile(File file)
  {
    return getCanonicalFile(file, null);
  }

  /** As getCanonicalFile(File); a failure is logged with the origin that named the file. */
  public static File getCanonicalFile(File file, ConfigurationOrigin origin)
  {
    // Made absolute against the current directory first, so both branches below see a full path.
    File absolute = file.getAbsoluteFile();
    if (ClassLoadEnvironment.shouldUseNativeCanonicalization())
    {
      try
      {
        return absolute.getCanonicalFile();
      }
      catch (IOException e)
      {
        // Canonicalization failure is not fatal: it falls through to the normalized absolute path.
        ClassLoadLogger.log(Level.WARNING, "Cannot canonicalize " + file + (origin == null ? "" : " (from " + origin + ")") + ": " + e);
      }
    }
    // Lexical only: "/a/b/../c" becomes "/a/c" without resolving links or checking that the file
    // exists.
    return absolute.toPath().normalize().toFile();
  }

  /**
   * Replaces each ${name} with the class-load environment property of that name; a reference to
   * an unset property is left as written.
   */
  public static String doPropertyReplacement(String value)
  {
    // A null value, or one with no "${", is returned as given.
    if (value == null || value.indexOf("${") < 0)
      return value;
    StringBuffer result = new StringBuffer();
    int pos = 0;
    while (true)
    {
      int start = value.indexOf("${", pos);
      // An unclosed "${" stops the scan and the rest is kept as written, e.g. "x${a" stays "x${a".
      int end = start < 0 ? -1 : value.indexOf('}', start + 2);
      if (end < 0)
        break;
      String replacement = ClassLoadEnvironment.getProperty(value.substring(start + 2, end));
      result.append(value, pos, start);
      // With home=/opt, "${home}/lib" gives "/opt/lib"; with home unset it stays "${home}/lib".
      result.append(replacement != null ? replacement : value.substring(start, end + 1));
      pos = end + 1;
    }
    return result.append(value.substring(pos)).toString();
  }

  /**
   * Resolves configured paths (absolute, relative to the directory URL, or file: URLs, with
   * ${property} references) to canonical path strings. With expandDirectories, the .jar and .zip
   * files in a directory are listed after the directory itself.
   */
  public static List getCanonicalPaths(String directoryURL, List paths, boolean expandDirectories)
    throws MalformedURLException
  {
    List result = new ArrayList();
    if (paths == null)
      return result;
    // Without a base URL, a relative path becomes a relative file: URL and later resolves against
    // the current directory.
    URL base = directoryURL == null ? null : new URL(directoryURL);
    for (Iterator it = paths.iterator(); it.hasNext(); )
    {
      String path = doPropertyReplacement(((String) it.next()).trim());
      File file = new File(path);
      if (!file.isAbsolute())
      {
        // URL resolution only splits on '/', so platform separators are converted first.
        URL url = base == null ? new URL("file:" + path) : new URL(base, path.replace(File.separatorChar, '/'));
        // Non-file URLs, such as http:, are kept in external form and are neither canonicalized
        // nor expanded.
        if (!url.getProtocol().equals("file"))
        {
          result.add(url.toExternalForm());
          continue;
        }
        try
        {
          // URL paths are percent-encoded; decoding turns "%20" back into a space so the File
          // names the real path.
          file = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
        }
        catch (java.io.UnsupportedEncodingException e)
        {
          // UTF-8 is required on every Java platform, so this raw-path fallback is not expected to
          // run.
          file = new File(url.getPath());
        }
      }
      file = getCanonicalFile(file);
      result.add(file.getPath());
      if (expandDirectories && file.isDirectory())
      {
        // list gives null on an I/O error; then only the directory itself is listed.
        String[] names = file.list();
        if (names != null)
        {
          // Sorting makes the order of archives independent of the file system's listing order.
          Arrays.sort(names);
          for (int i = 0; i < names.length; i++)
          {
            String lower = names[i].toLowerCase();
            if (lower.endsWith(".jar") || lower.endsWith(".zip"))
              result.add(new File(file, names[i]).getPath());
          }
        }
      }
    }
    return result;
  }
}

package com.dorbevel.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

import com.dorbevel.io.LastModifiedContainer;

/**
 * Resolving the paths and URLs that configuration files hold relative to the file itself.
 */
public class ConfigUtils
{
  /**
   * path resolved against base: a path with a protocol is taken as a URL, an absolute file path
   * as a file URL, anything else relative to base.
   */
  public static URL getURL(URL base, String path) throws MalformedURLException
  {
    if (path.indexOf(':') > 1 && !new File(path).isAbsolute()) return new URL(path);
    File file = new File(path);
    if (file.isAbsolute() || base == null) return file.getAbsoluteFile().toURI().toURL();
    return new URL(base, path.replace(File.separatorChar, '/'));
  }

  /** The absolute file path of path, relative paths taken from the directory of base. */
  public static String getAbsolutePath(URL base, String path)
  {
    File file = new File(path);
    if (file.isAbsolute() || base == null) return file.getAbsolutePath();
    return new File(new File(base.getFile()).getParentFile(), path).getAbsolutePath();
  }

  /** The URLs' file paths, each followed by the path separator, so results can be concatenated. */
  public static String getClasspath(URL[] urls)
  {
    StringBuffer out = new StringBuffer();
    for (int i = 0; i < urls.length; i++)
      if (urls[i] != null) out.append(new File(urls[i].getFile()).getPath()).append(File.pathSeparator);
    return out.toString();
  }

  /** When path was last modified in the container (0 when unknown). */
  public static long getLastModified(LastModifiedContainer container, String path)
  {
    return container == null ? 0 : container.getLastModified(path);
  }

  /**
   * Makes each comma-separated entry of value (or the value part of "name=value" entries) an
   * absolute path relative to the base directory; canonical also resolves "." and "..".
   */
  public static String canonicalizeEntries(String base, String value, boolean canonical)
  {
    if (value == null) return null;
    StringBuffer out = new StringBuffer();
    StringTokenizer st = new StringTokenizer(value, ",");
    while (st.hasMoreTokens())
    {
      String entry = st.nextToken().trim();
      int eq = entry.indexOf('=');
      String name = eq >= 0 ? entry.substring(0, eq + 1) : "";
      String path = eq >= 0 ? entry.substring(eq + 1).trim() : entry;
      File file = new File(path);
      if (!file.isAbsolute()) file = new File(base, path);
      try
      {
        path = canonical ? file.getCanonicalPath() : file.getAbsolutePath();
      }
      catch (IOException e)
      {
        path = file.getAbsolutePath();
      }
      if (out.length() > 0) out.append(',');
      out.append(name).append(path);
    }
    return out.toString();
  }

  /**
   * Reads a file of lines "value key1 key2 ..." (as in mime.types: a type, then its extensions)
   * into properties key=value; '#' starts a comment.
   */
  public static Properties readMultipleEntryProperties(URL url) throws IOException
  {
    Properties properties = new Properties();
    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "ISO-8859-1"));
    try
    {
      String line;
      while ((line = in.readLine()) != null)
      {
        int hash = line.indexOf('#');
        if (hash >= 0) line = line.substring(0, hash);
        StringTokenizer st = new StringTokenizer(line, " \t=:,");
        if (!st.hasMoreTokens()) continue;
        String value = st.nextToken();
        while (st.hasMoreTokens())
          properties.setProperty(st.nextToken(), value);
      }
    }
    finally
    {
      in.close();
    }
    return properties;
  }
}

package com.dorbevel.util;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * File tree listings.
 */
public class FileUtils
{
  /** The absolute paths of every file under dir, subdirectories included. */
  public static List getFileList(File dir)
  {
    List result = new ArrayList();
    collect(dir, result);
    return result;
  }

  /** URLs of the .jar and .zip files directly in dir (sorted by name). */
  public static List getURLList(File dir) throws MalformedURLException
  {
    List result = new ArrayList();
    File[] files = dir.listFiles();
    if (files == null) return result;
    java.util.Arrays.sort(files);
    for (int i = 0; i < files.length; i++)
    {
      String name = files[i].getName().toLowerCase();
      if (files[i].isFile() && (name.endsWith(".jar") || name.endsWith(".zip")))
        result.add(files[i].toURI().toURL());
    }
    return result;
  }

  private static void collect(File dir, List result)
  {
    File[] files = dir.listFiles();
    if (files == null) return;
    for (int i = 0; i < files.length; i++)
    {
      if (files[i].isDirectory()) collect(files[i], result);
      else result.add(files[i].getAbsolutePath());
    }
  }
}

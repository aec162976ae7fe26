/*
 * Builds a class path string from the Class-Path entries in a jar's manifest, putting a root path
 * before each entry.
 */
package com.dorbevel.util;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class ClassLoadUtils {

  public static String genClassPathFromManifest(File jarFile,String rootPath) {
    JarFile jf = null;
    try {
      jf = new JarFile(jarFile);
      Manifest manifest = jf.getManifest();
      Attributes attributes = manifest.getMainAttributes();
      String cpAttr = attributes.getValue(Attributes.Name.CLASS_PATH);
      StringTokenizer stk = new StringTokenizer(cpAttr);
      StringBuffer sb = new StringBuffer();
      while (stk.hasMoreTokens()) {
        // Every entry ends with the path separator, so root "/lib/" and entries "a.jar b.jar" give
        // "/lib/a.jar:/lib/b.jar:" on Unix.
        sb.append(rootPath)
          .append(stk.nextToken())
          .append(File.pathSeparatorChar);
      }
      return sb.toString();
    }
    catch (Throwable e) {
      // A missing manifest, a missing Class-Path attribute or any read failure returns null.
      return null;
    }
    finally {
      if (jf != null) {
        try {
          jf.close();
        }
        catch (IOException ioe) {
          ;
        }
      }
    }
  }
}

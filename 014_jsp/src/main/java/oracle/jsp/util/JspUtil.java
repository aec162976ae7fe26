package oracle.jsp.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jsp.provider.JspResourceProvider;

/**
 * Path, name and encoding helpers of the JSP container: how page paths map to generated class
 * names (each path segment becomes a Java identifier "_segment"), file extensions, byte order
 * marks and charset names.
 */
public class JspUtil {
  private JspUtil() {
  }

  public static String format(String pattern, Object[] args) {
    return MessageFormat.format(pattern, args);
  }

  // ---- paths

  /** The directory part of a path, without the trailing separator ("/a/b.jsp" gives "/a"). */
  public static String stripTarget(String path) {
    // Either '/' or the platform separator counts. "b.jsp" and "/b.jsp" both give "".
    int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
    return i == -1 ? "" : path.substring(0, i);
  }

  /** The path with the extension of its last part replaced ("a/b.class", ".java" or "java" gives "a/b.java"). */
  public static String replaceTargetExtension(String path, String ext) {
    if (ext.length() > 0 && ext.charAt(0) != '.')
      ext = "." + ext;
    int slash = Math.max(path.lastIndexOf('/'), path.lastIndexOf(File.separatorChar));
    // A dot counts only after the last separator: "a.d/b" with ".java" gives "a.d/b.java". An
    // empty ext strips the extension.
    int dot = path.lastIndexOf('.');
    return (dot > slash ? path.substring(0, dot) : path) + ext;
  }

  /** Resolves "." and ".." parts of a path with the separator; null if ".." climbs above the root. */
  public static String handleDotsInPath(String path, char sep) {
    if (path == null)
      return null;
    // A lead separator is kept. A trailing one is kept only if some part remains, so
    // "/a/./b/../c/" gives "/a/c/" and "/a/.." gives "/". Doubled separators collapse: "a//b"
    // gives "a/b".
    boolean lead = path.length() > 0 && path.charAt(0) == sep;
    boolean trail = path.length() > 1 && path.charAt(path.length() - 1) == sep;
    Vector parts = new Vector();
    StringTokenizer t = new StringTokenizer(path, String.valueOf(sep));
    while (t.hasMoreTokens()) {
      String p = t.nextToken();
      if (p.equals("."))
        continue;
      if (p.equals("..")) {
        // ".." with nothing left to remove climbs above the root: "a/../.." gives null.
        if (parts.isEmpty())
          return null;
        parts.removeElementAt(parts.size() - 1);
      } else
        parts.addElement(p);
    }
    StringBuffer sb = new StringBuffer(lead ? String.valueOf(sep) : "");
    for (int i = 0; i < parts.size(); i++) {
      if (i > 0)
        sb.append(sep);
      sb.append(parts.elementAt(i));
    }
    if (trail && parts.size() > 0)
      sb.append(sep);
    return sb.toString();
  }

  public static String handleDotsInPath(String path) {
    return handleDotsInPath(path, File.separatorChar);
  }

  /** The file's path relative to the application root, or the file as given if it is not under it. */
  public static String filePathAfterAppPath(String file, String appRoot) throws IOException {
    // Canonical paths let ".." and links resolve before the prefix test.
    String f = new File(file).getCanonicalPath();
    String root = new File(appRoot).getCanonicalPath();
    // The separator is appended so that root "/app" does not match "/application/x".
    if (!root.endsWith(File.separator))
      root += File.separator;
    // Outside the root, the file is returned as given, not in canonical form.
    return f.startsWith(root) ? f.substring(root.length()) : file;
  }

  public static boolean isFileCaseSensitive() {
    // File.equals uses the platform's case rule, so this never touches the disk.
    return !new File("a").equals(new File("A"));
  }

  public static boolean isExactFileMatch(JspResourceProvider provider, String path) {
    return provider.isExactMatch(path);
  }

  /**
   * On a file system that ignores letter case, renames an existing file whose name differs from
   * the path only in case so that it matches the path exactly.
   */
  public static void renameExistingFileToMatch(JspResourceProvider provider, String path) throws IOException {
    if (isFileCaseSensitive())
      return;
    try {
      // An IOException means there is no file, so there is nothing to rename.
      provider.getLastModified(path);
    } catch (IOException e) {
      return;
    }
    if (!provider.isExactMatch(path)) {
      // The rename goes through a temporary name because, on such a system, a name differing only
      // in case is the same file.
      String tmp = path + ".tmp" + System.currentTimeMillis();
      provider.rename(path, tmp);
      provider.rename(tmp, path);
    }
  }

  // ---- class names

  /** A path segment as a Java identifier: "_" then the segment, other characters as "_hex". */
  private static String encodeSegment(String s) {
    StringBuffer sb = new StringBuffer("_");
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // '$' is escaped as well. The hex has no padding: '-' gives "_2d" and '.' gives "_2e". The
      // leading '_' keeps "1a" and "class" valid as "_1a" and "_class".
      if (Character.isJavaIdentifierPart(c) && c != '$')
        sb.append(c);
      else
        sb.append('_').append(Integer.toHexString(c));
    }
    return sb.toString();
  }

  /** Encodes each segment of the path (split at sep) as a Java identifier ("/a/b-c" gives "/_a/_b_2dc"). */
  public static String encodeToJavaIdentifier(String path, char sep) {
    StringBuffer sb = new StringBuffer();
    int start = 0;
    while (true) {
      int i = path.indexOf(sep, start);
      String seg = i == -1 ? path.substring(start) : path.substring(start, i);
      // Empty segments add nothing, but separators stay: "/a/b-c" gives "/_a/_b_2dc".
      if (seg.length() > 0)
        sb.append(encodeSegment(seg));
      if (i == -1)
        break;
      sb.append(sep);
      start = i + 1;
    }
    return sb.toString();
  }

  private static String nameWithoutExtension(String path, char sep) {
    String name = path.substring(Math.max(path.lastIndexOf(sep), path.lastIndexOf('/')) + 1);
    int dot = name.lastIndexOf('.');
    // dot > 0 keeps a name that only starts with a dot: ".hidden" stays ".hidden".
    return dot > 0 ? name.substring(0, dot) : name;
  }

  private static String packageOf(String dirs, char sep) {
    String enc = encodeToJavaIdentifier(dirs, sep);
    StringBuffer sb = new StringBuffer();
    // Empty segments drop out: "/a//b" gives "_a._b".
    StringTokenizer t = new StringTokenizer(enc, String.valueOf(sep));
    while (t.hasMoreTokens()) {
      if (sb.length() > 0)
        sb.append('.');
      sb.append(t.nextToken());
    }
    return sb.toString();
  }

  /** The class name of the page at a URL path ("/a/b.jsp" gives "_b"). */
  public static String getClassNameFromURL(String url) {
    return encodeSegment(nameWithoutExtension(url, '/'));
  }

  /** The full class name of the page at a URL path ("/A/b.jsp" gives "_a._b"); directories are lower-cased. */
  public static String getFullClassNameFromURL(String url) {
    // Only the directories are lower-cased: "/A/B.jsp" gives "_a._B".
    String pkg = packageOf(stripTarget(url).toLowerCase(), '/');
    String cls = getClassNameFromURL(url);
    return pkg.length() == 0 ? cls : pkg + "." + cls;
  }

  /** The package of a page at a relative file path ("a/b.jsp" gives "_a"; "" with no directory). */
  public static String getPackageNameFromRelPath(String relPath, char sep) {
    // '/' is turned into sep, so either form is accepted.
    String p = relPath.replace('/', sep);
    int i = p.lastIndexOf(sep);
    return i == -1 ? "" : packageOf(p.substring(0, i), sep);
  }

  public static String getClassNameFromRelPath(String relPath, char sep) {
    return encodeSegment(nameWithoutExtension(relPath, sep));
  }

  /**
   * The path (URL form, without extension) whose class names are a tag file's handler: tag files
   * of the application's /WEB-INF/tags go to /oracle/jsp/tag, those of a jar's /META-INF/tags to
   * /oracle/jsp/tag/meta; the class name is the rest of the path with '/' and '.' as '_'
   * ("/WEB-INF/tags/x/y.tag" gives "/oracle/jsp/tag/x_y_tag").
   */
  public static String getTagHandlerClassName(String tagFilePath) {
    String dir = "/oracle/jsp/tag/";
    String rest = tagFilePath;
    if (rest.startsWith("/WEB-INF/tags/"))
      rest = rest.substring("/WEB-INF/tags/".length());
    else if (rest.startsWith("/META-INF/tags/")) {
      rest = rest.substring("/META-INF/tags/".length());
      dir = "/oracle/jsp/tag/meta/";
    }
    // Leading slashes are trimmed. A path outside both tag directories goes under /oracle/jsp/tag/
    // whole: "/x/y.tag" gives "/oracle/jsp/tag/x_y_tag".
    while (rest.startsWith("/"))
      rest = rest.substring(1);
    return dir + rest.replace('/', '_').replace('.', '_');
  }

  /** The path of the requested page: the servlet path plus the path info (of an include, if included). */
  public static String getRequestURIOrion(HttpServletRequest request) {
    // During an include, getServletPath gives the including page, so the include attributes come
    // first. Their path info is used only together with their servlet path.
    String sp = (String) request.getAttribute("javax.servlet.include.servlet_path");
    String pi;
    if (sp != null)
      pi = (String) request.getAttribute("javax.servlet.include.path_info");
    else {
      sp = request.getServletPath();
      pi = request.getPathInfo();
    }
    if (sp == null)
      sp = "";
    return pi == null ? sp : sp + pi;
  }

  /** The imports of a list separated by commas, semicolons or blanks. */
  public static Vector parseExtraImports(String list) {
    Vector v = new Vector();
    if (list != null) {
      // Null gives an empty Vector; empty tokens never appear.
      StringTokenizer t = new StringTokenizer(list, ",; \t\r\n");
      while (t.hasMoreTokens())
        v.addElement(t.nextToken());
    }
    return v;
  }

  // ---- encodings

  /**
   * The Java name of an IANA charset name, or null if the JVM doesn't support it. With
   * registeredOnly, names that are not IANA-registered are refused too.
   */
  public static String convIANAtoJavaEncoding(String iana, boolean registeredOnly) {
    if (iana == null)
      return null;
    try {
      // Illegal names throw an IllegalArgumentException subclass, which is caught below. The
      // result is the canonical name: "utf8" gives "UTF-8".
      if (!Charset.isSupported(iana.trim()))
        return null;
      Charset cs = Charset.forName(iana.trim());
      return registeredOnly && !cs.isRegistered() ? null : cs.name();
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /**
   * Reads the first bytes of the stream and names the encoding of a byte order mark found there
   * (UTF-8, UTF-16BE/LE, UTF-32BE/LE), or null. The caller resets the stream.
   */
  public static String scanForByteOrderMark(InputStream in) throws IOException {
    int[] b = new int[4];
    int n = 0;
    // Consumes up to 4 bytes, fewer on a short stream.
    while (n < 4) {
      int c = in.read();
      if (c == -1)
        break;
      b[n++] = c;
    }
    // UTF-32LE is tested before UTF-16LE, because FF FE 00 00 also starts with the UTF-16LE mark.
    if (n >= 4 && b[0] == 0 && b[1] == 0 && b[2] == 0xFE && b[3] == 0xFF)
      return "UTF-32BE";
    if (n >= 4 && b[0] == 0xFF && b[1] == 0xFE && b[2] == 0 && b[3] == 0)
      return "UTF-32LE";
    if (n >= 3 && b[0] == 0xEF && b[1] == 0xBB && b[2] == 0xBF)
      return "UTF-8";
    if (n >= 2 && b[0] == 0xFE && b[1] == 0xFF)
      return "UTF-16BE";
    if (n >= 2 && b[0] == 0xFF && b[1] == 0xFE)
      return "UTF-16LE";
    return null;
  }

  public static int getBOMLengthInBytes(String bomEncoding) {
    if (bomEncoding == null)
      return 0;
    // Case-insensitive; unknown names give 0.
    String e = bomEncoding.toUpperCase();
    if (e.startsWith("UTF-32"))
      return 4;
    if (e.startsWith("UTF-16"))
      return 2;
    return e.equals("UTF-8") ? 3 : 0;
  }

  /**
   * Whether the BOM bytes must be skipped before reading with the encoding: the JVM's generic
   * UTF-16 and UTF-32 decoders consume the BOM themselves, the others would read it as text.
   */
  public static boolean needToSkipBOM(String bomEncoding, String encoding) {
    if (bomEncoding == null)
      return false;
    // A null encoding counts as needing the skip. An explicit "UTF-16LE" also needs it.
    String e = encoding == null ? "" : encoding.trim().toUpperCase();
    return !(e.equals("UTF-16") || e.equals("UTF16") || e.equals("UTF-32") || e.equals("UTF32"));
  }
}

package oracle.jpub.publish;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Builds the style map of the classes being published. The map is read from the properties
 * file the system property jpub.style names, with lines
 * {@code JAVATYPE.into=TARGETTYPE|STATEMENT} and {@code JAVATYPE.outof=TARGETTYPE|STATEMENT};
 * without one the map is empty.
 */
public class StyleMapFactory
{
  private static StyleMap s_subclassStyleMap;

  public static synchronized StyleMap getSubclassStyleMap()
  {
    // Loaded on the first call only; later changes to jpub.style are not seen.
    if (s_subclassStyleMap == null)
      s_subclassStyleMap = load(System.getProperty("jpub.style"));
    return s_subclassStyleMap;
  }

  private static StyleMap load(String file)
  {
    StyleMap map = new StyleMap();
    if (file == null)
      return map;
    Properties p = new Properties();
    try {
      InputStream in = new FileInputStream(file);
      try {
        p.load(in);
      } finally {
        // Closed even when load fails.
        in.close();
      }
    } catch (IOException e) {
      // An unreadable file is reported and yields an empty map, so publishing goes on without
      // conversions.
      Publisher.getPublisher().handleException(e);
      return map;
    }
    for (Enumeration keys = p.propertyNames(); keys.hasMoreElements();) {
      String key = (String) keys.nextElement();
      String value = p.getProperty(key);
      // The last dot, because type names hold dots: "java.math.BigDecimal.into" gives
      // "java.math.BigDecimal" and "into".
      int dot = key.lastIndexOf('.');
      // The first bar, so the target type cannot hold '|' but the statement may.
      int bar = value.indexOf('|');
      if (dot < 0 || bar < 0)
        continue;
      String dir = key.substring(dot + 1);
      int direction = dir.equals("into") ? StyleMap.INTO_JDBC_TYPE
                    : dir.equals("outof") ? StyleMap.OUTOF_JDBC_TYPE : -1;
      // Keys without a dot, values without a bar and unknown direction suffixes are skipped
      // without a report.
      if (direction >= 0)
        map.addEntry(key.substring(0, dot), direction,
                     new StyleMapEntry(value.substring(0, bar).trim(), value.substring(bar + 1).trim()));
    }
    return map;
  }
}

package oracle.oc4j.admin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

import oracle.oc4j.admin.jmx.web.HandlingException;

/**
 * Turns serializable values into text that can travel in a web form field, and back.
 */
public final class JMXUtil {
  private JMXUtil() {
  }

  /**
   * The value's serialized form in URL-safe Base64.
   */
  public static String serialize(Object value) {
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(value);
      out.close();
      return Base64.getUrlEncoder().encodeToString(bytes.toByteArray());
    } catch (IOException e) {
      throw new IllegalArgumentException("Cannot serialize " + value + ": " + e);
    }
  }

  /**
   * The classes the console's pages write into their form values: the page and parameter vectors and the
   * collections made from them, all holding strings (kept in an Object[] or, in hashed maps and sets, checked
   * as a Map.Entry[] while read).
   */
  private static final ObjectInputFilter FORM_VALUE_CLASSES = ObjectInputFilter.Config.createFilter(
      "java.lang.String;java.lang.Object;java.util.Vector;java.util.ArrayList;java.util.LinkedList;java.util.HashSet;"
      + "java.util.LinkedHashSet;java.util.TreeSet;java.util.HashMap;java.util.Hashtable;java.util.TreeMap;"
      + "java.util.IdentityHashMap;java.util.Map$Entry;!*");

  public static Object deserialize(String text) throws HandlingException {
    if (text == null)
      throw new HandlingException(new IllegalArgumentException("no value"), "Cannot read a serialized value");
    try {
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(text)));
      in.setObjectInputFilter(FORM_VALUE_CLASSES);
      try {
        return in.readObject();
      } finally {
        in.close();
      }
    } catch (IOException e) {
      throw new HandlingException(e, "Cannot read serialized value");
    } catch (ClassNotFoundException e) {
      throw new HandlingException(e, "Cannot read serialized value");
    } catch (IllegalArgumentException e) {
      throw new HandlingException(e, "Cannot read serialized value");
    }
  }
}

package oracle.oc4j.admin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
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
      // Uses the URL-safe alphabet (- and _ instead of + and /), so the text can go into form
      // fields and URLs. deserialize must decode it with the matching decoder.
      return Base64.getUrlEncoder().encodeToString(bytes.toByteArray());
    } catch (IOException e) {
      // NotSerializableException is an IOException, so a value that is not serializable, or one
      // that refers to such a value, fails here.
      throw new IllegalArgumentException("Cannot serialize " + value + ": " + e);
    }
  }

  /**
   * Takes a name as ObjectStreamClass.getName gives it, where arrays look like "[I" or
   * "[Ljava.lang.String;". It strips the brackets. A single letter left over is a primitive
   * element type, which is always allowed; otherwise it drops the leading L and the trailing
   * semicolon. For example, "[[Ljava.util.Date;" becomes java.util.Date, in package java.util.
   */
  private static boolean isAllowedClass(String name) {
    String type = name.replaceFirst("^\\[+", "");
    if (type.length() != name.length()) {
      if (type.length() == 1)
        return true;
      type = type.substring(1, type.length() - 1);
    }
    int dot = type.lastIndexOf('.');
    String pkg = dot < 0 ? "" : type.substring(0, dot);
    // Only exact package matches count, so java.util.concurrent or java.lang.reflect are refused;
    // javax.management also admits its subpackages.
    return pkg.equals("java.lang") || pkg.equals("java.math") || pkg.equals("java.util")
        || pkg.equals("javax.management") || pkg.startsWith("javax.management.");
  }

  public static Object deserialize(String text) throws HandlingException {
    if (text == null)
      throw new HandlingException(new IllegalArgumentException("no value"), "Cannot read a serialized value");
    try {
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getUrlDecoder().decode(text))) {
        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
          // Runs for every class descriptor in the stream, nested ones included, before the class
          // is loaded.
          if (!isAllowedClass(desc.getName()))
            throw new InvalidClassException(desc.getName(), "Class not allowed in a form value");
          return super.resolveClass(desc);
        }
      };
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

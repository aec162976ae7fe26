/*
 * Maps EL function names of the form prefix:name to reflective Methods: mapFunction looks the
 * method up and records it, and resolveFunction later returns it by the same key.
 */
package oracle.jsp.el;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.jsp.el.FunctionMapper;

public class OracleFunctionMapperImpl implements FunctionMapper {
  private static final String MSG_FILE = "oracle.jsp.el.LocalStrings";
  /**
   * Loaded once for the class, for the JVM's default locale, from the LocalStrings bundles.
   */
  private static ResourceBundle msgs =
        ResourceBundle.getBundle(MSG_FILE);

  private HashMap fnmap = new HashMap();

  public OracleFunctionMapperImpl()
  {
    super();
  }

  public void mapFunction(String prefix,
                          String fnName,
                          Class c,
                          String methodName,
                          Class[] args)
  {

    Method method = null;

    try {
      // Finds only methods that c itself declares with exactly these parameter types; inherited
      // methods are not found.
      method = c.getDeclaredMethod(methodName, args);
    } catch (NoSuchMethodException e) {
      throw new RuntimeException(MessageFormat.format(msgs.getString("Invalid_mapping"), e.getMessage()));
    }

    StringBuffer sb = new StringBuffer();
    sb.append(prefix);
    sb.append(":");
    sb.append(fnName);
    // The key joins prefix and name with a colon, for example fn:length; mapping the same pair
    // again replaces the earlier Method.
    fnmap.put(sb.toString(), method);
  }


  /** Returns the method mapped to the EL function with the given prefix and name,
   *  or null if none was mapped.
   */

  public Method resolveFunction(String prefix, String name)
  {
      StringBuffer sb = new StringBuffer();
      sb.append(prefix);
      sb.append(":");
      sb.append(name);
      return (Method)fnmap.get(sb.toString());
  }
}

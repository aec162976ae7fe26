package oracle.jms;

import javax.jms.JMSException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Helpers of the JMS provider.
 */
public class AQjmsUtil
{
  /** The object bound under the JNDI name, which must be of the given class. */
  public static Object lookupObject(String name, Class type) throws JMSException
  {
    Object o = null;
    try {
      o = new InitialContext().lookup(name);
    } catch (NamingException e) {
      AQjmsError.throwEx(205, e);
    }
    // A name bound to null fails the instance test and is reported as "null".
    if (!type.isInstance(o))
      AQjmsError.throwEx(122, name + " is a " + (o == null ? "null" : o.getClass().getName()) + ", not a " + type.getName());
    return o;
  }

  /** Whether the two destinations name the same topic (case does not count, as in the database). */
  public static boolean topicEquals(AQjmsDestination a, AQjmsDestination b)
  {
    if (a == b) return true;
    if (a == null || b == null) return false;
    // Null equals only null; otherwise the complete names are compared ignoring case.
    return a.getCompleteName().equalsIgnoreCase(b.getCompleteName());
  }
}

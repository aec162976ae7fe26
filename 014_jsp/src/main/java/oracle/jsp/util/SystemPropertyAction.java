/*
 * Reads the named system property when run, returning its value or null if unset.
 */
package oracle.jsp.util;

import java.security.PrivilegedAction;

public class SystemPropertyAction implements PrivilegedAction
{
  String property;

  public SystemPropertyAction(String property)
  {
    this.property = property;
  }
    
    public Object run()
    {
	return System.getProperty(property);
    } 
}

/*
 * Static helpers that see through wrapping user managers to test for a JAZN user manager or an
 * absent one; initializing the class first passes its class loader to
 * SecurityUtilWithReflection.init.
 */
package oracle.oc4j.security;

import com.dorbevel.security.IndirectUserManager;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.deployment.UserManagerConfig;

import oracle.security.jazn.oc4j.JAZNUserManager;

public class SecurityUtil
{
    static
    {
        SecurityUtilWithReflection.init
        (SecurityUtil.class.getClassLoader());
    }

    /**
     * Resolves a UserManagerConfig to the user manager it configures;
     * any other user manager is returned as is.
     **/
    private static UserManager ultimate(UserManager um)
    {
        UserManager u = um;
        if (um instanceof UserManagerConfig)
            try
            {
                // If instantiation fails the exception is dropped and the config itself is
                // returned.
                u = ((UserManagerConfig)um).ultimate();
            }
            catch (InstantiationException ignored) { }
        return u;
    }

    public static boolean isJAZN(UserManager um)
    {
        return ultimate(um) instanceof oracle.security.jazn.oc4j.JAZNUserManager;
    }

    public static oracle.security.jazn.oc4j.JAZNUserManager toJAZN(UserManager um)
    {
        // Throws ClassCastException unless isJAZN holds for the same argument.
        return (JAZNUserManager) ultimate(um);
    }

    public static boolean isNull(UserManager um)
    {
      // Unwraps every IndirectUserManager layer; a null argument, or a null at any depth, yields
      // true.
      while (um instanceof IndirectUserManager)
        um = ((IndirectUserManager) um).getUnderlying(); 

      return um == null;
    }
}

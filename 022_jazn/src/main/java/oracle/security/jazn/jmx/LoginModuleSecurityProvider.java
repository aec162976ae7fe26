package oracle.security.jazn.jmx;

import oracle.security.jazn.oc4j.JAZNUserManager;

/**
* Login module security provider.
**/
public class LoginModuleSecurityProvider extends SecurityProvider
{
  /**
  * Constructor.
  * <p>
  * @param jaznUserManager JAZN user manager
  **/
  public LoginModuleSecurityProvider(JAZNUserManager jaznUserManager)
  {
    // This class adds no behaviour of its own; everything comes from SecurityProvider, built over
    // the given user manager.
    super(jaznUserManager);
  }
  
}

package com.dorbevel.ejb;

import java.lang.reflect.Method;
import java.util.Properties;

import javax.naming.InitialContext;

import com.dorbevel.security.AbstractUserManager;
import com.dorbevel.security.User;

/**
 * A user manager whose users are EJBUser entity beans: the "home" property names the JNDI location
 * of a home whose findByPrimaryKey(String) finds a user by name. Groups and unknown users go to the
 * parent manager.
 */
public class EJBUserManager extends AbstractUserManager
{
  private String homeLocation;

  public void init(Properties properties) throws InstantiationException
  {
    super.init(properties);
    homeLocation = properties.getProperty("home");
    // The home location is required; init fails without it.
    if (homeLocation == null) throw new InstantiationException("EJBUserManager needs a 'home' property");
  }

  public User getUser(String username)
  {
    try
    {
      // The home is looked up on every call, and findByPrimaryKey is found by reflection, so this
      // class needs no home interface type.
      Object home = new InitialContext().lookup(homeLocation);
      Method find = home.getClass().getMethod("findByPrimaryKey", new Class[] { String.class });
      // Any failure here, including a finder exception or a bean that is not an EJBUser, falls
      // through to the parent manager.
      Object found = find.invoke(home, new Object[] { username });
      if (found != null)
        return new EJBUserWrapper(this, username, (EJBUser) found);
    }
    catch (Exception e)
    {
      // not found or home unavailable: fall back to the parent
    }
    return super.getUser(username);
  }
}

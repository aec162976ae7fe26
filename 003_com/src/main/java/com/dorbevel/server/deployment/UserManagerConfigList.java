package com.dorbevel.server.deployment;

import com.dorbevel.security.UserManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The list of UserManagerConfig's that are present in a deployment
 * for managing users.
 */
public class UserManagerConfigList
{
  public static final int NO_COMPAT = 0;
  public static final int COMPAT_9_0_3 = 1;
  public static final int COMPAT_9_0_4 = 2;
  
   /**
    * List of UserManagerConfig's in the most recently known order.
    */
  private List configs; 
  
  /**
   * The UserManagerConfig's that form the actual UserManager chain,
   * after filtering by the compatibility level.
   */
  private List filtered;
  
  /**
   * A generic UserManagerConfig is used as the sole accessor
   * of the UserManager, allowing changes to the underyling
   * usermanagers.
   */
  private UserManagerConfig genericUserManager;
  
  /**
   * How to filter the UserManagerConfig's.
   */
  private int compat;
  
  /**
   * The parent of the chain.
   */
  private UserManager parent;
  
  /**
   * Create a UserManagerConfig list with the specified compatibility level.
   */
  public UserManagerConfigList(int compat)
  { 
    this.compat = compat;
    this.configs = new LinkedList();
  }
  
  public boolean isEmpty()
  { return configs.isEmpty(); }
  
  public void add(UserManagerConfig umc)
  {
    configs.add(umc);
    configChanged(); // affects the contents of generic
  }
  
  /**
   * When the content of the configs vector changes, recreate the underlying
   * chain within the generic user manager config.
   */
  void configChanged()
  {
    // Do not disturb the chain until the establishment of the delegate
    if (genericUserManager != null)
    {
      filtered = filter(compat, configs);
      // The chain is rebuilt from scratch on each change, and every filtered config gets a new
      // parent.
      UserManager um = chain(parent, filtered);
      genericUserManager.setUnderlying(um);
    }
  }
  
  /**
   * Set the parent of the chain, rebuilding the chain if it changes.
   */
  public void setParent(UserManager um)
  {
    UserManager prev = parent;
    parent = um;
    // An unchanged parent, compared by reference, does not rebuild the chain.
    if (prev != um)
      configChanged();
  }
  
  /**
   * Obtain the UserManager that is the guts of the matter.
   * This entity will be a generic UserManagerConfig that itself
   * contains the appropriate query chain of UserManager's.
   */
  public UserManager getUserManager()
  { 
    boolean firstTime = genericUserManager == null;
    if (firstTime)
    {
      genericUserManager = genericUserManager = new UserManagerConfig.Generic();
      // The first request builds the chain, so configs added earlier take effect here.
      configChanged();
    }
    return genericUserManager;
  }
  
  UserManager chain(UserManager parent, List umList)
  {
    UserManager last = parent;
    Iterator i = umList.iterator();
    while(i.hasNext())
    {
      UserManagerConfig umc = (UserManagerConfig) i.next();
      
      // Each config's parent is the one before it, so the last config added sits at the head and
      // the first one found in the list points to the chain's parent. With parent P and configs A,
      // B, the chain is B -> A -> P. An empty list returns the parent itself.
      umc.setParent(last);
      last = umc;
    }
    
    return last;
  }
  
  private List filter(int compat, List configs)
  {
    List tmp;
    
    switch (compat)
    {
      // No filtering is applied at this level; all configs are chained in list order.
      case COMPAT_9_0_3:
        tmp = configs;
      break;
      
      case COMPAT_9_0_4:
        tmp = filter904(configs);
      break;
      
      // NO_COMPAT and any unknown level keep every config.
      default:
        tmp = configs;
      break;
    }
    
    return tmp;
  }
  
  /**
   * Not yet implemented.
   */
  private List filter903(List configs)
  {
    throw new RuntimeException("NYI");
  }
  
  private List filter904(List configs)
  {
    // Project the elements of the UserManagerConfig list to a list containing
    // only the UserManagers that must be preserved, namely
    // the custom user manager if present,
    // else the jazn if present,
    // else the xml user manager if present,
    // else the empty list.
    boolean hasXmlUM = false;
    boolean hasJazn = false;
    boolean hasCustom = false;
    
    for(Iterator i = configs.iterator(); i.hasNext(); )
    {
      UserManagerConfig user = (UserManagerConfig) i.next();
      switch(user.kind())
      {
        case UserManagerConfig.KIND_CUSTOM:
          hasCustom = true;
        break;
   
        case UserManagerConfig.KIND_JAZN:
          hasJazn = true;
        break;
   
        case UserManagerConfig.KIND_PRINCIPALS:
          hasXmlUM = true;
        break;
      }
    }
    
    // When none of the three kinds is present, -1 matches no kind, so the result is empty and the
    // chain is just the parent.
    int selected;
    if (hasCustom)
      selected = UserManagerConfig.KIND_CUSTOM;
    else if (hasJazn)
      selected = UserManagerConfig.KIND_JAZN;
    else if (hasXmlUM)
      selected = UserManagerConfig.KIND_PRINCIPALS;
    else
      selected = -1;
     
    LinkedList tmp = new LinkedList();
    
    for(Iterator i = configs.iterator(); i.hasNext(); )
    {
      UserManagerConfig user = (UserManagerConfig) i.next();
        
      // All configs of the chosen kind are kept in their original order, and every other kind is
      // dropped, Generic included.
      if (user.kind() == selected)
        tmp.add(user);
    }
    
    return tmp;
  }
  
  /**
   * Test that all of the elements of the chain validate.
   */
  public void validate() throws InstantiationException
  { 
    // This call ensures that filtered has been computed before it is iterated.
    getUserManager(); // underlyings are always instantiated
    for(Iterator i=filtered.iterator(); i.hasNext(); )
    {
      UserManagerConfig umc = (UserManagerConfig) i.next();
      // ultimate() constructs each level, but a failed construction yields null rather than an
      // exception, so a null result is reported here as a failure.
      if (umc.ultimate() == null)
        throw new InstantiationException("Could not instantiate " + umc);
    }
  }
  
  /**
   * Write the well-ordered XML value of this object to the PrintWriter.
   */
  public void writeXML(PrintWriter pw, String indention) throws IOException
  {  
    // All configs are written, including the ones dropped by the compatibility filter, so the
    // written XML keeps the full configuration.
    for(Iterator i = configs.iterator(); i.hasNext(); )
    {
      UserManagerConfig user = (UserManagerConfig) i.next();
      user.writeXML(pw, indention);
    }
  }
  
  public void setClassLoader(ClassLoader cl)
  {
    for(Iterator i = configs.iterator(); i.hasNext(); )
    {
      UserManagerConfig user = (UserManagerConfig) i.next();
      user.setClassLoader(cl);
    }
  }
  
  public void start()
  {
    for(Iterator i = configs.iterator(); i.hasNext(); )
    {
      UserManagerConfig user = (UserManagerConfig) i.next();
      user.start();
    }
  }
  
  public String toString()
  {
    StringBuffer buf = new StringBuffer("[");
    boolean firstTime = true;
    
    for(Iterator i = configs.iterator(); i.hasNext(); )
    {
      UserManagerConfig user = (UserManagerConfig) i.next();
      if (!firstTime)
        buf.append(", ");
      firstTime = false;
      buf.append(user.toString());
    } 
    buf.append("]");
    
    return buf.toString();
  }
}

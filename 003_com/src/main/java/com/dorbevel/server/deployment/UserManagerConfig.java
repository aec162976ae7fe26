package com.dorbevel.server.deployment;

import com.dorbevel.io.IOUtils;
import com.dorbevel.security.IndirectUserManager;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.XMLUserManager;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.xml.XMLUtils;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.oc4j.admin.internal.Notifier;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.oc4j.JAZNUserManager;
import oracle.security.jazn.util.Env;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A UserManagerConfig is an IndirectUserManager that builds its underlying
 * UserManager on demand from its configuration, and can write that
 * configuration back as XML.
 */
public abstract class UserManagerConfig extends IndirectUserManager
{
  // Each implementation class of UserManagerConfig identifies
  // its kind by one of these values.
  static final int KIND_GENERIC = 0;
  static final int KIND_JAZN = 1;
  static final int KIND_PRINCIPALS = 2;
  static final int KIND_CUSTOM = 3;

  private UserManager _parent;
  private Properties _properties;
  private ClassLoader _classLoader;
  private InstantiationException _exception;
  private URL _deploymentURL;

  /**
   * Reset this user manager, clearing any cached _underlying_ user manager.
   */
  protected void resetUnderlying()
  { setUnderlying(null); }

  public void start()
  {
    // Default implementation is no op
  }
  
  /**
   * Call this method if any problem has occured, such as
   * an exception while starting.
   */
  protected void error(InstantiationException ex)
  { _exception = ex; }
  
  /**
   * If any prior exceptional condition applies, throw it.
   */
  void checkException() throws InstantiationException
  { 
    // The pending exception is cleared before it is thrown, so each recorded failure is reported
    // once; a second call returns normally unless delegatee() or error() records a new one.
    final InstantiationException state = _exception;
    _exception = null;
    
    if (state != null)
      throw state;
  }
  
  public void reset()
  { 
    resetUnderlying();
    _parent = null;
    _properties = null;
    _deploymentURL = null;
    _classLoader = null;
    _exception = null;
  }
  
  
  /**
   * Set the parameter for a property of the user manager, distinguishing
   * null from present.  If the new and current value are different
   * in some way, then dissolve the underlying usermanager.
   * The underlying usermanager has been reset so that it will be created
   * onDemand.
   */
  protected void setting(Object current, Object modifyValue)
  { 
    // Two nulls count as equal, so clearing an absent value keeps the underlying user manager.
    if (current == null && modifyValue == null)
      return;
    
    // Only a value that really differs discards the underlying manager; a null current with a
    // non-null new value also resets it.
    if (current != null && current.equals(modifyValue))
      return;
    
    resetUnderlying();
  } 
 
  /**
   * Replace the properties of this user manager with a copy of the
   * given ones.
   *
   * @param properties contains any properties contained by the
   * deployment descriptor for the user-manager tag.
   */
  public void setProperties (Properties properties)
  {
    setting(_properties, properties);
    // Cloning keeps later changes to the caller's Properties from reaching this config unnoticed;
    // a null argument throws NullPointerException here, after setting() has already reset the
    // underlying.
    _properties = (Properties) properties.clone();
  }
  
  /**
   * Return the String value of a property.
   */
  public String getProperty (String key)
  {
    return (String) getProperties().get(key);
  }
  
  /**
   * Modify the String value of a property.
   * Dissolve the existing UserManager if the value changes.
   */
  public void setProperty (String key, String value)
  {
    Properties properties = getProperties();
    // Compare before storing, because setting() needs the old value to decide whether the cached
    // manager must be rebuilt.
    setting(properties.getProperty(key), value);
    properties.setProperty(key, value);
  }
  
  /**
   * The URL of the directory containing the application's deployment
   * descriptor, thus the base for other paths it needs to construct.
   */
  public void setDeploymentURL(URL deploymentURL)
  { _deploymentURL = deploymentURL; }
  
  public URL getDeploymentURL()
  { return _deploymentURL; }
  
  /**
   * Get the properties, creating an empty set on demand.
   */
  protected Properties getProperties()
  {
    if (_properties == null)
    {
      _properties = new Properties();
    }
    return _properties;
  }
  
  public void setClassLoader (ClassLoader classLoader)
  {
    setting(_classLoader, classLoader);
    _classLoader = classLoader;
  }
  
  /**
   * The value set by setClassLoader() when present.
   */
  public ClassLoader getClassLoader()
  { return _classLoader; }
  
  // Parse a UserManagerConfig for those kind that have had their own
  // XML schema.
  public static UserManagerConfig parse (Node node)
      throws InstantiationException
  {
    UserManagerConfig config = null;
    
    String name = node.getNodeName();
    if (name.equals("jazn"))
    {
      config = new JAZN(node);
    }
    else if (name.equals("principals"))
    {
      config = new Principals(node);
    }
    else if (name.equals("user-manager"))
    {
      config = new Custom(node);
    }
    else
    {
      throw new IllegalArgumentException("Internal Error: " + node + " is "
        + "not a UserManager description");
    }
    
    return config;
  }
  
  /**
   * Delegate to the underlying user manager.
   * If absent, create one on demand.
   * If we cannot create one due to an error, get the exception
   * for later users of the UserManager to discover.
   */
  public UserManager delegatee()
  {  
    UserManager um = getUnderlying();
    if (um == null)
    {
      try
      {
        // Clear any earlier failure so that checkException() reports only the outcome of this
        // construction attempt.
        _exception = null;
        um = construct();
        setUnderlying(um);
      }
      catch (InstantiationException iex)
      { error(iex); }
    }
    return um;
  }
  
  boolean isConstructed()
  { return getUnderlying() != null; }
  
  /**
   * The non-indirect, non-generic UserManager reached by following
   * the delegatees of this one.
   */
  public UserManager ultimate() throws InstantiationException
  { return ultimate(this); }
  
  /**
   * The non-indirect, non-generic UserManager reached by following
   * the delegatees of the given one.
   */
  public static UserManager ultimate(UserManager um) 
    throws InstantiationException
  {
    // Each delegatee() call may construct a manager on demand, so walking the chain instantiates
    // every indirect level; the loop ends at the first manager that is not indirect, or at null.
    while(um != null && um instanceof IndirectUserManager)
    {
      um = ((IndirectUserManager) um).delegatee();
    }
  
    return um;
  }
  
  /**
   * Deliver the XML element as a String.
   */
  public String element()
  {
    try
    {
      CharArrayWriter caw = new CharArrayWriter();
      PrintWriter pw = new PrintWriter(caw);
      writeXML(pw, "");
      pw.flush();
      return caw.toString();
    }
    catch (IOException ioex)
    { return ""; }
  }
  
  public abstract void writeXML(PrintWriter pw, String indention) throws IOException;
  
  abstract UserManager construct() throws InstantiationException;
  
  /**
   * Return the kind-value of the UserManagerConfig.
   */
  abstract int kind();
  
  /**
   * Return the configuration file of the underlying usermanager, or null
   * if not present.
   */
  abstract File file();
  
  public void deploy(EnterpriseArchive ear) throws InstantiationException
  {
    String jaznData = (String) ear.getExtraParam("jazn-data");
    
    File location = file();
    // A jazn-data value from the deployment plan takes priority and is written to the location,
    // but only for JAZN configs; other kinds fall back to copying their file.
    if (jaznData != null && this instanceof JAZN)
    {
        jaznInDeploymentPlan(location, jaznData);
    }
    else
    {
        if (location != null)
        {
            copyOnDeploy(ear, location);
        }
    }
  }
  
  
  /**
   * Create an InstantiationException with the given message and cause.
   */
  public static InstantiationException instantiationException(
      String message, Exception cause)
  {
    InstantiationException iex
        = new InstantiationException(message);
    iex.initCause(cause);
    return iex;
  }
  
  /**
   * Copy a file from the application's context into the deployment
   * directory, unless it is already there.
   * It is an error for the location to be absolute.
   */
  private void copyOnDeploy(EnterpriseArchive ear, File location)
      throws InstantiationException
  {
    // The location is resolved against the deployment URL, so it must be relative.
    if (location.isAbsolute())
      throw new InstantiationException(location + " is absolute path");
    
    // ConfigUtils.getURL takes a URL-style path, so platform separators become '/'; for example
    // "config\\jazn.xml" on Windows becomes "config/jazn.xml".
    String relpath = location.getPath().replace(File.separatorChar, '/');
    
    URL destination;
    try
    {
      destination = ConfigUtils.getURL(ear.getDeploymentURL(), relpath);
    }
    catch (IOException ioex)
    { throw instantiationException("error during deployment", ioex); }  
    
    File destFile = new File(destination.getFile().replace('/', File.separatorChar));

    
    // An existing file is never overwritten, so edits made in the deployment directory survive
    // redeployment.
    if (destFile.exists())
    {
      return;
    }
    else
    {
      // The copy is made only when the archive context is distinct from the deployment context;
      // when they are the same there is no separate source to copy from.
      if (ear.getContext() != null
        && ear.getDeploymentContext() != ear.getContext())
      {
          String srcname = ear.getDefaultDeploymentSubname() + "/" + relpath;
          Context context = ear.getContext();
          byte[] contents;
          try
          { contents = (byte[]) context.lookup(srcname); }
          catch (NamingException nex)
          { contents = null; }

            
          try
          {
            if (contents != null)
            { 
              IOUtils.makePath(destFile);
              IOUtils.writeContent(destFile, contents); 
            }
          }
          catch (IOException ioex)
          { 
            throw instantiationException(
              "could not write " + destFile, ioex); 
          }
      }
    } 
  }

  /**
   * Copy JAZN data from a deployment plan into the XML counterpart
   * to the JAZN config.
   */
  private void jaznInDeploymentPlan(File location, String jaznData)
      throws InstantiationException
  {
    if (location == null)
      throw new InstantiationException("location is missing");

    if (location.isAbsolute())
      throw new InstantiationException("location cannot be absolute path");
        
    String filename = location.getPath();
    // Only a bare file name is accepted, so the data is written directly inside the deployment
    // directory.
    if (filename.indexOf(File.separator) >= 0)
      throw new InstantiationException("location cannot contain path separators");

    Notifier n = Notifier.getNotifier();
    if (n != null)
      n.sendNotification("JAZNDATA_FROM_DEPL_PLAN");

    // getBytes() uses the platform default charset.
    byte[] data = jaznData.getBytes();
    URL dest = null;
      
    try
    {
      dest = ConfigUtils.getURL(getDeploymentURL(), filename);
      IOUtils.writeContent(dest, data);
    }
    catch (MalformedURLException mex)
    {
      throw new InstantiationException("Invalid URL: " + filename);
    }
    catch (IOException ioex)
    {
      throw new InstantiationException("Could not write jazn-data file at "
          + dest);
    }
  }
  
  
  public void init(Properties deployment)  
      throws InstantiationException
  {
    // Defer initialization by saving away the properties, and deferring
    // the init operation on the underlying UserManager until
    // delegatee() generates the underlying user manager on demand.
    _properties = deployment;
    // Until the underlying exists, the properties are only stored; construct() reads them later,
    // for example Custom passes them to um.init().
    if (getUnderlying() != null)
    {
      super.init(deployment);
    }
  } 

  public void setParent(UserManager parent)
  { 
    // Defer initialization by saving away the parent, and deferring
    // the init operation on the underlying UserManager until
    // delegatee() runs.
    _parent = parent;
    if (getUnderlying() != null)
    {
      super.setParent(parent);
    }
  }

  public UserManager getParent()
  {
    // Take the parent from the underlying UserManager when it exists,
    // otherwise return the parent that was saved earlier.
    if (getUnderlying() != null)
    {
      // The underlying's parent replaces the saved one, so a parent changed on the underlying
      // directly is what this returns.
      _parent = super.getParent();
    }
    return _parent; 
  }

  public static class JAZN extends UserManagerConfig
  {    
    JAZNConfig jaznConfig;
    
   /**
    * Default constructor. for <code>JAZN</code>.
    */
    public JAZN()
    {
      
    }
  
    public int kind()
    { return KIND_JAZN; }

    JAZN(Node node) throws InstantiationException
    { 
      // The JAZNConfig is not constructed here; the parse is kept as
      // properties until construct() needs it.
      try
      { setProperties(JAZNConfig.parseJAZNConfig(node)); }
      catch (IllegalArgumentException ex)
      {
        InstantiationException iex = 
          new InstantiationException("Error parsing jazn element");
        iex.initCause(ex);
        throw iex;
      }
    }
  
    /**
     * Set the URL of the base directory of the application's
     * deployment descriptor, also recording it as a property.
     */
    public void setDeploymentURL(URL deploymentURL)
    { 
      // A null deploymentURL throws NullPointerException here before the field is set.
      setProperty("deployment.url",
          deploymentURL.toString());
      super.setDeploymentURL(deploymentURL);
    }
  
    public void setJAZNConfig(JAZNConfig jaznConfig)
    { 
      setting(this.jaznConfig, jaznConfig);
      this.jaznConfig = jaznConfig;
    }
  
    public JAZNConfig getJAZNConfig()
    { return jaznConfig; }
    
    public void start()
    {
      // When a security-provider config is present, it replaces the current one, and setting()
      // discards the cached manager if the two differ.
      if (jaznConfig != null)
      {
        if (jaznConfig.getSecurityProviderJAZNConfig() != null)
        { 
          setJAZNConfig(jaznConfig.getSecurityProviderJAZNConfig());
        }
      }
      
        // Reset without condition, so the next delegatee() builds a manager from the config as it
        // stands after start.
        resetUnderlying();  
    }
    
    public UserManager construct() throws InstantiationException
    {
      if (jaznConfig == null)
      {
        // The JAZNConfig is built from the properties once and kept; later property changes go to
        // it instead, and setProperties() then records an error.
        jaznConfig = new JAZNConfig(getProperties());
      }
      JAZNUserManager jazn = new JAZNUserManager(jaznConfig);
      
      if (getParent() != null)
      { 
        UserManager realParent = getParent();
        jazn.setParent(realParent); 
      }
      
      return jazn;
    }
    
    /**
     * Setting the properties becomes a problem when the JAZNConfig has been
     * constructed, so that is recorded as an error.
     */
    public void setProperties(Properties properties)
    { 
      // The error is only recorded; the properties are still replaced, and checkException()
      // reports the error later.
      if (jaznConfig != null)
      { error(new InstantiationException("Modifying properties after"
        + " JAZNUserManager is constructed")); }
      super.setProperties(properties); 
    }

    /**
     * If jaznConfig is present, use it, bypassing the UserManagerConfig
     * default.  Otherwise, use the inherited properties like normal.
     */
    public void setProperty(String key, String value)
    {
      // Once a JAZNConfig exists it owns the properties, and this change does not reset the
      // underlying manager.
      if (jaznConfig != null)
        jaznConfig.setProperty(key, value);
      else
        super.setProperty(key, value);
    }

    /**
     * If jaznConfig is present, use it, bypassing the UserManagerConfig
     * default.  Otherwise, use the inherited properties like normal.
     */    
    public String getProperty(String key)
    {
      String value;
      if (jaznConfig != null)
      {
        value = jaznConfig.getProperty(key);
      }
      else
      { // Will use the deployment properties instead
        value = super.getProperty(key);
      }
      
      return value;
    }
    
    public void writeXML(PrintWriter pw, String indention) throws IOException
    {
      // JAZNConfig.writeXML takes the indent as a count, so only the length of the indent string
      // is used; for example "\t\t" gives 2.
      int bytes = (indention == null) ? 0 : indention.length();
      
      if (jaznConfig == null)
        new JAZNConfig(getProperties()).writeXML(bytes, pw);
      else
      {
        if (jaznConfig.getSecurityProviderJAZNConfig() == null)
        {
          jaznConfig.writeXML(bytes, pw);
        }
        else
          jaznConfig.getSecurityProviderJAZNConfig().writeXML(bytes, pw);
      }
    }
  
    public File file()
    {
      String location;
      String providerType;
      if (jaznConfig != null)
      {
        location = jaznConfig.getLocationPath();
        providerType = jaznConfig.getProperty(Env.PROVIDER_TYPE);
      }
      else
      {
        location = getProperty(Env.PROP_LOCATION);
        providerType = getProperty(Env.PROVIDER_TYPE);
      }
      
      // Only the XML provider keeps its data in a file; any other provider type, or a missing
      // location, means no file is copied on deploy.
      if (location == null || !Env.PROVIDER_TYPE_XML.equals(providerType))
        return null;
      else
        return new File(location);
    }
    
    public String toString()
    {
      StringBuffer buf = new StringBuffer("<Jazn UserManager based on ");
      if (jaznConfig != null)
      { buf.append(jaznConfig.toString()); }
      else
      { buf.append("" + getProperties()); }
      buf.append(">");
      return buf.toString();
    }
  }  // JAZN

  public static class Principals extends UserManagerConfig
  {
   /**
    * Default constructor. for <code>Principals</code>.
    */
    public Principals()
    {
      
    }
  
    Principals(Node node)
    { 
      //<principals path="principals.xml"/>   
      String path = XMLUtils.getNodeAttribute(node, "path");
      // A missing path attribute leaves the path unset, so getPath() returns null.
      if (path != null)
        setProperty("path", path);
    }
    
    public int kind()
    { return KIND_PRINCIPALS; }

    
    public void setPath(String path)
    { setProperty("path", path); }
    
    public String getPath()
    { return getProperty("path"); }
    
    public UserManager construct() throws InstantiationException
    {
      try
      {
        XMLUserManager things = new XMLUserManager();
        
        // The path is resolved against the deployment URL.
        URL principalsURL = 
        ConfigUtils.getURL(getDeploymentURL(), getPath());
        things.init(principalsURL);
        
        things.setParent(getParent());
        
        return things;
      }
      catch (IOException ioex)
      {
        InstantiationException iex
           = new InstantiationException("Could not create UserManager");
        iex.initCause(ioex);
        throw iex;
      }
    }

    public void writeXML(PrintWriter pw, String indention) throws IOException
    {
      String path = getPath();
      pw.println(indention + "<principals path=\"" 
              + XMLUtils.encode(path) 
              + "\" />");
    }
  
    File file()
    {
      String path = getPath();
      return path != null ? new File(path) : null;
    }
    
    public String toString()
    { 
      return "<Principals User Manager " + getProperties() + ">";
    }
  }
 
  /**
   * This kind of UserManagerConfig is defined by the user-manager
   * XML element, which does not appear in all deployments.
   */
  public static class Custom extends UserManagerConfig
  {
    String className;
    String displayName;  
    String description;   
    
    private Custom(Node node) throws InstantiationException
    {
      className = XMLUtils.getNodeAttribute(node, "class");
      displayName = XMLUtils.getNodeAttribute(node, "name");
      
      if(className == null) 
        throw new InstantiationException("No class specified for user-manager");
      
      NodeList list  = node.getChildNodes();
        
      if (list != null)
      {
        int n = list.getLength();
      
        for (int i = 0; i < n; i++)
        {
          Node child = list.item(i);
        
          String name = child.getNodeName();
          // Nodes whose names start with "#", such as text and comment nodes, are skipped; any
          // other unknown element fails the parse.
          if(name.startsWith("#")) continue;
          
          else if(name.equals("property"))
          {
            final String paramName = XMLUtils.getNodeAttribute(child, "name");
            final String paramValue = XMLUtils.getNodeAttribute(child, "value");
          
            if(paramName == null)
              throw new InstantiationException("property tag with missing 'name' attribute");
          
            if(paramValue == null)
              throw new InstantiationException("property tag with missing 'value' attribute");
          
            setProperty(paramName, paramValue);
          }
          else if(name.equals("description"))
            description = XMLUtils.getStringValue(child);
          else
            throw new InstantiationException("Unknown user-manager subtag: " + name);
        }
      }
    }
  
    public int kind()
    { return KIND_CUSTOM; }

    
    void setClassName(String className) 
    { this.className = className; }
    
    String getClassName() 
    { return className; }

    
    public UserManager construct() throws InstantiationException
    {
      if (className == null)
        throw new InstantiationException("ClassName not initialized");  

      Object constructed = null;
            
      try
      {
        ClassLoader cl = getClassLoader();
        // With no class loader set, the class is loaded through the loader of this class.
        if (cl == null)
          // Fall back to the loader of this class.
          cl = getClass().getClassLoader();
          
        Class userManagerClass = Class.forName(
            className, true, cl);
    
        // newInstance() needs a public no-argument constructor.
        constructed = userManagerClass.newInstance();
        
        if (!(constructed instanceof UserManager))
          throw new InstantiationException("Class " + className + " does not implement UserManager");
      }
      catch(ClassNotFoundException ex)
      {
        InstantiationException iex
            = new InstantiationException("UserManager class "
                + className + " not found");
        iex.initCause(ex);
        throw iex;
      }
      catch(IllegalAccessException ex)
      {
        InstantiationException iex 
          = new InstantiationException("UserManager class "
                + className + " can not be instantiated");
        iex.initCause(ex);
        throw iex;
      }
      
      UserManager um = (UserManager) constructed;
      // init() and setParent() run on the new instance before it is returned, applying the values
      // stored while construction was deferred.
      um.init(getProperties());
      um.setParent(getParent());
      
      return um;
    }
    
    public void writeXML(PrintWriter pw, String indention) throws IOException
    {

      // The class attribute is always written, but the name attribute is written only when
      // present.
      pw.print(indention + "<user-manager class=\"" 
          + XMLUtils.encode(className) 
          + '"');
      if(displayName != null)
        pw.print(" name=\"" 
          + XMLUtils.encode(displayName) 
          + "\"");
      pw.println(">");
      
      if(description != null && description.length() > 0)
      {
        pw.println(indention + "\t<description>" + XMLUtils.encode(description) + "</description>");
      }
      
      XMLUtils.writeCompressedMap(getProperties(), "property",
          pw, "name", "value", indention + "\t");
      
    
      pw.println(indention + "</user-manager>");
    }
  
    public File file()
    {
      // A custom user manager has no configuration file.
      return null;
    }
    
    public String toString()
    {
      StringBuffer buf = new StringBuffer("<CustomUserManager");
      if (description != null)
      { buf.append(description).append(": "); }
      else if (displayName != null)
      { buf.append(displayName).append(": "); }
      
      buf.append(className);
      buf.append(">");
      
      return buf.toString();
    }
  }   // Custom UserManagerConfig
  
  /**
   * A generic UserManagerConfig whose underlying user manager is set
   * from outside.  When that underlying is itself a UserManagerConfig,
   * writing, starting, file lookup and the deployment URL are passed on to it.
   * It cannot construct a user manager of its own.
   */
  public static class Generic extends UserManagerConfig
  {
    private UserManagerConfig underlyingConfig;
  
    public int kind()
    { return KIND_GENERIC; }
    
    /**
     * Remember the underlying as a config when it is a UserManagerConfig.
     */
    public void setUnderlying(UserManager um)
    {
      // A non-config underlying is still set, but underlyingConfig keeps any previous value, so
      // writeXML, start, file and setDeploymentURL may act on a stale config.
      if (um instanceof UserManagerConfig)
        underlyingConfig = (UserManagerConfig) um;
      
      super.setUnderlying(um);
    }
    
    public UserManager construct() throws InstantiationException
    {
      // A Generic gets its underlying only through setUnderlying(), so delegatee() with no
      // underlying records this failure and returns null.
      throw new InstantiationException("Cannot construct a UserManagerConfig.Generic");
    }

    public void writeXML(PrintWriter pw, String indention) throws IOException
    { 
      if (underlyingConfig != null)
      {
        underlyingConfig.writeXML(pw, indention);
      }
      else
        throw new IOException("Unimplemented: UserManagerConfig.Generic.writeXML on " + getUnderlying());
    }
  
  
    public void start()
    { 
      if (underlyingConfig != null)
        underlyingConfig.start();
    }
    
    public File file()
    {
      if (underlyingConfig != null)
        return underlyingConfig.file();
        
      return null;
    }

    public void setDeploymentURL(URL u)
    {
      // Without an underlying config the URL is dropped and this Generic's own deployment URL
      // stays unset.
      if (underlyingConfig != null)
        underlyingConfig.setDeploymentURL(u);
    }
  
    public String toString()
    {
      StringBuffer buf = new StringBuffer(" -->");
      if (getUnderlying() != null)
        buf.append("" + getUnderlying());
      return buf.toString();
    }
  }

}

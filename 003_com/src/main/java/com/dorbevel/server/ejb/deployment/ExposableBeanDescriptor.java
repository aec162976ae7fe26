/*
 * Base descriptor for beans that expose home, component or service endpoint interfaces. During
 * descriptor parsing it collects interface names. initialize() then derives naming locations,
 * checks the combination of names against the package's EJB compatibility level, and reduces each
 * name set to the single remote or local name. initialize(EJBDeploymentContext) later loads those
 * names as classes and, before EJB 3.0, checks their supertypes. isDeployed compares class
 * timestamps and looks up previously generated home wrappers to decide whether an earlier
 * deployment can be reused. Per-view maps of MethodState objects are built lazily on the first
 * lookup and emptied by destroyMethodStates.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.server.ejb.IncrementalDeploymentHandler;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.interceptor.MethodStateFactory;
import com.dorbevel.util.ClassUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.naming.Context;
import javax.naming.NamingException;

public abstract class ExposableBeanDescriptor extends BeanDescriptor {
  /**
   * Appended to the qualified location to form the default qualified local location. For example,
   * package app and bean Foo give app_Foo and app_FooLocal.
   */
  public static final String LOCAL_LOCATION_SUFFIX = "Local";

  private String remoteHomeName, localHomeName;
  private String remoteInterfaceName, localInterfaceName;
  /**
   * Business interface names gathered from the descriptor. addLocalInterfaceName and
   * addRemoteInterfaceName keep a name from appearing in both sets.
   */
  private Set localInterfaceNames;
  private Set remoteInterfaceNames;
  private String location, localLocation;
  private String qualifiedLocation, qualifiedLocalLocation;
  private String remoteHomeWrapperName, localHomeWrapperName;
  private String localWrapperName;
  private String remoteWrapperName;

  /**
   * The generated flags are set only through the setGenerated* methods. From EJB 3.0 on, a
   * generated home lifts the ban on having several component interfaces alongside a home in
   * initialize().
   */
  private boolean generatedRemoteInterface;

  private boolean generatedLocalInterface;

  private boolean generatedRemoteHome;

  private boolean generatedLocalHome;
  private boolean isServiceEndPointOnly;

  private Class remoteHome, remoteInterface;
  private Class localHome, localInterface;
  private Class serviceEndpoint;

  /**
   * Method states keyed by method name plus coded argument types, with one map per view. Each map
   * stays null until the first getMethodState lookup for its view, and is then built under a lock
   * on the interface class.
   */
  private Map localHomeMethodStates = null;
  private Map remoteHomeMethodStates = null;
  private Map localComponentMethodStates = null;
  private Map remoteComponentMethodStates = null;

  protected ExposableBeanDescriptor(EJBPackage ejbPackage) {
    super(ejbPackage);

    generatedRemoteInterface = false;
    generatedLocalInterface = false;
    generatedRemoteHome = false;
    generatedLocalHome = false;

    remoteInterfaceNames = new HashSet(1);
    localInterfaceNames = new HashSet(1);
  }

  protected void initialize() throws InstantiationException {
    super.initialize();

    // Defaults fill only values not already set. The qualified location is the package name, an
    // underscore and the bean name, and the qualified local location adds the Local suffix.
    if (getQualifiedLocation() == null)
      setQualifiedLocation(getEJBPackage().getName() + "_" + getName());

    if (getQualifiedLocalLocation() == null)
      setQualifiedLocalLocation(getQualifiedLocation() + LOCAL_LOCATION_SUFFIX);

    // The plain location defaults to the bean name alone, but the local location defaults to the
    // qualified local form. For bean Foo in package app these are Foo and app_FooLocal.
    if (getLocation() == null)
      setLocation(getName());

    if (getLocalLocation() == null)
      setLocalLocation(getQualifiedLocalLocation());

    // Exactly one remote name becomes the remote interface name. Several names are accepted only
    // from EJB 3.0 on, and only when there is no home or the home was generated. With zero names,
    // the remote interface name is left as it was.
    if (getRemoteInterfaceNames().size() == 1)
      setRemoteInterfaceName ((String)getRemoteInterfaceNames()
                .toArray()[0]);
    else if (getRemoteInterfaceNames().size() > 1) {
      if (getPackage().getCompatibility() < EJBPackage.EJB_3_0)
        throw new InstantiationException ("Only one remote interface may be specified for a bean");
      else if (getRemoteHomeName() != null && !isGeneratedRemoteHome()) {
        throw new InstantiationException("Home interfaces may not be specified when " +
            "more than one remote component interface is present.  Bean: " +
            getName() + " Interfaces: " + getRemoteInterfaceNames());
      }
    }

    // A home with no remote type is rejected at every level. Before EJB 3.0, a remote type also
    // requires a home.
    if (getRemoteHomeName() != null &&
        getRemoteInterfaceNames().size() == 0)
      throw new InstantiationException ("remote type not specified for bean " + getName());
    if (getPackage().getCompatibility() < EJBPackage.EJB_3_0 &&
        getRemoteInterfaceNames().size() > 0 && 
        getRemoteHomeName() == null)
      throw new InstantiationException ("home type not specified for bean " + getName());
    
    // The local interface and local home follow the same rules as the remote side above.
    if (getLocalInterfaceNames().size() == 1)
      setLocalInterfaceName ((String)getLocalInterfaceNames()
                             .toArray()[0]);
    else if (getLocalInterfaceNames().size() > 1) {
      if (getPackage().getCompatibility() < EJBPackage.EJB_3_0)
        throw new InstantiationException ("Only one local interface may be specified for a bean");
      else if (getLocalHomeName() != null && !isGeneratedLocalHome()) {
        throw new InstantiationException("Home interfaces may not be specified when " +
                                         "more than one local component interface is present.  Bean: " +
                                         getName() + " Interfaces: " + getLocalInterfaceNames());
      }
    }

    if (getLocalHomeName() != null &&
        getLocalInterfaceNames().size() == 0)
      throw new InstantiationException ("local type not specified for bean " + getName());
    if (getPackage().getCompatibility() < EJBPackage.EJB_3_0 && 
        getLocalInterfaceNames().size() > 0 && 
        getLocalHomeName() == null)
      throw new InstantiationException ("local-home type not specified for bean " + getName());
  }

  public void initialize(EJBDeploymentContext container) throws InstantiationException {
    super.initialize(container);

    // Done ahead of the class loads below whenever either interface was generated.
    if (generatedLocalInterface || generatedRemoteInterface)
      getEJBPackage().getDeployment().addGeneratedInterfaceCodeSource();
    
    // Only pre-3.0 packages check that each loaded class implements its classic EJB supertype.
    // From 3.0 on, implementedType is null and loadClass skips the check.
    boolean validateClass = getPackage().getCompatibility() < EJBPackage.EJB_3_0;
    // load implemented EJB Interfaces
    
    if (getRemoteHomeName() != null) {
      String remoteHomeName = getRemoteHomeName();
      // The supertype is resolved once through loadClassLiteral and cached in a static field
      // shared by all descriptors.
      Class implementedType = validateClass ? (ejbHomeClass == null ? (ejbHomeClass = loadClassLiteral("javax.ejb.EJBHome")) : ejbHomeClass) : null;
      
      setRemoteHome(loadClass(remoteHomeName, implementedType, getEJBPackage().getEJBClassLoader()));
    }
    
    if (getRemoteInterfaceName() != null) {
      String remoteInterfaceName = getRemoteInterfaceName();
      // A remote interface that is also the service endpoint is not required to extend EJBObject,
      // even before EJB 3.0.
      Class implementedType = validateClass && !getRemoteInterfaceName().equals(getServiceEndpointName()) ? (ejbObjectClass == null ? (ejbObjectClass = loadClassLiteral("javax.ejb.EJBObject")) : ejbObjectClass) : null;
      
      setRemoteInterface(loadClass(remoteInterfaceName, implementedType, getEJBPackage().getEJBClassLoader()));
    }
    
    if (getLocalHomeName() != null) {
      String localHomeName = getLocalHomeName();
      Class implementedType = validateClass ? (ejbLocalHomeClass == null ? (ejbLocalHomeClass = loadClassLiteral("javax.ejb.EJBLocalHome")) : ejbLocalHomeClass) : null;
      
      setLocalHome(loadClass(localHomeName, implementedType, getEJBPackage().getEJBClassLoader()));
    }
    
    if (getLocalInterfaceName() != null) {
      String localInterfaceName = getLocalInterfaceName();
      Class implementedType = validateClass ? (ejbLocalObjectClass == null ? (ejbLocalObjectClass = loadClassLiteral("javax.ejb.EJBLocalObject")) : ejbLocalObjectClass) : null;
      
      setLocalInterface(loadClass(localInterfaceName, implementedType, getEJBPackage().getEJBClassLoader()));
    }
    
    // Subclasses override isServiceEndpoint and getServiceEndpointName. With the defaults here, no
    // endpoint class is loaded and getServiceEndpoint stays null unless set directly.
    if (isServiceEndpoint()) {
      String serviceEndpointName = getServiceEndpointName();
      Class implementedType = validateClass ? (remoteClass == null ? (remoteClass = loadClassLiteral("java.rmi.Remote")) : remoteClass) : null;
      
      setServiceEndpoint(loadClass(serviceEndpointName, implementedType, getEJBPackage().getEJBClassLoader()));
    }
  }
  
  /**
   * Clearing both home wrapper names makes isDeployed report no usable previous deployment until
   * new wrappers are set.
   */
  public void resetForCompile() {
    setLocalHomeWrapperName(null);
    setRemoteHomeWrapperName(null);
  }

  /**
   * Loads and initializes the named class through the bean's loader, then checks it against
   * typeToImplement when that is non-null. Every failure surfaces as an InstantiationException
   * that names the bean and the class.
   */
  private Class loadClass(String name, Class typeToImplement, ClassLoader loader)
  throws InstantiationException {
    try {
      Class type = Class.forName(name, true, loader);
      
      if (typeToImplement != null && !typeToImplement.isAssignableFrom(type))
        throw new InstantiationException(name + " does not implement "
            + typeToImplement.getName());
      return type;
    } catch(ClassNotFoundException e) {
      throw (InstantiationException)(
          new InstantiationException(
            "Unable to initialize bean "
            + getName()
            + ": class '"
            + name
            + "' not found"))
        .initCause(e);
    } catch(Throwable t) {
      // Needed because the catch-all also catches the mismatch exception thrown inside the try.
      // Rethrowing it as is keeps its message from being buried under the generic wrapper. Any
      // other Throwable, linkage errors included, is wrapped with its cause kept.
      if (t instanceof InstantiationException)
        throw (InstantiationException)t;
      else
        throw (InstantiationException)(
            new InstantiationException(
              "Unable to initialize bean "
              + getName()
              + ": error loading class '"
              + name
              + "'"))
          .initCause(t);
    }
  }

  public String getLocalHomeName() {
    return localHomeName;
  }
  
  public String getLocalInterfaceName() {
    return localInterfaceName;
  }
  
  public Set getLocalInterfaceNames() {
    return localInterfaceNames;
  }
  
  public String getLocalHomeWrapperName() {
    return localHomeWrapperName;
  }
  
  public String getRemoteHomeName() {
    return remoteHomeName;
  }
  
  public String getRemoteInterfaceName() {
    return remoteInterfaceName;
  }
  
  public Set getRemoteInterfaceNames() {
    return remoteInterfaceNames;
  }
  
  /**
   * Rejects a name already in the remote set. Adding the same local name twice has no effect,
   * since the set ignores duplicates.
   */
  public void addLocalInterfaceName(String intfName) 
    throws InstantiationException
  {
    if (remoteInterfaceNames.contains(intfName))
      throw new InstantiationException("Business interface: "+intfName+
                                       " cannot be defined as both Remote/Local");
    localInterfaceNames.add(intfName);
  }  

  public void addRemoteInterfaceName(String intfName) 
    throws InstantiationException
  {
    if (localInterfaceNames.contains(intfName))
      throw new InstantiationException("Business interface: "+intfName+
                                       " cannot be defined as both Remote/Local");
    remoteInterfaceNames.add(intfName);
  }
  
  public String getRemoteHomeWrapperName() {
    return remoteHomeWrapperName;
  }
  
  public boolean isGeneratedLocalHome() {
    return generatedLocalHome;
  }
  
  public boolean isGeneratedLocalInterface() {
    return generatedLocalInterface;
  }
  
  public boolean isGeneratedRemoteHome() {
    return generatedRemoteHome;
  }
  
  public boolean isGeneratedRemoteInterface() {
    return generatedRemoteInterface;
  }

  public String getLocation() {
    return location;
  }

  public String getLocalLocation() {
    return localLocation;
  }

  public String getQualifiedLocation() {
    return qualifiedLocation;
  }

  public String getQualifiedLocalLocation() {
    return qualifiedLocalLocation;
  }

  public void setLocalHomeName(String localHomeName) {
    this.localHomeName = localHomeName;
    firePropertyChangeEvent("localHomeName", this.localHomeName, localHomeName);
  }
  
  public void setLocalInterfaceName(String localInterfaceName) {
    this.localInterfaceName = localInterfaceName;
  }
  
  public void setLocalHomeWrapperName(String name) {
    localHomeWrapperName = name;
  }
  
  public void setRemoteHomeName(String remoteHomeName) {
    this.remoteHomeName = remoteHomeName;
    firePropertyChangeEvent("homeName", this.remoteHomeName, remoteHomeName);
  }

  public void setRemoteInterfaceName(String remoteInterfaceName) {
    this.remoteInterfaceName = remoteInterfaceName;
  }
  
  public void setRemoteHomeWrapperName(String name) {
    remoteHomeWrapperName = name;
  }
  
  /**
   * Sets the field directly, with no property change event, and marks the home as generated so
   * that initialize() accepts it together with several component interfaces from EJB 3.0 on.
   */
  public void setGeneratedRemoteHomeName(String name) 
  {
    remoteHomeName = name;
    generatedRemoteHome = true;
  }
  
  public void setGeneratedLocalHomeName(String name) 
  {
    localHomeName = name;
    generatedLocalHome = true;
  }
  
  /**
   * Marking either interface as generated makes initialize(EJBDeploymentContext) add the generated
   * interface code source to the deployment.
   */
  public void setGeneratedRemoteInterfaceName(String name) {
    remoteInterfaceName = name;
    generatedRemoteInterface = true;
  }

  public void setGeneratedLocalInterfaceName(String name) {
    localInterfaceName = name;
    generatedLocalInterface = true;
  }

  protected void setLocation(String location) {
    this.location = location;
    firePropertyChangeEvent("location", this.location, location);
  }
  
  protected void setLocalLocation(String location) {
    localLocation = location;
  }
  
  private void setQualifiedLocation(String location) {
    qualifiedLocation = location;
  }

  private void setQualifiedLocalLocation(String location) {
    qualifiedLocalLocation = location;
  }

  public Class getRemoteHome() {
    return remoteHome;
  }

  public Class getRemoteInterface() {
    return remoteInterface;
  }
  
  public Class getLocalHome() {
    return localHome;
  }

  public Class getLocalInterface() {
    return localInterface;
  }

  public void setLocalHome(Class localHome) {
    this.localHome = localHome;
  }

  public void setLocalInterface(Class local) {
    this.localInterface = local;
  }

  public void setRemoteHome (Class remoteHome) {
    this.remoteHome = remoteHome;
  }

  public void setRemoteInterface (Class remote) {
    this.remoteInterface = remote;
  }

  /**
   * Returns a reason string for the first check that fails, in the order shown, or else whatever
   * the superclass check returns.
   */
  public String isDeployed() {
    String reason = null;

    // At least one home wrapper name must be known from the earlier deployment, so a bean after
    // resetForCompile stops here.
    if ((getRemoteHomeWrapperName() == null) &&
        (getLocalHomeWrapperName() == null))
      return "Neither remote nor local home wrapper specified for bean '" + 
        getName() + "'";

    // The interface, home and bean classes are each checked for changes since the earlier
    // deployment. Null names, such as an unused local view, are skipped inside
    // checkClassForUpdate.
    if ((reason = checkClassForUpdate(getRemoteInterfaceName()))!=null) return reason;
    if ((reason = checkClassForUpdate(getLocalInterfaceName()))!=null) return reason;
    
    if ((reason = checkClassForUpdate(getRemoteHomeName()))!=null) return reason;
    if ((reason = checkClassForUpdate(getLocalHomeName()))!=null) return reason;

    if ((reason = checkClassForUpdate(getEJBClassName()))!=null) return reason;

    if ((getRemoteHomeWrapperName() == null) &&
        (getLocalHomeWrapperName() == null))
      return "No complete previous deployment found  (neither local nor remote home wrapper set)";

    // Each recorded wrapper must still be found as a .class entry in the wrapper class context.
    // Any lookup error counts as missing. The context is closed on every path, and errors from
    // closing it are ignored.
    if (getRemoteHomeWrapperName() != null) {
      Context ctx = null;

      try {
        ctx = getEJBPackage().getDeployment().getWrapperClassContext();
        ctx.lookup(getRemoteHomeWrapperName() + ".class");
      } catch (Exception e) {
        return "No complete previous deployment found (remote home wrapper not found)";
      } finally {
        if (ctx != null)
          try {
            ctx.close();
          } catch (NamingException e) {
          }
      }
    }

    if (getLocalHomeWrapperName() != null) {
      Context ctx = null;

      try {
        ctx = getEJBPackage().getDeployment().getWrapperClassContext();
        ctx.lookup(getLocalHomeWrapperName() + ".class");
      } catch (Exception e) {
        return "No complete previous deployment found (local home wrapper not found)";
      } finally {
        if (ctx != null)
          try {
            ctx.close();
          } catch (NamingException e) {
          }
      }
    }

    return super.isDeployed();
  }

  protected String checkClassForUpdate(String name) {
    if (name!=null) {
      // Maps the class name to its archive entry; for example, a.b.Foo becomes a/b/Foo.class.
      String className = name.replace('.','/').concat(".class");
      
      long newTime = ContextUtils.getFileLastModified(getEJBPackage().getContext(), className);
      
      IncrementalDeploymentHandler handler = getEJBPackage().getContainer().getIncrementalDeploymentHandler();
      
      // If an incremental deployment handler is active for this very module, the entry is compared
      // with the same entry in the backup archive, and any difference counts as a change. For
      // example, 2000 against 1500 or 1500 against 2000 both report a change, while equal times
      // report none. Otherwise the entry is compared with the package's last deployment time, and
      // only a newer file counts.
      if (handler != null && handler.getEjbModuleName().equals(getEJBPackage().getDeployment().getModule().getName())) {
        long oldTime = ContextUtils.getFileLastModified(handler.getBackupEJBArchiveContext(getEJBPackage().getDeployment()), className);
        
        if (newTime > oldTime) {
          return "Class '"+name+" changed in new module archive";
        } else if (newTime < oldTime) {
          return "Class '"+name+" changed in new module archive. (WARNING: new class older than prior version)";
        }
      } else {
        if (ContextUtils.getFileLastModified(getEJBPackage().getContext(), className) > getEJBPackage().getTimeOfLastDeployment()) {
          return "Class '"+name+"' has been updated since last deployment";
        }
      }
    }
    return null;
  }
  
  // Defaults for a bean without a service endpoint
  
  public String getServiceEndpointName() {
    return null;
  }
  
  public boolean isServiceEndpoint() {
    return false;
  }

  public Class getServiceEndpoint() {
    return serviceEndpoint;
  }

  public void setServiceEndpoint(Class serviceEndpoint) {
    this.serviceEndpoint = serviceEndpoint;
  }

  // Looks up the method state for a signature and initializes it before use
  
  public MethodState getMethodState(boolean isLocal, boolean isHome, String signature) {
    MethodState methodState = null;
    Map methodStates = null;

    // isLocal and isHome select one of four lazily built maps. The remote component map also holds
    // service endpoint methods.
    if (isLocal) {
      if (isHome)
        methodStates = getLocalHomeMethodStates();
      else
        methodStates = getLocalComponentMethodStates();
    } else {
      if (isHome)
        methodStates = getRemoteHomeMethodStates();
      else
        methodStates = getRemoteComponentMethodStates();
    }

    // The map is null when that view's interface class was never loaded, and then null is
    // returned. A signature missing from the map also gives null.
    if (methodStates != null)
      methodState = (MethodState) methodStates.get(signature);

    if (methodState != null) {
      // Runs on every successful lookup, not only the first.
      methodState.initialize();
    }

    return methodState;
  }

  /**
   * Destroys every state in each built map and empties it, but keeps the maps themselves. Later
   * lookups therefore find an empty map instead of rebuilding it, and so return null.
   */
  public void destroyMethodStates() {
    if (localHomeMethodStates != null) {
      Iterator i = localHomeMethodStates.values().iterator();
      while (i.hasNext()) {
        MethodState methodState = (MethodState)i.next();
        methodState.destroy();
      }
      localHomeMethodStates.clear();
    }

    if (localComponentMethodStates != null) {
      Iterator i = localComponentMethodStates.values().iterator();
      while (i.hasNext()) {
        MethodState methodState = (MethodState)i.next();
        methodState.destroy();
      }
      localComponentMethodStates.clear();
    }

    if (remoteHomeMethodStates != null) {
      Iterator i = remoteHomeMethodStates.values().iterator();
      while (i.hasNext()) {
        MethodState methodState = (MethodState)i.next();
        methodState.destroy();
      }
      remoteHomeMethodStates.clear();
    }

    if (remoteComponentMethodStates != null) {
      Iterator i = remoteComponentMethodStates.values().iterator();
      while (i.hasNext()) {
        MethodState methodState = (MethodState)i.next();
        methodState.destroy();
      }
      remoteComponentMethodStates.clear();
    }
  }

  private Map createMethodStates(boolean isLocal, boolean isHome, Class interfaceClass) {
    return createMethodStates(isLocal, isHome, interfaceClass, new HashMap());
  }

  /**
   * Builds a state for each public method of the interface, inherited ones included, for which the
   * factory returns non-null. A later method with the same key replaces the earlier entry in the
   * shared map.
   */
  private Map createMethodStates(boolean isLocal, boolean isHome, Class interfaceClass, Map methodStates) {
    Method[] methodDefinitions = interfaceClass.getMethods();

    for (int i=0; i<methodDefinitions.length; i++) {
      Method method = methodDefinitions[i];
      
      MethodState methodState = MethodStateFactory.createMethodState(this, method, isLocal, isHome);
      
      if (methodState != null) {
        // keyed by method name plus its coded argument types
        methodStates.put(method.getName() + ClassUtils.getCodedArguments(method), methodState);
      }
    }

    return methodStates;
  }
  
  /**
   * Double-checked lazy build, locked on the interface Class object. The second null test inside
   * the lock stops two threads from both building the map.
   */
  private Map getLocalHomeMethodStates() {
    if ((this.localHomeMethodStates == null) && (getLocalHome() != null)) {
      synchronized (getLocalHome()) {
        if (this.localHomeMethodStates == null)
          this.localHomeMethodStates = createMethodStates(true, true, getLocalHome());
      }
    }
    return this.localHomeMethodStates;
  }
  
  private Map getRemoteHomeMethodStates() {
    if ((this.remoteHomeMethodStates== null) && (getRemoteHome() != null)) {
      synchronized (getRemoteHome()) {
        if (this.remoteHomeMethodStates == null)
          this.remoteHomeMethodStates = createMethodStates(false, true, getRemoteHome());
      }
    }
    return this.remoteHomeMethodStates;
  }
  
  private Map getLocalComponentMethodStates() {
    if ((this.localComponentMethodStates == null) && (getLocalInterface() != null)) {
      synchronized (getLocalInterface()) {
        if (this.localComponentMethodStates == null)
          this.localComponentMethodStates = createMethodStates(true, false, getLocalInterface());
      }
    }
    return this.localComponentMethodStates;
  }
  
  private Map getRemoteComponentMethodStates() {
    // Service endpoint methods share the remote component map. The lock is taken on the remote
    // interface when it is loaded, and on the endpoint class otherwise.
    if ((this.remoteComponentMethodStates== null) && ((getRemoteInterface() != null)||(getServiceEndpoint() != null))) {
      Object sync = (getRemoteInterface() != null) ? getRemoteInterface() : getServiceEndpoint();
      
      synchronized (sync) {
        if (this.remoteComponentMethodStates == null) {
          Map tempMap = new HashMap();
          if (getRemoteInterface() != null) createMethodStates(false, false, getRemoteInterface(), tempMap);
          // Endpoint methods go in after the remote ones, so a signature present in both ends up
          // with the endpoint's state whenever the factory creates one for it.
          if (getServiceEndpoint() != null) createMethodStates(false, false, getServiceEndpoint(), tempMap);
          
          // publish the map only once it is fully populated
          this.remoteComponentMethodStates = tempMap;
        }
      }
    }
    return this.remoteComponentMethodStates;
  }

  public String getLocalWrapperName() { return localWrapperName; }
  public String getRemoteWrapperName() { return remoteWrapperName; }

  public void setLocalWrapperName(String localWrapperName) {
    this.localWrapperName = localWrapperName;
  }
  public void setRemoteWrapperName(String remoteWrapperName) {
    this.remoteWrapperName = remoteWrapperName;
  }


  public boolean isServiceEndPointOnly() { return isServiceEndPointOnly; }
  public void setIsServiceEndPointOnly(boolean isServiceEndPointOnly) { 
    this.isServiceEndPointOnly = isServiceEndPointOnly; 
  }
  
  /**
   * Resolves the name with the single-argument Class.forName and turns a missing class into a
   * NoClassDefFoundError with the cause attached, so callers need no checked handling.
   */
  static Class loadClassLiteral(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
    }
  }
  
  // cached interface types for the implementation checks
  static Class ejbHomeClass;
  static Class ejbObjectClass;
  static Class ejbLocalHomeClass;
  static Class ejbLocalObjectClass;
  static Class remoteClass;
}

package oracle.oc4j.security.acc;

import com.dorbevel.server.http.deployment.ResourceCollection;
import com.dorbevel.server.http.deployment.SecurityConstraint;
import com.dorbevel.util.SecurityProperties;
import com.dorbevel.util.ServerProperties;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.Permission;
import java.security.Permissions;
import java.security.Policy;
import java.security.Principal;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.jacc.EJBMethodPermission;
import javax.security.jacc.EJBRoleRefPermission;
import javax.security.jacc.PolicyConfiguration;
import javax.security.jacc.PolicyConfigurationFactory;
import javax.security.jacc.PolicyContext;
import javax.security.jacc.PolicyContextException;
import javax.security.jacc.WebResourcePermission;
import javax.security.jacc.WebRoleRefPermission;
import javax.security.jacc.WebUserDataPermission;

import oracle.j2ee.util.TraceLogger;

/**
 * Container authorization contracts backed by a JACC provider.
 * Containers (Web, EJB) deploy their security constraints into the JACC
 * policy configuration and authorization decisions are delegated to the
 * installed JACC policy.
 * Role mapping should be performed before any policy deployment or
 * authorization; doing it afterwards is logged as a warning (or as severe
 * when wildcard roles were deployed).
 */
public abstract class AtzContainerContractsJacc 
  extends AtzContainerContractsBasic {


  /** 
   * System property naming the JACC policy provider class.
   * The provider class is expected to extend java.security.Policy.
   */
  public static final String POLICY_PROVIDER_TAG = "javax.security.jacc.policy.provider";
  public static String JACC_POLICY_PROVIDER = "oracle.security.jacc.provider.J2SEPolicy";


  /** 
   * System property naming the JACC policy configuration factory class.
   * If it is not set, it defaults to JACC_POLICY_CONFIG_FACTORY.
   */
  public static final String POLICY_CONFIG_FACTORY_TAG=
    "javax.security.jacc.PolicyConfigurationFactory.provider";
  public static String JACC_POLICY_CONFIG_FACTORY =
    "oracle.security.jacc.provider.JACCPolicyConfigurationFactory";

  /**
   * Unless specified otherwise this is the mode the policy deployer/installer works under.
   */
  public static final boolean DEFAULT_OVERWRITE_POLICY=false;

  /**
   * Unless specified otherwise this is the mode the policy roles mappings are created under.
   */
  public static final boolean DEFAULT_OVERWRITE_ROLE_MAPPINGS=false;

  /**
   * Unless specified otherwise the policy configuration is not reloaded once obtained.
   */
  public static final boolean DEFAULT_FORCE_POLICY_CONFIG_LOAD=false;

  /**
   * Logger
   */
  static Logger m_logger = TraceLogger.getLogger( AtzContainerContractsJacc.class );


  private static URLClassLoader m_classLoader = null;
  private static Policy m_policy = null;
  private PolicyConfiguration m_policyConfiguration;

  /**
   * State
   */
  private boolean m_deploymentsPerformed = false;
  private boolean m_deploymentsPerformedWithWildcards = false;
  private boolean m_authorizationsPerformed = false;


  /**
   * Returns a class loader for the given JACC provider jar, created once and
   * parented by this class's loader. Returns null if no jar name is given.
   */
  static ClassLoader getJaccJarClassLoader(String jaccJarName) throws InstantiationException {
    // The loader is static and built only on the first call; a different jar name given later is
    // ignored and the first loader is returned.
    if (null == m_classLoader) {
      ClassLoader cl = AtzContainerContractsJacc.class.getClassLoader();
      // With no jar name m_classLoader stays null, so a later call that does pass a name will
      // still build the loader.
      if (null != jaccJarName) {
        try {
          File f = new File( jaccJarName );

          // Check if possible file exists
          if (!f.exists())
            throw new InstantiationException(jaccJarName+ " does not exists!");

          URL url = f.toURL();
          URL[] urls = new URL[] { url };
          m_classLoader = new URLClassLoader(urls, cl);
        } catch (MalformedURLException mex) {
          throw (InstantiationException) 
            new InstantiationException("Exception looking up jacc providerJar").initCause(mex);
        }
      }  // else don't need it ..
    }  // else already set
    return m_classLoader;
  }

  /**
   * Each inheriting JACC contract api should be passed an
   * application identifying token to allow that application to have uniquely
   * deployed contracts.
   */
  protected AtzContainerContractsJacc(String contextId) {
    super(contextId);
    init();
  }


  private void init() {

    establishPolicyConfigurationSettings();
    establishRoleMappingConfigurationSettings();
    establishPolicyRepositorySettings();
  }


  //////   "Abstract" Methods

  /**
   * Each oc4j component type should implement this to set the role mapping.
   */
    abstract void establishRoleMappingConfigurationSettings();

  /**
   * Each oc4j component type can now direct the type of policy store if needed. 
   */
    abstract void establishPolicyRepositorySettings();

  /**
   * Set the JVM's policy used for this implementation.
   */
  void setPolicy(boolean force) throws ClassNotFoundException, IllegalAccessException, InstantiationException  {

    // Clear it, for later.
    if (force)
      m_policy = null;

    // m_policy is static and shared by every instance, so the policy is installed once per class
    // loader unless a caller passes force.
    if (null != m_policy)
      return;

    if (null == getPolicyProviderClassName())
      throw new InstantiationException("jacc system policy provider not set: "+POLICY_PROVIDER_TAG);

    // The provider is installed under a shared lock with the null check repeated inside, so
    // threads that pass the first check together install only one Policy instance.
    synchronized (m_logger) 
    {

      if (null != m_policy)
        return;

      if (m_logger.isLoggable(Level.INFO))
        m_logger.log(Level.INFO,"setting policy provider class to: {0}", getPolicyProviderClassName());

      // If we have property for jacc provider set it with this classloader.
      ClassLoader cl = getJaccJarClassLoader(
          ServerProperties.getOracleOc4jJaccProviderJar());

      if (null != cl)
      {
        if (m_logger.isLoggable(Level.FINE))
          m_logger.log(Level.FINE,"\t...using class loader: {0}", cl.getClass()); 

        // The provider class is loaded and initialized through the jar loader, whose parent is
        // this class's loader, so classes in either place resolve.
        m_policy = (Policy)Class.forName(getPolicyProviderClassName(), true, cl).newInstance();

      } else {

        m_policy = (Policy)Class.forName(getPolicyProviderClassName()).newInstance();
      }

      // Replaces the JVM-wide policy, so from here on every permission check in the process goes
      // through the JACC provider, not only this application's checks.
      Policy.setPolicy(m_policy);
    }  // out of sync block
  } // setPolicy

  /**
   * Returns the installed policy, installing it first if needed.
   */
  Policy getPolicy()  throws Exception {
    if (null == m_policy)
      setPolicy(false);

    return m_policy;
  }

  String getPolicyProviderClassName()
  {
    return System.getProperty(POLICY_PROVIDER_TAG,JACC_POLICY_PROVIDER);
  }

  /**
   * Sets the policy configuration factory system property to the default
   * if it has not been set.
   */
  void establishPolicyConfigurationSettings() {

    if (null == System.getProperty(AtzContainerContractsJacc.POLICY_CONFIG_FACTORY_TAG))
    {
      if (m_logger.isLoggable(Level.FINE)) {
        m_logger.log(Level.FINE, "system.property {0} is defaulting to {1}"
            ,new String[] { 
              AtzContainerContractsJacc.POLICY_CONFIG_FACTORY_TAG,
              AtzContainerContractsJacc.JACC_POLICY_CONFIG_FACTORY });
      }

      System.setProperty(
          AtzContainerContractsJacc.POLICY_CONFIG_FACTORY_TAG,
          AtzContainerContractsJacc.JACC_POLICY_CONFIG_FACTORY);
    }
  }

  /**
   * Get the policy configuration, which may be read-only.
   */
  PolicyConfiguration getPolicyConfiguration() throws PolicyContextException, ClassNotFoundException {
    return getPolicyConfiguration(
        DEFAULT_FORCE_POLICY_CONFIG_LOAD,
        DEFAULT_OVERWRITE_POLICY);
  }
  /**
   * Get the policy configuration, which may be read-only.
   */
  PolicyConfiguration getPolicyConfiguration(boolean forcePolicyConfigLoad, boolean overwriteAllPolicy) 
    throws PolicyContextException, ClassNotFoundException {

    // The factory property is defaulted again before each fetch, because the factory is located
    // through it.
    establishPolicyConfigurationSettings();

    // A new configuration is fetched when none is cached, when a reload is forced, or when an
    // overwrite is asked for; any other call returns the cached one.
    if ((null == m_policyConfiguration) || (forcePolicyConfigLoad) || (overwriteAllPolicy)) {
      if (null != ServerProperties.getOracleOc4jJaccProviderJar()) {
        try {
          ClassLoader cl = getJaccJarClassLoader(
              ServerProperties.getOracleOc4jJaccProviderJar());
          String factoryProviderName = 
            System.getProperty(AtzContainerContractsJacc.POLICY_CONFIG_FACTORY_TAG);
          // The initialize flag of Class.forName follows overwriteAllPolicy, so static
          // initialization runs here only on an overwrite; otherwise it runs at newInstance.
          Class clazz = Class.forName(factoryProviderName,overwriteAllPolicy,cl);
          Object o = clazz.newInstance();
          javax.security.jacc.PolicyConfigurationFactory factory =
            (javax.security.jacc.PolicyConfigurationFactory)o;

          // Passing true for the remove flag asks the factory for a configuration with all
          // existing policy for this context id removed.
          m_policyConfiguration = factory.getPolicyConfiguration(getContextId(), overwriteAllPolicy);
        }  catch (InstantiationException ie)
        {
          throw new PolicyContextException(ie);
        }catch (IllegalAccessException iae)
        {
          throw new PolicyContextException(iae);

        }
      } else {
        // Without a provider jar the standard JACC factory lookup is used, which reads the factory
        // property defaulted above.
        m_policyConfiguration = PolicyConfigurationFactory.getPolicyConfigurationFactory().
          getPolicyConfiguration(getContextId(),overwriteAllPolicy);
      }
    }
    return m_policyConfiguration;
  }


  /**
   * Builds a protection domain from the code source and the subject's principals.
   */
  ProtectionDomain getProtectionDomain(Subject subject, CodeSource codeSource) {

    // A null subject or one with no principals gives a null principal array, so the domain has no
    // principals.
    Principal[] principals = ((null == subject) || (subject.getPrincipals().size() <= 0))
      ? null : new Principal[subject.getPrincipals().size()];

    // The null permission collection and the four-argument constructor make the domain rely on the
    // installed Policy for all grants.
    return new ProtectionDomain(
        codeSource,
        null,
        null,
        (null == principals)    ?  null : subject.getPrincipals().toArray(principals));
  }

  Permission convertPermission(String type, AtzContainerPermission permission)
    throws Exception
  {
    if ((null == type) || (null == permission))
      return null;

    try
    {
      // A permission that already holds a JACC permission is returned as is, without the
      // type-based conversion.
      if (null != permission.getJaccPermission())
        return permission.getJaccPermission();

      // Dispatch on the container type.
      if ("EJB" == type)
        return convertEjbPermission(permission);
      
      if ("WEB" == type)
        return convertWebPermission(permission);
    } catch (Exception e) {
      m_logger.severe("problem with "+permission);
      m_logger.throwing(this.getClass().toString(),"convertPermission",e);
      throw e;
    }

    // An unknown type, or a type string that is not one of the two literals, gives null; callers
    // that deploy turn null into IllegalStateException.
    return null;
  }

  private Permission convertEjbPermission(AtzContainerPermission permission) throws Exception {
    if ((null != permission.getActions()) && (permission.getActions().length > 1))
      throw new Exception ("multi-values are not currently supported");

    Permission j2p = null;

    // Without both a resource and an action no permission is built and null is returned.
    if ((null != permission.getFirstResource()) && (null != permission.getFirstAction())) {

      if (permission.isRoleType()) {
            j2p = new EJBRoleRefPermission(
                    cleanEjbName(permission.getFirstResource()),
                    permission.getFirstAction());
      } else {

        // A "*" method name becomes null here, which EJBMethodPermission takes to mean every
        // method.
        j2p = new EJBMethodPermission(
                cleanEjbName(permission.getFirstResource()),
                 cleanEjbMethod(permission.getFirstAction()),
                permission.getInterface(), 
                permission.getArguments());
      }

      if (m_logger.isLoggable(Level.FINEST)) 
        m_logger.log(Level.FINEST,"converting {0} to {1}", 
          new String[] {permission.toString(), j2p.toString() } );

    }
    return j2p;
  }
  private Permission convertWebPermission(AtzContainerPermission permission) throws Exception {

    Permission j2p = null;

    if (permission.isRoleType()) {  // Role Type

      if ((null != permission.getActions()) && (permission.getActions().length > 1))
        throw new Exception ("multi-values are not currently supported");

      j2p = new WebRoleRefPermission(
          cleanWebResource(permission.getFirstResource(),false),
          permission.getFirstAction());

    } else {                        // Assume resource type 
      // More than one action on a resource permission uses the constructor that takes the whole
      // action array.
      if ((null != permission.getActions()) && (permission.getActions().length > 1))
        j2p = convertMultiWebPermission(permission);  
      else
        j2p = convertSingleWebPermission(permission);
    }

    if (m_logger.isLoggable(Level.FINEST)) 
      m_logger.log(Level.FINEST,"converting {0} to {1}", 
          new String[] {permission.toString(), j2p.toString() } );

    return j2p;
  }
    
  /**
   * Converts a web resource permission with a single action.
   */
  private Permission convertSingleWebPermission(AtzContainerPermission permission) throws Exception {

      Permission j2p = null;

      if (null == permission.getIsSecureTransport())           // Single resource
        j2p = new WebResourcePermission(
            cleanWebResource(permission.getFirstResource()),
            permission.getFirstAction());
      else if (null == permission.getIsSecureTransport())      // Non Resource
        j2p = new WebUserDataPermission(
            cleanWebResource(permission.getFirstResource()), 
            permission.getFirstAction());
      else if (null == j2p)                             // Bizarre single yet actions
        j2p = new WebUserDataPermission(
            cleanWebResource(permission.getFirstResource()), 
            permission.getActions(),
            getTransportType(permission));

      if (m_logger.isLoggable(Level.FINEST)) 
        m_logger.log(Level.FINEST,"converting {0} to {1}", 
            new String[] {permission.toString(), j2p.toString() } );

      return j2p;
  }

    // Scenario with "action" being a list.
  private Permission convertMultiWebPermission(AtzContainerPermission permission) throws Exception {

      Permission j2p = null;


      if (null == permission.getIsSecureTransport())               // Resource
        j2p = new WebResourcePermission(
            cleanWebResource(permission.getFirstResource()), 
            permission.getActions());
      else if (null == j2p)                                 // Non Resource
         j2p = new WebUserDataPermission(
            cleanWebResource(permission.getFirstResource()), 
            permission.getActions(),
            getTransportType(permission));
      
      if (m_logger.isLoggable(Level.FINEST)) 
        m_logger.log(Level.FINEST,"converting {0} to {1}", 
            new String[] {permission.toString(), j2p.toString() } );

    return j2p;
  }


  String cleanEjbName(String name) throws Exception {
    if (name.startsWith("/"))
      throw new IllegalArgumentException("name is invalid: "+name);
    return name;
  }
  String cleanEjbMethod(String name) throws Exception{

    if (name.equals("*"))
      return null;
    if (name.startsWith("/"))
      throw new IllegalArgumentException("name is invalid for this type: "+name);
    return name;
  }

  String cleanWebResource(String name) throws Exception{
    return cleanWebResource(name,true);
  }
  // doChecks is currently not used; empty names map to the root pattern.
  String cleanWebResource(String name, boolean doChecks) throws Exception{

    if ((null == name) || (name.length() <= 0) || name.equals("/*:")) // "hackito"
      name = "/";

    return name;
  }
  String getTransportType(AtzContainerPermission permission) {
    // Only an explicit TRUE gives "CONFIDENTIAL"; null or FALSE both give "NONE".
    return 
      (null != permission.getIsSecureTransport()) && (permission.getIsSecureTransport().booleanValue()) 
      ? 
      "CONFIDENTIAL" : "NONE"  ;
  }

  /**
   * Records that a policy deployment was performed, warning if authorizations
   * have already taken place.
   */
  void onDeploymentPerformed(boolean wildcardRolesDeployed) {

    // Deploying after an authorization has run is logged, as SEVERE when wildcard roles are
    // involved.
    if (m_authorizationsPerformed)
        m_logger.log(wildcardRolesDeployed ? Level.SEVERE : Level.WARNING, 
            "Role mapping should be performed prior to all policy deployment(s) and authorization(s)");

    m_deploymentsPerformed = true;
    // Or-ed in, so once any wildcard deployment is recorded the flag stays set.
    m_deploymentsPerformedWithWildcards |= wildcardRolesDeployed;
  }

  /**
   * Log level for deployment messages; INFO when JACC debugging is enabled.
   */
  Level getLogLevel() {
    if (SecurityProperties.getOracleOc4JSecurityJACCDebug())
      return Level.INFO;
    return Level.FINE;
  }


  // Event notifications; these only log for now.
  void onCheckedPolicyDeploymentPerformed(Permission j2p,  AtzContainerPermission permission, String role) {

    Level logLevel = getLogLevel();

    if (m_logger.isLoggable(logLevel))
        m_logger.log(logLevel, "adding to checked policy: {0} for app/role: {1}/{2}", 
          new String[] {permission.toString(), getContextId(), role });
  }
  void onUncheckedPolicyDeploymentPerformed(Permission j2p, AtzContainerPermission permission) {

    Level logLevel = getLogLevel();

    if (m_logger.isLoggable(logLevel))
      m_logger.log(logLevel, "adding to unchecked policy: {0} for app: {1}", 
        new String[] {permission.toString(), getContextId() });
  }
  void onExcludedPolicyDeploymentPerformed(Permission j2p,  AtzContainerPermission permission) {

    Level logLevel = getLogLevel();

    if (m_logger.isLoggable(logLevel))
      m_logger.log(logLevel, "adding to excluded policy: {0} for app: {1}", 
        new String[] { permission.toString(), getContextId() });
  }
  void onRoleMappingPerformed(Principal p, String role) {

    Level logLevel = getLogLevel();

    if (m_logger.isLoggable(logLevel))
      m_logger.log(logLevel, "adding role mapping; principal {0} roled-mapped to app/role: {1}/{2}", 
          new String[] { p.toString(), getContextId(), role});

    // Mapping roles after any deployment or authorization is logged, SEVERE if wildcard roles were
    // deployed, since permissions may already be bound to roles.
    if (m_deploymentsPerformed || m_authorizationsPerformed)
        m_logger.log(m_deploymentsPerformedWithWildcards ? Level.SEVERE : Level.WARNING, 
            "Role mapping should be performed prior to all policy deployment(s) and authorization(s)");
  }

  void onAuthorizationPerformed(AtzContainerPermission permission, boolean decision, ProtectionDomain pd) {
    if (m_logger.isLoggable(Level.FINER))
        m_logger.log(Level.FINER,
            "authorization performed; decision was: {0} for permission: {1} in protection domain: {2} and app: {3}", 
          new String[] { String.valueOf(decision), permission.toString(), pd.toString(), getContextId() });
  }

  boolean hasDeferredDeploymentTasks()
  {
    // Casts assume both deployers were made by createDeployer here and are JaccDeployer instances.
    return ((JaccDeployer)getDeployer("EJB")).hasDeferredDeploymentTasks() ||
      ((JaccDeployer)getDeployer("WEB")).hasDeferredDeploymentTasks();
  }

  /**
   * Deletes the policy configuration for this application and drops any
   * deferred deployment tasks.
   * Please do not call this from the application
   */
  public void clearAllContracts() throws Exception {

    m_logger.log(getLogLevel(),"clearing all contracts for app {0}", getContextId());

    // Fetching with overwrite replaces the cached configuration, and delete then drops all policy
    // held for this context id.
    getPolicyConfiguration(false,true).delete();
    // The cache is cleared so the next fetch opens a new configuration and does not reuse the
    // deleted one.
    m_policyConfiguration = null;

    ((JaccDeployer)getDeployer("EJB")).clearDeferredDeploymentTasks();
    ((JaccDeployer)getDeployer("WEB")).clearDeferredDeploymentTasks();
    // The wildcard flag is not cleared here, so a later late role mapping can still be logged as
    // severe.
    m_deploymentsPerformed = false;
    m_authorizationsPerformed = false;
  }

  /////////////////////////////////////////////////////////////////////////////////////
  ///////  Default inner classes for authorization and allocation  

  /**
   * Creates the JACC deployer for the given container type.
   */
  protected Deployer createDeployer(String type) {
    // Any other type gives no deployer.
    if ("EJB" == type)
      return new JaccEjbDeployer(this);

    if ("WEB" == type)
      return new JaccWebDeployer(this);

    return null;
  }

  protected Authorizer createAuthorizer(String type) {
    return new JaccAuthorizer(this,type);
  }

  /**
   * Completes any deferred deployments, commits the policy configuration
   * and sets the policy context for this application.
   */
  public void finishedDeploymentPhase() throws Exception
  {
    PolicyConfiguration pc = getPolicyConfiguration();

    // Work is done only when the configuration is still open or Web constraints are waiting;
    // otherwise only the policy context is set.
    if (!pc.inService() || hasDeferredDeploymentTasks()) 
    {

      // Reopen the configuration for editing when it is already in service.
      if (pc.inService())
        pc = getPolicyConfiguration(true,false);

      if (m_logger.isLoggable(Level.FINE))
          m_logger.log(Level.FINE,"start - finishDeploymentPhase for app {0}", getContextId());

      ((JaccDeployer)getDeployer("EJB")).finishDeploymentPhase();
      ((JaccDeployer)getDeployer("WEB")).finishDeploymentPhase();
      // Commit must follow both deployers, because Web constraints reach the configuration only in
      // finishDeploymentPhase.
      pc.commit();

      // Reload the policy so the committed configuration takes effect.
        getPolicy().refresh();

      m_logger.log(Level.FINE,"end - finishDeploymentPhase for app {0}", getContextId());
    } // else skip it

    // Runs on both paths, so the context id is set on this thread even when no deployment work was
    // needed.
    PolicyContext.setContextID(getContextId());
  }  // deploymentPhase () end

  protected static class JaccAuthorizer extends Authorizer {


    JaccAuthorizer(AtzContainerContractsJacc accSuite, String type) {
      super(accSuite, type);
    }

    boolean implies(ProtectionDomain pd, Permission permission) throws Exception {
      // The decision is made wholly by the installed policy, which is set up first if it has not
      // been.
      return ((AtzContainerContractsJacc)m_accSuite).getPolicy().implies(pd,permission);
    }

    public boolean isAuthorized(Subject subject, 
        AtzContainerPermission permission, CodeSource codeSource) throws Exception {
      // Subject is required here although getProtectionDomain would accept null.
      if ((null == subject) || (null == permission))
        throw new IllegalArgumentException("subject and permission are both required");

      ProtectionDomain pd = ((AtzContainerContractsJacc)m_accSuite).getProtectionDomain(subject,codeSource);
      return isAuthorized(permission,pd);
    } 


    public boolean isAuthorized(AtzContainerPermission permission, ProtectionDomain pd) 
      throws Exception {

      if ((null == permission) || (null == pd))
        throw new IllegalArgumentException("permission and policy domain are both required");

      Permission j2p = ((AtzContainerContractsJacc)m_accSuite).convertPermission(getType(),permission);
      // The converted permission may be null for an unknown type; it is passed on to the policy as
      // is.
      boolean decision = implies(pd,j2p);

      ((AtzContainerContractsJacc)m_accSuite).onAuthorizationPerformed(permission,decision,pd);

      return decision;
    }
  }  // Inner authorizer class.

  static class JaccWebDeployer extends JaccDeployer {


    /**
     * Security constraints cached until the deployment phase finishes.
     */
    List m_cachedSecurityConstraints = new ArrayList();
    JaccWebDeployer(AtzContainerContractsJacc accSuite) {
      super(accSuite,"WEB");
    }

    private void createWebRoleRefPermission(List constraints) {
    }


    /**
     * Turns the cached Web constraints into three sets: excluded, unchecked and one set per role,
     * added to the configuration in that order.
     */
    void processConstraints(List constraints) throws Exception  {

      // Map each url pattern to its qualified state
      HashMap qpMap = parseConstraints(constraints);

      // Per role, the permissions granted to it
      HashMap roleMap = new HashMap();

      // Per spec, we need 2 colls, unchecked and excludes ..
      Permissions excluded = new Permissions();
      Permissions unchecked = new Permissions();

      Iterator it = qpMap.values().iterator();
      while (it.hasNext()) {

        MapValue m = (MapValue)it.next();

        // Skip strictly "irrelevants" ..
        if (m.irrelevantByQualifier)
            continue;

        String name = m.urlPatternSpec.toString();
        // false asks for methods whose outcome was set to excluded; both the resource and
        // user-data forms are excluded for them.
        String[] actions =  m.getMethodsWithPredefinedOutcome(false);

        if (actions != null) {
          // exclude
          excluded.add(new WebResourcePermission(name, actions ));
          excluded.add(new WebUserDataPermission(name,actions,null));
        }

        // true asks for methods whose outcome was set to unchecked.
        actions = m.getMethodsWithPredefinedOutcome(true);
        if (actions != null) {
          //  unchecked
          unchecked.add(new WebResourcePermission(name, actions ));
        }

        // Each transport key is one bit; for example index 2 asks the map for mask 4 and, if
        // methods are found, adds an unchecked user-data permission for that key.
        for (int i = 0; i < MethodValue.connectKeys.length; i++) {
          actions = m.getConnectMap(1 << i);
          if (actions != null)
              unchecked.add(new WebUserDataPermission(
                    name, actions, (String)MethodValue.connectKeys[i]));
        }

        // Per roles and permission put into a collection
        HashMap rMap = m.getRoleMap();
        Iterator i = rMap.keySet().iterator();

        while (i.hasNext()) {
          String role = (String)i.next();
          // The role's stored Integer is a method bit set, turned back into names.
          actions = MapValue.getMethodArray((Integer)rMap.get(role));

          // Per-role sets are created on first use so every URL pattern granted to a role ends in
          // one collection.
          Permissions p = (Permissions)roleMap.get(role);
          if (p == null) {
            p = new Permissions();
            roleMap.put(role,p);
          }
          p.add(new WebResourcePermission(name, actions ));
        }
      } 
         
      notifyOnExcluded(excluded);
      ((AtzContainerContractsJacc)m_accSuite).getPolicyConfiguration().addToExcludedPolicy(excluded); 
      notifyOnUnchecked(unchecked);
      ((AtzContainerContractsJacc)m_accSuite).getPolicyConfiguration().addToUncheckedPolicy(unchecked); 

      //// Next load the roles
      it = roleMap.keySet().iterator();
      while (it.hasNext()) {
        String role = (String)it.next();
        Permissions pCollection = (Permissions)roleMap.get(role);
        notifyOnChecked(role,pCollection);
        ((AtzContainerContractsJacc)m_accSuite).getPolicyConfiguration().addToRole(role,pCollection); 
      }
    }  // out of process..

    HashMap parseConstraints(List constraints) throws Exception {

        // Build a map of url patterns where each pattern knows the
        // other patterns that qualify it.

        HashMap qpMap = new HashMap();
        // "/" is always present so each later pattern can be linked to the default pattern.
        qpMap.put("/",new MapValue("/"));

        Iterator iter = constraints.iterator();
        while (iter.hasNext()) {
          SecurityConstraint sc = (SecurityConstraint)iter.next();

          Iterator ewrc = sc.getResourceCollections().iterator();
          while (ewrc.hasNext()) {
            ResourceCollection wrc = (ResourceCollection)ewrc.next();

            Iterator eurl = wrc.getURLPatterns().iterator();
            while (eurl.hasNext()) {
              String url = (String)eurl.next();
              // per url pattern find or create (per unique pattern)

              MapValue mValue = (MapValue)qpMap.get(url);
              // Qualifiers are linked only the first time a pattern is seen; later constraints for
              // the same pattern only add methods, roles and transport.
              if (mValue == null) {

                mValue = new MapValue(url);
                Iterator it = qpMap.keySet().iterator();
                while (it.hasNext()) {
                  String otherUrl = (String)it.next();
                  int otherUrlType = MapValue.patternType(otherUrl);

                  // Link the new pattern and each existing pattern by pattern type.
                  switch (MapValue.patternType(url)) {
                    case 0:
                       if (otherUrlType != 0)
                         mValue.addQualifier(otherUrl);
                       break;
                    case 1:
                       if ((otherUrlType == 2) ||
                           (otherUrlType == 3) && 
                           (MapValue.implies(url,otherUrl))) 
                         mValue.addQualifier(otherUrl);
                       else if (otherUrlType == 0)
                         ((MapValue)qpMap.get(otherUrl)).addQualifier(url);
                       break;
                    case 2:
                       if (((otherUrlType == 2) || (otherUrlType == 3)) &&
                           (MapValue.implies(url,otherUrl))) 
                         mValue.addQualifier(otherUrl);
                       else if ((otherUrlType == 2) && (MapValue.implies(otherUrl,url)))
                         ((MapValue)qpMap.get(otherUrl)).addQualifier(url);
                       else if ((otherUrlType == 1) || (otherUrlType == 0))
                         ((MapValue)qpMap.get(otherUrl)).addQualifier(url);
                       break;
                    case 3:
                       if (((otherUrlType == 2) || (otherUrlType == 1)) &&
                           (MapValue.implies(otherUrl,url))) 
                         ((MapValue)qpMap.get(otherUrl)).addQualifier(url);
                       else if (otherUrlType == 0)
                         ((MapValue)qpMap.get(otherUrl)).addQualifier(url);
                       break;
                    default:
                       break;
                  }
                }  // ..end of in the looop processing.

                // And in all situations, a new found object gets put in
                qpMap.put(url, mValue);
              }

              // 1/ Predefined outcomes and roles on the methods.
              int methods = MapValue.methodArrayToSet(wrc.getMethods());
              // A constraint with no authorization constraint makes its methods unchecked and
              // roles are not read.
              if (isUnchecked(sc)) 
                mValue.setPredefinedOutcomeOnMethods(methods,true);
              else {
                 Iterator eroles = sc.getRoleNames().iterator();  

                 // An authorization constraint with no roles excludes the methods.
                 if (!eroles.hasNext())  // no roles means excluded
                   mValue.setPredefinedOutcomeOnMethods(methods,false);

                 while (eroles.hasNext()) {
                   String role = (String)eroles.next();
                   // The mapper's full role list is passed so a role that stands for all roles can
                   // be expanded.
                   mValue.setRoleOnMethods(role, methods,m_accSuite.getRoleMapper().getRoles());
                 }
              }

              // 2/ Connection processing.
              if (null == sc.getTransportGuaranteeString())  
                mValue.setConnectOnMethods(null,methods);
              else
                 mValue.setConnectOnMethods(sc.getTransportGuaranteeString(), methods);

            }  // ..end url pattern processing
          }  // .. end of rescources..
        } // .. end of constraints ..
        return qpMap;
    }

    /**
     * A constraint without an authorization constraint is unchecked.
     */
    boolean isUnchecked(SecurityConstraint sc) {
        return !sc.hasAuthorizationConstraint();
    }

    // *************** Notification Section **********************
    void notifyOnExcluded(Permissions excluded) {
      Enumeration en = excluded.elements();
      while (en.hasMoreElements()) {
        Permission j2p = (Permission)en.nextElement();
        AtzContainerPermission permission = AtzContainerPermission.create(j2p);

        ((AtzContainerContractsJacc)m_accSuite).
            onExcludedPolicyDeploymentPerformed(j2p, permission);
        ((AtzContainerContractsJacc)m_accSuite).
            onDeploymentPerformed(false);
      }
    }

    void notifyOnUnchecked(Permissions unchecked) {
      Enumeration en = unchecked.elements();
      while (en.hasMoreElements()) {
        Permission j2p = (Permission)en.nextElement();
        AtzContainerPermission permission = AtzContainerPermission.create(j2p);

          ((AtzContainerContractsJacc)m_accSuite).
            onUncheckedPolicyDeploymentPerformed(j2p, permission);
        ((AtzContainerContractsJacc)m_accSuite).
            onDeploymentPerformed(false);
      }
    }
    void notifyOnChecked(String role, Permissions checked) {

      Enumeration en = checked.elements();
      while (en.hasMoreElements()) {
        Permission j2p = (Permission)en.nextElement();
        AtzContainerPermission permission = 
          AtzContainerPermission.create(j2p);
        
        ((AtzContainerContractsJacc)m_accSuite).
          onCheckedPolicyDeploymentPerformed(j2p,permission,role); 
        ((AtzContainerContractsJacc)m_accSuite).
                            onDeploymentPerformed(false);
      } // checked..
    }

    // ************* Inner Deployer Implemenatation Section. ******************
    boolean hasDeferredDeploymentTasks ()
    {
      return !m_cachedSecurityConstraints.isEmpty();
    }
    /**
     * Order matters: constraints are processed from the cache and then the cache is cleared, so a
     * second call adds nothing.
     */
    void finishDeploymentPhase() throws Exception {
      createWebRoleRefPermission(m_cachedSecurityConstraints);
      processConstraints(m_cachedSecurityConstraints);
      clearDeferredDeploymentTasks();
    }
    void clearDeferredDeploymentTasks() {
      m_cachedSecurityConstraints.clear();
    }

    /////////  public void authorization base methods  ///////////

    public void addToUncheckedPolicy(AtzContainerPermission permission) throws Exception {
        throw new Exception("not implemented");
    }

    public void revokePermissionToRoles(AtzContainerPermission permission) throws Exception {
        throw new Exception("not implemented");
    }

    public void apply(SecurityConstraint securityConstraint) throws Exception {
      // Web constraints are only cached; they reach the configuration when the deployment phase
      // finishes.
      m_cachedSecurityConstraints.add(securityConstraint);
    }
  } // Inner Deployer Class.


  static class JaccEjbDeployer extends JaccDeployer {

    JaccEjbDeployer(AtzContainerContractsJacc accSuite) {
      super(accSuite,"EJB");
    }

    /**
     * EJB permissions go straight into the configuration, so nothing is ever deferred.
     */
    boolean hasDeferredDeploymentTasks ()
    {
      return false;
    }
    void finishDeploymentPhase() throws Exception 
    {

    }

    void clearDeferredDeploymentTasks() {

    }

    /**
     * An unchecked permission is one that is granted to everyone.
     */
    public void addToUncheckedPolicy(AtzContainerPermission permission) throws Exception {
        Permission j2p = ((AtzContainerContractsJacc)m_accSuite).convertPermission(getType(),permission);
        if (null == j2p)
          throw new IllegalStateException("unable to determine permission for type "+getType());

        ((AtzContainerContractsJacc)m_accSuite).getPolicyConfiguration().addToUncheckedPolicy(j2p);
        ((AtzContainerContractsJacc)m_accSuite).onUncheckedPolicyDeploymentPerformed(j2p,permission);
        ((AtzContainerContractsJacc)m_accSuite).onDeploymentPerformed(false);
    }


    /**
     * Revokes the permission by adding it to the excluded policy.
     */
    public void revokePermissionToRoles(AtzContainerPermission permission) throws Exception {

        Permission j2p = ((AtzContainerContractsJacc)m_accSuite).convertPermission(getType(),permission);
        if (null == j2p)
          throw new IllegalStateException("unable to determine permission for type "+getType());

        ((AtzContainerContractsJacc)m_accSuite).getPolicyConfiguration().addToExcludedPolicy(j2p);
        ((AtzContainerContractsJacc)m_accSuite).onExcludedPolicyDeploymentPerformed(j2p,permission);
        ((AtzContainerContractsJacc)m_accSuite).onDeploymentPerformed(false);
    }


    public void apply(SecurityConstraint securityConstraint) throws Exception {
      // EJB deployment takes permissions, not Web security constraints.
      throw new Exception("not a valid method for this type");
    }
  } // Inner Deployer Class.


  static abstract class JaccDeployer extends Deployer {


    JaccDeployer(AtzContainerContractsJacc accSuite, String type) {
      super(accSuite, type);
    }

    /**
     * Same as addToRoles; with no roles the permission goes to the unchecked policy.
     **/
     public void grantPermissionToRoles(AtzContainerPermission permission, String[] roles) 
       throws Exception {

         addToRoles(permission,roles);
    }


    abstract boolean hasDeferredDeploymentTasks ();
    abstract void    clearDeferredDeploymentTasks();
    abstract void    finishDeploymentPhase() throws Exception;

    public void addToRoles(AtzContainerPermission permission, String[] roles) throws Exception
    {

        // If null or non-role, then add to "unchecked". 
        if ((null == roles) || (roles.length <= 0)) {

          Permission j2p = ((AtzContainerContractsJacc)m_accSuite).convertPermission(getType(),permission);
          if (null == j2p)
            throw new IllegalStateException("unable to determine permission for type "+getType()); 

          ((AtzContainerContractsJacc)m_accSuite).getPolicyConfiguration().addToUncheckedPolicy(j2p);
          ((AtzContainerContractsJacc)m_accSuite).onUncheckedPolicyDeploymentPerformed(j2p,permission);
          ((AtzContainerContractsJacc)m_accSuite).onDeploymentPerformed(false);
        }
        else {
          // Add to each role separately.
          for (int i=0; i < roles.length; i++)
              addToRole(permission,roles[i]);
        }
    }

    public void addToRole(AtzContainerPermission permission, String role) throws Exception {

        Permission j2p = ((AtzContainerContractsJacc)m_accSuite).convertPermission(getType(),permission);
        if (null == j2p)
          throw new IllegalStateException("unable to determine permission for type "+getType());

        ((AtzContainerContractsJacc)m_accSuite).getPolicyConfiguration().addToRole(role,j2p);
        ((AtzContainerContractsJacc)m_accSuite).onCheckedPolicyDeploymentPerformed(j2p,permission,role);
        ((AtzContainerContractsJacc)m_accSuite).onDeploymentPerformed(false);
    }
  }
}

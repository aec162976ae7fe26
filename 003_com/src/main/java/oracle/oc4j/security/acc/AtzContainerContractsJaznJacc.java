/*
 * Connects the container's authorization contracts to the JACC provider's role mapping
 * configuration. Before each fetch of the configuration, a JVM-wide system property naming the
 * role mapping factory is filled in if absent. The configuration is then obtained from
 * RoleMappingConfigurationFactory, keyed by this suite's context id. The nested role mapping class
 * answers every role query by reading the principals assigned to each role from a freshly fetched
 * configuration. Assigning a principal writes to the configuration and then notifies the suite.
 */
package oracle.oc4j.security.acc;

import com.dorbevel.util.OC4JRuntimeProperties;

import java.io.File;
import java.security.Principal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

import javax.security.auth.Subject;

import oracle.security.jacc.provider.RoleMappingConfiguration;
import oracle.security.jacc.provider.RoleMappingConfigurationException;
import oracle.security.jacc.provider.RoleMappingConfigurationFactory;

/**
 * The AtzContainerContractsJaznJacc class implements the AtzContainerContracts interface.
 * This implementation will expose the role mappings as well as the policy methodology
 * as defined by the JACC 1.0 specifications. The role mappings and policy data will be
 * retrieved from the underlying OC4J implementation of the specifications.
 * 
 * @see                  oracle.oc4j.security.acc.AtzContainerContractsBasic
 * @see                  oracle.oc4j.security.acc.AtzContainerContracts
 * @see                  oracle.oc4j.security.acc.AtzContainerContractsJacc
 */
public class
AtzContainerContractsJaznJacc
  extends AtzContainerContractsJacc
{

  public static String JACC_POLICY_PROVIDER =
    "oracle.security.jacc.provider.J2SEPolicy";
  
  public static String JAZN_POLICY_CONFIG_FACTORY =
    "oracle.security.jacc.provider.JACCPolicyConfigurationFactory";
  
  /**
   * The role mapping factory tag for JACC.
   */
  public static final String ROLE_MAPPING_FACTORY_TAG = 
    "oracle.security.jacc.provider.RoleMappingConfigurationFactory.provider";

  /**
   * The role mapping factory for JAZN.
   */
  public static final String JAZN_ROLE_MAPPING_FACTORY =
    "oracle.security.jacc.provider.RoleMappingConfigurationFactoryImpl";

  /**
   * The policy repository tag.
   */
  public static final String POLICY_REPOSITORY_TAG =
    "oracle.security.jacc.provider.repository";

  /**
   * The default policy repository.
   */
  public static String JAZN_POLICY_REPOSITORY =
    "./persistence/jaccrepository";

  /**
   * Create the AtzContainerContractsJaznJacc object.
   * 
   * @param                contextId
   *                         The J2EE unique application id.
   */
  protected
  AtzContainerContractsJaznJacc(String contextId)
  {
     super(contextId);
  }
  
  // expose this type to the ATZ framework
  public static AtzContainerContracts
  create(String contextId)
    throws ClassNotFoundException,
           IllegalAccessException,
           InstantiationException
  {
    // The cast is needed because setPolicy is declared on AtzContainerContractsJacc, not on the
    // interface type the reference holds.
    AtzContainerContracts acc =
      new AtzContainerContractsJaznJacc(contextId);
    ((AtzContainerContractsJacc)acc).setPolicy(false);
    return acc;
  }
  
  /**
   * Sets the property only when it is unset, so a value supplied at startup wins. System
   * properties are process-wide, so the first context to get here fixes the factory for all later
   * ones.
   */
  void
  establishRoleMappingConfigurationSettings()
  {
    // set our role mapping factory
    if (null == System.getProperty(ROLE_MAPPING_FACTORY_TAG))
    {
      if (m_logger.isLoggable(Level.FINE))
        m_logger.log(Level.FINE,
                    "system.property {0} is defaulting to {1}",
                     new String[]
                     {ROLE_MAPPING_FACTORY_TAG, JAZN_ROLE_MAPPING_FACTORY});

      System.setProperty(ROLE_MAPPING_FACTORY_TAG, JAZN_ROLE_MAPPING_FACTORY);
    }
  } 

  RoleMappingConfiguration
  getRoleMappingConfiguration()
    throws RoleMappingConfigurationException,
           ClassNotFoundException
  {
    // Ordinary lookups pass false so existing mappings are kept; in this class only
    // clearAllContracts passes true.
    return getRoleMappingConfiguration(false);
  }

  RoleMappingConfiguration
  getRoleMappingConfiguration(boolean overwriteAllRoleMappings)
    throws RoleMappingConfigurationException,
           ClassNotFoundException
  {
    // Runs before the factory lookup so the factory property is already in place when the factory
    // is first obtained.
    establishRoleMappingConfigurationSettings();

    // Nothing is cached here, so every role query in the nested class triggers a new lookup by
    // context id.
    return RoleMappingConfigurationFactory.getRoleMappingConfigurationFactory().
        getRoleMappingConfiguration(getContextId(), overwriteAllRoleMappings); 
  }

  /**
   * Follows the same set-only-if-absent rule as the role mapping factory property, using the path
   * computed by getDefaultRepositoryPath.
   */
  void
  establishPolicyRepositorySettings()
  {
    // set our Policy Repository
    if (null == System.getProperty(POLICY_REPOSITORY_TAG))
    {
      if (m_logger.isLoggable(Level.FINE))
        m_logger.log(Level.FINE, 
                     "system.property {0} is defaulting to {1}",
                     new String[]
                     {POLICY_REPOSITORY_TAG, getDefaultRepositoryPath()});

      System.setProperty(POLICY_REPOSITORY_TAG, getDefaultRepositoryPath());
    }
  }

  /**
   * The relative repository path is appended to the J2EE home directory when one is known. For
   * example, home "/j2ee/home" with separator "/" gives "/j2ee/home/./persistence/jaccrepository".
   * A null or empty home returns "./persistence/jaccrepository", which resolves against the
   * working directory.
   */
  String
  getDefaultRepositoryPath()
  {
    String baseDir = OC4JRuntimeProperties.getJ2eeHomeDir();
    if (null != baseDir &&
        baseDir.length() > 0)
    {
      StringBuffer buff = new StringBuffer(128);
      buff.append(OC4JRuntimeProperties.getJ2eeHomeDir())
          .append(File.separator).append(JAZN_POLICY_REPOSITORY);
      return buff.toString();
    }
    else
      return JAZN_POLICY_REPOSITORY;
  }
  
  public void
  clearAllContracts()
    throws Exception
  {
    // force an overwrite of the role mappings and the policy data
    getRoleMappingConfiguration(true);
    super.clearAllContracts();
  }

  protected AtzContainerContractsBasic.RoleMapping
  createRoleMapping()
  {
    // Overrides the superclass hook so role queries go through the JACC role mapping configuration
    // bound to this suite.
    return new JaznJaccRoleMapping(this);
  }
  
  /**
   * Expose the role mapping capabilities of this specification
   * for JACC/JAZN.
   */
  protected static class JaznJaccRoleMapping
    extends AtzContainerContractsBasic.RoleMapping
  {

    JaznJaccRoleMapping(AtzContainerContractsJaznJacc accSuite)
    {
       super(accSuite);
    }

    /**
     * Adds each role in roles that p holds to principalRoles and returns that same collection, so
     * callers can accumulate roles across several principals. A null roles returns null and leaves
     * principalRoles untouched.
     */
    Collection
    getRolesForPrincipal(Collection principalRoles,
                         Collection roles,
                         Principal  p)
      throws Exception
    {
      if (null == roles)
        return null;

      Iterator iter = roles.iterator();
      while (iter.hasNext())
      {
        String role = (String)iter.next();
        // Each check fetches the configuration again, so cost grows with the number of roles.
        if (isPrincipalInRole(p, role))
          principalRoles.add(role);
      }

      return principalRoles;
    }
      
    /**
     * The assignment is made before the notification, so anything reacting to
     * onRoleMappingPerformed sees the mapping already in place.
     */
    public void
    assignPrincipalToRole(Principal p, String role)
      throws Exception
    {
      ((AtzContainerContractsJaznJacc)m_accSuite).
        getRoleMappingConfiguration().
          assignPrincipalToRole(p, role);

      // notify event
      ((AtzContainerContractsJaznJacc)m_accSuite).
        onRoleMappingPerformed(p, role);
    }
      
    public boolean
    isPrincipalInRole(Principal p, String role)
      throws Exception
    {
      Collection principals = ((AtzContainerContractsJaznJacc)m_accSuite).
                               getRoleMappingConfiguration().
                                 getPrincipalsAssignedToRole(role);
      // A null principal, or a role with no principal list, counts as not in role rather than
      // raising an error.
      if (null != principals && null != p)
      {
        // search the role's principals for our principal
        Iterator iter = principals.iterator();
        while(iter.hasNext())
        {
           Principal roledPrincipal = (Principal)iter.next();
           // Matching relies on the principal class's equals, not on name alone.
           if (p.equals(roledPrincipal))
             return true;
        }
        return false;
      }
      else
        return false;
    }

    public boolean
    isSubjectInRole(Subject s, String role)
      throws Exception
    {
      // A null subject or role yields false instead of failing on the principal set.
      if (null == s ||
          null == role)
        return false;
  
      Set principals = s.getPrincipals();
      if (null != principals)
      {
        Iterator iter = principals.iterator();
        while (iter.hasNext())
        {
          Principal p = (Principal)iter.next();
          // Returns on the first principal holding the role; the remaining principals are not
          // checked.
          if (isPrincipalInRole(p, role))
            return true;
        }
      } 
      return false;
    }
    
    public Collection
    getRoles()
      throws Exception
    {
      return ((AtzContainerContractsJaznJacc)m_accSuite).
             getRoleMappingConfiguration().getRoles();
    }

    public Collection
    getRolesForPrincipal(Principal p)
      throws Exception
    {
      // A fresh HashSet collapses duplicates; it is empty if p holds no role, and null is returned
      // when getRoles gives null.
      return getRolesForPrincipal(new HashSet(), getRoles(), p);
    }
    
    public Collection
    getRolesForSubject(Subject s)
      throws Exception
    {
      // A null subject or null role list gives null, while a subject with no principals gives an
      // empty set.
      if (null == s)
        return null;

      Collection roles = getRoles();
      if (null == roles)
        return null;
      
      HashSet principalRoles = new HashSet();
      Set principals = s.getPrincipals();
      if (null != principals)
      {
        Iterator iter = principals.iterator();
        while (iter.hasNext())
        {
          Principal p = (Principal)iter.next();
          // The one shared set accumulates roles across principals, so a role held through two
          // principals appears once.
          getRolesForPrincipal(principalRoles, roles, p);
        }
      }
      return principalRoles;
    }
  }
}

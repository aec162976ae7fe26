package oracle.security.jazn.tools;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.jazn.JAZNException;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.util.SecurityLogger;

/** 
 * The JAZNMigrationTool is used to migrate Users, Roles and ACLs from one JAZNProvider
 * to another JAZNProvider. This is typically used to migrate from The xml provider to 
 * the LDAP provider.
 */
public class JAZNMigrationTool
{
    /** 
    * Property specifying the OID host name where the subscriber is.
    */
    public static final String OID_HOST = "OidHost";

    /** 
    * Property specifying the port at which OID listens.
    */
    public static final String OID_PORT = "OidPort";
    
    /** 
    * Property specifying the name of the user binding to OID.
    */
    public static final String OID_USER = "OidUser";
    
    /** 
    * Property specifying the password of the user specified in OID_USER.
    */
    public static final String OID_PASSWORD = "OidPassword";
    
    /** 
    * Property specifying the path and name of the xml file at the source of the migration.
    */    
    public static final String SRC_FILE = "SourceFile";
    
    /** 
    * Property specifying the path and name of the LDIF file at the destination of the migration,
    * in the case where the LDAP option is used.
    */ 
    public static final String DEST_FILE = "DestinationFile";
    
    /** 
    * Property specifying the realm in the xml file at the source of the migration.
    */ 
    public static final String SRC_REALM = "SourceRealm";
    
    /** 
    * Property specifying the OID Subscriber realm at the destination of the migration.
    */ 
    public static final String DEST_REALM = "DestinationRealm";
    
    /** 
    * Property specifying the type of the provider at the source of the migration.
    */ 
    public static final String SRC_TYPE = "SourceType";
    
    
    /** 
    * Property specifying the type of the provider at the destination of the migration.
    */     
    public static final String DEST_TYPE = "DestinationType";
    
    /** 
    * Property specifying whether JAAS Policies are migrated, Users and Roles
    * are migrated, or all are migrated. Default is to migrate all.
    */     
    public static final String MIGRATE_OPT = "MigrateOption";
    
    /** 
    * Value specifing that only the JAAS Policies are migrated.
    */ 
    public static final String MIGRATE_OPT_POLICY = "policy";
    
    /** 
    * Value specifing that only Users and Roles are migrated.
    */    
    public static final String MIGRATE_OPT_REALM = "realm";

    /** 
    * Value specifing that all the Realm constructs and the JAAS Policies are migrated.
    */     
    public static final String MIGRATE_OPT_ALL = "all";

    /** 
    * Default value for the parameter MIGRATE_OPT.
    */     
    public static final String MIGRATE_OPT_DEFAULT = MIGRATE_OPT_ALL;

    /** 
    * Type specifing that the provider is the xml provider.
    */     
    public static final String TYPE_XML = "xml";
    
    /** 
    * Type specifing that the provider is the LDAP provider.
    */     
    public static final String TYPE_LDAP = "ldap";
    
    /** 
    * Default value for the parameter SRC_TYPE.
    */     
    public static final String SRC_TYPE_DEFAULT = TYPE_XML;    

    /** 
    * Default value for the parameter DEST_TYPE.
    */     
    public static final String DEST_TYPE_DEFAULT = TYPE_LDAP;    

    /**
     * Raw option values as given on the command line; null until validateParameters replaces a
     * missing value with its default.
     */
    private String _migrateOpt = null;
    private String _srcType = null;
    private String _destType = null;
    private Source _source = null;
    private Destination _destination = null;

  /**
   * Entry point. A bad or unknown option prints the message and the usage text; any other failure
   * prints only "ERROR:" with the message, and the stack trace is logged only at FINER.
   */
  public static void main(String[] args)
  {
    try
    {
        Map parameters = parseArguments(args);
        JAZNMigrationTool jmt = new JAZNMigrationTool(parameters);
        jmt.migrateData();
    }
    catch (IllegalArgumentException iae)
    {
        System.out.println(iae.getMessage());
        usage();
    }
    catch (Exception e)
    {
        System.out.println("ERROR: " + e.getMessage());
        if (getLogger().isLoggable(Level.FINER))
            getLogger().log(Level.FINER, e.getMessage(), e);
    }

  }

  /**
   * Every option except -help takes the next argument as its value. A trailing option with no
   * value makes args[++i] throw ArrayIndexOutOfBoundsException, which main reports as a general
   * error rather than with usage. A repeated option keeps the last value given.
   */
  private static Map parseArguments(String[] args)
  {
    HashMap parameters = new HashMap();
    
    if(args == null)
        throw new IllegalArgumentException("Arguments passed cannot be null.");
    
    // The loop index is advanced inside the body to consume each option's value, so "-h host -p
    // 389" fills two entries over four arguments.
    for (int i = 0; i < args.length; i++)
    {
        
        if (args[i].equals("-h"))
        {
            parameters.put(OID_HOST, args[++i]);
        }
        else if (args[i].equals("-p"))
        {
            parameters.put(OID_PORT, args[++i]);
        }
        else if (args[i].equals("-D"))
        {
            parameters.put(OID_USER, args[++i]);
        }
        else if (args[i].equals("-w"))
        {
            parameters.put(OID_PASSWORD, args[++i]);
        }
        else if (args[i].equals("-sf"))
        {
            parameters.put(SRC_FILE, args[++i]);
        }
        else if (args[i].equals("-df"))
        {
            parameters.put(DEST_FILE, args[++i]);
        }
        else if (args[i].equals("-sr"))
        {
            parameters.put(SRC_REALM, args[++i]);
        }
        else if (args[i].equals("-dr"))
        {
            parameters.put(DEST_REALM, args[++i]);
        }
        else if (args[i].equals("-st"))
        {
            parameters.put(SRC_TYPE, args[++i]);
        }
        else if (args[i].equals("-dt"))
        {
            parameters.put(DEST_TYPE, args[++i]);
        }
        else if (args[i].equals("-m"))
        {
            parameters.put(MIGRATE_OPT, args[++i]);
        }        
        else if (args[i].equals("-help"))
        {
            // Exits the JVM right away, so options after -help are neither parsed nor migrated.
            usage();
            System.exit(0);
        }
        else 
        {
        	// Any token that is not a known flag, including a value given without its flag, ends
        	// parsing with usage shown.
        	throw new IllegalArgumentException("Unknown option : " + args[i]);
        }
    }
    
    return parameters;
  }

  private final static Logger 
        LOGGER = SecurityLogger.getLogger();
  private final static Logger 
        getLogger()
  {
    return LOGGER;  
  }
  public JAZNMigrationTool(Map params)
  {
    init(params);
  }

  /**
   * Reads the three tool-level options, then builds the source and destination, which read their
   * own keys from the same map. Defaults are not applied yet, so values here may be null.
   */
  private void init(Map params)
  {
    _srcType = (String)params.get(SRC_TYPE);
    _destType = (String)params.get(DEST_TYPE);
    _migrateOpt = (String)params.get(MIGRATE_OPT);

    if(getLogger().isLoggable(Level.FINE))
    {
        String message = "Initialized parameters are :" + 
                        ", Source Type=" + _srcType + 
                        ", Destination Type=" + _destType + 
                        ", Migration Option=" + _migrateOpt;

        getLogger().log(Level.FINE, message);
    }


    // The source is always XML. SRC_TYPE is checked only later, in validateParameters.
    _source = new XMLSource(params);    

    // The destination is chosen from the raw value: only "xml", ignoring case, selects
    // XMLDestination. A null or any other value selects LDAPDestination, and an invalid value is
    // rejected later in validateParameters.
    if (TYPE_XML.equalsIgnoreCase(_destType))
         _destination = new XMLDestination(params);
    else 
        _destination = new LDAPDestination(params);
  }

  /**
   * Drops cached state in both providers. migrateData calls this in its finally block, so it runs
   * after both success and failure.
   */
  private void reset()
  {
    _source.reset();
    _destination.reset();
  }
  
  /**
   * Fills in defaults and rejects unknown values, comparing without regard to case, then lets each
   * provider check its own options. Bad values raise IllegalArgumentException, which main answers
   * with usage.
   */
  private void validateParameters() throws JAZNException
  {
    // validate type
    if (_srcType == null)
        _srcType = SRC_TYPE_DEFAULT;
    else if (!_srcType.equalsIgnoreCase(TYPE_XML))
        throw new IllegalArgumentException("Invalid source type provided.");

    if (_destType == null)
        _destType = DEST_TYPE_DEFAULT;
    else if(!_destType.equalsIgnoreCase(TYPE_XML) && 
        !_destType.equalsIgnoreCase(TYPE_LDAP))
            throw new IllegalArgumentException("Invalid destination type provided.");
    
    // validate options
    if(_migrateOpt == null)
        _migrateOpt = MIGRATE_OPT_DEFAULT;
    else if (!_migrateOpt.equalsIgnoreCase(MIGRATE_OPT_POLICY) &&
                !_migrateOpt.equalsIgnoreCase(MIGRATE_OPT_REALM) &&
                !_migrateOpt.equalsIgnoreCase(MIGRATE_OPT_ALL))
        throw new IllegalArgumentException("Invalid migration option provided.");

    if(getLogger().isLoggable(Level.FINE))
    {
        String message = "Validated parameters are :" + 
                        ", Source Type=" + _srcType +
                        ", Destination Type=" + _destType +
                        ", Migration Option=" + _migrateOpt;

        getLogger().log(Level.FINE, message);
    }
    // The source is checked before the destination, so a source problem is reported first.
    _source.validateParameters();
    _destination.validateParameters();
  }
  
  /**
   * A null user set from the source means nothing to migrate. It is not an error.
   */
  private void migrateUsers() throws JAZNException, IOException
  {
    Set userSet = _source.getUsers();
    if(userSet == null)
        return;
      
    Iterator userIter = userSet.iterator();
    while (userIter.hasNext())
    {
        RealmUser user = (RealmUser) userIter.next();
        _destination.createUser(user);
    }
  }
  
  /**
   * Each role is created together with its grantees from the source. Passing true is expected to
   * expand nested grants. Users are migrated first so grantee users can already exist at the
   * destination.
   */
  private void migrateRoles() throws JAZNException, IOException
  {
      Set roleSet = _source.getRoles();
      if(roleSet == null)
        return;
    
      Iterator roleIter = roleSet.iterator();
      while(roleIter.hasNext())
      {
        RealmRole role = (RealmRole)roleIter.next();
        _destination.createRole(role, _source.getGrantees(role, true));
      }
  }
  
  /**
   * Unlike users and roles, a null set of grant entries is not checked here.
   */
  private void migratePolicy() throws JAZNException, IOException
  {
      Set grantEntrySet = _source.getGrantEntries();
      Iterator grantEntryIter = grantEntrySet.iterator();

      while(grantEntryIter.hasNext())
      {
        _destination.migrateGrantee((GrantEntry)grantEntryIter.next());
      }      
  }

  /**
   * Validation runs before the try, so a validation failure skips reset. IOException is wrapped in
   * JAZNException, and other exceptions pass through unchanged.
   */
  public void migrateData() throws JAZNException
  {
    validateParameters();
    try
    {
        // The option was already checked to be one of the three values, ignoring case, so exactly
        // one branch runs.
        if (MIGRATE_OPT_REALM.equalsIgnoreCase(_migrateOpt))
        {
            migrateUsers();
            migrateRoles();
        }
        else if (MIGRATE_OPT_POLICY.equalsIgnoreCase(_migrateOpt))
        {
            migratePolicy();
        }
        else if (MIGRATE_OPT_ALL.equalsIgnoreCase(_migrateOpt))
        {
            // The order matters: users and roles must exist at the destination before policy
            // grants look them up by name.
            migrateUsers();   
            migrateRoles();
            migratePolicy();
        }
    }
    catch (IOException ioe)
    {
        if(getLogger().isLoggable(Level.FINE))
            getLogger().log(Level.FINE, ioe.getMessage(), ioe);
            
        throw new JAZNException(ioe.getMessage(), ioe);    
    }
    finally
    {
        reset();
    }  
  }

  /**
   * Prints the command-line help to standard output. The defaults it describes are applied by the
   * providers, not in this class.
   */
  private static void usage()
  {
    System.out.println("Usage : " );
    System.out.println("java JAZNMigrationTool [-D binddn] [-w passwd] [-h ldaphost] [-p ldapport] ");
    System.out.println("                                [-sf filename] [-df LDIF_filename] ");
    System.out.println("                                [-sr source_realm] [-dr dest_realm] ");
    System.out.println("                                [-st source_type] [-dt dest_type] ");
    System.out.println("                                [-m policy|realm|all]  ");
    System.out.println("                                [-help]  ");
    System.out.println(" ");
    System.out.println("where " );
    System.out.println("-D    binddn        The OID username ");
    System.out.println("-w    passwd        The OID user password ");
    System.out.println("-h    ldaphost      The OID host ");
    System.out.println("                      Default: location value in $OH/j2ee/home/config/jazn.xml" );
    System.out.println("-p    ldapport      The OID port ");
    System.out.println("                      Default: location value in $OH/j2ee/home/config/jazn.xml" );    
    System.out.println("-sf   filename      Path to XML provider file ");
    System.out.println("                      Default: $OH/j2ee/home/config/system-jazn-data.xml " );
    System.out.println("-df   filename      Path to destination LDIF file ");
    System.out.println("                      Default: $OH/j2ee/home/config/system-jazn-data.xml if -dt is xml" );
    System.out.println("-sr   source_realm  Name of the realm to be migrated ");
    System.out.println("                      Default: The realm name when there is only one realm " );
    System.out.println("-dr   dest_realm    Name of the destination subscriber realm in the OID ");
    System.out.println("                      Default: The realm name when there is only one realm if -dt is xml");
    System.out.println("                               The default subscriber realm if -dt is ldap" ); 
    System.out.println("-st   xml           Type of provider at the source" );
    System.out.println("                      Default: xml" );
    System.out.println("-dt   xml | ldap    Type of provider at the destination" );
    System.out.println("                      Default: ldap" );
    System.out.println("-m    policy|       policy if only the JAAS policies have to be migrated, ");
    System.out.println("      realm|        realm if only realm users and roles have to be migrated, ");
    System.out.println("      all           all (user, roles, and JAAS policies) otherwise. ");
    System.out.println("                      Default: all   ");
    System.out.println("-help               Display usage ");
    
  }
}

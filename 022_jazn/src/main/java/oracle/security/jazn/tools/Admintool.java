/*
 * Administers realms, users, roles, policy grants, permission and principal class catalogs, and
 * login module configuration, either from one command line or from an interactive or scripted
 * shell. main strips the leading -user, -password and -clustersupport options and loads the
 * configuration into static fields. It then runs a few commands without authentication, or logs in
 * through JAAS and runs processArgs as that subject, and updateconfig ends the process.
 * processArgs chooses a helper from the option word and the argument count, and most helpers print
 * their own errors instead of throwing. The shell keeps its location in _shellDirType, _shellPWD
 * and _shellState, and turns ls, cd, rm, mkdir and set into processArgs argument arrays built from
 * the selected realm, user or role.
 */
package oracle.security.jazn.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.naming.NoPermissionException;
import javax.security.auth.Subject;
import javax.security.auth.login.AccountExpiredException;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.CredentialExpiredException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.JAZNObjectExistsException;
import oracle.security.jazn.action.GetJAZNConfigPropertyAction;
import oracle.security.jazn.action.GetSystemPropertyAction;
import oracle.security.jazn.action.SetSystemPropertyAction;
import oracle.security.jazn.policy.Grantee;
import oracle.security.jazn.policy.JAZNPolicy;
import oracle.security.jazn.policy.PermissionClassDesc;
import oracle.security.jazn.policy.PermissionClassManager;
import oracle.security.jazn.policy.PrincipalClassDesc;
import oracle.security.jazn.policy.PrincipalClassManager;
import oracle.security.jazn.realm.InitRealmInfo;
import oracle.security.jazn.realm.Realm;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.realm.RealmRole;
import oracle.security.jazn.realm.RealmUser;
import oracle.security.jazn.realm.RoleManager;
import oracle.security.jazn.realm.UserManager;
import oracle.security.jazn.spi.xml.XMLPermissionClassManager;
import oracle.security.jazn.spi.xml.XMLRealmManager;
import oracle.security.jazn.spi.xml.XMLRealmUser;
import oracle.security.jazn.spi.xml.XMLRoleManager;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.ItemDesc;
import oracle.security.jazn.util.Misc;
import oracle.security.jazn.util.NVPair;
import oracle.security.jazn.util.SecurityLogger;
import oracle.xml.parser.v2.DOMParser;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 An administration tool for the security provider.
 */
/**
 * Command-line administration for JAZN realms and policy. All state is static, and each operation
 * reads the provider type in _providertype, matched case-insensitively against "XML" or "LDAP", so
 * it must be set before any operation runs.
 */
// Shell command handlers (rm, pwd, mkdir) that translate the current shell
// location into administration arguments.
public class Admintool {
    /**
     * Set by login from the login context once authentication has succeeded. main works with the
     * Subject that login returns rather than reading this field.
     */
    private static Subject _subject;
    private static final String _ver = "JAZN Admintool (11/05/2002)";
    /**
     * Cached configuration singleton. init calls refresh only while this is null, and the shell's
     * refresh command reloads it together with the managers.
     */
    private static JAZNConfig _config;
    /**
     * Realm manager taken from _config by refresh. getRealm, listRealms and the realm create and
     * drop helpers all go through it, so it has to be loaded before any of them run.
     */
    private static RealmManager _realmMgr;
    /**
     * Filled by refresh from the configuration. When it equals "LDAP" ignoring case, the
     * permission and principal class helpers throw UnsupportedOperationException. In that case
     * grant, revoke and permission listing also build a CodeSource with null location and
     * certificates instead of passing a null CodeSource.
     */
    private static String _providertype;
    /**
     * Permission class catalog for the XML provider. refresh swallows any exception while fetching
     * it, so this can stay null or keep an earlier value.
     */
    private static PermissionClassManager _permMgr;
    /**
     * Principal class catalog, loaded the same way as _permMgr and just as able to stay null after
     * refresh.
     */
    private static PrincipalClassManager _prncplMgr;
    /* Errors from this admintool */
    private static ResourceBundle _errMsg =
            Misc.getResourceBundle();
    /**
     * Bundle of shell manual pages. usage(String) reads keys formed from "man-" plus the command
     * name, such as "man-cd".
     */
    private static ResourceBundle _manMsg =
            ResourceBundle.getBundle("oracle.security.jazn.tools.AdmintoolResources");

    /**
     * Set by main when -clustersupport appears among the leading options. While it is false,
     * updateconfig exits at once with status 0.
     */
    private static boolean _enableClustersupport;
    /**
     * Home directory given after -clustersupport. updateconfig appends two jar paths to it to
     * build the class path of a separate class loader.
     */
    private static String _oraclehome = null;

    private static final Logger LOGGER = SecurityLogger.getLogger();

    /**
     * Every log call in the class goes through this accessor to the one shared logger.
     */
    private static final Logger getLogger() { return LOGGER; }
    /**
     * Evaluated once when the class is loaded, so a later change to the logger level does not
     * affect this flag.
     */
    // If TRUE, then print stack trace in case of exception.  The setting
    // depends on whether the Logger is configured to permit Level.FINER output.
    private static boolean _debug = getLogger().isLoggable(Level.FINER);

    /* Constants for different Shell State */
    private static final int ROOT = 0;
    /**
     * Each level constant is also an index into _shellPWD and a case label in lsCommand,
     * cdCommand, rmCommand, mkdirCommand, setCommand and pwdCommand. The values run from 0 to 20,
     * matching the 21 vectors that shell allocates.
     */
    private static final int REALM = 1;
    private static final int USERS = 2;
    private static final int ROLES = 3;
    private static final int USER = 4;
    private static final int ROLE = 5;
    private static final int USERROLES = 6;
    private static final int USERPERMS = 7;
    private static final int ROLEROLES = 8;
    private static final int ROLEPERMS = 9;
    private static final int ROLEUSERS = 10;
    /**
     * The numbering does not follow the tree. REALMS (11) sits directly under ROOT and is the
     * parent of REALM (1), as the parent links set up in shell record.
     */
    private static final int REALMS = 11;
    /**
     * POLICY and LOGINMODS (17) are the other two children of ROOT. Together with REALMS they are
     * the three names ls prints at the root.
     */
    private static final int POLICY = 12;
    private static final int POLPERMS = 13;
    private static final int POLPRNCPLS = 14;
    private static final int POLPERM = 15;
    private static final int POLPRNCPL = 16;
    private static final int LOGINMODS = 17;
    private static final int LOGMODAPP = 18;
    private static final int APPLOGMOD = 19;
    /**
     * Reached only by "cd options" from a login module. It is the deepest level, and any cd below
     * it fails.
     */
    private static final int LOGMODOPT = 20;
    /* shell working path */
    // Shell Variables
    // Indexed by directory type: element 0 is the parent directory type,
    // element 1 is the name currently selected at that level.
    // Shell
    //  |- '_shellPWD' holds, per directory level, the name of the selected
    //  |   element at index 1
    //  |- '_shellDirType' indicates the level of hierarchy, for example:
    //      - 0: active directory is '/'
    //      - 11: active directory is 'realms'
    //      - 12: active directory is 'policy'
    //      - 17: active directory is 'loginmodules'
    //      - from 13 to 16: policy-related
    private static Vector[] _shellPWD;
    //contains the current directory type
    private static int _shellDirType = ROOT;
    /* shell path state list */
    // Holds the shell's current realm (0), user (1) and role (2).
    private static ArrayList _shellState;
    /**
     * Created empty each time shell starts.
     */
    private static Stack _commandHistory;

    /**
     * Parses the optional -user, -password and -clustersupport prefix, strips it into newArgs and
     * loads the configuration. It then either runs one of four commands without login, or logs in
     * and runs the command as that subject. Every path ends in System.exit, either directly or
     * through updateconfig.
     */
    public static void main(String[] args){

        // These three run before init, so the security properties, the LDAP cache defaults and the
        // username setting are already in place when refresh first fills the static fields.
        JAZNConfig.setSecurityProperties();
        setSystemProperties();
        setJAZNProperties();

        // Stays equal to args when the first word is a command. The branches below replace it with
        // the words left after the consumed options.
        String newArgs[] = args;
        String username = null;
        char[] password = null;

        // get parameters who came after -user and -password options
        if ((args.length < 1) ||
            (args[0].equals("-user") && ((args.length < 3) ||
             (args.length < 5 && args[2].equals("-password")))) ||
            (args[0].equals("-clustersupport") && (args.length < 3)) ||
            (args[0].equals("-user") && args[2].equals("-clustersupport") && args.length < 5) ||
            (args[0].equals("-user") && args[2].equals("-password") && args[4].equals("-clustersupport") && args.length < 6)) {
            // Reached when the prefix leaves no room for a command. The cases are: no words at
            // all; "-user" without a name; "-user <name> -password <pwd>" with nothing after (four
            // words, fewer than five); "-clustersupport <home>" alone; "-user <name>
            // -clustersupport <home>" with no command; and "-user <name> -password <pwd>
            // -clustersupport" without a home.
            usage();
            System.exit(0);
        } else if (args[0].equals("-user")) {
            // decrement counts the option words consumed. It starts at 2 for "-user <name>" and
            // becomes 4 or 6 as -password and -clustersupport follow.
            username = args[1];
            int decrement = 2;
            // The password is recognised only directly after the name, at index 2. The log line
            // prints the constant Env.PASSWD_IN_DEBUG in place of the password value.
            if (args.length >= 4 && args[2].equals("-password")) {
                password = args[3].toCharArray();
                decrement = 4;
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().log(Level.FINER,
                                    "user="+username+" password= "+Env.PASSWD_IN_DEBUG);
            }
            // This test and the -password test look at the same index, so at most one of them
            // fires. When -clustersupport comes straight after the name, its home is taken from
            // index 3.
            if (args.length >= 4 && args[2].equals("-clustersupport")) {
                _enableClustersupport = true;
                _oraclehome = args[3];
                decrement = 4;
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().log(Level.FINER, "clustersupport enabled");
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().log(Level.FINER, "oraclehome " + _oraclehome);
            }
            // After "-user <name> -password <pwd>", -clustersupport sits at index 4. For example,
            // "-user u -password p -clustersupport /h -listrealms" gives decrement 6 and newArgs
            // {"-listrealms"}.
            if (args.length >= 6 && args[4].equals("-clustersupport")) {
                _enableClustersupport = true;
                _oraclehome = args[5];
                decrement = 6;
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().log(Level.FINER, "clustersupport enabled");
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().log(Level.FINER, "oraclehome " + _oraclehome);
            }

            // Copies the words after the consumed options. With decrement 4 and six arguments, the
            // new array holds args[4] and args[5].
            newArgs = new String[args.length - decrement];
            System.arraycopy(args, decrement, newArgs, 0, args.length - decrement);

        } else if (args[0].equals("-clustersupport")) {
            // Without -user there is no name or password, so login later receives a null name and
            // a null password.
            _enableClustersupport = true;
            _oraclehome = args[1];

            newArgs = new String[args.length - 2];
            System.arraycopy(args, 2, newArgs, 0, args.length - 2);
        }

        // A failure while loading the configuration is printed and ends the process with status
        // -1, before any command or login runs.
        try {
            init();
        }
        catch (Exception e) {
            if (getLogger().isLoggable(Level.FINER))
                getLogger().log(Level.FINER, e.getMessage(), e);
            System.out.println(e.getMessage());
            System.exit(-1);
        }

        // Read here only for the debug log. The operations use _providertype instead.
        String provider = _config.getProviderType();
        if (getLogger().isLoggable(Level.FINER))
            getLogger().log(Level.FINER, "provider type "+provider);

        // Unlike other options, these 4 run without logging in.

        if ((args[0].length() == 12 && args[0].equals("-checkpasswd")) ||
            (args[0].length() == 10 && args[0].equals("-setpasswd")) ||
            (args[0].length() == 14 && args[0].equals("-activateadmin")) ||
            (args[0].length() == 5 && args[0].equals("-help"))) {
            // The test is on args[0], not newArgs, so these four commands skip login only when
            // they are the very first word. After a -user prefix they take the logged-in path
            // below.
            processArgs(newArgs);
            // Only -setpasswd goes on to updateconfig, which can push the change to the cluster
            // and then exits. The other three exit here with status 0.
            if (args[0].length() == 10 && args[0].equals("-setpasswd")) {
                updateconfig();
            } else {
                System.exit(0);
            }
        }

        // The remaining commands run as the logged-in subject.

        Subject s = login(username, password);

        // The anonymous action can only capture a final local variable, which is why newArgs is
        // copied.
        final String[] finalArgs = newArgs;
        // A null AccessControlContext makes the action run with only the permissions granted to
        // the subject's principals, ignoring the calling code. Policy checks inside the helpers
        // therefore see the logged-in subject.
        Subject.doAsPrivileged(s, new PrivilegedAction() {
                public Object run() {
                    processArgs(finalArgs);
                    return null;
                }
            }, null);
        // Reached once the command finishes. Every path through updateconfig ends the process.
        updateconfig();
    }

    // set default system properties for cache enable
    private static void setSystemProperties(){
        // Each cache flag defaults to "false" only when neither a system property nor a
        // configuration property of the same name is set, so an explicit value in either place
        // wins.
        if(getSystemJAZNProperty(Env.LDAP_CACHE_POLICY_ENABLE, null) == null){
            setSystemProperty(Env.LDAP_CACHE_POLICY_ENABLE, "false");
        }
        if(getSystemJAZNProperty(Env.LDAP_CACHE_REALM_ENABLE, null) == null){
            setSystemProperty(Env.LDAP_CACHE_REALM_ENABLE, "false");
        }
        if(getSystemJAZNProperty(Env.LDAP_CACHE_SESSION_ENABLE, null) == null){
            setSystemProperty(Env.LDAP_CACHE_SESSION_ENABLE, "false");
        }
    }

    // set default jazn properties for simpleuser
    private static void setJAZNProperties()
    {
        if (_debug)
            getLogger().log(Level.FINER, "Setting  " +Env.JAAS_USERNAME_SIMPLE
                             + " to false");
        // Set unconditionally on the configuration singleton, replacing any configured value of
        // Env.JAAS_USERNAME_SIMPLE.
        JAZNConfig.getJAZNConfig().setProperty(Env.JAAS_USERNAME_SIMPLE, "false");
    }

    private static String getSystemJAZNProperty(String strname, String strdefaultVal){
        // The system property wins. The configuration property is read only when the system
        // property is absent, and strdefaultVal applies only at that second lookup.
        String strvalue = getSystemProperty(strname, null);
        if(strvalue == null){
           strvalue = getJAZNProperty(strname, strdefaultVal);
        }
        return strvalue;
    }

    // get System property with security manager enabled
    private static String getSystemProperty(String strname, String strdefaultVal){
        // Runs inside doPrivileged, so when a security manager is installed the read is checked
        // against this class's own permissions rather than those of its callers.
        return (String) java.security.AccessController.doPrivileged(new
            GetSystemPropertyAction(strname, strdefaultVal));
    }

    // set System property with security manager enabled
    private static String setSystemProperty(String strname, String strVal){
        // Same privileged pattern for writes. It returns whatever SetSystemPropertyAction returns.
        return (String) java.security.AccessController.doPrivileged(new
            SetSystemPropertyAction(strname, strVal));
    }

    // get Jazn property with security manager enabled
    private static String getJAZNProperty(String strname, String strdefaultVal){
        // Reads from the configuration singleton through a privileged action, handing
        // strdefaultVal to the action as the fallback.
        return (String) java.security.AccessController.doPrivileged(new
                GetJAZNConfigPropertyAction(JAZNConfig.getJAZNConfig(), strname, strdefaultVal));
    }

    /**
     * Propagates the saved configuration to a cluster through a class loaded at run time, then
     * ends the process. It exits with 0 at once when cluster support is off, no home was given or
     * the provider is LDAP. Load and call failures print a message and exit with -1, except a
     * missing class, which exits with 0.
     */
    private static void updateconfig(){
        if (!_enableClustersupport)
            System.exit(0);

        if (_oraclehome == null)
            System.exit(0);

        // no cluster propagation for the LDAP provider
        if (_providertype.equalsIgnoreCase("LDAP")) {
            System.exit(0);
        }
        try {
            // Class path for the loader. For example, home /h gives file:/h/jaznplugin.jar and
            // file:/h/dcm/lib/dcm.jar.
            URL[] urls = new URL[2];
            urls[0] = new URL("file:" + _oraclehome + "/jaznplugin.jar");
            urls[1] = new URL("file:" + _oraclehome + "/dcm/lib/dcm.jar");

            if (_debug)
               getLogger().log(Level.FINER, "url 0" + urls[0]);
            if (_debug)
               getLogger().log(Level.FINER, "url 1" + urls[1]);
            // The one-argument constructor makes the system class loader the parent, so classes on
            // the normal class path are found first and the two jars supply the rest.
            URLClassLoader loader = new URLClassLoader(urls);

            Class c =
                loader.loadClass("oracle.security.jazn.smi.DcmUtil");
            if (_debug)
               getLogger().log(Level.FINER, "Loaded class " + c);
            Class[] params = new Class[1];
            Object[] objs = new Object[1];
            // Looks up a public method named updateConfig that takes one String. The home
            // directory is its only argument.
            params[0] = Class.forName("java.lang.String");

            java.lang.reflect.Method m = c.getMethod("updateConfig", params);
            objs[0] = _oraclehome;
            m.invoke(m, objs);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // The invoked method itself threw. getTargetException returns that exception, and its
            // message is shown instead of the reflective wrapper's.
            Throwable t = e.getTargetException();
            if (_debug)
                getLogger().log(Level.FINER, e.getMessage(), e);
            display(_errMsg.getString("An error has occured in propagating the changes to the cluster."));
            display(t.getMessage());
            System.exit(-1);
        } catch (java.lang.ClassNotFoundException e) {
            if (_debug)
                getLogger().log(Level.FINER, e.getMessage(), e);
            display(_errMsg.getString("An error has occured in propagating the changes to the cluster."));
            display("java.lang.ClassNotFoundException " + e.getMessage());
        } catch (Exception e) {
            if (_debug)
                getLogger().log(Level.FINER, e.getMessage(), e);
            display(_errMsg.getString("An error has occured in propagating the changes to the cluster."));
            display(e.getMessage());
            System.exit(-1);
        }
        System.exit(0);
    }
    /**
     * Authenticates through the JAAS entry named after this class, using a ConsoleCallbackHandler
     * seeded from the command line. Any failure to create the context or to log in prints a
     * message and exits with -1. A return therefore means login succeeded and a policy is
     * configured.
     */
    private static Subject login(String name, char[] password) {
        LoginContext lc = null;
        try {
            lc = new LoginContext("oracle.security.jazn.tools.Admintool",
                                  new ConsoleCallbackHandler(_config, name,
                                  password));


        }
        catch (LoginException le) {
            System.out.println("###");
            System.out.println(le.getMessage());
            System.exit(-1);
        }

        try {
            // Catch order matters. The three specific LoginException subclasses come before the
            // generic handler so that each prints its own message.
            lc.login();
        }
        catch (AccountExpiredException aee) {
            System.out.println("Your account has expired.  Please notify your administrator.");
            System.exit(-1);
        }
        catch (CredentialExpiredException cee) {
            System.out.println("Your credentials has expired.");
            System.exit(-1);
        }
        catch (FailedLoginException fle) {
            System.out.println("Authentication Failed");
            System.exit(-1);
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            System.exit(-1);
        }

        // Dumps principals and credentials only when FINER logging is on.
        if (getLogger().isLoggable(Level.FINER))
            printSubject(lc.getSubject());

        _subject = lc.getSubject();

        // check if you are running against a policy
        JAZNPolicy policy = JAZNConfig.getJAZNConfig().getPolicy();
        if (policy == null)  {
            System.err.println
                ("JAZN policy not configured.");
            System.exit(-1);
        }

        return lc.getSubject();

    }

    /**
     * Loads the static managers on first use only; later calls leave them as they are until
     * refresh runs again. A configuration missing any of the three fields gets a message but no
     * exception, so callers carry on.
     */
    private static void init() {
        if (_config == null) {
            refresh();
        }
        if ((_config == null) || (_realmMgr == null) ||
            (_providertype == null)) {
            display(_errMsg.getString("JAZN has not been properly configured."));
        }
    }  

  /*
   * Reads the command-line arguments and routes each list, add, remove,
   * grant, revoke, set and check command to the matching helper.
   */
  public static void processArgs(String args[])
  {
    // Only a lone -shell starts the interactive loop. shell calls refresh itself and catches its
    // own errors, so it does not go through the handlers below.
    if (args.length == 1 && args[0].equals("-shell"))
    {
      shell((Iterator) null);
      return;
    }

    try
    {
      // Runs on every call, including each command the shell forwards. After the first load it
      // only checks the fields.
      init();

      if (args.length < 1)
        usage();

      else if (args[0].equals("-help"))
      {
        // "-help" alone prints the full syntax. "-help <command>" prints that command's manual
        // page from _manMsg.
        if (args.length == 1)
          usage();
        else if (args.length == 2)
          usage(args[1]);
        else throw new Exception(_errMsg.getString("Invalid input arguments."));
      }

      else if (args[0].equals("-debug"))
        _debug = !_debug;

      else if (args[0].equals("-getconfig"))
      {
        // The whole configuration is written as XML into memory and printed in one piece.
        if (args.length > 1)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        StringWriter jaznXMLString = new StringWriter();
        JAZNConfig.getJAZNConfig().writeXML(0, jaznXMLString);
        display(jaznXMLString.toString());
      }

      else if (args.length == 2 && args[0].equals("-script"))
      {
        // Only the two-word form reaches this branch. A -script with any other word count falls
        // through every later test and ends as "Command not found".
        File scriptFile = new File(args[1]);

        if (!scriptFile.exists())
          throw new Exception(_errMsg.getString("The specified file does not exist."));

        // Every line is read before the shell starts, and the reader is closed only after shell
        // returns.
        BufferedReader scriptReader = new BufferedReader(new FileReader(scriptFile));
        ArrayList scriptCommands = new ArrayList();
        String scriptLine = scriptReader.readLine();

        while(scriptLine != null)
        {
          scriptCommands.add(scriptLine);
          scriptLine = scriptReader.readLine();
        }

        // Each script line becomes one shell command. When the lines run out, shell issues "exit"
        // itself.
        shell(scriptCommands.iterator());
        scriptReader.close();
      }

      else if (args[0].equals("-convert") || args[0].equals("-migrate"))
      {
        // The arguments are the file name and then the realm. The realm must already exist before
        // parseOrionXML creates roles and users in it.
        if (args.length < 3)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        if (JAZNConfig.getJAZNConfig().getRealmManager().getRealm(args[2]) == null)
          throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));

        parseOrionXML(args[1], args[2]);
      }

      else if (args[0].equals("-activateadmin"))
      {
        if (args.length != 2)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        activateAdmin(args[1]);
      }

      else if (args[0].length() > 4 && args[0].substring(0, 5).equals("-list"))
      {
        // The text after "-list" selects the listing; "-listusers" gives "users". The length test
        // just before keeps substring(0, 5) in range.
        String listType = args[0].substring(5);

        if (listType.equals("users"))
        {
          // With no realm, the names come from every realm and keep their full form. With a realm,
          // listUsers(String) strips the realm prefix from each name.
          if (args.length < 2)
            display(listUsers());
          else if (args.length == 2)
            display(getMatches("*", listUsers(args[1])));
          else if (args.length == 3)
          {
            // The third word is a name or a match pattern. An empty result is treated as a missing
            // user.
            String matchedUsers = getMatches(args[2], listUsers(args[1]));

            if (matchedUsers.equals(""))
              throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

            display(matchedUsers);
          }
          else if (args.length == 4 &&
                   args[2].equals("-role"))
            display(getMatches("*", listUserswRole(args[1], args[3])));
          else if (args.length > 4 &&
                   args[2].equals("-perm"))
          {
            // Words after the permission class are constructor arguments. "-listusers r -perm
            // java.io.FilePermission /tmp read" puts the class at args[3] and gives tmpArgs
            // {"/tmp", "read"}.
            String tmpArgs[] = new String[args.length-4];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+4];

            display(listUserswPerm(args[1], args[3], tmpArgs));
          }
          else if (args.length == 5 &&
                   args[2].equals("-role"))
          {
            // This is the five-word form "-listusers <realm> -role <role> <pattern>". The -perm
            // test above requires args[2] to be -perm, so it does not take this form.
            String matchedUsers = getMatches(args[4], listUserswRole(args[1], args[3]));

            if (matchedUsers.equals(""))
              throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

            display(matchedUsers);
          }
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (listType.equals("roles"))
        {
          // Forms by word count: no realm lists every role; "<realm>" lists that realm's roles;
          // "<realm> <user>" lists the roles granted to the user. The -* and -role forms below add
          // a pattern or switch to the roles granted to a role.
          if (args.length == 1)
            display(listRoles());
          else if (args.length == 2)
            display(getMatches("*", listRoles(args[1])));
          else if (args.length == 3)
            display(getMatches("*", listRoles(args[2], args[1])));
          else if (args.length == 4 &&
                   args[2].equals("-*"))
          {
            // "-listroles <realm> -* <pattern>" filters the realm's roles by the pattern.
            String matchedRoles = getMatches(args[3], listRoles(args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            display(matchedRoles);
          }
          else if (args.length == 4 &&
                   args[2].equals("-role"))
            display(getMatches("*", listRoleRoles(args[3], args[1])));
          else if (args.length == 5 &&
                   args[3].equals("-*"))
          {
            // "-listroles <realm> <user> -* <pattern>" filters the roles granted to that user.
            String matchedRoles = getMatches(args[4], listRoles(args[2], args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            display(matchedRoles);
          }
          else if (args.length == 6 &&
                   args[4].equals("-*") &&
                   args[2].equals("-role"))
          {
            // "-listroles <realm> -role <role> -* <pattern>" filters the roles granted to that
            // role.
            String matchedRoles = getMatches(args[5], listRoleRoles(args[3], args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            display(matchedRoles);
          }
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (listType.equals("realms"))
        {
          // Realm names also go through match, so a name without '*' matches only itself.
          if (args.length == 1)
            display(getMatches("*", listRealms()));
          else if (args.length == 2)
          {
            String matchedRealms = getMatches(args[1], listRealms());

            if (matchedRealms.equals(""))
              throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));

            display(matchedRealms);
          }
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (listType.equals("perms"))
        {
          // A single extra word is a pattern over permission display names. Longer forms select a
          // user, a role, or a principal class with its parameter. Under LDAP, listPerms throws
          // UnsupportedOperationException, which the final catch reports.
          if (args.length == 1)
            display(getMatches("*", listPerms()));
          else if (args.length == 2)
            display(getMatches(args[1], listPerms()));
          else if (args[2].equals("-user"))
          {
            if (args.length != 4)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            // The user is first matched against the realm's users, so a missing name gets a clear
            // message instead of failing inside listPerms(String, String).
            String matchedUsers = getMatches(args[3], listUsers(args[1]));

            if (matchedUsers.equals(""))
              throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

              display(getMatches("*", listPerms(args[3], args[1])));
          }
          else if (args[2].equals("-role"))
          {
            if (args.length != 4)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            String matchedRoles = getMatches(args[3], listRoles(args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            // The top-level call passes false. listRolePerms passes true itself when it recurses
            // into granted roles.
            display(getMatches("*", listRolePerms(args[3], args[1], false)));
          }
          else if (args.length == 3)
            display(getMatches("*", listPrncplPerms(args[1], args[2])));
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (listType.equals("perm"))
        {
          if (args.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          display(listPerm(args[1]));
        }

        else if (listType.equals("prncpls"))
        {
          if (args.length == 1)
            display(getMatches("*", listPrincipals()));
          else if (args.length == 2)
            display(getMatches(args[1], listPrincipals()));
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (listType.equals("prncpl"))
        {
          if (args.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          display(listPrincipal(args[1]));
        }

        else if (listType.equals("loginmodules"))
        {
          if (args.length == 1)
            display(getMatches("*", listLoginModules()));
          else if (args.length == 2)
            display(getMatches("*", listLoginModules(args[1])));
          else if (args.length == 3)
          {
            // A '*' in the third word makes it a pattern over the application's module class
            // names. Otherwise the word names one module, whose details are printed.
            if (args[2].indexOf("*") != -1)
              display(getMatches(args[2], listLoginModules(args[1])));
            else
              display(listLoginModule(args[1], args[2]));
          }
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 3 && args[0].substring(0, 4).equals("-add"))
      {
        // addType is the rest of the option word; "-addrole" gives "role".
        String addType = args[0].substring(4);

        // Rejects two-word commands up front. A single word passes here, and each branch then
        // rejects it through its own count check.
        if ((args.length < 3) && (args.length != 1))
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        if (addType.equals("user"))
        {
          if (args.length != 4)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          // The command order is realm, user, password, while addUser takes user, password, realm.
          // A password of "-null" creates the user without one.
          addUser(args[2], args[3], args[1]);
        }

        else if (addType.equals("role"))
        {
          if (args.length != 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          // The command order is realm then role, while addRole takes role then realm.
          addRole(args[2], args[1]);
        }

        else if (addType.equals("realm"))
        {
          if (_providertype.equalsIgnoreCase("XML"))
          {
            // XML form: "-addrealm <realm> <admin> <adminpwd> <adminrole>".
            if (args.length != 5)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            addXMLRealm(args[1], args[2], args[3], args[4]);
          }
          else
          {
            // LDAP form: "-addrealm <realm> <admin> <adminrole> <userbase> <rolebase>
            // <realmtype>". Writing "-null" for the admin or the role passes null for it.
            if (args.length != 7)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            if (args[2].equals("-null"))
              args[2] = null;

            if (args[3].equals("-null"))
              args[3] = null;

            addLDAPRealm(args[1], args[2], args[3], args[4], args[5], args[6]);
          }
        }

        else if (addType.equals("perm"))
        {
          // The fields are name, class, action and target, plus an optional description that
          // defaults to the empty string.
          if (args.length == 5)
            addPerm(args[1], args[2], args[3], args[4], "");
          else if (args.length == 6)
            addPerm(args[1], args[2], args[3], args[4], args[5]);

          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (addType.equals("prncpl"))
        {
          // The fields are name, class and parameter, plus an optional description that defaults
          // to the empty string.
          if (args.length == 4)
            addPrincipal(args[1], args[2], args[3], "");
          else if (args.length == 5)
            addPrincipal(args[1], args[2], args[3], args[4]);
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (addType.equals("loginmodule"))
        {
          HashMap options = new HashMap();

          // Each word from index 4 onward is one option written "key=value".
          if (args.length > 4)
          {
            for (int i = 4; i < args.length; i++)
            {
              StringTokenizer option = new StringTokenizer(args[i], "=", false);

              // The tokenizer splits on '=' and drops the separators. "debug" or "=x" therefore
              // gives one token and is rejected, while "a=b=c" gives three and is accepted with
              // key "a".
              if (option.countTokens() < 2)
                throw new Exception(_errMsg.getString("Invalid input arguments."));

              String key = (String) option.nextElement();
              // The value is everything after the key and one separator, so "a=b=c" stores "b=c".
              String value = args[i].substring(key.length() + 1);

              // Rejects words where leading separators pushed the key past position 0. For
              // example, the first token of "==a=b" is "a", which starts at index 2.
              if (args[i].indexOf(key) != 0)
                throw new Exception(_errMsg.getString("Invalid input arguments."));

              options.put(key, value);
            }
          }
          else if (args.length < 4)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          // Misc.getCtlFlg converts the control flag word; null means the word is not a recognised
          // flag.
          AppConfigurationEntry.LoginModuleControlFlag controlFlag =
            Misc.getCtlFlg(args[3]);

          if (controlFlag == null)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          AppConfigurationEntry loginModule = 
            JAZNConfig.getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(
              args[1], args[2]);

          // A missing entry is added and an existing one is updated. Because updateLoginModule
          // keeps old options that are not named again, adding a module a second time changes only
          // the flag and the options given.
          if (loginModule == null)
            addLoginModule(args[1], args[2], controlFlag, options);
          else
            updateLoginModule(args[1], args[2], controlFlag, options);
        }

        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 3 && args[0].substring(0, 4).equals("-rem"))
      {
        String remType = args[0].substring(4);

        if (remType.equals("user"))
        {
          if (args.length != 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          // The name is a pattern: "-remuser r test*" removes every user of r whose name starts
          // with "test", with one remUser call per match.
          String matchedUsers = getMatches(args[2], listUsers(args[1]));

          if (matchedUsers.equals(""))
            throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

          StringTokenizer users = new StringTokenizer(matchedUsers, "\n");

          while (users.hasMoreTokens())
            remUser(users.nextToken(), args[1]);
        }

        else if (remType.equals("role"))
        {
          if (args.length != 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          // Roles are matched and removed the same way, with one remRole call per matched name.
          String matchedRoles = getMatches(args[2], listRoles(args[1]));

          if (matchedRoles.equals(""))
            throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

          StringTokenizer roles = new StringTokenizer(matchedRoles, "\n");

          while (roles.hasMoreTokens())
            remRole(roles.nextToken(), args[1]);
        }

        else if (remType.equals("realm"))
        {
          if (args.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          // Patterns are matched against all realm names, so one pattern can drop several realms.
          String matchedRealms = getMatches(args[1], listRealms());

          if (matchedRealms.equals(""))
            throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));

          StringTokenizer realms = new StringTokenizer(matchedRealms, "\n");

          while (realms.hasMoreTokens())
            remRealm(realms.nextToken());
        }

        else if (remType.equals("perm"))
        {
          if (args.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          // The existence test matches against display names. remPerm then removes by the name
          // exactly as typed.
          if (getMatches(args[1], listPerms()).length() == 0)
            throw new Exception(_errMsg.getString("The specified permission does not exist."));

          remPerm(args[1]);
        }

        else if (remType.equals("prncpl"))
        {
          if (args.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          if (getMatches(args[1], listPrincipals()).length() == 0)
            throw new Exception(_errMsg.getString("The specified principal does not exist."));

          remPrincipal(args[1]);
        }

        else if (remType.equals("loginmodule"))
        {
          if (args.length != 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          // The pattern is matched against module class names within the named application only.
          String matchedLoginModules = getMatches(args[2], listLoginModules(args[1]));

          if (matchedLoginModules.equals(""))
            throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));

          StringTokenizer loginModules = 
              new StringTokenizer(matchedLoginModules, "\n");

          while (loginModules.hasMoreTokens())
          {
            remLoginModule(args[1], loginModules.nextToken());
          }
        }

        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 5 && args[0].substring(0, 6).equals("-grant"))
      {
        // Every grant form has the option word and at least three more words.
        if (args.length < 4)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        // Selects "perm" or "role" from the text after "-grant".
        String grantType = args[0].substring(6);

        // No braces follow this if. The nested if/else-if/else on args[2] forms one statement, so
        // the later else-if on "role" belongs to this outer if.
        if (grantType.equals("perm"))
          if (args[2].equals("-role"))
          {
            if (args.length < 5)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            // For "-grantperm <realm> -role <role> <permclass> [args...]", the words from index 5
            // are the permission constructor arguments, possibly none.
            String tmpArgs[] = new String[args.length-5];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+5];

            grantRolePerm(args[3], args[1], args[4], tmpArgs);
          }

          else if (args[2].equals("-user"))
          {
            if (args.length < 5)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            String tmpArgs[] = new String[args.length-5];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+5];

            // Same layout with -user; grantUserPerm takes user, realm, class and arguments.
            grantUserPerm(args[3], args[1], args[4], tmpArgs);
          }

          else
          {
            // Otherwise args[1] and args[2] are a principal class and its single constructor
            // parameter, args[3] is the permission class and the remaining words are its
            // arguments.
            String tmpArgs[] = new String[args.length-4];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+4];

            grantPrncplPerm(args[1], args[2], args[3], tmpArgs);
          }

        else if (grantType.equals("role"))
        {
          // "-grantrole <role> <realm> -role <to_role>" grants <role> to <to_role>. The four-word
          // form "-grantrole <role> <realm> <user>" grants <role> to a user.
          if (args.length == 5 && args[3].equals("-role"))
            grantRoleRole(args[1], args[4], args[2]);

          else if (args.length == 4)
            grantUserRole(args[1], args[3], args[2]);

          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }
        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 6 && args[0].substring(0, 7).equals("-revoke"))
      {
        if (args.length < 4)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        String revokeType = args[0].substring(7);

        if (revokeType.equals("role"))
        {
          // Plain form: "-revokerole <role> <realm> <user>".
          if (args.length == 4)
            revokeUserRole(args[1], args[3], args[2]);

          else if (args.length == 5 && args[1].equals("-*"))
          {
            // "-revokerole -* <pattern> <realm> <user>": the pattern runs over every role of the
            // realm, and each match is revoked from the user.
            String matchedRoles = getMatches(args[2], listRoles(args[3]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            StringTokenizer roles = new StringTokenizer(matchedRoles, "\n");

            while (roles.hasMoreTokens())
              revokeUserRole(roles.nextToken(), args[4], args[3]);
          }

          else if (args.length == 5 && args[3].equals("-*"))
          {
            // "-revokerole <role> <realm> -* <pattern>": the pattern runs over the users directly
            // granted the role, and the role is revoked from each match.
            String matchedRoles = getMatches(args[4], listUserswRole(args[2], args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            StringTokenizer users = new StringTokenizer(matchedRoles, "\n");

            while (users.hasMoreTokens())
              revokeUserRole(args[1], users.nextToken(), args[2]);
          }

          else if (args.length == 5 && args[3].equals("-role"))
            revokeRoleRole(args[1], args[4], args[2]);

          else if (args.length == 6 &&
                   args[1].equals("-*") &&
                   args[4].equals("-role"))
          {
            // "-revokerole -* <pattern> <realm> -role <from_role>": matches the roles granted to
            // <from_role> and revokes each of them from it.
            String matchedRoles = getMatches(args[2], listRoleRoles(args[5], args[3]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            StringTokenizer roles = new StringTokenizer(matchedRoles, "\n");

            while (roles.hasMoreTokens())
              revokeRoleRole(roles.nextToken(), args[5], args[3]);
          }

          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }

        else if (revokeType.equals("perm"))
          if (args[2].equals("-role"))
          {
            // The role is checked before the word count, so a missing role is reported even when
            // arguments are also short.
            String matchedRoles = getMatches(args[3], listRoles(args[1]));

            if (matchedRoles.equals(""))
              throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

            if (args.length < 5)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            // Words from index 5 onward are the permission constructor arguments.
            String tmpArgs[] = new String[args.length-5];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+5];

            revokeRolePerm(args[3], args[1], args[4], tmpArgs);
          }

          else if (args[2].equals("-user"))
          {
            String matchedUsers = getMatches(args[3], listUsers(args[1]));

            if (matchedUsers.equals(""))
              throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

            if (args.length < 5)
              throw new Exception(_errMsg.getString("Invalid input arguments."));

            String tmpArgs[] = new String[args.length-5];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+5];

            revokeUserPerm(args[3], args[1], args[4], tmpArgs);
          }

          else
          {
            // Principal form, as in -grantperm: principal class, parameter, permission class, then
            // the permission arguments.
            String tmpArgs[] = new String[args.length-4];

            for(int i=0; i<tmpArgs.length; i++)
              tmpArgs[i] = args[i+4];

            revokePrncplPerm(args[1], args[2], args[3], tmpArgs);
          }

        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 3 && args[0].substring(0, 4).equals("-set"))
      {
        String setType = args[0].substring(4);

        if (setType.equals("passwd"))
        {
          // "-setpasswd <realm> <user> <old> <new>". Writing "-null" as the new password clears
          // it.
          if (args.length != 5)
            throw new Exception(_errMsg.getString("Invalid input arguments."));

          setPasswd(args[1], args[2], args[3], args[4]);
        }
        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else if (args[0].length() > 5 && args[0].substring(0, 6).equals("-check"))
      {
        String checkType = args[0].substring(6);

        if (checkType.equals("passwd"))
        {
          // Three words only report whether a password exists, while "-pw <password>" verifies the
          // pair. verifyPwd takes the user before the realm, which is why the indexes are swapped.
          if (args.length == 3)
            checkPwd(args[1], args[2]);
          else if (args.length == 5 && args[3].equals("-pw"))
          {
            if (verifyPwd(args[2], args[1], args[4]))
              display(_errMsg.getString("Successful verification of user/password pair."));
            else
              display(_errMsg.getString("Unsuccessful verification of user/password pair."));
          }
          else
            throw new Exception(_errMsg.getString("Invalid input arguments."));
        }
        else
          throw new Exception(_errMsg.getString("Command not found."));
      }

      else
        throw new Exception(args[0] + ": " +
                            _errMsg.getString("Command not found."));
    }
    catch(UnsupportedOperationException e)
    {
      // UnsupportedOperationException must be caught before Exception, which would otherwise take
      // it and print its raw message.
      display(_errMsg.getString("The operation is unsupported."));
    }
    catch(Exception e)
    {
      // An exception with no message, such as a bare NullPointerException, is shown through
      // toString so that the class name still appears.
      if (e.getMessage() == null)
        display("Exception: " + e.toString());
      else
        display(e.getMessage());

      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }
  }

  /**
   * Retrieves the names of the users of all realms.
   * @return String of user names, one per line.
   */
  private static String listUsers()
  {
    // Names are concatenated one per line, in realm iteration order, keeping any prefix that
    // getName includes. An error stops the scan and returns what was gathered so far.
    String users = new String();
    try
    {
      Set realmSet = _realmMgr.getRealms();
      for (Iterator realmIter = realmSet.iterator(); realmIter.hasNext();)
      {
        Realm tmpRealmHandle = (Realm) realmIter.next();

        Set userSet = tmpRealmHandle.getUserManager().getUsers();
        for (Iterator userIter = userSet.iterator(); userIter.hasNext();)
          users = users + ((RealmUser) userIter.next()).getName() + "\n";
      }
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return users;
  }


  /**
   * Retrieves the names of the users of a realm, without the realm prefix.
   * @param realm String name of realm
   * @return ArrayList of users found.
   */
  private static ArrayList listUsers(String realm)
  {
    ArrayList users = new ArrayList();
    try
    {
      Realm realmHandle = getRealm(realm);

      Set userSet = realmHandle.getUserManager().getUsers();
      // Removes the realm name plus one following character from each user name, so for realm "r1"
      // the first three characters go. A missing realm is reported through getRealm's exception
      // and gives an empty list.
      for (Iterator userIter = userSet.iterator(); userIter.hasNext();)
        users.add(((RealmUser) userIter.next()).getName().substring(realm.length() + 1));
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return users;
  }

  /**
   * Retrieves the names of the users to which a role is directly granted.
   * @param realmname String name of realm
   * @param rolename String name of role
   * @return ArrayList of users found.
   */
  private static ArrayList listUserswRole(String realmname, String rolename)
  {
    ArrayList users = new ArrayList();
    try
    {
      Realm realm = getRealm(realmname);
      RoleManager roleMgr = realm.getRoleManager();

      RealmRole role = roleMgr.getRole(rolename);
      // Grantees can include roles as well as users; only RealmUser entries are kept below.
      Set userSet = roleMgr.getGrantees(role, false);

      for (Iterator userIter = userSet.iterator(); userIter.hasNext();)
      {
        Object principal = userIter.next();

        if (principal instanceof RealmUser)
          users.add(((RealmUser)principal).getName().substring(realmname.length() + 1));
      }
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return users;
  }

  /**
   * Retrieves the names of the users of a realm that hold the given permission,
   * either directly or through a role.
   * @param realmname String name of realm
   * @param permclass String name of the permission class
   * @param permargs String[] constructor arguments of the permission
   * @return String of user names, one per line.
   */
  private static String listUserswPerm(String realmname, String permclass, String[] permargs)
  {
    String users = new String();
    JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
    try
    {
      // The permission class is loaded by name. A missing class ends in the ClassNotFoundException
      // message below.
      Constructor[] permConstructors = Class.forName(permclass).getConstructors();
      Object permission = null;

      //try every constructor with the given arguments
      for (int i = 0; i < permConstructors.length; i++)
      {
        try
        {
          // Every public constructor is tried with the given strings. A wrong argument count or
          // type raises IllegalArgumentException and is skipped. A later constructor that accepts
          // the arguments overwrites an earlier result, and any other reflection failure aborts
          // the listing.
          permission = permConstructors[i].newInstance(permargs);
        }
        catch( IllegalArgumentException ex )
        {//or keep trying other constructors
          continue;
        }
      }

      Realm realm = getRealm(realmname);
      // A set, so a user who holds the permission both directly and through a role appears only
      // once.
      Set userwPermSet = new HashSet();

      //first we need to get the users from the realm
      Set userSet = realm.getUserManager().getUsers();
      for (Iterator userIter = userSet.iterator(); userIter.hasNext();)
      {
        RealmUser tmpUser = (RealmUser)userIter.next();
        // Direct check: the policy is asked about the user alone as the grantee.
        if (policyMgr.hasPermission(new Grantee(tmpUser), (Permission) permission))
          userwPermSet.add(tmpUser);

      }

      //then we need to get the roles from the realm
      Set roleSet = realm.getRoleManager().getRoles();
      for (Iterator roleIter = roleSet.iterator(); roleIter.hasNext();)
      {
        RealmRole tmpRole = (RealmRole)roleIter.next();
        // Role check: every direct grantee of a role holding the permission is added, users and
        // roles alike. The type test below keeps only the users.
        if (policyMgr.hasPermission(new Grantee(tmpRole), (Permission) permission))
          userwPermSet.addAll(realm.getRoleManager().getGrantees(tmpRole, false));
      }

      //create a user String from objects
      for (Iterator userIter = userwPermSet.iterator(); userIter.hasNext();)
      {
        Object tmpPrincipal = userIter.next();
        // Strips the realm prefix the same way listUsers(String) does. Lines come out in hash-set
        // order, not sorted.
        if (tmpPrincipal instanceof RealmUser)
          users = users + ((RealmUser)tmpPrincipal).getName().substring(realmname.length() + 1) + "\n";
      }
    }
    catch (Exception e)
    {
      if (e instanceof ClassNotFoundException)
        display(e.getMessage() + ": " + _errMsg.getString("Permission class not found."));
      else
      {
        display(e.getMessage());
        if (_debug)
          getLogger().log(Level.FINER, e.getMessage(), e);
      }
    }

    return users;
  }



  /**
   * Retrieves the names of the roles of all realms.
   * @return String of role names, one per line.
   */
  private static String listRoles()
  {
    // Same scan as listUsers() over role names, with the same partial result on error.
    String roles = new String();
    try
    {
      Set realmSet = _realmMgr.getRealms();
      for (Iterator realmIter = realmSet.iterator(); realmIter.hasNext();)
      {
        Realm tmpRealmHandle = (Realm) realmIter.next();

        Set roleSet = tmpRealmHandle.getRoleManager().getRoles();
        for (Iterator roleIter = roleSet.iterator(); roleIter.hasNext();)
          roles = roles + ((RealmRole) roleIter.next()).getName() + "\n";
      }
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return roles;
  }

  /**
   * Retrieves the names of the roles of a realm, without the realm prefix.
   * @param realmname String name of realm
   * @return ArrayList of roles found.
   */
  private static ArrayList listRoles(String realmname)
  {
    ArrayList roles = new ArrayList();
    try
    {
      Realm realm = getRealm(realmname);
      RoleManager roleMgr = realm.getRoleManager();

      Set roleSet;

      // A naming failure while reading the role list is turned into the "role does not exist"
      // message.
      try{
          roleSet = roleMgr.getRoles();
      } catch (JAZNNamingException ne)
            {throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));}

      for (Iterator roleIter = roleSet.iterator(); roleIter.hasNext();)
          roles.add(((RealmRole) roleIter.next()).getName().substring(realmname.length() + 1));
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return roles;
  }

  /**
   * Retrieves the names of the roles directly granted to a user.
   * @param username String name of user
   * @param realmname String name of realm
   * @return ArrayList of roles found.
   */
  private static ArrayList listRoles(String username, String realmname)
  {
    ArrayList roles = new ArrayList();
    try
    {
      Realm realm = getRealm(realmname);
      RoleManager roleMgr = realm.getRoleManager();

      RealmUser user = realm.getUserManager().getUser(username);

      // Checked before the role lookup, so a wrong user name yields a clear message and an empty
      // list.
      if (user == null)
        throw new Exception(_errMsg.getString("The specified user does not exist in the system."));


      // The roles granted to the user, stripped of the realm prefix like the other per-realm
      // listings.
      Iterator roleIter = roleMgr.getGrantedRoles(user, false).iterator();
      while (roleIter.hasNext())
      {
        roles.add(((RealmRole)roleIter.next()).getName().substring(realmname.length() + 1));
      }
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return roles;
  }

  /**
   * Retrieves the names of the roles granted to a role.
   * @param rolename String name of role
   * @param realmname String name of realm
   * @return ArrayList of roles found.
   */
  private static ArrayList listRoleRoles(String rolename, String realmname)
  {
    ArrayList roles = new ArrayList();
    try
    {
      Realm realm = getRealm(realmname);
      RoleManager roleMgr = realm.getRoleManager();

      // Roles granted to the named role, with the prefix stripped.
      RealmRole role = roleMgr.getRole(rolename);
      Iterator roleIter = roleMgr.getGrantedRoles(role, false).iterator();
      while (roleIter.hasNext())
      {
        roles.add(((RealmRole)roleIter.next()).getName().substring(realmname.length() + 1));
      }
    } catch(Exception e) {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return roles;
  }

  /**
   * Retrieves the permissions of a role, including those of the roles granted to it.
   */
  private static ArrayList listRolePerms(String rolename, String realmname, boolean isInternalCall)
  {
    // The entries are permission toString values in collection order. Duplicates are kept when
    // several roles grant the same permission.
    ArrayList permissions = new ArrayList();
    try
    {
        Realm realmHnd = getRealm(realmname);
        RoleManager roleMgr = realmHnd.getRoleManager();
        JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();

        // A throwaway Subject carrying only the role lets the policy compute that role's
        // permissions as if it were the sole principal.
        Subject subject = new Subject();
        subject.getPrincipals().add(roleMgr.getRole(rolename));

       CodeSource cs = null;
      // XML passes a null CodeSource; LDAP passes one with null location and null certificates.
      if(_providertype.equalsIgnoreCase("LDAP"))
                cs = new CodeSource(null, (Certificate[])null);
        PermissionCollection policies = policyMgr.getPermissions(
          subject, cs);

        Enumeration policyEnum = policies.elements();

        while(policyEnum.hasMoreElements())
        permissions.add(policyEnum.nextElement().toString());

        //then add the permissions of the granted roles
        Iterator roleIter = realmHnd.getRoleManager().getGrantedRoles(roleMgr.getRole(rolename), isInternalCall).iterator();
        // Each granted role is then expanded by a recursive call that passes true for
        // isInternalCall, so the grants of nested roles at every depth are collected as well.
        while(roleIter.hasNext())
        {
            RealmRole tmpRealmRole = (RealmRole) roleIter.next();
           if(!listRolePerms(tmpRealmRole.getName().substring(realmname.length() + 1), realmname, true).equals(""))
             permissions.addAll(listRolePerms(tmpRealmRole.getName().substring(realmname.length() + 1), realmname, true));
        }
   } catch (Exception e) {
        display(e.getMessage());
        if (_debug)
          getLogger().log(Level.FINER, e.getMessage(), e);
   }

  return permissions;
  }

    /**
     * Lists what the policy grants to a principal built from its class name and one String
     * parameter, the "-listperms <class> <param>" form.
     */
    private static ArrayList listPrncplPerms(String prncplclass, String prncplparam)
    {
      ArrayList permissions = new ArrayList();

      try
      {
        JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
        Object prncpl = null;
        // A one-element array, so newInstance succeeds only with constructors taking exactly one
        // argument.
        String[] prncplargs = new String[1];
        if(prncplparam != null)
          prncplargs[0] = prncplparam;
        else
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        Constructor[] prncplConstructors = Class.forName(prncplclass).getConstructors();
        //try every constructor with the given argument
        for (int i = 0; i < prncplConstructors.length; i++)
        {
          try
          {
            prncpl = prncplConstructors[i].newInstance(prncplargs);
          }
          catch( IllegalArgumentException ex )
          {//or keep trying other constructors
            continue;
          }
        }
        // Null here means that no public constructor accepted a single String.
        if(prncpl == null)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

        Subject subject = new Subject();
        subject.getPrincipals().add((Principal)prncpl);

        // Same CodeSource rule as the other permission lookups.
        CodeSource cs = null;
      if(_providertype.equalsIgnoreCase("LDAP"))
                cs = new CodeSource(null, (Certificate[])null);
        PermissionCollection policies = policyMgr.getPermissions(
          subject, cs);

        Enumeration policyEnum = policies.elements();
        while(policyEnum.hasMoreElements())
          permissions.add(policyEnum.nextElement().toString());
      }
      catch (Exception e)
      {
        // A class loading failure, an unsupported operation and any other error each get their own
        // message. The list returned is whatever was collected before the failure.
        if (e instanceof ClassNotFoundException)
          display(e.getMessage() + ": " + _errMsg.getString("Principal class not found."));
        else if (e instanceof java.lang.UnsupportedOperationException)
          display(_errMsg.getString("The operation is unsupported."));
        else
        {
          display(e.getMessage());
          if (_debug)
            getLogger().log(Level.FINER, e.getMessage(), e);
        }
      }

      return permissions;
    }

  /**
   * Retrieves the names of realms.
   * @return ArrayList of realms found.
   */
  private static ArrayList listRealms() throws Exception
  {
      // Unlike the user and role listings, this one lets exceptions reach the caller.
      ArrayList realms = new ArrayList();
      Set realmSet = _realmMgr.getRealms();
      for (Iterator realmIter = realmSet.iterator(); realmIter.hasNext();)
      {
          realms.add(((Realm) realmIter.next()).getName());
      }

      return realms;
    }

  /**
   * <P>lists all permissions supported</p>
   * @return a list containing the permissions
   * @throws Exception
   */
  private static ArrayList listPerms() throws Exception
  {
    if(_providertype.equalsIgnoreCase("LDAP"))
      throw new java.lang.UnsupportedOperationException
        (_errMsg.getString("The operation is unsupported."));

    ArrayList permissions = null;
    permissions = new ArrayList();
    // Display names are collected, not class names. These are the names that -listperm, -remperm
    // and cd in policy/permission-classes expect.
    Iterator permIter = _permMgr.getPermissionClasses().iterator();
    while (permIter.hasNext())
    {
      PermissionClassDesc permDesc = (PermissionClassDesc)permIter.next();
      String permName = permDesc.getClassDesc().getDisplayName();

      permissions.add(permName);
    }
    return permissions;
  }

  /**
   * list the permission given by the name and display the name, class, description, targets, actions, and action descriptions.
   * @param permname String name of the permission
   * @return a String describing the permission
   * @throws Exception
   */
  private static String listPerm(String permname) throws Exception
  {
    if(_providertype.equalsIgnoreCase("LDAP"))
      throw new java.lang.UnsupportedOperationException
        (_errMsg.getString("The operation is unsupported."));

    // Builds one text block with Name, Class, Description, Targets and Actions sections, each
    // followed by a blank line.
    String permission = "\n";
    PermissionClassDesc permdesc = _permMgr.getPermissionClass(permname);

    if(permdesc == null)
      throw new Exception(_errMsg.getString("Permission class not found."));

    permission = permission + "Name:\n" + permname + "\n\n";

    permission = permission + "Class:\n";
    permission = permission + permdesc.getClassDesc().getName() + "\n\n";

    permission = permission + "Description:\n";
    // An empty description is replaced by a placeholder.
    if(permdesc.getClassDesc().getValue().equals(""))
      permission = permission + "<no description available>\n\n";
    else
    {
      permission = permission + permdesc.getClassDesc().getValue() + "\n\n";
    }


    permission = permission + "Targets:\n";

    for(Iterator targets = permdesc.getTargetsDesc().iterator(); targets.hasNext();)
    {
      NVPair target = (NVPair)targets.next();
      if(target.getName() != null)
      {
        permission = permission + target.getName();

        // Pads each target name to 24 columns. A 10-character name gets 14 spaces before its
        // description, and a name of 24 or more characters gets none.
        for (int i = target.getName().length(); i < 24; i++)
        {
          permission = permission + " ";
        }

        if(target.getValue().equals(""))
          permission = permission + "<no description available>\n";
        else
          permission = permission + target.getValue() + "\n";
      }
    }
    permission = permission + "\n";

    permission = permission + "Actions:\n";

    for(Iterator actions = permdesc.getActionsDesc().iterator(); actions.hasNext();)
    {
      NVPair action = (NVPair)actions.next();
      if(action.getName() != null)
      {
        permission = permission + action.getName();

        // Same 24-column padding for action names.
        for (int i = action.getName().length(); i < 24; i++) {
          permission = permission + " ";
        }

        if(action.getValue().equals(""))
          permission = permission + "<no description available>\n";
        else
          permission = permission + action.getValue() + "\n";
      }
    }
    permission = permission + "\n";

    return permission;
  }

  /**
   * Retrieves the permissions of a user, including those of the roles granted to it.
   * @param username String name of user
   * @param realmname String name of realm
   * @return ArrayList of permissions found.
   */
  private static ArrayList listPerms(String username, String realmname)
  {
    ArrayList permissions = new ArrayList();
    try
    {
        Realm realmHnd = getRealm(realmname);
        UserManager userMgr = realmHnd.getUserManager();
        JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();

        Subject subject = new Subject();
        // getUser returns null for an unknown name, and Subject's principal set rejects null. The
        // -listperms path in processArgs therefore checks the user before calling here.
        subject.getPrincipals().add(userMgr.getUser(username));

        CodeSource cs = null;
        if(_providertype.equalsIgnoreCase("LDAP"))
          cs = new CodeSource(null, (Certificate[])null);
        PermissionCollection policies = policyMgr.getPermissions(
          subject, cs);

        Enumeration policyEnum = policies.elements();

        while(policyEnum.hasMoreElements())
          permissions.add(policyEnum.nextElement().toString());

        //then add the permissions of the granted roles
        Iterator roleIter = realmHnd.getRoleManager().getGrantedRoles(userMgr.getUser(username), false).iterator();
        // Each directly granted role contributes its own permissions and those of its nested roles
        // through listRolePerms.
        while(roleIter.hasNext())
        {
            RealmRole tmpRealmRole = (RealmRole) roleIter.next();
            if(!listRolePerms(tmpRealmRole.getName().substring(realmname.length() + 1), realmname, true).equals(""))
              permissions.addAll(listRolePerms(tmpRealmRole.getName().substring(realmname.length() + 1), realmname, true));
        }
    } catch (Exception e) {
        display(e.getMessage());
        if (_debug)
          getLogger().log(Level.FINER, e.getMessage(), e);
    }

    return permissions;
  }

  /**
   * Retrieves all the login modules in the system, as "application/loginmodule".
   * @return ArrayList of login modules found.
   */
  private static ArrayList listLoginModules() throws Exception
  {
    ArrayList loginModules = new ArrayList();

    ArrayList applicationNames = JAZNConfig.getJAZNConfig().
      getLoginModuleManager().getApplicationNames();

    // A null application list yields an empty result.
    if (applicationNames != null)
    {
      for(int i = 0; i < applicationNames.size(); i++)
      {
        ArrayList appLoginModules = listLoginModules((String) applicationNames.get(i));
        // Entries are written "<application>/<module class>"; application "other" with module
        // "a.B" gives "other/a.B".
        for (int j = 0; j < appLoginModules.size(); j++)
          loginModules.add(((String) applicationNames.get(i)) + "/" + ((String) appLoginModules.get(j)));
      }
    }
    return loginModules;
  }

  /**
   * Retrieves the names of the login modules of an application.
   * @param application_name String.
   * @return ArrayList of login modules found.
   */
  private static ArrayList listLoginModules(String application_name) throws Exception
  {
    ArrayList loginModules = new ArrayList();

	AppConfigurationEntry[] appConfEntry = JAZNConfig.
		  getJAZNConfig().getLoginModuleManager().getApplicationConfigurationEntry(
      application_name);

    // An unknown application yields null entries and so an empty list.
    if (appConfEntry != null)
    {
      for(int i = 0; i < appConfEntry.length; i++)
        loginModules.add(appConfEntry[i].getLoginModuleName());
    }

    return loginModules;
  }

  /**
   * Describes a login module of an application.
   * @param application_name String.
   * @param loginmodule_name String.
   * @return String describing the login module.
   */
  private static String listLoginModule(String application_name, String loginmodule_name) throws Exception
  {
    AppConfigurationEntry[] appConfEntry = JAZNConfig.
		  getJAZNConfig().getLoginModuleManager().getApplicationConfigurationEntry(
      application_name);

    AppConfigurationEntry loginModule = null;

    // The application is checked first and the module second, so each failure has its own message.
    if (appConfEntry != null)
    {
      loginModule = JAZNConfig.
        getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(
          application_name, loginmodule_name);
      if(loginModule == null)
         throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));
    }
    else
      throw new Exception(_errMsg.getString("Application name not found."));

    String description = "\n";
    description = description + "application:\n" + application_name + "\n\n";
    description = description + "class:\n" + loginModule.getLoginModuleName() + "\n\n";
    // Misc.getCtlFlg renders the flag object as text for display. The same helper turns flag text
    // into a flag object in -addloginmodule.
    description = description + "control_flag:\n" + Misc.getCtlFlg(loginModule.getControlFlag()) + "\n\n";
    description = description + "options:\n";

    Map options = loginModule.getOptions();

    // Options are printed as name=value lines, in the map's iteration order.
    if(!options.isEmpty())
    {
      Set names = options.keySet();
      for (Iterator nameIter = names.iterator(); nameIter.hasNext(); )
      {
        String name = (String)nameIter.next();
        String value = (String)options.get(name);
        description = description + name + "=" + value + "\n";
      }
    }

    description = description + "\n";
    return description;
  }

  /**
   * Create a user in a realm.
   * @param username String
   * @param passwd String, "-null" to create the user without a password
   * @param realm String
   */
  private static void addUser(String username, String passwd, String realm) throws Exception
  {
    try
    {
      Realm realmHnd = getRealm(realm);
      if(realmHnd == null)
        throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));

      UserManager userMgr = realmHnd.getUserManager();

      // The literal "-null" stands for no password. It comes either from the command line or from
      // parseOrionXML, which substitutes it for an empty password.
      if (passwd.equals("-null"))//in case the actual password was null
        userMgr.createUser(username);
      else
        userMgr.createUser(username, passwd);
    }
    catch (java.lang.UnsupportedOperationException e)
    {
      // Translated into a plain Exception so that processArgs prints the localised unsupported
      // message.
      throw new Exception(_errMsg.getString("The operation is unsupported."));
    }
    catch (JAZNObjectExistsException exe)
    {
      // Rethrown unchanged so the caller sees the already-exists error. Any other exception also
      // propagates, since the method declares Exception.
      throw exe;
    }
  }

  /**
   * Create a role in a realm.
   * @param rolename String to be created
   * @param realmname String name of the realm
   */
  private static void addRole(String rolename, String realmname)
  {
    try
    {
      Realm realm = getRealm(realmname);
      RoleManager roleMgr = realm.getRoleManager();

      // Errors are printed here rather than thrown, so both processArgs and parseOrionXML continue
      // after a failed role.
      roleMgr.createRole(rolename);
    }
    catch (java.lang.UnsupportedOperationException ue)
    {
      display(_errMsg.getString("The operation is unsupported."));
    }
    catch (Exception e)
    {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }
  }

  /**
   * Creates a realm with the XML provider, with an initial administrator
   * user, password and role.
   */
  private static void addXMLRealm(String realmname, String adminname, String adminpasswd, String adminrole) throws Exception
  {

    if (_providertype.equalsIgnoreCase("XML"))
    {
      // Uses the XML manager's four-argument createRealm, which sets up the admin user, password
      // and role together.
      XMLRealmManager xrealmMgr = (XMLRealmManager)(Object)_realmMgr;
      xrealmMgr.createRealm(realmname, adminname, adminpasswd, adminrole);
    }
    else
      throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
  }

  /**
   * Creates an LDAP based realm of type "external" or "application", with an
   * initial administrator, administrative role and the user and role search bases.
   */
  private static void addLDAPRealm(String realmname, String adminname, String adminrole, String userbase, String rolebase, String realmtype) throws Exception
  {
    InitRealmInfo realmInfo = null;
    Hashtable prop = new Hashtable();
    // The two search bases go into the new realm's initial properties under the LDAP user and role
    // search base keys.
    prop.put("jazn.realm.users.ldap.searchBase", userbase);
    prop.put("jazn.realm.roles.ldap.searchBase", rolebase);

    // realmtype selects the kind string passed to InitRealmInfo, either "external" or
    // "application". Any other value is rejected before createRealm runs.
    if (realmtype.equals("external"))
      realmInfo = new InitRealmInfo("external realm", adminname, adminrole, prop);
    else if (realmtype.equals("application"))
      realmInfo = new InitRealmInfo("application realm", adminname, adminrole, prop);
    else
      throw new Exception(_errMsg.getString("Invalid realm type specified."));

    _realmMgr.createRealm(realmname, realmInfo);
  }

  /**
   * Creates a subscriber based realm for the given subscriber DN, with an
   * initial administrative role.
   */
  private static void addSubscriberRealm(String realmname, String subscriberdn, String adminrole) throws Exception
  {
    InitRealmInfo realmInfo = null;
    Hashtable prop = new Hashtable();
    // The subscriber DN is the only property, and no admin user is given, only an admin role.
    prop.put("jazn.realm.ldap.subscriberdn", subscriberdn);
    realmInfo = new InitRealmInfo("subscriber realm", null, adminrole, prop);
    _realmMgr.createRealm(realmname, realmInfo);
  }

    /**
     * Adds a realm to the security provider.
     * @param realmname The name of the realm being added.
     * @param adminuname The name of the admin user who is assigned the
     * admin role.
     * @param adminpasswd The password of the admin user.
     * @param adminrole The name of the admin role to be assigned to the 
     * admin user.
     * @param userbase It is an optional field used by LDAP when the users
     * are located at a different base from the adminuname you entered above.
     * @param rolebase It is an optional field used by LDAP when the roles
     * are located at a different base from the adminrole you entered above.
     * @param rtype It is used for LDAP provider only.  It is one of
     * external,application or subscriber.
     */
    private static void addRealm(String realmname,
                                  String adminuname,
                                  String adminpasswd,
                                  String adminrole,
                                  String userbase,
                                  String rolebase,
                                  String rtype)
    {
        Realm realmHnd = null;
        try
        {
            // The realm manager's class chooses the path. The XML manager creates admin user,
            // password and role itself; other managers receive an InitRealmInfo with search bases
            // and a kind taken from rtype, where "subscriber" is also accepted.
            if (_realmMgr instanceof XMLRealmManager)
            {
                XMLRealmManager xrealmMgr = (XMLRealmManager)_realmMgr;
                realmHnd = xrealmMgr.createRealm(
                                                realmname,
                                                adminuname,
                                                adminpasswd,
                                                adminrole);
            }
            else
            {
                InitRealmInfo realmInfo = null;
                Hashtable prop = new Hashtable();
                prop.put("jazn.realm.users.ldap.searchBase", userbase);
                prop.put("jazn.realm.roles.ldap.searchBase", rolebase);
                if (rtype.equals("external"))
                {
                    realmInfo =
                    new InitRealmInfo("external realm", adminuname, adminrole, prop);
                }
                else if (rtype.equals("application"))
                {
                    realmInfo =
                    new InitRealmInfo("application realm", adminuname, adminrole, prop);
                }
                else if (rtype.equals("subscriber"))
                {
                    realmInfo =
                    new InitRealmInfo("subscriber realm", adminuname, adminrole, prop);
                }
                else
                {
                    throw new Exception(_errMsg.getString("Invalid realm type specified."));
                }
                realmHnd = _realmMgr.createRealm(realmname, realmInfo);
            }
        }
        catch (NullPointerException e)
        {
        }
        catch (IllegalArgumentException e)
        {
        }
        catch (Exception e)
        {
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;
    }

    /**
     * Adds a permission.
     * @param permname
     *  Name of permission.
     * @param permclass
     *  Name of permission class. Fully qualified name of
     *  the permission class that implements this permission.
     * @param permaction
     *  The type of access that this permission provides, or "-null" for none.
     * @param permtarget
     *  The set of things the actions can apply to, or "-null" for none.
     * @param permdesc
     *  Description of permission
     */
    private static void addPerm(String permname,
                                 String permclass,
                                 String permaction,
                                 String permtarget,
                                 String permdesc) throws Exception
    {
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        PermissionClassDesc tmpPerm = null;

        // On the command line, "-null" means no action or no target.
        if(permaction.equals("-null"))
            permaction = null;
        if(permtarget.equals("-null"))
            permtarget = null;
        // The prefix tests run most specific first. "oracle.security.jazn.X" gets 1 before the
        // plain "oracle" test could give it 2, "javax." classes also start with "java" and get 0,
        // and anything else gets 3.
        int permType;
        // put the class in one of the defined types
        if (permclass.startsWith("oracle.security.jazn"))
            permType = 1;
        else if (permclass.startsWith("java"))
            permType = 0;
        else if (permclass.startsWith("oracle"))
            permType = 2;
        else
            permType = 3;


	
        // The descriptor keeps class name, description and display name together.
        ItemDesc permDesc =
                new ItemDesc(permclass, permdesc, permname);

        // if the permission exists, append the targets and actions to it,
        // replacing the permission with the same name
            tmpPerm = _permMgr.getPermissionClass(permname);
        // An existing permission with this name is extended. The new target and action are
        // appended with empty descriptions, the old entry is removed, and a new descriptor
        // carrying the new class, type and description takes its place.
        if (tmpPerm != null)
        {
            // add the new target to the list of targets of the existing permission
            if (permtarget != null)
            {
                // A permission stored without a target list cannot take a target here; that is
                // reported as invalid input.
                if (tmpPerm.getTargetsDesc() == null)
                    throw new Exception(_errMsg.getString("Invalid input arguments."));

                tmpPerm.getTargetsDesc().add(new NVPair(permtarget, ""));
            }

            // add the new action to the list of actions
            if (permaction != null)
                tmpPerm.getActionsDesc().add(new NVPair(permaction, ""));

            // refresh the permission table
            _permMgr.removePermissionClass(permname, false);

            tmpPerm = new PermissionClassDesc(
                                              permType,
                                              permDesc,
                                              tmpPerm.getTargetsDesc(),
                                              tmpPerm.getActionsDesc());
        }
        else
        {
                // A new permission starts with one action and one target, or a null list wherever
                // "-null" was given.
                NVPair[] actions = new NVPair[1];
                if (permaction != null)
                    actions[0] = new NVPair(permaction, "");
                else
                    actions = null;

                NVPair[] targets = new NVPair[1];
                if (permtarget != null)
                    targets[0] = new NVPair(permtarget, "");
                else
                    targets = null;

                tmpPerm = new PermissionClassDesc(
                                                  permType,
                                                  permDesc,
                                                 targets,
                                                 actions);
        }

        // Both paths end here, so an update is a removal followed by this add.
        _permMgr.addPermissionClass(tmpPerm);
        return;
    }

    /**
     * Adds a principal in XML XACL.
     *
     * @param prncplname  Name of principal.
     *
     * @param prncplclass  Name of principal class. Fully qualified name of the
     * principal class that implements this principal.
     *
     * @param prncplparams  The parameter of the principal, or "-null" for none.
     *
     * @param prncpldesc  Description of principal.
     *
     * @exception Exception on error
     */
    private static void addPrincipal(String prncplname,
                                  String prncplclass,
                                  String prncplparams,
                                  String prncpldesc) throws Exception
    {
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        PrincipalClassDesc tmpPrncpl = null;

        if(prncplparams.equals("-null"))
            prncplparams = null;

        int prncplType;
        // Same classification as addPerm: 1 for the provider's own package, 0 for java and javax
        // classes, 2 for other oracle packages, 3 otherwise.
        if (prncplclass.startsWith("oracle.security.jazn"))
            prncplType = 1;
        else if (prncplclass.startsWith("java"))
            prncplType = 0;
        else if (prncplclass.startsWith("oracle"))
            prncplType = 2;
        else
            prncplType = 3;

        ItemDesc prncplDesc = new ItemDesc(prncplclass, prncpldesc, prncplname);

        // if the principal exists, append the parameters to it, replacing the
        // principal with the same name
            tmpPrncpl = _prncplMgr.getPrincipalClass(prncplname);
        // An existing principal gets the new parameter appended, then is removed and rebuilt with
        // the new class, type and description.
        if (tmpPrncpl != null)
        {
            // add the new parameter to the list of parameters of the existing principal
            if (prncplparams != null)
            {
                tmpPrncpl.getNameDesc().add(new NVPair(prncplparams, ""));
            }
            // yank the principal table
            _prncplMgr.removePrincipalClass(prncplname, false);

            // recreate the principal
            tmpPrncpl = new PrincipalClassDesc(
                                               prncplType,
                                              prncplDesc,
                                              tmpPrncpl.getNameDesc());
        }
        else
        {
            // the principal does not exist, create it
            NVPair[] nameD = null;
            // A new principal without a parameter gets a null parameter list.
            if (prncplparams != null)
            {
                nameD = new NVPair[1];
                nameD[0] = new NVPair(prncplparams, "");
            }

            tmpPrncpl = new PrincipalClassDesc(
                                               prncplType,
                                               prncplDesc,
                                               nameD);
        }

        _prncplMgr.addPrincipalClass(tmpPrncpl);


        return;
    }

    /**
     * Adds a login module given the application name, the login module class name
     * and the LoginModuleControlFlag to use.
     * @param applicationName The name of the security application for which
     * this login module is configured.
     * @param loginModuleClass The class name of the login module to be used.
     * @param controlFlag The LoginModuleControlFlag to be used. Need to be one of:
     * <tt>LoginModuleControlFlag.REQUIRED</tt>,
     * <tt>LoginModuleControlFlag.REQUISITE</tt>,
     * <tt>LoginModuleControlFlag.SUFFICIENT</tt>, or
     * <tt>LoginModuleControlFlag.OPTIONAL</tt>.
     * @param options The string options to pass to the login module as configured
     * arguments.
     * @exception Exception on error
     */
    private static void addLoginModule(String applicationName,
                                  String loginModuleClass,
                                  AppConfigurationEntry.LoginModuleControlFlag controlFlag,
                                  Map options) throws Exception
    {
        // Builds one configuration entry and appends it to the application's list through the
        // login module manager.
        AppConfigurationEntry appConfEntry = new
                AppConfigurationEntry(loginModuleClass, controlFlag, options);
        JAZNConfig.getJAZNConfig().getLoginModuleManager().
                addAppConfigurationEntry(applicationName, appConfEntry);
    }

    /**
     * Update a login module configuration.
     * @param applicationName The name of the security application for which
     * this login module is configured.
     * @param loginModuleClass The class name of the login module to be used.
     * @param controlFlag The LoginModuleControlFlag to be used. Need to be one of:
     * <tt>LoginModuleControlFlag.REQUIRED</tt>,
     * <tt>LoginModuleControlFlag.REQUISITE</tt>,
     * <tt>LoginModuleControlFlag.SUFFICIENT</tt>, or
     * <tt>LoginModuleControlFlag.OPTIONAL</tt>.
     * @param options The string options to pass to the login module as configured
     * arguments.
     * @exception Exception on error
     */
    private static void updateLoginModule(String applicationName,
                                  String loginModuleClass,
                                  AppConfigurationEntry.LoginModuleControlFlag controlFlag,
                                  Map options) throws Exception
    {
        // Merges the options. Keys given by the caller win, and every old key not given is copied
        // in, so old {debug=true, a=1} with new {a=2} yields {a=2, debug=true}. The caller's map
        // is modified in place.
        Map oldOptions = JAZNConfig.getJAZNConfig().getLoginModuleManager().
                getAppConfigurationEntry(applicationName, loginModuleClass).
                getOptions();
        Set keySet = oldOptions.keySet();
        Iterator keyIter = keySet.iterator();
        while (keyIter.hasNext()) {
            Object key = keyIter.next();
            if (!options.containsKey(key))
                options.put(key, oldOptions.get(key));
        }

        // Because of this merge, no option can be dropped through this method. rmCommand removes
        // an option by calling updateAppConfigurationEntry directly.
        JAZNConfig.getJAZNConfig().getLoginModuleManager().
                updateAppConfigurationEntry(applicationName, loginModuleClass, controlFlag,
                options);
    }

    /**
     * Retrieves information about a Java 2 principal.
     * @param prncplname
     *  The name of the principal to retrieve.
     * @return A formatted string containing the principal description
     * Returns:
     * NAME:
     * the principal name
     * CLASS:
     * the principal class
     * DESCRIPTION:
     * the principal description
     * PARAMETERS
     * the principal parameters
     * @exception Exception if the principal class is not found
     */
    private static String listPrincipal(String prncplname) throws Exception
    {
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        String principal = "\n";
        PrincipalClassDesc prncpldesc = null;

            prncpldesc = _prncplMgr.getPrincipalClass(prncplname);
        if(prncpldesc == null)
        {
            throw new Exception(_errMsg.getString("Principal class not found."));
        }

        principal = principal + "Name:\n" + prncplname + "\n\n";
        principal = principal + "Class:\n";
        principal = principal + prncpldesc.getClassDesc().getName() + "\n\n";
        principal = principal + "Description:\n";
        if (prncpldesc.getClassDesc().getValue().equals(""))
            principal = principal + "<no description available>\n\n";
        else
            principal = principal + prncpldesc.getClassDesc().getValue() + "\n\n";

        principal = principal + "Parameters:\n";
        NVPair param = null;
        // Parameters are listed like permission targets, padded to 24 columns. Entries whose name
        // is null are skipped.
        Iterator params = prncpldesc.getNameDesc().iterator();
        while (params.hasNext()) {
            param = (NVPair)params.next();
            if (param.getName() == null)
            {
                continue;
            }
            principal = principal + param.getName();
            for (int i=param.getName().length(); i<24; i++)
                principal = principal + " ";
            if (param.getValue().equals(""))
                principal = principal + "<no description available>\n";
            else
                principal = principal + param.getValue() + "\n";
        }

        return principal;
    }

    /*
     * @return an ordered ArrayList object with the names of all the principal classes
     *  <b>Display names</b> of all principal classes
     */
    private static ArrayList listPrincipals() throws Exception
    {
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        ArrayList principals = null;
        principals = new ArrayList();
            Iterator princIter = _prncplMgr.getPrincipalClasses().iterator();
            while(princIter.hasNext())
            {
                PrincipalClassDesc princDesc = (PrincipalClassDesc) princIter.next();
                // Collects display names, the form that -listprncpl, -remprncpl and cd in
                // policy/principal-classes expect.
                String princName = princDesc.getClassDesc().getDisplayName();
                principals.add(princName);
            }
        return principals;
    }

    /**
     * Removes a user from the realm.
     * @param user The name of the user to be removed.
     * @param realm The name of the realm from which to remove the user.
     */
    private static void remUser(String user, String realm)
    {
        try
        {
            Realm realmHandle = getRealm(realm);
            UserManager userMgr = realmHandle.getUserManager();
            // Errors are printed, not thrown, so a pattern removal in processArgs goes on to the
            // next match.
            userMgr.dropUser(user, true);
        }
        catch (UnsupportedOperationException e)
        {
            display(_errMsg.getString("The operation is unsupported."));
        }
        catch (Exception e)
        {
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;
    }

    /**
     * Drops a role from the realm.
     * @param rolename The name of the role to be removed.
     * @param realmname The name of the realm from which to remove the role.
     */
    private static void remRole(String rolename, String realmname)
    {
        try
        {
            Realm realm = getRealm(realmname);
            RoleManager roleMgr = realm.getRoleManager();
            // The XML role manager has a two-argument dropRole, called here with true; other
            // providers use the plain RoleManager method.
            if (_providertype.equalsIgnoreCase("XML"))
            {
                XMLRoleManager xroleMgr = (XMLRoleManager)roleMgr;
                xroleMgr.dropRole(rolename, true);
            }
            else
            {
                roleMgr.dropRole(rolename);
            }
        }
        catch (UnsupportedOperationException e)
        {
            display(_errMsg.getString("The operation is unsupported."));
        }
        catch (Exception e)
        {
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;
    }

    /**
     * Removes a realm from the system.
     * @param realm The name of the realm to be removed.
     */
    private static void remRealm(String realm)
    {
        try
        {
            RealmManager realmMgr = _realmMgr;
            // Same split as remRole: the XML manager's two-argument dropRealm is called with true,
            // and other providers use dropRealm(String).
            if (_providertype.equalsIgnoreCase("XML"))
            {
                XMLRealmManager xrealmMgr = (XMLRealmManager)realmMgr;
                xrealmMgr.dropRealm(realm, true);
            }
            else
            {
                realmMgr.dropRealm(realm);
            }
        }
        catch (Exception e)
        {
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;
    }

    /**
     * Removes a permission class from the system.
     * @param permname The name of the permission class to be removed.
     */
    private static void remPerm(String permname) throws Exception
    {
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        // Removal goes by display name. addPerm passes false to the same method when it replaces
        // an entry, while this call passes true.
        _permMgr.removePermissionClass(permname, true);

        return;
    }

    /**
     * Removes a principal class from the system.
     * @param prncplname The name of the principal class to be removed.
     */
    private static void remPrincipal(String prncplname) throws Exception
    {
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        _prncplMgr.removePrincipalClass(prncplname, true);

        return;
    }

    /**
     * Removes a login module configuration from the system.
     * @param applicationname The name of the application security module to
     * which this login module is configured.
     * @param loginmodulename The fully qualified name of the login module class.
     * The class name that needs to be removed from the configuration.
     */
    private static void remLoginModule(String applicationname,
                                       String loginmodulename)
    {
        try
        {
            // Errors are printed, not thrown, so processArgs keeps removing the other matched
            // modules.
            JAZNConfig.getJAZNConfig().getLoginModuleManager().
                    removeAppConfigurationEntry(applicationname, loginmodulename);
        }
        catch (Exception e)
        {
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;

    }

    /**
     * Grants a permission to a user.
     * @param username The name of the user who is granted the
     * permission.
     * @param realm The name of the realm within which this user
     * exists.
     * @param permname The name of the permission to grant the
     * user.
     *
     * @exception Exception on error
     */
    private static void grantUserPerm(String username, String realm, String permname)
        throws Exception
    {
        Constructor[] permConstructors = null;
        // Only the XML provider keeps the permission descriptors this method rebuilds the
        // permission from.
        if (!_providertype.equalsIgnoreCase("XML"))
        {
            throw new Exception(_errMsg.getString("The operation is unsupported."));
        }
        Realm realmHnd = getRealm(realm);
        Principal user = realmHnd.getUserManager().getUser(username);
        if (user == null) {
            throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
        }

            // Looks up the stored permission by its display name.
            PermissionClassDesc permdesc = ((XMLPermissionClassManager) (_permMgr)).getPermissionClass(permname);
        if (permdesc == null)
        {
            throw new Exception(_errMsg.getString("Permission class not found."));
        }

        JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
        HashSet principals = new HashSet();
        principals.add(user);
        CodeSource cs = null;
        if (_providertype.equalsIgnoreCase("LDAP"))
        {
            cs = new CodeSource(null, (Certificate[])null);
        }

        Grantee subject = new Grantee(principals, cs);
        permConstructors = Class.forName(permdesc.getClassDesc().getName()).
                getConstructors();

        Object permission = null;
        String[] permargs;
        // Constructor arguments come from the stored names, targets first and then actions. Two
        // targets and one action give {t1, t2, a1}; without a target list, only the actions are
        // used.
        if (permdesc.getTargetsDesc() == null)
        {
            permargs = new String[permdesc.getActionsDesc().size()];
            Iterator actionsIter = permdesc.getActionsDesc().iterator();
            for (int i=0; i<permdesc.getActionsDesc().size(); i++)
            {
                permargs[i] = ((NVPair)actionsIter.next()).getName();
            }
        }
        else
        {
            permargs = new String[permdesc.getTargetsDesc().size() + permdesc.getActionsDesc().size()];
            Iterator targetsIter = permdesc.getTargetsDesc().iterator();
            Iterator actionsIter = permdesc.getActionsDesc().iterator();
            // targets first, then actions
            for (int i = 0; i < permdesc.getTargetsDesc().size(); i++) {
                permargs[i] = ((NVPair)targetsIter.next()).getName();
            }
            for (int i = permdesc.getTargetsDesc().size(); i < permdesc.getActionsDesc().size() + permdesc.getTargetsDesc().size(); i++) {
                permargs[i] = ((NVPair)actionsIter.next()).getName();
            }
        }
        // As elsewhere, each constructor is tried, and the last one that accepts the strings
        // supplies the permission.
        for (int i = 0; i < permConstructors.length; i++) {
            try {
            permission = permConstructors[i].newInstance(permargs);
            } catch (IllegalArgumentException e) {
            }
        }
        policyMgr.grant(subject, (Permission) permission);
        Thread.dumpStack();
        return;
    }

    /**
     * Grants a Java based permission to a user.
     * @param username The name of the user who is granted the
     * permission.
     * @param realm The name of the realm within which this user
     * exists.
     * @param permclass The class name of the permission.
     * @param permargs The permission arguments used to restrict the permission.
     */
    private static void grantUserPerm(String username,
                                       String realm,
                                       String permclass,
                                       String[] permargs)
    {

        try
        {
            // Realm and user are resolved first, and a missing user stops the grant with a
            // message.
            Realm realmHnd = getRealm(realm);
            Principal user = realmHnd.getUserManager().getUser(username);
            if (user == null) {
                throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
            }

            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
            HashSet principals = new HashSet();
            principals.add(user);
            CodeSource cs = null;
            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[])null);
            }
            // The grantee is the user alone, with the provider-dependent CodeSource.
            Grantee subject = new Grantee(principals, cs);

            Constructor[] permConstructors = Class.forName(permclass).
                getConstructors();
            Object permission = null;
            // The last constructor that accepts the argument strings wins. An empty array selects
            // a no-argument constructor if the class has one.
            for (int i = 0; i < permConstructors.length; i++) {
                try {
                    permission = permConstructors[i].newInstance(permargs);
                } catch (IllegalArgumentException e) {
                }
            }
            policyMgr.grant(subject, (Permission) permission);
        } catch (Exception e) {
            // A missing class, an unsupported operation, and an LDAP naming error caused by
            // NoPermissionException each get their own text; anything else shows its message.
            if (e instanceof ClassNotFoundException) {
                display(e.getMessage() + ": " +
                        _errMsg.getString("Permission class not found."));
            } else if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if ((e instanceof
                        JAZNNamingException) &&
                       (e.getCause() instanceof
                        NoPermissionException)) {
                display(_errMsg.getString(
                        "Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
            } else {
                display(e.getMessage());
                if (_debug == true) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
        return;
    }

    /**
     * Grants a Java based permission to a principal.
     * @param prncplclass The class name of the principal that will be granted the permission.
     * @param prncplparam The argument passed to the principal class constructor.
     * @param permclass The class name of the permission being granted.
     * @param permargs The target information related to this permission.
     */
    private static void grantPrncplPerm(String prncplclass,
                                     String prncplparam,
                                     String permclass,
                                     String[] permargs)
    {

        try
        {
            Object prncpl = null;
            String[] prncplargs = new String[1];

            // The principal is built with exactly one constructor argument.
            if (prncplparam == null)
            {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }
            prncplargs[0] = prncplparam;
            Constructor[] prncplConstructors = null;
            try {
                prncplConstructors = Class.forName(prncplclass).
                        getConstructors();
            } catch (ClassNotFoundException e) {
                // Rethrown with the principal label appended, so the generic handler below prints
                // a complete message.
                throw new ClassNotFoundException(e.getMessage() + ": " +
                        _errMsg.getString("Principal class not found."));
            }

            for (int i = 0; i < prncplConstructors.length; i++) {
                try {
                    prncpl = prncplConstructors[i].newInstance(prncplargs);
                } catch (IllegalArgumentException e) {
                    continue;
                }
            }
            // No public constructor accepted a single String.
            if (prncpl == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }

            HashSet principals = new HashSet();
            principals.add((Principal) prncpl);
            CodeSource cs = null;
            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[])null);
            }
            Grantee subject = new Grantee(principals, cs);

            // Load the permission class
            Constructor[] permConstructors = null;
            try {
                permConstructors = Class.forName(permclass).
                        getConstructors();
            } catch (ClassNotFoundException e) {
                throw new ClassNotFoundException(e.getMessage() + ": " +
                        _errMsg.getString("Permission class not found."));
            }

            Object permission = null;
            // Constructors are tried only for a non-null array. With null, permission stays null
            // and the check below reports invalid arguments.
            if (permargs == null) {
              permargs = new String[0];
            } else {
                for (int i = 0; i < permConstructors.length; i++) {
                    try {
                        permission = permConstructors[i].newInstance(permargs);
                    } catch (IllegalArgumentException e) {
                        continue;
                    }
                }
            }
            if (permission == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }

            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
            policyMgr.grant(subject, (Permission) permission);
        } catch (Exception e) {
            if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if ((e instanceof
                        JAZNNamingException) &&
                       (e.getCause() instanceof
                        NoPermissionException)) {
                display(_errMsg.getString(
                        "Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
            } else {
                display(e.getMessage());
                if (_debug == true) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
        return;
    }

    /**
     * Grants a role to a user.
     * @param rolename The name of the role.
     * @param username The name of the user to whom the role is granted.
     * @param realmname The name of the realm.
     */
    private static void grantUserRole(String rolename, String username, String realmname)
    {
        try
        {
            Realm realm = getRealm(realmname);
            RoleManager roleMgr = realm.getRoleManager();
            RealmRole role = roleMgr.getRole(rolename);
            // Role and user are each checked, so each gets its own message before grantRole(user,
            // role) runs.
            if (role == null) {
                throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));
            }

            RealmUser user = realm.getUserManager().getUser(username);
            if (user == null) {
                throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
            }
            roleMgr.grantRole(user, role);
        }
        catch (UnsupportedOperationException e)
        {
            display(_errMsg.getString("The operation is unsupported."));
        }
        catch (Exception e)
        {
            display(e.getMessage());
            if (_debug == true)
            {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
        return;
    }

    /**
     * Grants a Java based permission to a role.
     *
     * @param rolename The name of the role which is granted the permission.
     * @param realmname The name of the realm within which this role
     * exists.
     * @param permclass The class name of the permission.
     * @param permargs The permission arguments used to restrict the permission.
     */
    private static void grantRolePerm(String rolename,
                                        String realmname,
                                        String permclass,
                                        String[] permargs) throws Exception
    {

        try
        {
            //Get the role.
            Realm realmHnd = getRealm(realmname);
            RoleManager roleMgr = realmHnd.getRoleManager();
            // The role is checked first; the same getRole call is repeated afterwards to put the
            // role into the grantee set.
            if (roleMgr.getRole(rolename) == null) {
                throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));
            }

            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
            HashSet principals = new HashSet();
            principals.add(roleMgr.getRole(rolename));
            CodeSource cs = null;
            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[])null);
            }
            Grantee subject = new Grantee(principals, cs);

            // Load the permission class
            Constructor[] permConstructors = Class.forName(permclass).
                getConstructors();

            Object permission = null;
            // As in grantPrncplPerm, a null array is replaced but not tried, leading to the
            // invalid-arguments check.
            if (permargs == null) {
                permargs = new String[0];
            } else {
                for (int i = 0; i < permConstructors.length; i++) {
                    try {
                        permission = permConstructors[i].newInstance(permargs);
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
            if (permission == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }
            policyMgr.grant(subject, (Permission) permission);
        } catch (Exception e) {
            if (e instanceof ClassNotFoundException) {
                display(e.getMessage() + ": " +
                        _errMsg.getString("Permission class not found."));
            } else if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if ((e instanceof
                        JAZNNamingException) &&
                       (e.getCause() instanceof
                        NoPermissionException)) {
                display(_errMsg.getString(
                        "Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
            } else {
                display(e.getMessage());
                if (_debug == true) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
        return;
    }

    // Realm Manager
    /**
     * Grants a role to a role.
     *
     * @param rolename Grantee role name.
     * @param torolename Grantor role name.
     * @param realmname Realm name.
     */
    private static void grantRoleRole(String rolename, String torolename,
                                      String realmname) throws Exception {
        Realm realm = getRealm(realmname);
        RoleManager roleMgr = realm.getRoleManager();
        if (roleMgr == null) {
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        }
        RealmRole role = roleMgr.getRole(rolename);
        RealmRole torole = roleMgr.getRole(torolename);
        if (role == null || torole == null) {
            throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));
        }
        // The receiving principal comes first, as in grantUserRole's grantRole(user, role), so
        // rolename is granted to torolename, matching "-grantrole <role> <realm> -role <to_role>".
        // Unlike most helpers, failures here propagate to processArgs.
        roleMgr.grantRole(torole, role);
    }

    private static void grantRealm() {}

    /**
     * Revokes a role from a user.
     *
     * @param rolename Role name.
     * @param username Username.
     * @param realmname Realm name.
     */
    private static void revokeUserRole(String rolename, String username,
                                       String realmname) {
        try {
            Realm realm = getRealm(realmname);
            RoleManager roleMgr = realm.getRoleManager();
            // Both lookups happen before either check, so when both are missing the role is
            // reported.
            RealmRole role = roleMgr.getRole(rolename);
            RealmUser user = realm.getUserManager().getUser(username);
            if (role == null) {
                throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));
            }
            if (user == null) {
                throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
            }
            roleMgr.revokeRole(user, role);
        } catch (UnsupportedOperationException e) {
            display(_errMsg.getString("The operation is unsupported."));
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    /**
     * Revokes permission from a user.
     *
     * @param username Username.
     * @param realmname Realm name.
     * @param permclass Permission class.
     * @param permargs An array of arguments for the permission.
     */
    private static void revokeUserPerm(String username, String realmname,
                                       String permclass, String[] permargs) {
        try {
            Realm realmHnd = getRealm(realmname);

            UserManager userMgr = realmHnd.getUserManager();
            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();

            HashSet principals = new HashSet();
            principals.add(userMgr.getUser(username));

            CodeSource cs = null;

            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[]) null);
            }

            Grantee subject = new Grantee(principals, cs);

            Constructor[] permConstructors =
                    (Class.forName(permclass)).getConstructors();
            Object permission = null;
            for (int i = 0; i < permConstructors.length; i++) {
                try {
                    permission = permConstructors[i].newInstance(permargs);
                } catch (IllegalArgumentException iae) {
                    ;
                }
            }
            // Null means no constructor accepted the arguments, and that is reported with the
            // class-not-found text.
            if (permission == null) {
                throw new Exception(_errMsg.getString("Permission class not found."));
            }
            policyMgr.revoke(subject, (Permission) permission);
        } catch (Exception e) {
            if (e instanceof ClassNotFoundException) {
                display(e.getMessage() + ": " +
                        _errMsg.getString("Permission class not found."));
            } else if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if (e instanceof JAZNNamingException) {
                if (e.getCause() instanceof NoPermissionException) {
                    display(_errMsg.getString("Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
                } else {
                    // Other naming errors and any unexpected exception are shown with the
                    // internal-error prefix followed by the exception's toString.
                    display(_errMsg.getString("A JAZN internal error has occurred.") +
                            ": " + e.toString());
                    if (_debug) {
                        getLogger().log(Level.FINER, e.getMessage(), e);
                    }
                }
            } else {
                display(_errMsg.getString("A JAZN internal error has occurred.") +
                        ": " + e.toString());
                if (_debug) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Revokes a role from a role.
     *
     * @param rolename Grantor role name.
     * @param fromrolename Grantee role name.
     * @param realmname Realm name.
     */
    private static void revokeRoleRole(String rolename, String fromrolename,
                                       String realmname) {
        try {
            Realm realm = getRealm(realmname);
            RoleManager roleMgr = realm.getRoleManager();
            RealmRole role = roleMgr.getRole(rolename);
            RealmRole fromrole = roleMgr.getRole(fromrolename);
            if (role == null || fromrole == null) {
                throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));
            }
            // revokeRole(fromrole, role) removes rolename from fromrolename, the reverse of
            // grantRoleRole.
            roleMgr.revokeRole(fromrole, role);
        } catch (UnsupportedOperationException e) {
            display(_errMsg.getString("The operation is unsupported."));
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    /**
     * Revokes a permission to a role.
     *
     * @param rolename Role name.
     * @param realmname Realm Name.
     * @param permclass Permission class.
     * @param permargs An array of arguments for the permission.
     */
    private static void revokeRolePerm(String rolename, String realmname,
                                       String permclass, String[] permargs) {
        try {
            Realm realmHnd = getRealm(realmname);

            RoleManager roleMgr = realmHnd.getRoleManager();
            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();

            HashSet principals = new HashSet();
            // The grantee set holds the role alone, built the same way as for grants, so a revoke
            // targets the same grantee a grant created.
            principals.add(roleMgr.getRole(rolename));

            CodeSource cs = null;

            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[]) null);
            }

            Grantee subject = new Grantee(principals, cs);

            Constructor[] permConstructors =
                    (Class.forName(permclass)).getConstructors();
            Object permission = null;
            for (int i = 0; i < permConstructors.length; i++) {
                try {
                    permission = permConstructors[i].newInstance(permargs);
                } catch (IllegalArgumentException iae) {
                    ;
                }
            }
            if (permission == null) {
                throw new Exception(_errMsg.getString("Permission class not found."));
            }
            policyMgr.revoke(subject, (Permission) permission);
        } catch (Exception e) {
            if (e instanceof ClassNotFoundException) {
                display(e.getMessage() + ": " +
                        _errMsg.getString("Permission class not found."));
            } else if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if (e instanceof JAZNNamingException) {
                if (e.getCause() instanceof NoPermissionException) {
                    display(_errMsg.getString("Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
                } else {
                    display(_errMsg.getString("A JAZN internal error has occurred.") +
                            ": " + e.toString());
                    if (_debug) {
                        getLogger().log(Level.FINER, e.getMessage(), e);
                    }
                }
            } else {
                display(_errMsg.getString("A JAZN internal error has occurred.") +
                        ": " + e.toString());
                if (_debug) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Revokes a permission from a principal.
     *
     * @param prncplclass Principal class.
     * @param prncplparam Principal parameter.
     * @param permclass Permission class.
     * @param permargs An array of arguments for the permission.
     */
    private static void revokePrncplPerm(String prncplclass,
                                         String prncplparam, String permclass,
                                         String[] permargs) {
        try {
            Object prncpl = null;
            String[] prncplargs = new String[1];

            if (prncplparam == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }
            prncplargs[0] = prncplparam;

            Constructor[] prncplConstructors = null;
            try {
                // A missing principal class is rethrown with its label appended, so the message
                // printed below is complete.
                prncplConstructors = (Class.forName(prncplclass)).getConstructors();
            } catch (ClassNotFoundException e) {
                throw new ClassNotFoundException(e.getMessage() + ": " +
                                                 _errMsg.getString("Principal class not found."));
            }
            for (int i = 0; i < prncplConstructors.length; i++) {
                try {
                    prncpl = prncplConstructors[i].newInstance(prncplargs);
                } catch (IllegalArgumentException iae) {
                    ;
                }
            }
            if (prncpl == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }

            HashSet principals = new HashSet();
            principals.add((Principal) prncpl);

            CodeSource cs = null;
            if (_providertype.equalsIgnoreCase("LDAP")) {
                cs = new CodeSource(null, (Certificate[]) null);
            }
            Grantee subject = new Grantee(principals, cs);

            Constructor[] permConstructors = null;
            try {
                permConstructors = (Class.forName(permclass)).getConstructors();
            } catch (ClassNotFoundException e) {
                throw new ClassNotFoundException(e.getMessage() + ": " +
                                                 _errMsg.getString("Permission class not found."));
            }
            Object permission = null;
            // As with grants, a null array is replaced but no constructor is tried, so the check
            // below reports invalid arguments.
            if (permargs == null) {
                permargs = new String[0];
            } else {
                for (int i = 0; i < permConstructors.length; i++) {
                    try {
                        permission = permConstructors[i].newInstance(permargs);
                    } catch (IllegalArgumentException iae) {
                        ;
                    }
                }
            }
            if (permission == null) {
                throw new Exception(_errMsg.getString("Invalid input arguments."));
            }
            JAZNPolicy policyMgr = JAZNConfig.getJAZNConfig().getPolicy();
            policyMgr.revoke(subject, (Permission) permission);
        } catch (Exception e) {
            if (e instanceof UnsupportedOperationException) {
                display(_errMsg.getString("The operation is unsupported."));
            } else if (e instanceof JAZNNamingException) {
                if (e.getCause() instanceof NoPermissionException) {
                    display(_errMsg.getString("Insufficient privileges - the ldap user does not have sufficient permission to perform the operation."));
                } else {
                    display(e.getMessage());
                    if (_debug) {
                        getLogger().log(Level.FINER, e.getMessage(), e);
                    }
                }
            } else {
                display(e.getMessage());
                if (_debug) {
                    getLogger().log(Level.FINER, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Imports principals from an XML file into a realm. Under the first "principals" element,
     * "groups" entries become roles and "users" entries become users with their group memberships.
     * Two permission names are mapped to grants and every other permission element is ignored. Any
     * exception, including one from a missing attribute, stops the import and leaves what was
     * already created.
     */
    private static void parseOrionXML(String filename, String realmname) {
        try {
            if (_providertype.equalsIgnoreCase("LDAP")) {
                throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
            }

            DOMParser xmlParser = new DOMParser();
            xmlParser.setValidationMode(0);
            xmlParser.parse(new InputSource(new FileInputStream(new File(filename))));
            // Only the first "principals" element is read.
            NodeList rootNode = xmlParser.getDocument().getChildrenByTagName("principals").item(0).getChildNodes();
            NodeList roles = null;
            NodeList users = null;
            // Only element children count. If "groups" or "users" appears twice, the last one
            // wins.
            for (int i = 0; i < rootNode.getLength(); i++) {
                Node node = rootNode.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    if (node.getNodeName().equals("groups")) {
                        roles = node.getChildNodes();
                    } else if (node.getNodeName().equals("users")) {
                        users = node.getChildNodes();
                    }
                }
            }
            if (roles != null) {
                for (int i = 0; i < roles.getLength(); i++) {
                    Node curRole = roles.item(i);
                    if (curRole.getNodeType() == Node.ELEMENT_NODE) {
                        String curRoleName = curRole.getAttributes().getNamedItem("name").getNodeValue();
                        NodeList curRoleChildren = curRole.getChildNodes();
                        // The role is created before its permissions are granted. addRole prints
                        // its own errors, so a failed createRole does not stop the import.
                        addRole(curRoleName, realmname);
                        for (int j = 0; j < curRoleChildren.getLength(); j++) {
                            Node curRoleChild = curRoleChildren.item(j);
                            if (curRoleChild.getNodeType() == Node.ELEMENT_NODE) {
                                if (curRoleChild.getNodeName().equals("permission")) {
                                    String[] tmpArgs = new String[1];
                                    String permClass = curRoleChild.getAttributes().getNamedItem("name").getNodeValue();
                                    // Permission names are compared ignoring case and turned into
                                    // a class plus one argument. tmpArgs becomes null for any
                                    // other name, so nothing is granted for it.
                                    if (permClass.equalsIgnoreCase("administration")) {
                                        permClass = "com.dorbevel.server.AdministrationPermission";
                                        tmpArgs[0] = "administration";
                                    } else if (permClass.equalsIgnoreCase("rmi:login")) {
                                        permClass = "com.dorbevel.server.rmi.RMIPermission";
                                        tmpArgs[0] = "login";
                                    } else {
                                        tmpArgs = null;
                                    }
                                    if (tmpArgs != null) {
                                        grantRolePerm(curRoleName, realmname, permClass, tmpArgs);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (users != null) {
                for (int i = 0; i < users.getLength(); i++) {
                    Node curUser = users.item(i);
                    if (curUser.getNodeType() == Node.ELEMENT_NODE) {
                        Node isDeactivated = curUser.getAttributes().getNamedItem("deactivated");
                        // Users whose deactivated attribute is "true", in any letter case, are
                        // skipped. A missing attribute counts as active.
                        if (isDeactivated == null || !isDeactivated.getNodeValue().equalsIgnoreCase("true")) {
                            String curUserName = curUser.getAttributes().getNamedItem("username").getNodeValue();
                            String curUserPwd = curUser.getAttributes().getNamedItem("password").getNodeValue();
                            // An empty password becomes "-null", which addUser reads as no
                            // password.
                            if (curUserPwd.equals("")) {
                                curUserPwd = "-null";
                            }
                            NodeList curUserChildren = curUser.getChildNodes();
                            // addUser throws on failure, which ends the whole import. Roles were
                            // created first, so the memberships below can find them.
                            addUser(curUserName, curUserPwd, realmname);
                            for (int j = 0; j < curUserChildren.getLength(); j++) {
                                Node curUserChild = curUserChildren.item(j);
                                if (curUserChild.getNodeType() ==
                                    Node.ELEMENT_NODE) {
                                    if (curUserChild.getNodeName().equals("group-membership")) {
                                        String tmp = curUserChild.getAttributes().getNamedItem("group").getNodeValue();
                                        // Each group-membership element grants the named group,
                                        // created above as a role.
                                        grantUserRole(tmp, curUserName, realmname);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    /**
     * Re-enables the deactivated admin user of the default realm and sets its password without
     * checking an old one. The LDAP check sits outside the try, so its exception reaches
     * processArgs, which prints the unsupported message. Other failures are printed here.
     */
    private static void activateAdmin(String password) {
        if (_providertype.equalsIgnoreCase("LDAP")) {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
        try {
            Realm realmHandle = JAZNConfig.getJAZNConfig().getRealmManager().getRealm(JAZNConfig.getJAZNConfig().getDefaultRealm());
            if (realmHandle == null) {
                throw new Exception(_errMsg.getString("The specified default realm cannot be found."));
            }

            // The admin user name comes from the Env.ADMIN_USER property, falling back to
            // Env.ADMIN_USER_DEFAULT.
            RealmUser user = realmHandle.getUserManager().getUser(getJAZNProperty(Env.ADMIN_USER,
                    Env.ADMIN_USER_DEFAULT));
            if (user == null) {
                throw new Exception(_errMsg.getString("The system is unable to locate the admin user."));
            }
            XMLRealmUser xmlUser;
            // The cast relies on the realm user being an XML user, which the LDAP check above
            // leads to.
            xmlUser = (XMLRealmUser) user;
            // An admin that is already active is refused, so this path cannot replace a working
            // admin password.
            if (!xmlUser.isDeactivated()) {
                throw new Exception(_errMsg.getString("The admin user is already activated."));
            }
            xmlUser.setDeactivated(false);
            xmlUser.setCredentialsNoCheck(password);
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    /**
     * Prints the runtime's java.version property followed by the tool banner.
     */
    private static void getVersion() {
        display("Java Version: " + System.getProperty("java.version"));
        display("JAZN Admintool (11/05/2002)");
    }

    /**
     * Changes an XML user's password given the old one; "-null" as the new password clears it. A
     * SecurityException from the change is reported as an incorrect password.
     */
    private static void setPasswd(String realmname, String username,
                                  String oldpwd, String newpwd) {
        try {
            if (_providertype.equalsIgnoreCase("XML")) {
                try {
                    Realm realm = getRealm(realmname);
                    XMLRealmUser user = (XMLRealmUser) realm.getUserManager().getUser(username);
                    if (user == null) {
                        throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
                    }
                    if (newpwd.equals("-null")) {
                        user.setCredentials(oldpwd, null);
                    } else {
                        user.setCredentials(oldpwd, newpwd);
                    }
                } catch (SecurityException e) {
                    display(_errMsg.getString("Incorrect password."));
                }
            } else {
                display(_errMsg.getString("The operation is unsupported."));
            }
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    /**
     * Reports only whether the XML user has stored credentials, never their value.
     */
    private static void checkPwd(String realmname, String username) {
        try {
            if (_providertype.equalsIgnoreCase("XML")) {
                Realm realm = getRealm(realmname);
                XMLRealmUser user = (XMLRealmUser) realm.getUserManager().getUser(username);
                if (user == null) {
                    throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
                }
                if (user.hasCredentials()) {
                    display(_errMsg.getString("A password exists for this principal."));
                } else {
                    display(_errMsg.getString("No password exists for this principal."));
                }
            } else {
                display(_errMsg.getString("The operation is unsupported."));
            }
        } catch (Exception e) {
            display(e.getMessage());
            if (_debug) {
                getLogger().log(Level.FINER, e.getMessage(), e);
            }
        }
    }

    /**
     * Returns the result of authenticate for the XML user. A missing user or a non-XML provider
     * throws instead, leaving the caller to decide how to report.
     */
    private static boolean verifyPwd(String username, String realmname,
                                     String password) throws Exception {
        if (_providertype.equalsIgnoreCase("XML")) {
            Realm realm = getRealm(realmname);
            XMLRealmUser user = (XMLRealmUser) realm.getUserManager().getUser(username);
            if (user == null) {
                throw new Exception(_errMsg.getString("The specified user does not exist in the system."));
            }
            return user.authenticate(password);
        } else {
            throw new UnsupportedOperationException(_errMsg.getString("The operation is unsupported."));
        }
    }

    private static boolean _readOnly = true;
    private static String _userName;
    private static Principal _user;

    /**
     * Debug dump of the logged-in subject. Principals and credential counts go to the logger, and
     * printCreds prints each credential. Any exception is ignored, so the dump cannot break login.
     */
    private static void printSubject(Subject subject) {

        if (subject == null) {
            return;
        }

        try {
            Iterator principalIterator = subject.getPrincipals().iterator();
            getLogger().log(Level.FINER, "Authenticated user has the following Principals:");
            while (principalIterator.hasNext()) {
                Principal p = (Principal) principalIterator.next();
                getLogger().log(Level.FINER, "\t" + p.toString());
            }

            getLogger().log(Level.FINER, "User has " + subject.getPublicCredentials().size() +
                            " Public Credential(s)");
            printCreds(subject.getPublicCredentials());

            getLogger().log(Level.FINER, "User has " + subject.getPrivateCredentials().size() +
                            " Private Credential(s)");
            printCreds(subject.getPrivateCredentials());
        } catch (Exception e) {
        }
    }

    /**
     * Writes each credential's toString to standard output, not to the logger.
     */
    private static void printCreds(Set creds) {
        if (creds == null) {
            return;
        }
        try {
            Iterator credIterator = creds.iterator();
            while (credIterator.hasNext()) {
                Object o = credIterator.next();
                System.out.println("\t" + o);
            }
        } catch (Exception ex) {
            return;
        }
    }

   /**
    * Runs the interactive or scripted shell until "exit". It resets the navigation state, then for
    * each command reads a line, rejoins quoted words, handles navigation words itself and hands
    * everything else to processArgs. Paths given to ls, cd, rm and mkdir are handled by changing
    * directory temporarily and replaying the saved pwd afterwards. Errors are printed and the loop
    * continues.
    */
   private static void shell(Iterator scriptCommands)
   {
      // Initialize Shell Variables
      _shellDirType = ROOT;
      // Slots 0, 1 and 2 hold the selected Realm, RealmUser and RealmRole objects, which cdCommand
      // uses for lookups one level down.
      _shellState = new ArrayList(3);
      _shellState.add((Realm)null);
      _shellState.add((RealmUser)null);
      _shellState.add((RealmRole)null);
      // Each entry holds a directory type code and the name currently selected at that level
      _shellPWD = new Vector[21];
      // One two-element vector for each level constant, 0 through 20.
      for (int i = 0; i < _shellPWD.length; i++) 
      {
         _shellPWD[i] = new Vector(2);
      }
      // Element 0 of each vector is the parent level used by cd "..", and element 1 is the
      // selected name. For example, USER's parent is USERS, whose parent is REALM, whose parent is
      // REALMS, whose parent is ROOT.
      _shellPWD[ROOT].add(new Integer(ROOT));
      _shellPWD[ROOT].add("/");
      _shellPWD[REALM].add(new Integer(REALMS));
      _shellPWD[REALM].add("");
      _shellPWD[USERS].add(new Integer(REALM));
      _shellPWD[USERS].add("");
      _shellPWD[ROLES].add(new Integer(REALM));
      _shellPWD[ROLES].add("");
      _shellPWD[USER].add(new Integer(USERS));
      _shellPWD[USER].add("");
      _shellPWD[ROLE].add(new Integer(ROLES));
      _shellPWD[ROLE].add("");
      _shellPWD[USERROLES].add(new Integer(USER));
      _shellPWD[USERROLES].add("/");
      _shellPWD[USERPERMS].add(new Integer(USER));
      _shellPWD[USERPERMS].add("");
      _shellPWD[ROLEROLES].add(new Integer(ROLE));
      _shellPWD[ROLEROLES].add("");
      _shellPWD[ROLEPERMS].add(new Integer(ROLE));
      _shellPWD[ROLEPERMS].add("");
      _shellPWD[ROLEUSERS].add(new Integer(ROLE));
      _shellPWD[ROLEUSERS].add("");
      _shellPWD[REALMS].add(new Integer(ROOT));
      _shellPWD[REALMS].add("");
      _shellPWD[POLICY].add(new Integer(ROOT));
      _shellPWD[POLICY].add("");
      _shellPWD[POLPERMS].add(new Integer(POLICY));
      _shellPWD[POLPERMS].add("");
      _shellPWD[POLPRNCPLS].add(new Integer(POLICY));
      _shellPWD[POLPRNCPLS].add("");
      _shellPWD[POLPERM].add(new Integer(POLPERMS));
      _shellPWD[POLPERM].add("");
      _shellPWD[POLPRNCPL].add(new Integer(POLPRNCPLS));
      _shellPWD[POLPRNCPL].add("");
      _shellPWD[LOGINMODS].add(new Integer(ROOT));
      _shellPWD[LOGINMODS].add("");
      _shellPWD[LOGMODAPP].add(new Integer(LOGINMODS));
      _shellPWD[LOGMODAPP].add("");
      _shellPWD[APPLOGMOD].add(new Integer(LOGMODAPP));
      _shellPWD[APPLOGMOD].add("");
      _shellPWD[LOGMODOPT].add(new Integer(APPLOGMOD));
      _shellPWD[LOGMODOPT].add("");
      _commandHistory = new Stack();

      boolean exit = false;

      // Reloads the configuration and managers so the shell works on current data.
      refresh();

      // Print Shell Prompt
      System.out.print("JAZN:> ");

      // Process Input
      while (!exit)
      {
         try
         {
            // Read Input
            Reader input = new BufferedReader(new InputStreamReader(System.in));
            StreamTokenizer commands = new StreamTokenizer(input);
            // End-of-line is returned as a token, so the read loop below stops at the end of one
            // command line.
            commands.eolIsSignificant(true);
            // Characters from '!' (octal 41) through DEL (octal 177) become word characters, so
            // only spaces and control characters split words. Quotes and slashes therefore stay
            // inside words for processShellArguments and the path logic.
            commands.ordinaryChars('\41', '\177');
            commands.wordChars('\41', '\177');
            String[] arguments = null;
            if (scriptCommands != null)
            {
               // Script lines are split on whitespace. Once they run out, a synthetic "exit" ends
               // the loop.
               if (scriptCommands.hasNext())
               {
                  String commandCall = (String)scriptCommands.next();
                  StringTokenizer argTokens = new StringTokenizer(commandCall);
                  int argCount = argTokens.countTokens();
                  arguments = new String[argCount];
                  for (int i = 0; i < argCount; i++)
                     arguments[i] = argTokens.nextToken();
                  if (_debug)
                     getLogger().log(Level.FINER, commandCall);
               }
               else
               {
                  arguments = new String[1];
                  arguments[0] = "exit";
               }
            }
            else
            {
               Vector params = new Vector();
               // Collects every word of one line; sval holds the text of each word token.
               while (commands.nextToken() != StreamTokenizer.TT_EOL)
               {
                  params.add(commands.sval);
               }
               Object[] paramsarray = params.toArray();
               arguments = new String[params.size()];
               System.arraycopy(paramsarray, 0, arguments, 0, params.size());
            }

            // Process Shell Commands
            arguments = Admintool.processShellArguments(arguments);
            if (arguments.length >= 1)
            {
               if(arguments[0].equals("exit"))
               {
                  exit = true;
               }
               else if(arguments[0].equals("ls"))
               {
                  // Plain ls lists the current level. With an argument, the argument is treated as
                  // a path.
                  if(arguments.length < 2)
                  {
                     Admintool.lsCommand(arguments);
                  }
                  else
                  {
                     // The current location is saved so it can be restored after listing somewhere
                     // else.
                     String curPWD = Admintool.pwdCommand();
                     String[] tmpArgs = new String[2];
                     StringTokenizer cdCommands = new StringTokenizer(arguments[1], "/");
                     int tokens = cdCommands.countTokens();
                     tmpArgs[0] = "cd";
                     // '\57' is '/', so an absolute path first returns to the root.
                     if(arguments[1].charAt(0) == '\57')
                     {
                        tmpArgs[1] = "/";
                        Admintool.cdCommand(tmpArgs);
                     }
                     // Every component except the last is entered as a directory. The last one is
                     // then tried as a directory too.
                     for (int i = 0; i < tokens-1; i++)
                     {
                        tmpArgs[1] = (String)cdCommands.nextElement();
                        Admintool.cdCommand(tmpArgs);
                     }
                     tmpArgs[1] = (String)cdCommands.nextElement();
                     try
                     {
                        Admintool.cdCommand(tmpArgs);
                        tmpArgs = new String[1];
                        tmpArgs[0] = "ls";
                     }
                     catch (Exception e)
                     {
                        // If the last component is not a directory, it becomes the ls argument
                        // instead. "ls users/a*" therefore lists, from the users level, the users
                        // matching a*.
                        tmpArgs[0] = "ls";
                     }
                     Admintool.lsCommand(tmpArgs);
                     // Restores the saved location. pwdCommand always starts with "/", so the root
                     // is entered and each saved component is replayed.
                     cdCommands = new StringTokenizer(curPWD, "/");
                     tokens = cdCommands.countTokens();
                     tmpArgs = new String[2];
                     tmpArgs[0] = "cd";
                     if(curPWD.charAt(0) == '\57')
                     {
                        tmpArgs[1] = "/";
                        Admintool.cdCommand(tmpArgs);
                     }
                     for (int i = 0; i < tokens; i++)
                     {
                        tmpArgs[1] = (String)cdCommands.nextElement();
                        Admintool.cdCommand(tmpArgs);
                     }
                  }
               }
               else if(arguments[0].equals("cd"))
               {
                  if(arguments.length >= 2)
                  {
                     String curPWD = Admintool.pwdCommand();
                     String[] tmpArgs = new String[2];
                     String targetDir = arguments[1];
                     // Words after the first are joined with spaces, so an unquoted name
                     // containing spaces still forms one path.
                     for (int i = 2; i < arguments.length; i++)
                     {
                        targetDir += (" "+arguments[i]);
                     }
                     StringTokenizer cdCommands = new StringTokenizer(targetDir, "/");
                     tmpArgs[0] = "cd";
                     try
                     {
                        if (targetDir.charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        while (cdCommands.hasMoreElements())
                        {
                           tmpArgs[1] = (String)cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                     }
                     catch (Exception e)
                     {
                        // On any failure the saved location is replayed so the shell returns to
                        // where it was, and the error is rethrown for the loop to print.
                        cdCommands = new StringTokenizer(curPWD, "/");
                        int tokens = cdCommands.countTokens();
                        tmpArgs = new String[2];
                        tmpArgs[0] = "cd";
                        if(curPWD.charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        for (int i = 0; i < tokens; i++)
                        {
                           tmpArgs[1] = (String)cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                        if (_debug)
                           getLogger().log(Level.FINER, e.getMessage(), e);
                        throw new Exception(e.getMessage());
                     }
                  }
               }
               else if(arguments[0].equals("rm"))
               {
                  if(arguments.length >= 2)
                  {
                     boolean hasPath = false;
                     // A '/' anywhere makes the argument a path. The last component is the element
                     // to remove, and it is handled from its parent directory.
                     for(int i = 0; i < arguments[1].length(); i++)
                     {
                        if(arguments[1].charAt(i) == '\57')
                        {
                           hasPath = true;
                           break;
                        }
                     }
                     if(hasPath)
                     {
                        String curPWD = Admintool.pwdCommand();
                        String[] tmpArgs = new String[2];
                        StringTokenizer cdCommands = new StringTokenizer(arguments[1], "/");
                        int tokens = cdCommands.countTokens();
                        tmpArgs[0] = "cd";
                        if(arguments[1].charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        for (int i = 0; i < tokens-1; i++)
                        {
                           tmpArgs[1] = (String)cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                        // The path is replaced by its last component before rmCommand sees the
                        // arguments.
                        arguments[1] = (String)cdCommands.nextElement();
                        Admintool.rmCommand(arguments);
                        cdCommands = new StringTokenizer(curPWD, "/");
                        tokens = cdCommands.countTokens();
                        tmpArgs[0] = "cd";
                        if(curPWD.charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        for (int i = 0; i < tokens; i++)
                        {
                           tmpArgs[1] = (String)cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                     }
                     else
                     {
                        Admintool.rmCommand(arguments);
                     }
                  }
               }
               else if(arguments[0].equals("mkdir") || arguments[0].equals("mk") || arguments[0].equals("add"))
               {
                  if(arguments.length >= 2)
                  {
                     // Same path handling as rm: enter the parent, create the last component
                     // there, then replay the saved location.
                     boolean hasPath = false;
                     for (int i = 0; i < arguments[1].length(); i++)
                     {
                        if (arguments[1].charAt(i) == '\57')
                        {
                           hasPath = true;
                           break;
                        }
                     }
                     if (hasPath)
                     {
                        String curPWD = Admintool.pwdCommand();
                        String[] tmpArgs = new String[2];
                        StringTokenizer cdCommands = new StringTokenizer(arguments[1], "/");
                        int tokens = cdCommands.countTokens();
                        tmpArgs[0] = "cd";
                        if (arguments[1].charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        for (int i = 0; i < tokens - 1; i++)
                        {
                           tmpArgs[1] = (String) cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                        arguments[1] = (String) cdCommands.nextElement();
                        Admintool.mkdirCommand(arguments);
                        cdCommands = new StringTokenizer(curPWD, "/");
                        tokens = cdCommands.countTokens();
                        tmpArgs[0] = "cd";
                        if (curPWD.charAt(0) == '\57')
                        {
                           tmpArgs[1] = "/";
                           Admintool.cdCommand(tmpArgs);
                        }
                        for (int i = 0; i < tokens; i++)
                        {
                           tmpArgs[1] = (String) cdCommands.nextElement();
                           Admintool.cdCommand(tmpArgs);
                        }
                     }
                     else
                     {
                        Admintool.mkdirCommand(arguments);
                     }
                  }
               }
               else if(arguments[0].equals("set"))
               {
                  if(arguments.length >= 2)
                  {
                     // set needs at least the name=value word; setCommand checks the rest.
                     Admintool.setCommand(arguments);
                  }
               }
               else if(arguments[0].equals("checkpasswd"))
               {
                  // Both password forms need a non-empty name at _shellPWD[REALM]. The four-argument
                  // form passes arguments 1 and 3 and ignores argument 2. Any other form is
                  // retried as the command-line option "-checkpasswd".
                  if(!((String)_shellPWD[REALM].elementAt(1)).equals("") && arguments.length == 2)
                  {
                     Admintool.checkPwd((String)_shellPWD[REALM].elementAt(1), arguments[1]);
                  }
                  else if(!((String)_shellPWD[REALM].elementAt(1)).equals("") && arguments.length == 4)
                  {
                     if(Admintool.verifyPwd(arguments[1], (String)_shellPWD[REALM].elementAt(1), arguments[3]))
                        Admintool.display(_errMsg.getString("Successful verification of user/password pair."));
                     else
                        Admintool.display(_errMsg.getString("Unsuccessful verification of user/password pair."));
                  }
                  else
                  {
                     arguments[0] = "-" + arguments[0];
                     Admintool.processArgs(arguments);
                  }
               }
               else if(arguments[0].equals("setpasswd"))
               {
                  // Only the four-argument form uses the name at _shellPWD[REALM]. Otherwise the
                  // command goes through the command-line option path.
                  if(!((String)_shellPWD[REALM].elementAt(1)).equals("") && arguments.length == 4)
                  {
                     Admintool.setPasswd(arguments[1], (String)_shellPWD[REALM].elementAt(1), arguments[2], arguments[3]);
                  }
                  else
                  {
                     arguments[0] = "-" + arguments[0];
                     Admintool.processArgs(arguments);
                  }
               }
               else if(arguments[0].equals("refresh"))
               {
                  Admintool.refresh();
               }
               else if(arguments[0].equals("pwd"))
               {
                  Admintool.display(Admintool.pwdCommand());
               }
               else if(arguments[0].equals("clear"))
               {
                  // Clears the screen by printing 80 empty lines.
                  for (int i = 0; i < 80; i++)
                  {
                     Admintool.display("");
                  }
               }
               else if(arguments[0].equals("man"))
               {
                  if(arguments.length > 1)
                  {
                     // "man <command>" shows that command's manual entry; "man" alone is an error.
                     Admintool.usage(arguments[1]);
                  }
                  else
                  {
                     Admintool.display(_errMsg.getString("Invalid input arguments."));
                  }
               }
               else if(arguments[0].equals("help"))
               {
                  Admintool.shellusage();
               }
               else
               {
                  // '\55' is '-'. Shell words get the dash that processArgs options need, so
                  // "listusers r1" runs "-listusers r1".
                  if(arguments[0].charAt(0) != '\55')
                  {
                     arguments[0] = "-"+arguments[0];
                  }
                  Admintool.processArgs(arguments);
               }
            }

            // Reset Shell Prompt
            System.out.print("JAZN:"+_shellPWD[REALM].elementAt(1)+"> ");
         }
         catch (UnsupportedOperationException e)
         {
            // The prompt shows the selected realm name, which is empty outside a realm, e.g.
            // "JAZN:r1> ".
            Admintool.display(_errMsg.getString("The operation is unsupported."));
            System.out.print("JAZN:"+_shellPWD[REALM].elementAt(1)+"> ");
         }
         catch (Exception e)
         {
            Admintool.display(e.getMessage());
            if (_debug)
               getLogger().log(Level.FINER, e.getMessage(), e);
            System.out.print("JAZN:"+_shellPWD[REALM].elementAt(1)+"> ");
         }
      }
      // Reset Console Prompt
      Admintool.display("\n");
   }

  /**
   * Lists the current shell level, mostly by building a command-line argument array for
   * processArgs from the selected names. An optional second word acts as a pattern or a child
   * name.
   */
  private static void lsCommand(String arguments[])
    throws Exception
  {
    switch (_shellDirType)
    {
      case ROOT: // root
        // At fixed levels, ls accepts only the level's own child names and prints the fixed
        // entries.
        if (arguments.length == 1 ||
            arguments[1].equals("realms") ||
            arguments[1].equals("policy") ||
            arguments[1].equals("loginmodules"))
          display("realms       policy      loginmodules ");
        else
          throw new Exception(new StringBuffer().append(arguments[1]).append(
          ": ").append(_errMsg.getString("No such element or directory.")).toString());
        break;

      case REALM: // realm
        if (arguments.length == 1 ||
            arguments[1].equals("users") ||
            arguments[1].equals("roles"))
          display("users        roles");
        else
          throw new Exception(new StringBuffer().append(arguments[1]).append(
          ": ").append(_errMsg.getString("No such element or directory.")).toString());
        break;

      case USERS: // users of a realm
        // ls && ls *
        String tmpArgs[] = new String[arguments.length + 1];

        // tmpArgs has one slot more than arguments. "ls" gives {"-listusers", realm}, and "ls a*"
        // gives {"-listusers", realm, "a*"}, the pattern form.
        tmpArgs[0] = "-listusers";
        tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);

        if (tmpArgs.length > 2)
          tmpArgs[2] = arguments[1];

        processArgs(tmpArgs);
        break;

      // tmpArgs is declared under case USERS but its scope is the whole switch. Every later case
      // assigns a fresh array before using it, so no value carries over from one case to another.
      case ROLES: // roles of a realm
        // ls && ls *
        if (arguments.length == 2)
          tmpArgs = new String[4];
        else
          tmpArgs = new String[2];

        // With a pattern, the command becomes "-listroles <realm> -* <pattern>".
        tmpArgs[0] = "-listroles";
        tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);

        if (arguments.length == 2)
        {
          tmpArgs[2] = "-*";
          tmpArgs[3] = arguments[1];
        }

        processArgs(tmpArgs);
        break;

      case USER: // user
        if (arguments.length == 1 ||
            arguments[1].equals("roles") ||
            arguments[1].equals("permissions"))
          display("roles        permissions");
        else
          throw new Exception(new StringBuffer().append(arguments[1]).append(
          ": ").append(_errMsg.getString("No such element or directory.")).toString());
        break;

      case ROLE: // role
        if (arguments.length == 1 ||
            arguments[1].equals("users") ||
            arguments[1].equals("roles") ||
            arguments[1].equals("permissions"))
          display("users        roles        permissions");
        else
          throw new Exception(new StringBuffer().append(arguments[1]).append(
          ": ").append(_errMsg.getString("No such element or directory.")).toString());
        break;

      case USERROLES: // roles of a user
        // ls && ls *
        if (arguments.length == 2)
          tmpArgs = new String[5];
        else
          tmpArgs = new String[3];

        // "-listroles <realm> <user> [-* <pattern>]" lists the roles granted to the selected user.
        tmpArgs[0] = "-listroles";
        tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[2] = (String)_shellPWD[USER].elementAt(1);

        if (arguments.length == 2)
        {
          tmpArgs[3] = "-*";
          tmpArgs[4] = arguments[1];
        }

        processArgs(tmpArgs);
        break;

      case USERPERMS: // permissions of a user
        tmpArgs = new String[4];

        // Permissions cannot be filtered at this level; any extra word is ignored.
        tmpArgs[0] = "-listperms";
        tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[2] = "-user";
        tmpArgs[3] = (String)_shellPWD[USER].elementAt(1);

        processArgs(tmpArgs);
        break;

      case ROLEROLES: // roles of a role
        // ls && ls *
        if (arguments.length == 2)
          tmpArgs = new String[6];
        else
          tmpArgs = new String[4];

        // Roles granted to the selected role, optionally filtered by a pattern.
        tmpArgs[0] = "-listroles";
        tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[2] = "-role";
        tmpArgs[3] = (String)_shellPWD[ROLE].elementAt(1);

        if (arguments.length == 2)
        {
          tmpArgs[4] = "-*";
          tmpArgs[5] = arguments[1];
        }

        processArgs(tmpArgs);
        break;

      case ROLEPERMS: // permissions of a role
        tmpArgs = new String[4];

        tmpArgs[0] = "-listperms";
        tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[2] = "-role";
        tmpArgs[3] = (String)_shellPWD[ROLE].elementAt(1);

        processArgs(tmpArgs);
        break;

      case ROLEUSERS: // users of a role
        // ls && ls *
        if (arguments.length == 2)
          tmpArgs = new String[5];
        else
          tmpArgs = new String[4];

        // "-listusers <realm> -role <role> [<pattern>]" lists the users directly granted the
        // selected role.
        tmpArgs[0] = "-listusers";
        tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[2] = "-role";
        tmpArgs[3] = (String)_shellPWD[ROLE].elementAt(1);

        if (arguments.length == 2)
          tmpArgs[4] = arguments[1];

        processArgs(tmpArgs);
        break;

      case REALMS: // realms
        // ls && ls *
        tmpArgs = new String[arguments.length];

        // The array has the same length as arguments, so "ls" gives {"-listrealms"} and "ls r*"
        // gives {"-listrealms", "r*"}.
        tmpArgs[0] = "-listrealms";

        if (tmpArgs.length > 1)
          tmpArgs[1] = arguments[1];

        processArgs(tmpArgs);
        break;

      case POLICY: // policy
        if (arguments.length == 1 ||
            arguments[1].equals("principal-classes") ||
            arguments[1].equals("permission-classes"))
        {
          if (_permMgr == null)
            if (_prncplMgr == null)
              display("");
            else
              display("permission-classes");
          else
            if (_prncplMgr == null)
              display("principal-classes");
            else
              display("");
        }
        else
          throw new Exception(new StringBuffer().append(arguments[1]).append(
          ": ").append(_errMsg.getString("No such element or directory.")).toString());
        break;

      case POLPERMS: // permission classes
        tmpArgs = new String[1];

        tmpArgs[0] = "-listperms";

        processArgs(tmpArgs);
        break;

      case POLPRNCPLS: // principal classes
        tmpArgs = new String[1];

        tmpArgs[0] = "-listprncpls";

        processArgs(tmpArgs);
        break;

      case POLPERM: // permission class
        tmpArgs = new String[2];

        tmpArgs[0] = "-listperm";
        // cd stored the selected permission's display name at _shellPWD[POLPERM].
        tmpArgs[1] = (String)_shellPWD[POLPERM].elementAt(1);

        processArgs(tmpArgs);
        break;

      case POLPRNCPL: // principal class
        tmpArgs = new String[2];

        tmpArgs[0] = "-listprncpl";
        tmpArgs[1] = (String)_shellPWD[POLPRNCPL].elementAt(1);

        processArgs(tmpArgs);
        break;

      case LOGINMODS: // loginmodules
        // Application names are listed. A second word is used only if it contains '*'; otherwise
        // it is reported as not found.
        if (arguments.length == 1)
          display(getMatches("*", JAZNConfig.getJAZNConfig().getLoginModuleManager().getApplicationNames()));
        else if (arguments.length > 1 && arguments[1].indexOf("*") != -1)
          display(getMatches(arguments[1], JAZNConfig.getJAZNConfig().getLoginModuleManager().getApplicationNames()));
        else
          display(new StringBuffer().append(arguments[1]).append(": ").
            append(_errMsg.getString("Application name not found.")).toString());
        break;

      case LOGMODAPP: // application
        // An empty selected application would mean the level was entered without cd, and is
        // reported as an internal error.
        if (_shellPWD[LOGMODAPP].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        else
        {
          // Without a word, every module class of the application is listed. With one,
          // -listloginmodules either filters by pattern or describes that module.
          if (arguments.length == 1)
          {
            tmpArgs = new String[2];
            tmpArgs[0] = "-listloginmodules";
            // application
            tmpArgs[1] = (String)_shellPWD[LOGMODAPP].elementAt(1);

            processArgs(tmpArgs);
          }
          else
          {
            tmpArgs = new String[3];
            tmpArgs[0] = "-listloginmodules";
            // application
            tmpArgs[1] = (String)_shellPWD[LOGMODAPP].elementAt(1);
            // login module
            tmpArgs[2] = arguments[1];

            processArgs(tmpArgs);
          }
        }
        break;

      case APPLOGMOD: // login module
        if (_shellPWD[LOGMODAPP].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        else if (_shellPWD[APPLOGMOD].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        else if (arguments.length != 1)
          display(new StringBuffer().append(arguments[1]).append(": ").
            append(_errMsg.getString("No such element or directory.")).toString());
        else
        {
          String application = (String)_shellPWD[LOGMODAPP].elementAt(1);
          String loginModuleClass = (String)_shellPWD[APPLOGMOD].elementAt(1);
          AppConfigurationEntry loginModule = JAZNConfig.getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(application, loginModuleClass);

          if (loginModule == null)
            throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));
          else
          {
            // The description ends with "options/", the one child that "cd options" enters.
            String description = "\n";
            description += "application:\n" + application + "\n\n";
            description += "class:\n" + loginModule.getLoginModuleName() + "\n\n";
            description += "control_flag:\n" + Misc.getCtlFlg(loginModule.getControlFlag()) + "\n\n";
            description += "options/\n";

            display(description);
          }
        }
        break;

      case LOGMODOPT: // login module options
        if (_shellPWD[LOGMODAPP].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        else if (_shellPWD[APPLOGMOD].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        else if (arguments.length != 1)
          display(new StringBuffer().append(arguments[1]).append(": ").
            append(_errMsg.getString("No such element or directory.")).toString());
        else
        {
          String application = (String)_shellPWD[LOGMODAPP].elementAt(1);
          String loginModuleClass = (String)_shellPWD[APPLOGMOD].elementAt(1);
          AppConfigurationEntry loginModule = JAZNConfig.getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(application, loginModuleClass);

          if (loginModule == null)
            throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));
          else
          {
            // Only option lines are printed at this level, one name=value per line.
            String description = "";

            // option=value pairs
            Map options = loginModule.getOptions();

            if (!options.isEmpty())
            {
              Set names = options.keySet();
              Iterator nameIter = names.iterator();
              String name, value;

              while(nameIter.hasNext())
              {
                name = (String)nameIter.next();
                value = (String)options.get(name);
                description = description + name + "=" + value + "\n";
              }
            }

            display(description);
          }
        }
        break;

      default:
        throw new Exception(new StringBuffer("ls: ").
          append(_errMsg.getString("A JAZN internal error has occurred.")).toString());
    }
  }

  /**
   * Moves through the shell tree one component at a time. It updates _shellDirType, the selected
   * names in _shellPWD and the selected objects in _shellState, and throws for an unknown child.
   */
  private static void cdCommand(String arguments[])
    throws Exception
  {
    if (arguments[1].equals("/"))
    {
      // The root clears every selection, both the names in _shellPWD and the objects in
      // _shellState.
      _shellPWD[REALM].setElementAt("", 1);
      _shellState.set(0, null);

      _shellPWD[USER].setElementAt("", 1);
      _shellState.set(1, null);

      _shellPWD[ROLE].setElementAt("", 1);
      _shellState.set(2, null);

      _shellDirType = ROOT;
    }
    else if (arguments[1].equals("."))
    {
      ; // no effect
    }
    else if (arguments[1].equals(".."))
    {
      // ".." clears the current level's name and moves to the parent stored in element 0. From
      // USER (4) it clears the user name and lands on USERS (2). At ROOT the parent is ROOT, so
      // the shell stays at the root.
      _shellPWD[_shellDirType].setElementAt("", 1);

      _shellDirType = ((Integer)_shellPWD[_shellDirType].elementAt(0)).intValue();
    }
    else
    {
      switch (_shellDirType)
      {
        case ROOT: // root
          if (arguments[1].equals("realms"))
            _shellDirType = REALMS;

          else if (arguments[1].equals("policy"))
            _shellDirType = POLICY;

          else if (arguments[1].equals("loginmodules"))
            _shellDirType = LOGINMODS;

          else
            throw new Exception(new StringBuffer().append(arguments[1]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        case REALMS: // realms
          // getRealm throws for an unknown realm, so only an existing realm is stored and
          // selected.
          _shellState.set(0, getRealm(arguments[1]));
          if (_shellState.get(0) != null)
          {
            _shellPWD[REALM].setElementAt(arguments[1], 1);

            _shellDirType = REALM;
          }
          else
            throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));
          break;

        case REALM: // realm
          if (arguments[1].equals("users"))
            _shellDirType = USERS;

          else if (arguments[1].equals("roles"))
            _shellDirType = ROLES;

          else
            throw new Exception(new StringBuffer().append(arguments[1]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        case USERS: // users of a realm
          // Looks the user up in the realm held in slot 0, so USERS can only be reached after a
          // realm has been entered.
          _shellState.set(1,
            ((Realm)_shellState.get(0)).getUserManager().getUser(arguments[1]));
          if (_shellState.get(1) != null)
          {
            _shellPWD[USER].setElementAt(arguments[1], 1);

            _shellDirType = USER;
          }
          else
            throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

          break;

        case ROLES: // roles of a realm
          // Same lookup for roles, through the selected realm's role manager.
          _shellState.set(2,
            ((Realm)_shellState.get(0)).getRoleManager().getRole(arguments[1]));
          if (_shellState.get(2) != null)
          {
            _shellPWD[ROLE].setElementAt(arguments[1], 1);

            _shellDirType = ROLE;
          }
          else
            throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

          break;

        case USER: // user
          if (arguments[1].equals("roles"))
            _shellDirType = USERROLES;

          else if (arguments[1].equals("permissions"))
            _shellDirType = USERPERMS;

          else
            throw new Exception(new StringBuffer().append(arguments[1]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        case ROLE: // role
          if (arguments[1].equals("roles"))
            _shellDirType = ROLEROLES;

          else if (arguments[1].equals("permissions"))
            _shellDirType = ROLEPERMS;

          else if (arguments[1].equals("users"))
            _shellDirType = ROLEUSERS;

          else
            throw new Exception(new StringBuffer().append(arguments[1]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        case USERROLES: // roles of a user
          // Entering a role from a user's role list moves to that role's own level. The user
          // selection is dropped and pwd becomes realms/<realm>/roles/<role>.
          _shellState.set(2,
            ((Realm)_shellState.get(0)).getRoleManager().getRole(arguments[1]));
          if (_shellState.get(2) != null)
          {
            _shellPWD[USER].setElementAt("", 1);
            _shellState.set(1, null);

            _shellPWD[ROLE].setElementAt(arguments[1], 1);

            _shellDirType = ROLE;
          }
          else
            throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

          break;

        case USERPERMS: // permissions of a user
          // Individual permissions are not directories; the message is printed and the level does
          // not change.
          display(_errMsg.getString("The operation is unsupported."));
          break;

        case ROLEROLES: // roles of a role
          // Moves to the nested role and replaces the current role selection, so ".." then returns
          // to the realm's role list rather than to the previous role.
          _shellState.set(2,
            ((Realm)_shellState.get(0)).getRoleManager().getRole(arguments[1]));
          if (_shellState.get(2) != null)
          {
            _shellPWD[ROLE].setElementAt(arguments[1], 1);

            _shellDirType = ROLE;
          }
          else
            throw new Exception(_errMsg.getString("The specified role does not exist in the realm."));

          break;

        case ROLEUSERS: // users of a role
          _shellState.set(1,
            ((Realm)_shellState.get(0)).getUserManager().getUser(arguments[1]));
          if (_shellState.get(1) != null)
          {
            // This mirrors case USERROLES: entering a user from a role's user list drops the role
            // selection.
            _shellPWD[ROLE].setElementAt("", 1);
            _shellState.set(2, null);

            _shellPWD[USER].setElementAt(arguments[1], 1);

            _shellDirType = USER;
          }
          else
            throw new Exception(_errMsg.getString("The specified user does not exist in the system."));

          break;

        case ROLEPERMS: // permissions of a role
          display(_errMsg.getString("The operation is unsupported."));
          break;

        case POLICY: // policy
          if (arguments[1].equals("principal-classes"))
            _shellDirType = POLPRNCPLS;

          else if (arguments[1].equals("permission-classes"))
            _shellDirType = POLPERMS;

          else
            throw new Exception(new StringBuffer().append(arguments[1]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        case POLPERMS: // permission classes
          // Quotes are stripped and the name is checked against the display names. An unknown name
          // prints a message instead of throwing, so a cd path does not roll back at this step.
          String permname = removeQuotes(arguments[1]);

          if (listPerms().contains(permname))
          {
            _shellPWD[POLPERM].setElementAt(permname, 1);

            _shellDirType = POLPERM;
          }
          else
            display(_errMsg.getString("Permission class not found."));
          break;

        case POLPRNCPLS: // principal classes
          String prncplname = removeQuotes(arguments[1]);

          if (listPrincipals().contains(prncplname))
          {
            _shellPWD[POLPRNCPL].setElementAt(prncplname, 1);

            _shellDirType = POLPRNCPL;
          }
          else
            display(_errMsg.getString("Principal class not found."));
          break;

        case LOGINMODS: // loginmodules
          String appname = arguments[1];

          // The word must be one of the configured application names.
          if (JAZNConfig.getJAZNConfig().getLoginModuleManager().getApplicationNames().contains(appname))
          {
            _shellPWD[LOGMODAPP].setElementAt(appname, 1);

            _shellDirType = LOGMODAPP;
          }
          else
              throw new Exception(_errMsg.getString("Application name not found."));
          break;

        case LOGMODAPP: // application
          String applogmod = arguments[1];

          if (_shellPWD[LOGMODAPP].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          else if (JAZNConfig.getJAZNConfig().getLoginModuleManager().
            getAppConfigurationEntry((String)_shellPWD[LOGMODAPP].elementAt(1), applogmod) != null)
          {
            _shellPWD[APPLOGMOD].setElementAt(applogmod, 1);

            _shellDirType = APPLOGMOD;
          }
          else
            throw new Exception(_errMsg.getString("Loginmodule class not found."));
          break;

        case APPLOGMOD: // login module
          String logmodopt = arguments[1];

          if (_shellPWD[LOGMODAPP].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          else if (_shellPWD[APPLOGMOD].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          else if (logmodopt.equals("options"))
          {
            // Only "options" is a valid child of a login module.
            _shellPWD[LOGMODOPT].setElementAt(logmodopt, 1);

            _shellDirType = LOGMODOPT;
          }
          else
            throw new Exception(new StringBuffer().append(arguments[0]).append(
              ": ").append(_errMsg.getString("No such element or directory.")).toString());

          break;

        case LOGMODOPT: // login module options
          throw new Exception(new StringBuffer().append(arguments[0]).append(
            ": ").append(_errMsg.getString("No such element or directory.")).toString());

        default:
          throw new Exception(new StringBuffer("cd: ").
            append(_errMsg.getString("A JAZN internal error has occurred.")).toString());
      }
    }
  }

  // ------------------------ Shell Interface --------------------

  // "rm" command to remove a user, role, permission, realm, or loginmodule
  private static void rmCommand(String[] arguments) throws Exception
  {
    // Each level maps "rm <name>" to a removal command for processArgs, built from the realm, user
    // or role selected in _shellPWD.
    if (arguments.length < 2)
      throw new Exception("rm: "+_errMsg.getString("Invalid input arguments."));
    
    switch (_shellDirType) 
    {
    // Fixed levels have no removable children.
    case ROOT: // "/"
    case REALM: // "realms/<realm>"
    case USER: // "users/<user>"
    case ROLE: // "roles/<role>"
    case POLICY: // "policy"
      throw new Exception("rm: "+_errMsg.getString("No such element or directory."));
    case USERS: // "realms/<realm>/users"
      {
        // An empty realm name here would mean the level was reached without selecting a realm.
        if (_shellPWD[REALM].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-remuser <realm> <user>"
        String[] tmpArgs = new String[3];
        // rm accepts a pattern, because -remuser matches its last word against the realm's users.
        tmpArgs[0] = "-remuser";
        tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[2] = arguments[1];
        processArgs(tmpArgs);
        break;
      }
    case ROLES: // "realms/<realm>/roles"
      {
        if (_shellPWD[REALM].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-remrole <realm> <role>"
        String[] tmpArgs = new String[3];
        tmpArgs[0] = "-remrole";
        tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[2] = arguments[1];
        processArgs(tmpArgs);
        break;
      }
    case USERROLES: // "users/<user>/roles"
      {
        if (_shellPWD[USER].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[REALM].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-revokerole -* <role> <realm> <user>"
        String[] tmpArgs = new String[5];
        // "-revokerole -* <pattern> <realm> <user>" revokes every realm role matching the word
        // from the selected user.
        tmpArgs[0] = "-revokerole";
        tmpArgs[1] = "-*";
        tmpArgs[2] = arguments[1];
        tmpArgs[3] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[4] = (String)_shellPWD[USER].elementAt(1);
        processArgs(tmpArgs);
        break;
      }
    case USERPERMS: // "users/<user>/permissions"
      {
        // Needs a permission class after rm. "rm java.io.FilePermission /tmp read" becomes
        // {"-revokeperm", realm, "-user", user, "java.io.FilePermission", "/tmp", "read"}, seven
        // entries from four words.
        if (arguments.length < 3)
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[USER].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[REALM].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-revokeperm <realm> -user <user> <arguments...>"
        String[] tmpArgs = new String[3+arguments.length];
        tmpArgs[0] = "-revokeperm";
        tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[2] = "-user";
        tmpArgs[3] = (String)_shellPWD[USER].elementAt(1);
        for (int i = 1; i < arguments.length; i++)
          tmpArgs[i+3] = arguments[i];
        processArgs(tmpArgs);
        break;
      }
    case ROLEROLES: // "roles/<role>/roles"
      {
        if (_shellPWD[ROLE].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[REALM].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-revokerole -* <role> <realm> -role <role>"
        String[] tmpArgs = new String[6];
        // Revokes every role matching the word from the selected role.
        tmpArgs[0] = "-revokerole";
        tmpArgs[1] = "-*";
        tmpArgs[2] = arguments[1];
        tmpArgs[3] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[4] = "-role";
        tmpArgs[5] = (String)_shellPWD[ROLE].elementAt(1);
        processArgs(tmpArgs);
        break;
      }
    case ROLEPERMS: // "roles/<role>/permissions"
      {
        if (_shellPWD[ROLE].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[REALM].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-revokeperm <realm> -role <role> <arguments...>"
        String[] tmpArgs = new String[3+arguments.length];
        // No word-count check here; processArgs rejects fewer than five words.
        tmpArgs[0] = "-revokeperm";
        tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[2] = "-role";
        tmpArgs[3] = (String)_shellPWD[ROLE].elementAt(1);
        for (int i = 1; i < arguments.length; i++)
          tmpArgs[i+3] = arguments[i];
        processArgs(tmpArgs);
        break;
      }
    case ROLEUSERS: // "roles/<role>/users"
      {
        if (_shellPWD[ROLE].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[REALM].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        // Command: "-revokerole <role> <realm> -* <user>"
        String[] tmpArgs = new String[5];
        // "-revokerole <role> <realm> -* <pattern>" revokes the selected role from each matching
        // user.
        tmpArgs[0] = "-revokerole";
        tmpArgs[1] = (String)_shellPWD[ROLE].elementAt(1);
        tmpArgs[2] = (String)_shellPWD[REALM].elementAt(1);
        tmpArgs[3] = "-*";
        tmpArgs[4] = arguments[1];
        processArgs(tmpArgs);
        break;
      }
    case REALMS: // "realms"
      {
        // Command: "-remrealm <realm>"
        String[] tmpArgs = new String[2];
        // The word is a realm name or a pattern for -remrealm.
        tmpArgs[0] = "-remrealm";
        tmpArgs[1] = arguments[1];
        processArgs(tmpArgs);
        break;
      }
    case POLPERMS: // "policy/permission-classes"
    case POLPRNCPLS: // "policy/principal-classes"
      display(_errMsg.getString("The operation is unsupported."));
      break;
    case LOGINMODS: // "loginmodules"
      {
        String  appname = arguments[1];
        
        // Removes a whole application directly through the login module manager. The name must
        // match exactly.
        if (!JAZNConfig.getJAZNConfig().getLoginModuleManager().getApplicationNames().contains(appname))
        {
          display(arguments[1]+": "+_errMsg.getString("Application name not found."));
        }
        else
        {
          JAZNConfig.getJAZNConfig().getLoginModuleManager().removeApplication(appname);
        }
        break;
      }
    case LOGMODAPP: // "loginmodules/<appname>"
      {
        // Command: "-remloginmodule <appname> <loginmodule>"
        if (_shellPWD[LOGMODAPP].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        String[] tmpArgs = new String[3];
        // Removes the module classes of the selected application that match the word.
        tmpArgs[0] = "-remloginmodule";
        tmpArgs[1] = (String)_shellPWD[LOGMODAPP].elementAt(1);
        tmpArgs[2] = arguments[1];
        processArgs(tmpArgs);
        break;
      }
    case APPLOGMOD: // "loginmodules/<appname>/<loginmodulename>"
      {
        display(_errMsg.getString("The operation is not permitted."));
        break;
      }
    case LOGMODOPT: // "loginmodules/<appname>/<loginmodulename>/<option>"
      {
        // Takes exactly one word, the option name.
        if (arguments.length < 2 || arguments.length > 2)
          throw new Exception(_errMsg.getString("Invalid input arguments."));
        if (_shellPWD[LOGMODAPP].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
        if (_shellPWD[LOGMODOPT].elementAt(1).equals(""))
          throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));

        String applicationName = (String)_shellPWD[LOGMODAPP].elementAt(1);
        String loginModuleClass = (String)_shellPWD[APPLOGMOD].elementAt(1);
        String optionName = arguments[1];
        AppConfigurationEntry loginModule;
        // Get appConfigurationEntry.
        loginModule =
          JAZNConfig.getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(applicationName, loginModuleClass);
        if (loginModule == null)
        {
          throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));
        }
        // Get all options.
        Map  options = loginModule.getOptions();
        // Copies every option except the named one. If the name is found, the entry is rewritten
        // with this copy and its old control flag.
        HashMap optionsNew = new HashMap();
        // Check if the option name exists.
        if (!options.isEmpty())
        {
          boolean optionExists = false;
          Set names = options.keySet();
          Iterator nameIter = names.iterator();
          while (nameIter.hasNext()) 
          {
            String  name = (String) nameIter.next();
            if (name.equals(optionName)) {
              optionExists = true;
              // Leave optionName out of the new options map
            }
            else{
              optionsNew.put(name, options.get(name));
            }
          }
          if (optionExists) {
            // Calls updateAppConfigurationEntry directly, because updateLoginModule would copy the
            // removed option back from the old map.
            JAZNConfig.getJAZNConfig().getLoginModuleManager().updateAppConfigurationEntry(applicationName,
                                           loginModuleClass,
                                           loginModule.getControlFlag(),
                                           optionsNew);
          }else{
          throw new Exception(_errMsg.getString("The specified option name does not exist."));
          }
        }else{
          throw new Exception(_errMsg.getString("The specified option name does not exist."));
        }
        break;
      }
    default:
      throw new Exception("rm: "+_errMsg.getString("A JAZN internal error has occurred."));
    }
  }
 
  // "pwd" command to return present working directory
  private static String pwdCommand() throws Exception
  {
    // Builds the path from the level and the selected names, always starting with "/". USER in
    // realm r1 with user u gives "/realms/r1/users/u". The shell replays this string with cd to
    // restore a location.
    String dir = null;
    dir = "/";
    switch (_shellDirType) {
    case ROOT: // ""
      break;
    case REALM: // "realms/<realm>"
      dir += "realms/" + _shellPWD[REALM].elementAt(1);
      break;
    case USERS: // "realms/<realm>/users"
      dir += "realms/" + _shellPWD[REALM].elementAt(1) + "/users";
      break;
    case ROLES: // "realms/<realm>/roles"
      dir += "realms/" + _shellPWD[REALM].elementAt(1) + "/roles";
      break;
    case USER: // "realms/<realm>/users/<user>"
      dir += "realms/" + _shellPWD[REALM].elementAt(1) + "/users/" +
        _shellPWD[USER].elementAt(1);
      break;
    case ROLE: // "realms/<realm>/roles/<role>"
      dir += "realms/" + _shellPWD[REALM].elementAt(1) + "/roles/" + _shellPWD[ROLE].elementAt(1);
      break;
    case USERROLES: // "realms/<realm>/users/<user>/roles"
      dir += "realms/" + _shellPWD[REALM].elementAt(1) + "/users/" + _shellPWD[USER].elementAt(1) + "/roles";
      break;
    case USERPERMS: // "realms/<realm>/users/<user>/permissions"
      dir += "realms/" + _shellPWD[REALM].elementAt(1) + "/users/" + _shellPWD[USER].elementAt(1) + "/permissions";
      break;
    case ROLEROLES: // "realms/<realm>/roles/<role>/roles"
      dir += "realms/" + _shellPWD[REALM].elementAt(1) + "/roles/" + _shellPWD[ROLE].elementAt(1) + "/roles";
      break;
    case ROLEPERMS: // "realms/<realm>/roles/<role>/permissions"
      dir += "realms/" + _shellPWD[REALM].elementAt(1) + "/roles/" + _shellPWD[ROLE].elementAt(1) + "/permissions";
      break;
    case ROLEUSERS: // "realms/<realm>/roles/<role>/users"
      dir += "realms/" + _shellPWD[REALM].elementAt(1) + "/roles/" + _shellPWD[ROLE].elementAt(1) + "/users";
      break;
    case REALMS: // "realms"
      dir += "realms";
      break;
    case POLICY: // "policy"
      dir += "policy";
      break;
    case POLPERMS: // "policy/permission-classes"
      dir += "policy/permission-classes";
      break;
    case POLPRNCPLS: // "policy/principal-classes"
      dir += "policy/principal-classes";
      break;
    case POLPERM: // "policy/permission-classes/<class>"
      dir += "policy/permission-classes/" +
        _shellPWD[POLPERM].elementAt(1);
      break;
    case POLPRNCPL: // "policy/principal-classes/<class>"
      dir += "policy/principal-classes/" +
        _shellPWD[POLPRNCPL].elementAt(1);
      break;
    case LOGINMODS: // "loginmodules"
      dir += "loginmodules";
      break;
    case LOGMODAPP: // "loginmodules/<appname>"
      dir += "loginmodules/"+_shellPWD[LOGMODAPP].elementAt(1);
      break;
    case APPLOGMOD: // "loginmodules/<appname>/<loginmodulename>"
      dir += "loginmodules/"+_shellPWD[LOGMODAPP].elementAt(1)+
        "/"+_shellPWD[APPLOGMOD].elementAt(1);
      break;
    case LOGMODOPT: // "loginmodules/<appname>/<loginmodulename>/<option>"
      dir += "loginmodules/"+_shellPWD[LOGMODAPP].elementAt(1)+
        "/"+_shellPWD[APPLOGMOD].elementAt(1)+
        "/"+_shellPWD[LOGMODOPT].elementAt(1);
      break;
    default:
      throw new Exception("pwd: "+_errMsg.getString("A JAZN internal error has occurred."));
    }
    return dir;
  }
  
  // "mkdir" command to create a user, role, permission, realm or loginmodule
  private static void mkdirCommand(String[] arguments)
  {
    try
    {
      // Each level turns "mkdir <name> ..." into an add or grant command for processArgs. Errors
      // are printed, not thrown, so a path-based mkdir still restores the location afterwards.
      if (arguments.length < 2)
        throw new Exception(_errMsg.getString("Invalid input arguments."));
      
      switch (_shellDirType) 
      {
      // These levels refuse mkdir.
      case ROOT: // "/"
      case USER: // "users/<user>"
      case ROLE: // "roles/<role>"
      case POLICY: // "policy"
      case POLPERMS: // "policy/permission-classes"
      case POLPRNCPLS: // "policy/principal-classes"
      case APPLOGMOD: // "loginmodules/<appname>/<loginmodulename>"
        // All the above categories do not permit adding a new 
        // element
         throw new Exception(arguments[0]+": "+_errMsg.getString("The operation is not permitted."));
      case USERS: // "realms/<realm>/users"
        {
          // Needs a name and a password: "mkdir u pw" becomes "-adduser <realm> u pw". A password
          // of "-null" creates the user without one.
          if (arguments.length != 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[REALM].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-adduser <realm> <user> <password>"
          String[] tmpArgs = new String[4];
          tmpArgs[0] = "-adduser";
          tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
          tmpArgs[2] = arguments[1];
          // Password for the new user.
          tmpArgs[3] = arguments[2];
          processArgs(tmpArgs);
          break;
        }
      case ROLES: // "realms/<realm>/roles"
        {
          if (arguments.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[REALM].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-addrole <realm> <role>"
          String[] tmpArgs = new String[3];
          tmpArgs[0] = "-addrole";
          tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
          tmpArgs[2] = arguments[1];
          processArgs(tmpArgs);
          break;
        }
      case USERROLES: // "users/<user>/roles"
        {
          if (arguments.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[USER].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[REALM].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // command: "-grantrole <role> <realm> <user>"
          String[] tmpArgs = new String[4];
          // Grants the named role to the selected user.
          tmpArgs[0] = "-grantrole";
          tmpArgs[1] = arguments[1];
          tmpArgs[2] = (String)_shellPWD[REALM].elementAt(1);
          tmpArgs[3] = (String)_shellPWD[USER].elementAt(1);
          processArgs(tmpArgs);
          break;
        }
      case USERPERMS: // "users/<user>/permissions"
        {
          // Needs a permission class. The words become "-grantperm <realm> -user <user> <class>
          // <args...>".
          if (arguments.length < 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[USER].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[REALM].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-grantperm <realm> -user <user> <arguments...>"
          String[] tmpArgs = new String[3+arguments.length];
          tmpArgs[0] = "-grantperm";
          tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
          tmpArgs[2] = "-user";
          tmpArgs[3] = (String)_shellPWD[USER].elementAt(1);
          for (int i = 1; i < arguments.length; i++)
            tmpArgs[i+3] = arguments[i];
          processArgs(tmpArgs);
          break;
        }
      case ROLEROLES: //  "roles/<role>/roles"
        {
          if (arguments.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[ROLE].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[REALM].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-grantrole <role> <realm> -role <role>"
          String[] tmpArgs = new String[5];
          // Becomes "-grantrole <name> <realm> -role <selected role>", which grants the named role
          // to the selected role.
          tmpArgs[0] = "-grantrole";
          tmpArgs[1] = arguments[1];
          tmpArgs[2] = (String)_shellPWD[REALM].elementAt(1);
          tmpArgs[3] = "-role";
          tmpArgs[4] = (String)_shellPWD[ROLE].elementAt(1);
          processArgs(tmpArgs);
          break;
        }
      case ROLEPERMS: // "roles/<role>/permissions"
        {
          // No word-count check here; processArgs requires the class word.
          if (_shellPWD[ROLE].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[REALM].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-grantperm <realm> -role <role> <arguments...>"
          String[] tmpArgs = new String[3+arguments.length];
          tmpArgs[0] = "-grantperm";
          tmpArgs[1] = (String)_shellPWD[REALM].elementAt(1);
          tmpArgs[2] = "-role";
          tmpArgs[3] = (String)_shellPWD[ROLE].elementAt(1);
          for (int i = 1; i < arguments.length; i++)
            tmpArgs[i+3] = arguments[i];
          processArgs(tmpArgs);
          break;
        }
      case ROLEUSERS: // "realms/<realm>/roles/<role>/users"
        {
          if (arguments.length != 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[ROLE].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[REALM].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // Command: "-grantrole <role> <realm> <user>"
          String[] tmpArgs = new String[4];
          // Grants the selected role to the named user.
          tmpArgs[0] = "-grantrole";
          tmpArgs[1] = (String)_shellPWD[ROLE].elementAt(1);
          tmpArgs[2] = (String)_shellPWD[REALM].elementAt(1);
          tmpArgs[3] = arguments[1];
          processArgs(tmpArgs);
          break;
        }
      case REALMS: // "realms"
        {
          // Every word after mkdir passes straight to -addrealm, whose expected count depends on
          // the provider.
          String[] tmpArgs = new String[arguments.length];
          tmpArgs[0] = "-addrealm";
          for (int i=1; i < arguments.length; i++)
            tmpArgs[i]=arguments[i];
          processArgs(tmpArgs);
          break;
        }
      case LOGINMODS: // "loginmodules"
        {
          // Needs application, module class and control flag; options follow as key=value words.
          if (arguments.length < 4)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          // command: "-addloginmodule <arguments...>"
          String[] tmpArgs = new String[arguments.length];
          tmpArgs[0] = "-addloginmodule";
          tmpArgs[1] = arguments[1];
          tmpArgs[2] = arguments[2];
          tmpArgs[3] = arguments[3];
          for (int i = 4; i < arguments.length; i++)
            tmpArgs[i] = arguments[i];
          processArgs(tmpArgs);
          break;
        }
      case LOGMODAPP: // "loginmodules/<appname>"
        {
          if (arguments.length < 3)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          // command: "-addloginmodule <appname> <arguments...>"
          if (_shellPWD[LOGMODAPP].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          // The selected application is inserted before the words, so "mkdir a.B required
          // debug=true" becomes "-addloginmodule <app> a.B required debug=true".
          String[] tmpArgs = new String[arguments.length+1];
          tmpArgs[0] = "-addloginmodule";
          tmpArgs[1] = (String)_shellPWD[LOGMODAPP].elementAt(1);
          tmpArgs[2] = arguments[1];
          tmpArgs[3] = arguments[2];
          for (int i = 3; i < arguments.length; i++)
            tmpArgs[i+1] = arguments[i];
          processArgs(tmpArgs);
          break;
        }
      case LOGMODOPT: // "loginmodules/<appname>/<loginmodulename>/<option>"
        {
          if (arguments.length < 2 || arguments.length > 2)
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          if (_shellPWD[LOGMODAPP].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
          if (_shellPWD[LOGMODOPT].elementAt(1).equals(""))
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));

          // <key=value> should includes key, value, and '='
          int index = arguments[1].indexOf('=');
          // Requires an '=' with text on both sides. "debug=true" passes, while "=true", "debug="
          // and "debug" are rejected.
          if (index == -1 || index == 0 || arguments[1].length() == (index+1))
            throw new Exception(_errMsg.getString("Invalid input arguments."));
          String applicationName = (String)_shellPWD[LOGMODAPP].elementAt(1);
          String loginModuleClass = (String)_shellPWD[APPLOGMOD].elementAt(1);
          String optionName = arguments[1].substring(0, index);
          String optionValue = arguments[1].substring(index+1);
          AppConfigurationEntry loginModule;
          // Get appConfigurationEntry.
          loginModule =
            JAZNConfig.getJAZNConfig().getLoginModuleManager().getAppConfigurationEntry(applicationName, loginModuleClass);

          // Check if loginModule exists or not.
          if (loginModule == null){
            throw new Exception(_errMsg.getString("The specified loginmodule does not exist."));
          }
          // Get all the options.
          Map  options = loginModule.getOptions();
          // Check if the option name exists.
          if (!options.isEmpty())
          {
            Set names = options.keySet();
            Iterator nameIter = names.iterator();
            while (nameIter.hasNext()) 
            {
              String  name = (String) nameIter.next();
              // An option name that already exists is refused; set changes existing options
              // instead.
              if (name.equals(optionName))
                throw new Exception(_errMsg.getString("The specified option name already exists for the loginmodule."));
            }
          }
          // Only the new pair is passed, and updateLoginModule merges the existing options back,
          // so {a=1} plus debug=true becomes {a=1, debug=true}.
          HashMap optionsNew = new HashMap();
          optionsNew.put(optionName, optionValue);
          updateLoginModule(applicationName, loginModuleClass, loginModule.getControlFlag(), optionsNew);
          break;
        }
      default:
        throw new Exception("mkdir: "+_errMsg.getString("A JAZN internal error has occurred."));
      }
    }
    catch (UnsupportedOperationException e)
    {
      display(_errMsg.getString("The operation is unsupported."));
    }
    catch (Exception e)
    {
      display(e.getMessage());
      if (_debug)
        getLogger().log(Level.FINER, e.getMessage(), e);
    }
  }

  private static void setCommand(String[] arguments)
  
  {
    // Changes a login module's control flag or class, or the value of one of its options. Every
    // other level refuses.
    try
    {
      if (arguments.length < 2)
          throw new Exception(_errMsg.getString("Invalid input arguments."));

      switch (_shellDirType)
      {
        case ROOT:
        case USERS:
        case ROLES:
        case USER:
        case ROLE:
        case USERROLES:
        case USERPERMS:
        case ROLEROLES:
        case ROLEPERMS:
        case ROLEUSERS:
        case REALMS:
        case POLICY:
        case POLPERMS:
        case POLPRNCPLS:
        case LOGINMODS:
        case LOGMODAPP:
          throw new Exception(arguments[0] + ": " + _errMsg.getString("The operation is not permitted."));
        
        case APPLOGMOD:
          // Takes exactly one name=value word.
          if (arguments.length < 2 || arguments.length > 2) 
              throw new Exception(_errMsg.getString("Invalid input arguments."));

          if (_shellPWD[LOGMODAPP].elementAt(1).equals ("")) {
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
            }
          if (_shellPWD[APPLOGMOD].elementAt(1).equals ("")) {
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
            }

          int index = arguments[1].indexOf('=');
          // A missing '=' or an empty value is rejected, so "control_flag=" fails.
          if (index == -1 || arguments[1].length () == index + 1) {
            throw new Exception (_errMsg.getString("Invalid input arguments."));
            }
          if (arguments[1].substring (0, index).equalsIgnoreCase ("control_flag")) {
            // Reuses -addloginmodule. The entry exists, so processArgs calls updateLoginModule
            // with an empty option map, which keeps every old option and changes only the flag.
            String[] tmpArgs = new String[4];
            tmpArgs[0] = "-addloginmodule";
            tmpArgs[1] = (String)_shellPWD[LOGMODAPP].elementAt(1);
            tmpArgs[2] = (String)_shellPWD[APPLOGMOD].elementAt(1);
            tmpArgs[3] = arguments[1].substring (index + 1);
            processArgs (tmpArgs);
            }
          else if (arguments[1].substring (0, index).equalsIgnoreCase ("class")) {
            String newloginModuleClass = arguments[1].substring (index + 1);
            String applicationName = (String)_shellPWD[LOGMODAPP].elementAt(1);
            String currentloginModuleClass = (String)_shellPWD[APPLOGMOD].elementAt(1);
            // Renaming a module to its current class does nothing.
            if (newloginModuleClass.equals (currentloginModuleClass)) return;
            // getMatches treats the new name as a pattern, so a new name containing '*' that
            // matches any existing module is refused as well.
            String matchedLoginModules =
                getMatches (newloginModuleClass, listLoginModules (applicationName));
            if (!matchedLoginModules.equals ("")) {
              throw new Exception (_errMsg.getString("The specified loginmodule already exists in the system."));
              }
            // The old entry is read before removal so that its flag and options can be copied to
            // the new class.
            AppConfigurationEntry loginModule =
                JAZNConfig.getJAZNConfig ().getLoginModuleManager ().getAppConfigurationEntry (applicationName,
                currentloginModuleClass);
            remLoginModule (applicationName, currentloginModuleClass);
            addLoginModule (applicationName, newloginModuleClass, loginModule.getControlFlag (),
                loginModule.getOptions ());
            // The shell's selection follows the rename, so pwd and later commands refer to the new
            // class.
            _shellPWD[APPLOGMOD].setElementAt(newloginModuleClass, 1);
            }
          else {
            throw new Exception (_errMsg.getString("Invalid input arguments."));
            }
          return;

        case LOGMODOPT:
          if (arguments.length < 2 || arguments.length > 2) 
              throw new Exception(_errMsg.getString("Invalid input arguments."));

          if (_shellPWD[LOGMODAPP].elementAt(1).equals ("")) {
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
            }
          if (_shellPWD[APPLOGMOD].elementAt(1).equals ("")) {
            throw new Exception(_errMsg.getString("A JAZN internal error has occurred."));
            }

          index = arguments[1].indexOf('=');
          // Unlike case APPLOGMOD, a leading '=' is rejected here because it would give an empty option
          // name.
          if (index == -1 || index == 0 || arguments[1].length () == index + 1) {
            throw new Exception (_errMsg.getString("Invalid input arguments."));
            }
          String applicationName = (String)_shellPWD[LOGMODAPP].elementAt(1);
          String loginModuleClass = (String)_shellPWD[APPLOGMOD].elementAt(1);
          String optionName = arguments[1].substring (0, index);
          String optionValue = arguments[1].substring (index + 1);

          AppConfigurationEntry loginModule =
              JAZNConfig.getJAZNConfig ().getLoginModuleManager ().getAppConfigurationEntry (applicationName,
                  loginModuleClass);          

          if (loginModule==null) {
            throw new Exception (_errMsg.getString("The specified loginmodule does not exist."));
            }

          // Only an existing option can be set. optionsNew carries just the new value and
          // updateLoginModule merges the others back, so "debug=false" on {debug=true, a=1} gives
          // {debug=false, a=1}. A module with no options is rejected as invalid input.
          Map options = loginModule.getOptions ();
          HashMap optionsNew = new HashMap ();
          boolean optionExists;
          if (!options.isEmpty ()) {
            optionExists = false;
            Set names  = options.keySet ();
            Iterator nameIter = names.iterator ();
            while (nameIter.hasNext ()) {
              String name = (String)nameIter.next ();
              if (name.equals (optionName)) {
                optionsNew.put (name, optionValue);
                optionExists = true;
                break;
                }
              }
            if (!optionExists) {
              throw new Exception (_errMsg.getString("The specified option name does not exist."));
              }
            updateLoginModule (applicationName, loginModuleClass,
                loginModule.getControlFlag (), optionsNew);
            return;
            }
          else 
            throw new Exception (_errMsg.getString("Invalid input arguments."));
          
        default:
          throw new Exception("mkdir: " + _errMsg.getString("A JAZN internal error has occurred."));
      }
    }
    catch (UnsupportedOperationException e)
    {
      display(_errMsg.getString("The operation is unsupported."));
    }
    catch (Exception e)
    {
      display(e.getMessage());
      if (_debug)
      {
        Admintool.getLogger ().log (Level.FINER, e.getMessage (), e);
      }
    }
  }

  /**
   * All output goes through here to standard output.
   */
  private static void display(String msg)
  {
    System.out.println(msg);
  }

  /**
   * Re-reads the configuration singleton and its managers. Exceptions from the two class managers
   * are swallowed, leaving the old value, or null if none was ever loaded.
   */
  private static void refresh()
  {
    _config = JAZNConfig.getJAZNConfig();
    _realmMgr = _config.getRealmManager();
    _providertype = JAZNConfig.getJAZNConfig().getProviderType();

    try
    {
      _permMgr = _config.getPermissionClassManager();
    }
    catch (Exception e) {}

    try
    {
      _prncplMgr = _config.getPrincipalClassManager();
    }
    catch (Exception e) {}
  }

  /**
   * Prints each prompt and reads one line per prompt into values, in order. An I/O error stops
   * early and keeps the answers gathered so far.
   */
  private static void queryUser(Vector queries, Vector values)
  {
    try
    {
      for (int i = 0; i < queries.size(); i++)
      {
        System.out.print((String)queries.elementAt(i));
        BufferedReader queryReader =
          new BufferedReader(new InputStreamReader(System.in));

        values.add(queryReader.readLine());
      }
    }
    catch (Exception e)
    {
      display(e.getMessage());
      if (_debug)
      {
        Admintool.getLogger ().log (Level.FINER, e.getMessage (), e);
      }
    }
  }

  /**
   * Returns the matching values, each followed by a newline, or the empty string when none match.
   * Callers treat the empty string as not found and split other results on newlines.
   */
  private static String getMatches(String key, ArrayList values)
  {
    String matchingValues = new String();

    for (int i = 0; i < values.size(); i++)
      if (match(key, (String)values.get(i)))
        matchingValues += ((String)values.get(i) + "\n");
    return matchingValues;
  }

  /**
   * Matches with at most one wildcard. "*" matches anything, and a key without '*' must be equal.
   * Otherwise the part before the first '*' must be a prefix and the rest a suffix, so "ad*in"
   * matches both "admin" and "adin".
   */
  private static boolean match(String key, String value)
  {
    boolean hasWildCard = false;
    boolean matches = true;

    // Special case: * matches everything
    if (key.equals("*")) return true;
    if (!key.equals(value))
    {
      for (int i = 0; i < key.length(); i++)
      {
        if (key.charAt(i) == '*')
        {
          hasWildCard = true;
          // Only the first '*' splits the key; any later '*' is compared as a plain character in
          // the suffix, so "a*b*c" needs the literal suffix "b*c".
          matches &= value.startsWith(key.substring(0, i));
          // A trailing '*' leaves no suffix to test, so "ad*" needs only the prefix.
          if (i < (key.length() - 1))
            matches &= value.endsWith(key.substring(i + 1));
          break;
        }
      }
      // A key with no '*' that differs from the value fails here.
      matches &= hasWildCard;
    }
    return matches;
  }

  /**
   * Strips one pair of surrounding double quotes, so "\"My Perm\"" becomes "My Perm". A string
   * quoted on one side only is returned unchanged.
   */
  private static String removeQuotes(String input)
  {
    if ((input.charAt(0) == '"')
      && (input.charAt(input.length() - 1) == '"'))
      return input.substring(1,(input.length() - 1));
    else
      return input;
  }

  /**
   * Joins the arguments from args[startIndex], below endIndex, up to the one that ends in a quote,
   * into one phrase. An unquoted first argument is returned as it is. The result is null on a
   * second opening quote, when no closing quote is found, or when endIndex lies beyond the array.
   */
  private static String extractQuotedPhrase(String[] args, 
                                              int startIndex,
                                              int endIndex)
  {
    if (endIndex > args.length) return null;
    // The first argument is not quoted, so return it verbatim
    if (args[startIndex].charAt(0) != '"')
      return args[startIndex];

    String returnString = new String("");
    boolean openQuote = false;
    for (int i = startIndex; i < endIndex; i++)
    {
      System.out.println(endIndex);
      System.out.println("rs:" + returnString);
      if ((args[i].charAt(0) == '"'))
      {
        // If double opening quotes, syntax error
        if (openQuote) return null;
        returnString = args[i].substring(1);
        if (args[i].endsWith("\""))
            return (returnString.substring(0, returnString.length()));
        openQuote = true;
      }
      else
      {
        // Found closing quote: return the collected phrase
        if (args[i].endsWith("\""))
        {
          returnString += (" " + args[i].substring(0, args[i].length()));
          return returnString;
        }
        // Otherwise add the argument to the phrase collected so far
        returnString += (" " + args[i]);
      }
    }
    // We haven't found a closing quote: return null
    return null;
  }

  /**
   * Rejoins words that were split at spaces inside double quotes, so {"cd", "\"my", "realm\""}
   * becomes {"cd", "my realm"}. A closing quote without an opening one, or an opening quote that
   * is never closed, is rejected. Inside a phrase, a backslash before a quote is dropped so the
   * quote stays literal.
   */
  private static String[] processShellArguments(String[] args) throws Exception
  {
    String argument;
    int i, index;
    ArrayList returnList = new ArrayList();
    for (i = 0; i < args.length; i++)
    {
      // Quoted argument: join the following arguments up to the closing quote
      if (args[i].charAt(0) == '"')
      {
        argument = "";
        while (true)
        {
          // A word ending in a quote that is not preceded by a backslash closes the phrase.
          if ((args[i].endsWith("\"")) && (!args[i].endsWith("\\\"")))
          {
            argument += (" " + args[i].substring(0, (args[i].length() - 1)));
            // Each word was appended after a space, so the phrase starts with a space and the
            // opening quote, and dropping two characters removes both. A lone "\"x\"" gives " \"x"
            // and then "x".
            argument = argument.substring(2);
            returnList.add(argument);
            break;
          }
          else
          {
            index = -1;
            // Removes the backslash from each \" pair in a word that does not close the phrase.
            while ((index = args[i].indexOf("\\\"")) != -1)
            {
              args[i] =
                args[i].substring(0, index)
                  + args[i].substring(index + 1);
            }
            argument += (" " + args[i]);
            // Running out of words before a closing quote is an error.
            if (i == (args.length - 1))
              throw new Exception(_errMsg.getString("Invalid input arguments."));
            else
              i++;
          }
        }
      }
      else if ((args[i].endsWith("\"")) && (!args[i].endsWith("\\\"")))
      {
        // A word ending in an unescaped quote without any opening quote is rejected.
        throw new Exception(_errMsg.getString("Invalid input arguments."));
      }
      else
        returnList.add(args[i]);
    }
    String[] returnArray = new String[returnList.size()];
    for (i = 0; i < returnList.size(); i++)
      returnArray[i] = (String)returnList.get(i);
    return returnArray;
  }

  /**
   * Prints the command-line syntax; braces mark alternatives and brackets mark optional parts.
   */
  private static void usage()
  {
    Admintool.display("\nAdmintool usage:");
    Admintool.display("\n java -jar jazn.jar [-user <username> -password <password> -clustersupport <oracle_home>] [command]\n");
    Admintool.display("\n-listusers [<realm> [-role <role>|-perm <permission>]] |");
    Admintool.display("-listroles [<realm> [<user>|-role <role>]] |");
    Admintool.display("-listrealms [<realm>] |");
    Admintool.display("-listperms [<realm> {-user <user> |-role <role>} | ");
    Admintool.display("           <principal_class> <principal_params> | <permission_name>] |");
    Admintool.display("-listperm <permission_name> |");
    Admintool.display("-listprncpls [<principal_name>]|");
    Admintool.display("-listprncpl <principal_name> |");
    Admintool.display("-listloginmodules [<application_name> [<login-module_class>]] |");
    Admintool.display("-adduser <realm> <username> <password> |");
    Admintool.display("-addrole <realm> <role> |");
    Admintool.display("-addrealm <realm> <admin> {<adminpwd> <adminrole> |");
    Admintool.display("          <adminrole> <userbase> <rolebase> <realmtype>}");
    Admintool.display("-addperm <perm_name> <perm_class> <action> <target> [<description>] |");
    Admintool.display("-addprncpl <prncpl_name> <prncpl_class> <params> [<description>] |");
    Admintool.display("-addloginmodule <application_name> <login-module_class> <control_flag> [<options>] |");
    Admintool.display("-remuser <realm> <user> |");
    Admintool.display("-remrole <realm> <role> |");
    Admintool.display("-remrealm <realm> |");
    Admintool.display("-remperm <permission_name> |");
    Admintool.display("-remprncpl <principal_name> |");
    Admintool.display("-remloginmodule <application_name> <login-module_name> |");
    Admintool.display("-grantperm {<realm> {-user user|-role <role>} | <principal_class> <principal_params>}");
    Admintool.display("           <permission_class> [<permission_params>] |");
    Admintool.display("-grantrole <role> <realm> {user|-role <to_role>} | ");
    Admintool.display("-revokeperm {<realm> {-user user|-role <role>} | <principal_class> <principal_params>}");
    Admintool.display("            <permission_class> [<permission_params>] |");
    Admintool.display("-revokerole <role> <realm> {user|-role <from_role>} | ");
    Admintool.display("-setpasswd <realm> <user> <old_pwd> <new_pwd> |");
    Admintool.display("-checkpasswd <realm> <user> [-pw <password>] |");
    Admintool.display("-getconfig |");
    Admintool.display("-convert <filename> <realm> |");
    Admintool.display("-activateadmin <password> |");
    Admintool.display("-shell");
    Admintool.display("-help [<command>]\n");
  }

  /**
   * Maps a command name written without its dash to the manual key "man-" plus the name; "mkdir",
   * "mk" and "add" share "man-add". Unknown names print a short message.
   */
  private static void usage(String command)
  {
    if (command.equals("cd"))
    {
      Admintool.display(_manMsg.getString("man-cd"));
    }
    else if (command.equals("ls"))
    {
      Admintool.display(_manMsg.getString("man-ls"));
    }
    else if ((command.equals("mkdir")) || (command.equals("mk"))
      || (command.equals("add")))
      Admintool.display(_manMsg.getString("man-add"));
    else if (command.equals("set"))
      Admintool.display(_manMsg.getString("man-set"));
    else if (command.equals("rm"))
      Admintool.display(_manMsg.getString("man-rm"));
    else if (command.equals("pwd"))
      Admintool.display(_manMsg.getString("man-pwd"));
    else if (command.equals("clear"))
      Admintool.display(_manMsg.getString("man-clear"));
    else if (command.equals("help"))
      Admintool.display(_manMsg.getString("man-help"));
    else if (command.equals("man"))
      Admintool.display(_manMsg.getString("man-man"));
    else if (command.equals("listusers"))
      Admintool.display(_manMsg.getString("man-listusers"));
    else if (command.equals("listroles"))
      Admintool.display(_manMsg.getString("man-listroles"));
    else if (command.equals("listrealms"))
      Admintool.display(_manMsg.getString("man-listrealms"));
    else if (command.equals("listperms"))
      Admintool.display(_manMsg.getString("man-listperms"));
    else if (command.equals("listperm"))
      Admintool.display(_manMsg.getString("man-listperm"));
    else if (command.equals("listprncpls"))
      Admintool.display(_manMsg.getString("man-listprncpls"));
    else if (command.equals("listprncpl"))
      Admintool.display(_manMsg.getString("man-listprncpl"));
    else if (command.equals("listloginmodules"))
      Admintool.display(_manMsg.getString("man-listloginmodules"));
    else if (command.equals("adduser"))
      Admintool.display(_manMsg.getString("man-adduser"));
    else if (command.equals("addrole"))
      Admintool.display(_manMsg.getString("man-addrole"));
    else if (command.equals("addrealm"))
      Admintool.display(_manMsg.getString("man-addrealm"));
    else if (command.equals("addperm"))
      Admintool.display(_manMsg.getString("man-addperm"));
    else if (command.equals("addprncpl"))
      Admintool.display(_manMsg.getString("man-addprncpl"));
    else if (command.equals("addloginmodule"))
      Admintool.display(_manMsg.getString("man-addloginmodule"));
    else if (command.equals("remuser"))
      Admintool.display(_manMsg.getString("man-remuser"));
    else if (command.equals("remrole"))
      Admintool.display(_manMsg.getString("man-remrole"));
    else if (command.equals("remrealm"))
      Admintool.display(_manMsg.getString("man-remrealm"));
    else if (command.equals("remperm"))
      Admintool.display(_manMsg.getString("man-remperm"));
    else if (command.equals("remprncpl"))
      Admintool.display(_manMsg.getString("man-remprncpl"));
    else if (command.equals("remloginmodule"))
      Admintool.display(_manMsg.getString("man-remloginmodule"));
    else if (command.equals("grantrole"))
      Admintool.display(_manMsg.getString("man-grantrole"));
    else if (command.equals("grantperm"))
      Admintool.display(_manMsg.getString("man-grantperm"));
    else if (command.equals("revokeperm"))
      Admintool.display(_manMsg.getString("man-revokeperm"));
    else if (command.equals("revokerole"))
      Admintool.display(_manMsg.getString("man-revokerole"));
    else if (command.equals("revokerole"))
      Admintool.display(_manMsg.getString("man-revokerole"));
    else if (command.equals("setpasswd"))
      Admintool.display(_manMsg.getString("man-setpasswd"));
    else if (command.equals("checkpasswd"))
      Admintool.display(_manMsg.getString("man-checkpasswd"));
    else if (command.equals("getconfig"))
      Admintool.display(_manMsg.getString("man-getconfig"));
    else if (command.equals("convert"))
      Admintool.display(_manMsg.getString("man-convert"));
    else if (command.equals("migrate"))
      Admintool.display(_manMsg.getString("man-migrate"));
    else if (command.equals("activateadmin"))
      Admintool.display(_manMsg.getString("man-activateadmin"));
    else if (command.equals("clustersupport"))
      Admintool.display(_manMsg.getString("man-clustersupport"));
    else if (command.equals("shell"))
      Admintool.display(_manMsg.getString("man-shell"));
    else
      Admintool.display(command + ": Unknown command");
  }

  /**
   * Throws instead of returning null, so callers can use the realm without a check, and a wrong
   * name surfaces as the standard message.
   */
  protected static Realm getRealm(String name) throws Exception
  {
    Realm r = _realmMgr.getRealm(name);
    if (r != null)
      return r;
    else
      throw new Exception(_errMsg.getString("The specified realm does not exist in the system."));
  }

/*-------------------------------------------------------------------------
  shell utilities
  ------------------------------------------------------------------------*/

  private static void shellusage()
  {
    // Lists only the shell's own words. Any other word falls through to processArgs with a dash
    // added.
    Admintool.display("\ncd        ls        set       pwd       help");
    Admintool.display("mkdir     rm        man       clear\n");
  }
}

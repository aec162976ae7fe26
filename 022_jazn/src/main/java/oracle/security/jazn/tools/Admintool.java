package oracle.security.jazn.tools;

import java.net.URL;
import java.net.URLClassLoader;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.security.auth.Subject;
import javax.security.auth.login.AccountExpiredException;
import javax.security.auth.login.CredentialExpiredException;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.action.GetJAZNConfigPropertyAction;
import oracle.security.jazn.action.GetSystemPropertyAction;
import oracle.security.jazn.action.SetSystemPropertyAction;
import oracle.security.jazn.policy.JAZNPolicy;
import oracle.security.jazn.policy.PermissionClassManager;
import oracle.security.jazn.policy.PrincipalClassManager;
import oracle.security.jazn.realm.RealmManager;
import oracle.security.jazn.util.Env;
import oracle.security.jazn.util.Misc;
import oracle.security.jazn.util.SecurityLogger;

public class Admintool {
    private static Subject _subject;
    private static final String _ver = "JAZN Admintool (11/05/2002)";
    private static JAZNConfig _config;
    private static RealmManager _realmMgr;
    private static String _providertype;

    private static PermissionClassManager _permMgr;

    private static PrincipalClassManager _prncplMgr;

    private static ResourceBundle _errMsg =
            Misc.getResourceBundle();
    private static ResourceBundle _manMsg =
            ResourceBundle.getBundle("oracle.security.jazn.tools.AdmintoolResources");

    private static boolean _enableClustersupport;
    private static String _oraclehome = null;

    private static final Logger LOGGER = SecurityLogger.getLogger();

    private static final Logger getLogger() { return LOGGER; }

    /**
     * Evaluated once at class load, so later changes to the logger level do not affect the
     * _debug-guarded logging, unlike the isLoggable checks elsewhere.
     */
    private static boolean _debug = getLogger().isLoggable(Level.FINER);

    /* Constants for different Shell State */
    private static final int ROOT = 0;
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
    private static final int REALMS = 11;
    private static final int POLICY = 12;
    private static final int POLPERMS = 13;
    private static final int POLPRNCPLS = 14;
    private static final int POLPERM = 15;
    private static final int POLPRNCPL = 16;
    private static final int LOGINMODS = 17;
    private static final int LOGMODAPP = 18;
    private static final int APPLOGMOD = 19;
    private static final int LOGMODOPT = 20;

    /* shell working path */
    private static Vector[] _shellPWD;
    //contains the current directory type
    private static int _shellDirType;

    /* shell path state list */
    private static ArrayList _shellState;
    private static Stack _commandHistory;

    public static void main(String[] args){

        JAZNConfig.setSecurityProperties();
        setSystemProperties();
        setJAZNProperties();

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
            usage();
            System.exit(0);
        } else if (args[0].equals("-user")) {
            username = args[1];
            int decrement = 2;
            if (args.length >= 4 && args[2].equals("-password")) {
                password = args[3].toCharArray();
                decrement = 4;
                // The real password is never written to the log; Env.PASSWD_IN_DEBUG is logged in
                // its place.
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().log(Level.FINER,
                                    "user="+username+" password= "+Env.PASSWD_IN_DEBUG);
            }
            // Only one of this branch and the -password branch can match, since both test args[2].
            if (args.length >= 4 && args[2].equals("-clustersupport")) {
                _enableClustersupport = true;
                _oraclehome = args[3];
                decrement = 4;
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().log(Level.FINER, "clustersupport enabled");
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().log(Level.FINER, "oraclehome " + _oraclehome);
            }
            // -clustersupport is recognized at position 4 only after -password, so the full prefix
            // is six tokens and decrement becomes 6.
            if (args.length >= 6 && args[4].equals("-clustersupport")) {
                _enableClustersupport = true;
                _oraclehome = args[5];
                decrement = 6;
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().log(Level.FINER, "clustersupport enabled");
                if (getLogger().isLoggable(Level.FINER))
                    getLogger().log(Level.FINER, "oraclehome " + _oraclehome);
            }

            // Strips the leading -user/-password/-clustersupport options so later code sees only
            // the command, e.g. "-user bob -password pw -listrealms" gives decrement 4 and newArgs
            // {"-listrealms"}.
            newArgs = new String[args.length - decrement];
            System.arraycopy(args, decrement, newArgs, 0, args.length - decrement);

        } else if (args[0].equals("-clustersupport")) {
            _enableClustersupport = true;
            _oraclehome = args[1];

            newArgs = new String[args.length - 2];
            System.arraycopy(args, 2, newArgs, 0, args.length - 2);
        }

        try {
            init();
        }
        catch (Exception e) {
            // Any init failure ends the run with -1 after printing the message.
            if (getLogger().isLoggable(Level.FINER))
                getLogger().log(Level.FINER, e.getMessage(), e);
            System.out.println(e.getMessage());
            System.exit(-1);
        }

        String provider = _config.getProviderType();
        if (getLogger().isLoggable(Level.FINER))
            getLogger().log(Level.FINER, "provider type "+provider);

        // Unlike other options, these 4 run without logging in.

        if ((args[0].length() == 12 && args[0].equals("-checkpasswd")) ||
            (args[0].length() == 10 && args[0].equals("-setpasswd")) ||
            (args[0].length() == 14 && args[0].equals("-activateadmin")) ||
            (args[0].length() == 5 && args[0].equals("-help"))) {
            // These four commands are matched on args[0], so they skip login only when they come
            // first with no -user or -clustersupport prefix.
            processArgs(newArgs);
            // updateconfig() always ends the JVM, so neither this path nor the exit below reaches
            // login().
            if (args[0].length() == 10 && args[0].equals("-setpasswd")) {
                updateconfig();
            } else {
                System.exit(0);
            }
        }

        // The remaining commands run as the logged-in subject.

        Subject s = login(username, password);

        // The anonymous PrivilegedAction can capture only a final local, hence this copy of
        // newArgs.
        final String[] finalArgs = newArgs;
        // A null AccessControlContext limits permission checks inside processArgs to the subject's
        // principals and this code's own protection domain, leaving out the caller's stack.
        Subject.doAsPrivileged(s, new PrivilegedAction() {
                public Object run() {
                    processArgs(finalArgs);
                    return null;
                }
            }, null);
        // updateconfig() always calls System.exit, so main never returns normally.
        updateconfig();
    }

    // set default system properties for cache enable
    private static void setSystemProperties(){
        // Each cache flag defaults to "false" only when neither a system property nor the JAZN
        // config already sets it, so an explicit value is kept.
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
        // Unlike the cache flags, this overrides any configured value.
        JAZNConfig.getJAZNConfig().setProperty(Env.JAAS_USERNAME_SIMPLE, "false");
    }

    /**
     * A system property takes precedence over the JAZN config property, and the default applies
     * only when both are absent.
     */
    private static String getSystemJAZNProperty(String strname, String strdefaultVal){
        String strvalue = getSystemProperty(strname, null);
        if(strvalue == null){
           strvalue = getJAZNProperty(strname, strdefaultVal);
        }
        return strvalue;
    }

    // get System property with security manager enabled
    private static String getSystemProperty(String strname, String strdefaultVal){
        return (String) java.security.AccessController.doPrivileged(new
            GetSystemPropertyAction(strname, strdefaultVal));
    }

    // set System property with security manager enabled
    private static String setSystemProperty(String strname, String strVal){
        return (String) java.security.AccessController.doPrivileged(new
            SetSystemPropertyAction(strname, strVal));
    }

    // get Jazn property with security manager enabled
    private static String getJAZNProperty(String strname, String strdefaultVal){
        return (String) java.security.AccessController.doPrivileged(new
                GetJAZNConfigPropertyAction(JAZNConfig.getJAZNConfig(), strname, strdefaultVal));
    }

    /**
     * Always terminates the JVM. It exits 0 without propagating when cluster support is off, no
     * oracle home was given, or the provider is LDAP. Failures exit -1, except
     * ClassNotFoundException, which falls through to exit 0.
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
            // Both jars are resolved under the oracle home given on the command line, e.g.
            // "/opt/oh" gives file:/opt/oh/jaznplugin.jar and file:/opt/oh/dcm/lib/dcm.jar.
            URL[] urls = new URL[2];
            urls[0] = new URL("file:" + _oraclehome + "/jaznplugin.jar");
            urls[1] = new URL("file:" + _oraclehome + "/dcm/lib/dcm.jar");

            if (_debug)
               getLogger().log(Level.FINER, "url 0" + urls[0]);
            if (_debug)
               getLogger().log(Level.FINER, "url 1" + urls[1]);
            URLClassLoader loader = new URLClassLoader(urls);

            Class c =
                loader.loadClass("oracle.security.jazn.smi.DcmUtil");
            if (_debug)
               getLogger().log(Level.FINER, "Loaded class " + c);
            Class[] params = new Class[1];
            Object[] objs = new Object[1];
            params[0] = Class.forName("java.lang.String");

            java.lang.reflect.Method m = c.getMethod("updateConfig", params);
            objs[0] = _oraclehome;
            // Method.invoke ignores its first argument when the target method is static.
            m.invoke(m, objs);
        } catch (java.lang.reflect.InvocationTargetException e) {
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
     * Every login failure exits with -1, so a non-null subject is always returned. After
     * authentication the JVM still exits if no JAZN policy is configured.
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

        if (getLogger().isLoggable(Level.FINER))
            printSubject(lc.getSubject());

        _subject = lc.getSubject();

        // check if you are running against a policy
        JAZNPolicy policy = JAZNConfig.getJAZNConfig().getPolicy();
        // Checked after login, so valid credentials alone are not enough to proceed.
        if (policy == null)  {
            System.err.println
                ("JAZN policy not configured.");
            System.exit(-1);
        }

        return lc.getSubject();

    }

    /**
     * Reloads only on first use. Missing config, realm manager or provider type is reported but
     * does not stop the run.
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
}

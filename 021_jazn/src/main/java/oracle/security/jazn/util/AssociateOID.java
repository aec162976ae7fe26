package oracle.security.jazn.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.NameAlreadyBoundException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.AttributeInUseException;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

import oracle.ldap.util.UtilException;
import oracle.ldap.util.jndi.ConnectionUtil;
import oracle.security.jazn.JAZNConfig;
import oracle.security.jazn.JAZNException;
import oracle.security.jazn.JAZNNamingException;
import oracle.security.jazn.spi.ldap.LDAPContext;
import oracle.security.jazn.spi.ldap.LDAPUtil;

/**
 * <p><code>AssociateOID</code> helper class associates OC4J with OID.
 * This class creates a JAZN entry in OID so that OC4J can use 
 * OID as an external authenticator and JAZN authorizer. 
 * 
 *  <p>A table of OID connection parameters must be passed in to the constructor.
 * Based on these parameters, it creates a JAZN entry in OID and then
 * updates jazn.xml file with the information from the JAZN entry.</p>
 *
 * <p>Public methods corresponding to each step in the creation process
 * are provided. </p>
 * 
 */
public class AssociateOID 
{
  /**
   * Keys expected in the table passed to the constructor. Every value is read as a String.
   */
  public static final String OID_HOST               = "OidHost";
  public static final String OID_PORT               = "OidPort";
  public static final String SSL_PORT               = "SSLPort";
  public static final String OID_USER               = "OidUser";
  public static final String OID_PASSWORD           = "OidPassword";
  public static final String ORACLE_HOME            = "OracleHome";
  public static final String SSL_ONLY_FLAG          = "SSLOnlyFlag";
  public static final String OC4J_ADMIN_PWD         = "OC4JAdminPWD";
  public static final String OC4J_STANDALONE        = "OC4JStandalone";
  private String _oidHost                           = null;
  private String _oidPort                           = null;
  private String _sslPort                           = null;
  private String _oidUser                           = null;
  private String _oidPassword                       = null;
  private String _oracleHome                        = null;
  private String _oc4jAdminPwd                      = null;
  private boolean _sslonly;
  private boolean _oc4jStandalone;
  private String _jazndn                            = null;
  private String _rp                                = null;


  private static final Logger LOGGER = SecurityLogger.getLogger();
  private final static Logger getLogger() {
      return LOGGER;
  }

  /**
   * Pass in the OID connection parameters.
   * @param params hash containing OID connection parameters.
   */
  public AssociateOID(Hashtable params)
  {
    // A null table returns early. All fields stay null and both flags stay false, because the
    // defaults below are never applied.
    readOIDConnectParams(params);
  }

  /**
   * If user properties associated with OID connection are already mapped
   * in JAZN_ROOT, this indicates that reassociation must be occurring.
   * Returns true. Otherwise returns false.
   */
  public static boolean isReassociation(){
    JAZNConfig j2eeHomeJAZNConfig = Misc.getJ2eeHomeJAZNConfig();

    String user = LDAPContext.getLDAPUser(
            j2eeHomeJAZNConfig
        );
    if (getLogger().isLoggable(Level.FINER))
          getLogger().log(Level.FINER, "JAZN-CA: ldap.user=" + user);
    // This is a substring test. Any user containing "jaznadmin" counts, which matches the
    // jaznadmin1, jaznadmin2, ... names created by createJAZNInstanceEntity.
    if (user != null && user.indexOf("jaznadmin")!= -1) {
      if (getLogger().isLoggable(Level.FINE))
           getLogger().log(Level.FINE, "JAZN-CA: JAZN instance entity already defined.");
      return true;
    }
    return false;
  }

  /**
   * Create the entity for the jazn instance.
   */
  public void createJAZNInstanceEntity(DirContext ctx) throws JAZNException {

    // Tries jaznadmin1, jaznadmin2, ... until one is created. A NameAlreadyBoundException moves on
    // to the next suffix, and any other naming failure ends the loop with an exception. Each
    // attempt resets _jazndn and _rp, so after success they describe the entry actually created.
    boolean retry = true;
    String name = "jaznadmin";
    int i = 0;
    while (retry) {
        try {
            i++;
            String jname = name + i;
            if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, "JAZN entity name " + jname);
            createEntry(ctx, jname);
            retry = false;
        } catch (NameAlreadyBoundException e) {
            // name taken, retry with the next suffix
        } catch (NamingException e) {
            if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, e.getMessage(), e);
            retry = false;
            // The resource bundle is keyed by the English message text itself.
            String err = Misc.getResourceBundle().getString("JAZN configuration failed: " +
                                    "unable to create a JAZN entity in the directory.");
            if (getLogger().isLoggable(Level.SEVERE)) getLogger().log(Level.SEVERE, "JAZN-CA: Exception err " + err);
            throw new JAZNException(err, e);
        }
    }
  }

  /**
   * Query oracle default realm from the directory.
   * Returns null if it is not found.
   * @param ctx directory context.
   * @return default realm
   */
  public String queryDefaultRealm(DirContext ctx){
    String defaultrealm = null;
    try
    {
      String defaultsub = null;
      String nicknameattr = null;

      // search for orcldefaultsubscriber
      String[] attrs = new String[2];
      attrs[0] = "orcldefaultsubscriber";
      attrs[1] = "orclsubscribernicknameattribute";
      String OraCommonProductBPts = "cn=common,cn=products,cn=oraclecontext";
      // Both attributes are read from the single common products entry.
      Attributes result = ctx.getAttributes(OraCommonProductBPts, attrs );
      if (result != null) {
        Attribute attr = result.get("orcldefaultsubscriber");
        if (attr != null)
          defaultsub = (String)attr.get();

        attr = result.get("orclsubscribernicknameattribute");
        if (attr != null)
          nicknameattr = (String)attr.get();

        if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, "defaultsub="+defaultsub + 
                            " nicknameattr=" + nicknameattr);

        if (defaultsub!=null && nicknameattr!=null)
        {
          // The realm is derived only when both the default subscriber and the nickname attribute
          // are present.
          defaultrealm = LDAPUtil.extractName(defaultsub, nicknameattr);
          if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, "defaultrealm="+ defaultrealm);
        }
      }
    } catch (NamingException e) {
        // Naming failures are logged and swallowed. The method then returns null, and the caller
        // leaves realm.default unset.
        if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, e.getMessage(), e);
    }
    if (getLogger().isLoggable(Level.FINER))
          getLogger().log(Level.FINER, "JAZN-CA: default realm=" + defaultrealm);
    return defaultrealm;
  }

  // read oid connection parameters from the given table
  private void readOIDConnectParams(Hashtable params){
    if(null==params)
      return;
      
    _oidHost       = (String) params.get( OID_HOST       );
    _oidPort       = (String) params.get( OID_PORT       );
    _sslPort       = (String) params.get( SSL_PORT       );
    _oidUser       = (String) params.get( OID_USER       );
    _oidPassword   = (String) params.get( OID_PASSWORD   );
    _oracleHome    = (String) params.get( ORACLE_HOME    );
    _oc4jAdminPwd  = (String) params.get( OC4J_ADMIN_PWD );
    String sslonly = (String) params.get( SSL_ONLY_FLAG  );
    String oc4jStandalone = (String) params.get( OC4J_STANDALONE  );

    // default _oracleHome if not specified
    if (_oracleHome==null || _oracleHome.equalsIgnoreCase(""))
    {
      _oracleHome = Misc.getOracleHome();
    }

    // default _sslonly to "true" if not specified
    if (sslonly==null || sslonly.equalsIgnoreCase(""))
    {
      _sslonly = true;
    }
    else
    {
      // Only "true", in any case, yields true. Any other text, such as "yes", yields false.
      _sslonly = (new Boolean(sslonly)).booleanValue();
    }
    // default _oc4jStandalone to "true" if not specified
    if (oc4jStandalone==null || oc4jStandalone.equalsIgnoreCase(""))
    {
      _oc4jStandalone = true;
    }
    else
    {
      _oc4jStandalone = (new Boolean(oc4jStandalone)).booleanValue();
    }
    if (getLogger().isLoggable(Level.FINER)){
          getLogger().log(Level.FINER, "JAZN-CA: " + "oidhost=" + _oidHost
                      + " oidPort=" + _oidPort + " sslport=" + _sslPort
                      + " sslonly=" + _sslonly + " oraHome=" + _oracleHome);
    }
  }

  // Get a directory context
  private DirContext getDirContext() throws JAZNException {
    DirContext ctx = null;

    try {
        // SSL-only mode connects on _sslPort. Otherwise the plain _oidPort is used.
        if (_sslonly) {
            ctx = ConnectionUtil.getSSLDirCtx(_oidHost, _sslPort, _oidUser, _oidPassword,
                    "oracle.security.jazn.spi.ldap.JAZNSSLSocketFactoryImpl"); 
        } else {
            ctx = ConnectionUtil.getDefaultDirCtx(_oidHost, _oidPort, _oidUser, _oidPassword);
        }
    } catch (NamingException e) {
        if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, e.getMessage(), e);
        String err = Misc.getResourceBundle().getString("JAZN configuration failed: " +
                    "unable to establish a directory context.");
        err = err + " " + Misc.getResourceBundle().getString("The directory service is " +
            "down or the LDAP host, user name or password provided is invalid.");
        if (getLogger().isLoggable(Level.SEVERE)) getLogger().log(Level.SEVERE, "JAZN-CA: NamingException, err: "+err);
        // The underlying NamingException is logged but not chained into the thrown exception.
        throw new JAZNNamingException(err,null);
    }
    return ctx;
  }

  /**
   * Runs all the steps in the entity creation process.
   */
  public void configure() throws JAZNException{

    // Order matters. Creating the entity sets _jazndn and _rp, which updateJAZNConfigFile writes
    // into jazn.xml.
    DirContext ctx = getDirContext();
    createJAZNInstanceEntity(ctx);
    updateJAZNConfigFile(ctx);
    uploadDefaultOIDData(ctx);
  }

  // Write the jazn.xml file with OID-specific information.
  private void updateJAZNConfigFile(DirContext ctx) throws JAZNException{

    String defaultrealm = queryDefaultRealm(ctx);

    // Construct the new jazn config object.
    try
    {
      Properties pp = new Properties();

      pp.setProperty(
        "provider.type",
        "LDAP"
        );

      pp.setProperty(
        Env.DEFAULT_MGR_DN,
        _jazndn
        );

      if (defaultrealm!=null)
        pp.setProperty(
          "realm.default",
          defaultrealm
          );

      // The default manager's password is stored with a leading '!'.
      _rp = "!" + _rp;

      pp.setProperty(
        Env.DEFAULT_MGR_PW,
        _rp
        );

      // The security protocol is written only for non-SSL connections. When it is absent, SSL is
      // the setting.
      if (!_sslonly) {
        pp.setProperty(
          Env.SECURITY_PROTOCOL,
          "no-ssl"
          );
      }

      if (_oc4jStandalone) {
        if (!_sslonly) {
          pp.setProperty(
            Env.PROP_LOCATION,
            "ldap://" + _oidHost + ":" + _oidPort
            );
        } else {
          pp.setProperty(
            Env.PROP_LOCATION,
            "ldap://" + _oidHost + ":" + _sslPort
            );
        }
      }

      JAZNConfig jaznconfig = new JAZNConfig(pp);  // A new jazn config object.

      String filepath = _oracleHome + "/j2ee/home/config/jazn.xml";


      File jaznfile = new File(filepath);
      // An existing jazn.xml is renamed to jazn.xml.saveN, with N in 0..9999 (e.g.
      // jazn.xml.save4821), before being rewritten.
      if (jaznfile.exists()) {
        Random rand = new Random();
        int suffix = rand.nextInt(10000);
        String filepath2 = _oracleHome + "/j2ee/home/config/jazn.xml.save" + suffix;
        if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, "path: "+filepath2);
        File jaznfile2 = new File(filepath2);
        jaznfile.renameTo(jaznfile2);
      }
      // Creates or truncates jazn.xml. The XML header declares UTF-8 to match the writer encoding.
      FileOutputStream fouts = new FileOutputStream(filepath);
      OutputStreamWriter outw = new OutputStreamWriter(fouts, "UTF-8");
      FormattedWriter writer = new FormattedWriter(outw, 0);

      writer.writeln("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone='yes'?>");
      jaznconfig.writeXML(writer, true);
      writer.flush();
      writer.close();
    } catch (IOException e) {
        String err = Misc.getResourceBundle().getString("JAZN configuration tool unable to create the default JAZN configuration file.");
        if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, e.getMessage(), e);
        if (getLogger().isLoggable(Level.SEVERE)) getLogger().log(Level.SEVERE, "JAZN-CA: Exception err "+e);
        throw new JAZNException(err, e);
    }
  }

  /**
   * Create the jazn instance entry in oid
   */
  void createEntry(DirContext ctx, String jaznname) throws NamingException, JAZNException {

    Attributes attrs = new BasicAttributes();
    Attribute cls = new BasicAttribute("objectclass", "orclApplicationEntity");
    attrs.put(cls);
    Attribute appname = new BasicAttribute("orclApplicationCommonName", jaznname);
    attrs.put(appname);
    String jaznctx = "cn=JAZNContext,cn=products,cn=OracleContext";
    // Example: orclApplicationCommonName=jaznadmin1,cn=JAZNContext,cn=products,cn=OracleContext.
    _jazndn = "orclApplicationCommonName=" + jaznname + "," + jaznctx;

    // Generate a printable random password of length 16.
    SecureRandom rand = new SecureRandom();
    byte[] bytes = new byte[16];
    rand.nextBytes(bytes);
    // restricting the values to printable values (32 - 126).
    for (int i=0; i< bytes.length; i++) {
        int b = bytes[i];
        // This maps each random byte into 32..126. For example, -56 & 127 = 72 ('H'), 5 becomes
        // 37, and 127 becomes 126. Values 32..63 come up about twice as often as the rest.
        b &= 127;
        if (b<32) b+=32;
        if (b==127) b = 126;
        bytes[i] = (byte)b;
    }
    // All bytes are 7-bit ASCII, so the default charset decodes them one-to-one.
    _rp = new String(bytes);
    if (_rp == null)
    {
        throw new JAZNException("password is null");
    }
    Attribute ppwd = new BasicAttribute("userpassword", _rp);
    attrs.put(ppwd);

    // Create and fill the entity
    ctx.createSubcontext(_jazndn, attrs);

    // Finally add the manager to the administrative groups.
    Attribute member = new BasicAttribute("uniqueMember", _jazndn);
    ModificationItem[] mods = new ModificationItem[1];
    mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, member);
    String admingroupdn = "cn=jaznadmingroup,cn=groups,"+jaznctx;
    ctx.modifyAttributes(admingroupdn, mods);

    // Now add the jaznadminGroup to the authenticationservices group also.
    String authservice = "cn=authenticationservices,cn=groups,cn=OracleContext";
    member = new BasicAttribute("uniqueMember", admingroupdn);
    mods[0] = new ModificationItem(DirContext.ADD_ATTRIBUTE, member);
    // If the admin group is already a member, the modification fails with AttributeInUseException.
    // That case is ignored.
    try {
      ctx.modifyAttributes(authservice, mods);
    } catch (AttributeInUseException e) {
        if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, e.getMessage(), e);
    }
  }

  /**
   * This will use reflection to call DcmUtil.updateConfig() to update the 
   * J2EE and J2ee/home copies of jazn config files.
   */
  public void propagate(String ohome) throws JAZNException {
    try {
      if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, "calling updateconfig");
      // Load the DcmUtil class with URL class loader
      URL urls[] = new URL[2];
      // Both jars are resolved relative to the given Oracle home.
      urls[0] = new URL("file:"+ohome+"/j2ee/home/jaznplugin.jar");
      urls[1] = new URL("file:"+ohome+"/dcm/lib/dcm.jar");
      URLClassLoader loader = new URLClassLoader(urls);
      Class utilClass = loader.loadClass("oracle.security.jazn.smi.DcmUtil");

      // Create the argument types
      Class[] pa = new Class[2];
      pa[0] = Class.forName("java.lang.String");
      pa[1] = Class.forName("java.lang.String");

      // get the method to call
      Method updateMethod = utilClass.getMethod("updateConfig", pa);

      Object[] objs = new Object[2];
      objs[0] = ohome;
      String s = "jazn";
      objs[1] = s;
      updateMethod.invoke(updateMethod, objs);
 
      if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, "Updateconfig done");
    }
    catch (Exception e) {
        e.printStackTrace();
        if (getLogger().isLoggable(Level.SEVERE)) getLogger().log(Level.SEVERE, "JAZN-CA: Exception err "+e);
        throw new JAZNException(e.getMessage(), e);
    }
  }
  
  /*
   * Load the default OC4J data into OID from the file
   * j2ee/home/jazn/install/oidConfigForOc4j.sbs under the Oracle home.
   */
  private void uploadDefaultOIDData(DirContext ctx) throws JAZNException {

    String file = _oracleHome + File.separator + "j2ee" + File.separator + "home" +
                  File.separator + "jazn" + File.separator + "install" +
                  File.separator + "oidConfigForOc4j.sbs";

    // LoadOidData's output is captured in memory and logged at FINE in the finally block, whether
    // the load succeeds or fails.
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    PrintStream pout = new PrintStream(bout);

    try {
      LoadOidData lod = new LoadOidData(ctx, file, _oc4jAdminPwd, false, pout);
      lod.loadData();
    } catch (IllegalArgumentException e) {
      if (getLogger().isLoggable(Level.SEVERE)) getLogger().log(Level.SEVERE, "JAZN-CA: The value of OC4JAdminPWD is missing or is not valid.");
      throw new JAZNException("The value of OC4JAdminPWD is missing or is not valid.");
    } catch (UtilException e) {
        if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, "JAZN-CA: Exception err "+e);
        if (e.isNamingException()) {
          NamingException ne = e.returnNamingException();
          // An already-bound entry means the default data is present, so this case returns without
          // error.
          if (ne instanceof NameAlreadyBoundException) return;
        }
        throw new JAZNException (e.getMessage(), e);
    } finally {
        if (getLogger().isLoggable(Level.FINE)) getLogger().log(Level.FINE, bout.toString());
    }
  }
}

/*
 * Holds the configuration of an enterprise application archive. Elements of the standard
 * descriptor (icon, names, modules, security roles) and of the deployment descriptor (data
 * sources, connectors, libraries, user and password managers, mail sessions, logging, clustering,
 * login modules) are parsed into fields and collections, and writeConfig and writeOrionXML turn
 * them back into XML. The main constructor may unpack a packed .ear, opens a naming context on the
 * result, sets the archive and deployment URLs, runs init and initDeployment, checks the user
 * managers and ends with initDefaultSettings. Archives form a parent chain that ends at the global
 * application, and several settings fall back to the parent when they are not set locally. Data
 * source and connector files are read from, and stored to, paths relative to the deployment URL.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.io.IOUtils;
import com.dorbevel.io.LastModifiedContainer;
import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.archive.ContentArchiveContext;
import com.dorbevel.naming.file.ContentFileContext;
import com.dorbevel.naming.file.FileContext;
import com.dorbevel.naming.memory.MapContext;
import com.dorbevel.security.Group;
import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationConfig;
import com.dorbevel.server.ApplicationConfigReference;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.NamespaceAccessController;
import com.dorbevel.server.OC4JServer;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.XMLConnectorsConfig;
import com.dorbevel.server.XMLDataSourcesConfig;
import com.dorbevel.server.XMLUserManager;
import com.dorbevel.server.ejb.EJBContainerConfig;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.util.CollectionLogger;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.EJBProperties;
import com.dorbevel.util.Logger;
import com.dorbevel.util.SecurityProperties;
import com.dorbevel.xml.XMLUtils;
import com.oracle.bricks.j2ee.JGroupConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.Context;
import javax.naming.NamingException;

import oracle.classloader.util.ClassLoadLogger;
import oracle.oc4j.admin.config.ApplicationServerConfig;
import oracle.oc4j.admin.config.LogConfig;
import oracle.oc4j.admin.internal.Notifier;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameFactory;
import oracle.oc4j.configuration.ConfigException;
import oracle.oc4j.loader.config.ImportedSharedLibrariesType;
import oracle.oc4j.loader.config.xml.ImportedSharedLibrariesElement;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.DataSourcesConfig;
import oracle.oc4j.util.FileUtils;
import oracle.security.jazn.oc4j.JAZNUserManager;
import oracle.security.jazn.spi.xml.XMLJAZNProvider;
import oracle.security.jazn.util.Env;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Represents an .ear archive.
 */
public class EnterpriseArchive extends ServerComponent implements
        ApplicationConfig, EJBContainerConfig, SecurityRoleContainer {
    /**
     * Relative file name that storeDataSources uses when no <data-sources> path was parsed. It is
     * resolved against the deployment URL, and its first use also causes the deployment descriptor
     * to be stored again so the new path is recorded.
     */
    public static final String DEFAULT_DATASOURCES_FILE_NAME = "./data-sources.xml";
    /**
     * Marks a connector from the connectors file as the data sources connector module.
     * parseConnectors remembers the first module with this name, and parseRootNode puts it back
     * into the connector set.
     */
    public static final String DATA_SOURCES_CONNECTOR_MODULE_NAME = "datasources";

    /**
     * Set from an <icon> element in parseMainNode and written back by writeConfig; null means no
     * icon element is written.
     */
    private IconDescriptor icon;

    /**
     * reset replaces the three module lists with empty ArrayLists. addModule calls contains and
     * updateModule on them without a null check, so they must be set before any module is added.
     */
    private Collection ejbPackages;

    private Collection webApplications;

    private Collection clients;

    /**
     * A TreeSet, so iteration follows the modules' natural order, and contains and remove compare
     * elements instead of calling equals. ConnectorModule instances must therefore be mutually
     * comparable. reset installs a fresh TreeSet.
     */
    private Collection connectors = new TreeSet();

    /**
     * Path attribute of <connectors>, recorded even if loading the file fails. It is written back
     * by writeOrionXML, and storeConnectors defaults it to "./oc4j-connectors.xml" when it is
     * null.
     */
    private String connectorsPath;

    /**
     * Created lazily by addSecurityRole; null means no roles, and getSecurityRoles maps that to an
     * immutable empty list.
     */
    private List securityRoles;

    /**
     * Built from a <namespace-access> element, or created lazily by getNamespaceAccessController
     * with the parent's read and write maps.
     */
    private NamespaceAccessController controller;

    /**
     * Directory path relative to the deployment URL. initDefaultSettings defaults it to
     * "persistence", and init(URL) may replace it with a per-instance directory.
     */
    private String persistencePath;

    /**
     * The defaults of these three flags match what writeOrionXML leaves out: only a value that
     * differs from its default is written as an attribute.
     */
    private boolean autoCreateTables = true;

    private boolean autoDeleteTables = false;

    private boolean deployInBatch = true;

    /**
     * Data sources file path relative to the deployment URL. Null means none was parsed yet;
     * getDatabaseSchema then defers to the parent or the server config, and storeDataSources
     * substitutes the default name.
     */
    protected String dataSourcesPath;

    /**
     * Library paths in declaration order without duplicates, parsed from <library> elements.
     * canonicalLibraryPaths caches their resolved form until reset clears both fields.
     */
    protected List libraryPaths;

    protected List canonicalLibraryPaths;

    /**
     * Set by parseImportedSharedLibraries; null when the deployment descriptor has no such
     * element, which is what getImportedSharedLibraries then returns.
     */
    protected ImportedSharedLibrariesElement importedSharedLibraries;

    /**
     * Cache of parsed schemas keyed by the path passed to getDatabaseSchema. It is created on the
     * first successful load, and failed loads are never cached.
     */
    protected Map databaseSchemas;

    protected boolean prependDeploymentName;

    /**
     * Value of the default-data-source attribute. When reset runs with a parent, copyParentArchive
     * copies it from the parent.
     */
    protected String defaultDataSource;

    protected boolean treatZeroAsNull = false;

    private String commitClass;

    /**
     * Created lazily by setCommitProperty; getCommitProperties returns null until an entry has
     * been added.
     */
    private Properties commitProperties;

    /**
     * Both lists are created lazily by their add methods, and their getters return an immutable
     * empty list while they are still null.
     */
    protected List resourceProviders;

    protected List jmxMBeans;

    /**
     * Value of see-parent-data-sources. reset sets it back to true, and writeOrionXML writes the
     * attribute only when it is false.
     */
    protected boolean seeParentDataSources = true;

    /**
     * True when the archive was constructed without a parent archive. initUserManagers then
     * derives the password manager from the user manager unless a <password-manager> element was
     * declared.
     */
    private boolean isGlobalApplication;

    /**
     * Name-value map given to the constructor. The keys read in this class are "<main>",
     * "autoCreateTables" and "data-sources"; getExtraParam returns null for any missing key.
     */
    private Map _extraParams;

    /**
     * Filled from <user-manager>, <jazn> and <principals> elements, and chained to the parent
     * application's user manager as its parent.
     */
    private UserManagerConfigList userManagerList;

    /**
     * Filled from the children of <password-manager>. explicitSensitive records that the element
     * was seen; that decides both whether it is written back and whether initUserManagers replaces
     * this list.
     */
    private UserManagerConfigList sensitiveManagerList;

    private boolean explicitSensitive;

    /**
     * Set by parseJaznLoginConfig while it processes the <login-modules> children.
     * setJaznLoginConfigProperty does nothing while it is false.
     */
    private boolean jaznLoginConfigParsed = false;

    /**
     * At most one session per non-null location, because addMailSession replaces an earlier one.
     * The first session added becomes the default until it is replaced.
     */
    private List mailSessions;

    private MailSessionInfo defaultMailSession;

    /**
     * -1 means not configured. Any long value is accepted from the descriptor, but writeOrionXML
     * writes only positive values.
     */
    private long taskManagerInterval = -1L;

    private CollectionLogger logger;

    private LogConfig logConfig;

    private ApplicationConfig parent;

    private ApplicationServerConfig _applicationServerConfig;

    /**
     * Null means no <cluster> element was parsed locally, so getClusterConfig defers to the parent
     * chain.
     */
    private JGroupConfig clusterConfig;
    
    /** Holds information about data sources */
    private DataSourcesConfig m_dataSourcesConfig = null;

    /**
     * Holds the <code>ConnectorModule</code> whose name is equivalent to
     * <code>DATA_SOURCES_CONNECTOR_MODULE_NAME</code>, if one exists. The
     * reference is either set when it is added to the application based on
     * the <code>&lt;connectors></code> element or through
     * <code>setDataSourcesConnectorModule</code>.
     */
    private static ConnectorModule m_dataSourcesConnectorModule = null;

    // create an embeddable ejb archive
    public EnterpriseArchive(String name, boolean autoUnpack,
            ApplicationConfig parent) {
        // An embeddable archive gets an empty in-memory MapContext instead of a URL-backed
        // context, and it has no deployment URL or server config of its own.
        setName(name);
        setContext(new MapContext());
        this.autoUnpack = autoUnpack;

        this.parent = parent;
        // The user manager list uses the compatibility level chosen by userManagerCompat, while
        // the password manager list never uses compatibility mode.
        userManagerList = new UserManagerConfigList(userManagerCompat());
        sensitiveManagerList = new UserManagerConfigList(UserManagerConfigList.NO_COMPAT);

        // getParentUserManager reads the parent field, so this call has to follow the assignment
        // of parent above.
        userManagerList.setParent(getParentUserManager());
    }

    /**
     * Delegates with a null parent, so the new archive has no parent to inherit from.
     */
    public EnterpriseArchive(String name, boolean autoUnpack) {
        this(name, autoUnpack, null);
    }

    // create an ejb archive
    public EnterpriseArchive(String name, URL url, URL deploymentURL,
            ApplicationServerConfig applicationServerConfig,
            ApplicationConfig parentArchive, boolean autoUnpack, Map extraParams)
            throws IOException, InstantiationException {
        // _extraParams is assigned first because getExtraParam is read later in this constructor.
        // parent is assigned before setGlobalApplication and the user manager checks, which both
        // depend on it.
        setName(name);
        _extraParams = extraParams;
        this.autoUnpack = autoUnpack;
        this._applicationServerConfig = applicationServerConfig;
        this.parent = parentArchive;
        URL expandURL = url;
        // Only a URL whose file ends in .ear is passed to FileUtils.autoUnpack together with the
        // autoUnpack flag. A directory or .xml URL is used as it is.
        if (url.getFile().endsWith(".ear")) {
            expandURL = FileUtils.autoUnpack(url, autoUnpack, null);
        }

        // A URL that ends in .xml gets no naming context; any other URL is opened through
        // ContextUtils.getContext.
        Context context = expandURL.getFile().endsWith(".xml") ? null
                : ContextUtils.getContext(expandURL, true);

        setContext(context);

        // When unpacking produced a different URL, the expanded directory becomes the working URL
        // and the packed .ear is kept as the archive URL, which isArchiveUpdated compares
        // timestamps against. Otherwise only the original URL is set.
        if (autoUnpack && url != expandURL) {
            setURL(expandURL);
            setArchiveURL(url);
        } else
            setURL(url);

        // The deployment URL names the application's deployment directory: relative deployment
        // files resolve inside it.
        if (deploymentURL != null)
            setDeploymentURL(deploymentURL.getFile().endsWith("/") || deploymentURL.getFile().endsWith(".xml")
                    ? deploymentURL : new URL(deploymentURL, deploymentURL.getFile() + "/"));

        // The slash appended above keeps the last path segment during relative resolution. For
        // /deploy/app the URL becomes /deploy/app/, so principals.xml resolves to
        // /deploy/app/principals.xml rather than /deploy/principals.xml. Only an archive without a
        // parent is marked global.
        setGlobalApplication(parentArchive == null);

        init();

        // deployment data passed in through the "<main>" extra parameter
        String data = (String) getExtraParam("<main>");
        if (data != null) {
            setDeploymentData(data);
        }

        initDeployment();

        // The extra parameter can only switch table creation on. Any value other than "true"
        // leaves whatever the descriptor set.
        if ("true".equals(getExtraParam("autoCreateTables"))) {
            autoCreateTables = true;
        }

        // Both lists are created together so that they stay paired. Existing lists, including
        // managers parsed from the descriptor, are kept when they are already present.
        if (userManagerList == null) {
            // no user manager configured yet; use the compatible default
            userManagerList = new UserManagerConfigList(userManagerCompat());
            sensitiveManagerList = new UserManagerConfigList(UserManagerConfigList.NO_COMPAT);
        }

        // The global application needs a user manager for password hiding.
        if (parentArchive == null) {
            // For the global archive, construction fails with InstantiationException when the
            // password manager list yields no UserManager. The first global archive also installs
            // its user manager as the SecuritySensitive global; later ones leave an existing
            // global in place.
            UserManager sensitiveManager = getSensitiveManager();
            if (sensitiveManager == null)
                throw new InstantiationException(
                        "no UserManager available for password hiding");

            if (SecuritySensitive.global() == null)
                SecuritySensitive.setGlobal(getInitializedUserManager());
        }

        // Runs last, after the descriptors have been parsed, because it reads the parsed security
        // roles and the deployment URL.
        initDefaultSettings();
    }

    public ApplicationConfig getParent() {
        return parent;
    }

    /**
     * Brings the archive back to its unparsed state before the descriptors are read again. Module
     * collections are emptied rather than set to null, and the flags return to their defaults.
     * With a parent, the six settings in copyParentArchive are then copied from it. The user
     * manager lists are recreated, so managers parsed earlier are dropped.
     */
    protected void reset() {
        super.reset();
        libraryPaths = null;
        canonicalLibraryPaths = null;
        importedSharedLibraries = null;
        seeParentDataSources = true;

        icon = null;
        ejbPackages = new ArrayList();
        webApplications = new ArrayList();
        clients = new ArrayList();
        connectors = new TreeSet();
        securityRoles = null;
        persistencePath = null;

        autoCreateTables = true;
        autoDeleteTables = false;
        deployInBatch = true;
        m_dataSourcesConfig = null;
        dataSourcesPath = null;

        // Runs after the defaults above so that the parent's values override them. The cast
        // requires the parent to be an EnterpriseArchive and throws ClassCastException otherwise.
        if (parent != null) // inherit parent
            copyParentArchive((EnterpriseArchive) parent);

        userManagerList = new UserManagerConfigList(userManagerCompat());
        sensitiveManagerList = new UserManagerConfigList(UserManagerConfigList.NO_COMPAT);

        userManagerList.setParent(getParentUserManager());

        mailSessions = null;
        defaultMailSession = null;
        logger = null;
    }

    /**
     * Returns COMPAT_9_0_4 unless SecurityProperties reports mixed user managers, in which case it
     * returns COMPAT_9_0_3.
     */
    private int userManagerCompat() {
        int compat = UserManagerConfigList.COMPAT_9_0_4;
        
        if (SecurityProperties.getUserManagerMixed())
            compat = UserManagerConfigList.COMPAT_9_0_3;
        
        return compat;
    }

    /**
     * Handles attributes of the deployment descriptor's root element, and sends unknown names to
     * the superclass. The boolean flags read values differently. autocreate-tables is true for
     * anything except a case-insensitive "false", so "FALSE" turns it off and "no" leaves it on.
     * The other flags are true only for a case-insensitive "true".
     */
    protected void parseDeploymentRootNodeValue(String name, String value)
            throws InstantiationException {
        if (name.equals("autocreate-tables"))
            autoCreateTables = !("false".equalsIgnoreCase(value));
        else if (name.equals("autodelete-tables"))
            autoDeleteTables = ("true".equalsIgnoreCase(value));
        else if (name.equals("batch-compile"))
            deployInBatch = ("true".equalsIgnoreCase(value));
        else if (name.equals("default-data-source"))
            defaultDataSource = value;
        else if (name.equals("treat-zero-as-null"))
            treatZeroAsNull = ("true".equalsIgnoreCase(value));
        else if (name.equals("prepend-deployment-name"))
            prependDeploymentName = ("true".equalsIgnoreCase(value));
        else if (name.equals("see-parent-data-sources"))
            seeParentDataSources = "true".equalsIgnoreCase(value);
        else if (name.equals("taskmanager-interval")) {
            // The value must parse as a long. "5000" gives 5000, while "5s" aborts construction
            // with InstantiationException quoting the value.
            try {
                taskManagerInterval = Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new InstantiationException(
                        "Illegal taskmanager-interval value (not a valid long): \'"
                                + value + "\'");
            }
        } else
            super.parseDeploymentRootNodeValue(name, value);
    }

    public boolean prependDeploymentName() {
        return prependDeploymentName;
    }

    /**
     * Handles children of the standard application descriptor. A <module> is classified by
     * getModule and added with deployment=false, so addModule never drops it for lacking an
     * earlier declaration.
     */
    protected void parseMainNode(Node node) throws InstantiationException {
        String name = node.getNodeName();
        if (name.equals("icon"))
            icon = new IconDescriptor(node);
        else if (name.equals("display-name"))
            setDisplayName(XMLUtils.getStringValue(node));
        else if (name.equals("description"))
            setDescription(XMLUtils.getStringValue(node));
        else if (name.equals("module"))
            addModule(getModule(node), false);
        else if (name.equals("security-role"))
            addSecurityRole(new SecurityRole(node));
        else
            super.parseMainNode(node);
    }

    /**
     * Handles children of the deployment descriptor. Text and comment nodes, whose names start
     * with '#', are skipped. Each registered server extension provider may then claim the node,
     * and the first one that returns true ends processing, so providers take precedence over the
     * built-in elements below.
     */
    protected void parseDeploymentMainNode(Node node)
            throws InstantiationException {
        String name = node.getNodeName();

        if (name.startsWith("#"))
            return;

        if (ApplicationServer.serverExtensionProviders != null) {
            for (int i = 0; i < ApplicationServer.serverExtensionProviders.length; i++) {
                if (ApplicationServer.serverExtensionProviders[i]
                        .parseApplicationMainNode(this, node)) {
                    return;
                }
            }
        }

        // A <data-sources> element must have a path. When the caller supplied the file content as
        // the "data-sources" extra parameter, that content is written under the deployment URL and
        // parsed; otherwise the file is parsed with copy=true, so a newer copy inside the archive
        // can replace it first.
        if (name.equals("data-sources")) {
            String path = XMLUtils.getNodeAttribute(node, "path");

            if (path == null) {
                throw new InstantiationException(
                        "Missing path attribute in <data-sources> tag");
            }

            if (getExtraParam("data-sources") != null) { // data sources content
                                                          // passed as extra parameter
                if (path.indexOf(File.separator) >= 0) {
                    // File.separator depends on the platform: on Unix "conf/ds.xml" is rejected
                    // here, while on Windows only a backslash in the path causes the rejection.
                    throw new InstantiationException(
                            "path cannot contain path separators");
                }

                // A notifier, when one exists, is told that the data sources came from the
                // deployment plan before the file is written.
                Notifier notifier = Notifier.getNotifier();
                if (notifier != null) {
                    notifier.sendNotification("DATASOURCES_FROM_DEPL_PLAN");
                }
                
                String dataSourcesContent = (String) getExtraParam("data-sources");

				// String.getBytes with no argument encodes with the platform default charset, so
				// non-ASCII content is stored in that encoding.
				byte[] data = dataSourcesContent.getBytes();

                URL url = null;
                // A resolution failure and a write failure both abort with InstantiationException.
                // url is still null in the write message if resolution never completed.
                try {
                    url = ConfigUtils.getURL(getDeploymentURL(), path);
                    IOUtils.writeContent(url, data);
                } catch (MalformedURLException e) {
                    throw new InstantiationException("Invalid URL: " + path);
                } catch (IOException e) {
                    throw new InstantiationException(
                            "Could not write datasource file at " + url);
                }

                // copy=false because the file that was just written is the one to use.
                parseDataSources(path, false);
            } else {
                // Check for updates from the archive's copy.
                parseDataSources(path, true);
            }

        } else if (name.equals("web-module"))
            addModule(new WebModule(node), true);
        else if (name.equals("ejb-module"))
            addModule(new EJBModule(node), true);
        else if (name.equals("connector-module"))
            addModule(new ConnectorModule(node), true);
        else if (name.equals("connectors")) {
            // Module elements in the deployment descriptor are added with deployment=true, so when
            // a context exists addModule drops modules that the standard descriptor did not
            // declare. <user-manager>, <jazn> and <principals> all add to the user manager list,
            // while <password-manager> fills the separate password manager list.
            parseConnectors(XMLUtils.getNodeAttribute(node, "path"));
        } else if (name.equals("client-module"))
            addModule(new ClientModule(node), true);
        else if (name.equals("persistence"))
            persistencePath = XMLUtils.getNodeAttribute(node, "path");
        else if (name.equals("namespace-access"))
            controller = new NamespaceAccessController(node);
        else if (name.equals("security-role-mapping"))
            parseSecurityRoleMapping(node);
        else if (name.equals("library"))
            parseLibrary(node);
        else if (name.equals("imported-shared-libraries"))
            parseImportedSharedLibraries(node);
        else if (name.equals("resource-provider"))
            addResourceProvider(new ResourceProviderDescriptor(node));
        else if (name.equals("jmx-mbean"))
            addJMXMBean(new JMXMBeanDescriptor(node));
        else if (name.equals("user-manager"))
            parseUserManager(node);
        else if (name.equals("jazn"))
            parseUserManager(node);
        else if (name.equals("principals"))
            parseUserManager(node);
        else if (name.equals("password-manager"))
            parseSensitive(node);
        else if (name.equals("mail-session"))
            addMailSession(new MailSessionInfo(node));
        else if (name.equals("log"))
            parseLogConfig(node);
        else if (name.equals("cluster"))
            parseClusterConfig(node);
        else if (name.equals("jazn-loginconfig"))
            parseJaznLoginConfig(node);
        else
            super.parseDeploymentMainNode(node);
    }

    /**
     * Returns the locally parsed config, otherwise asks the parent, which repeats the lookup up
     * the chain. It returns null for a global archive without a <cluster> element.
     */
    public JGroupConfig getClusterConfig() {
        if (clusterConfig != null)
            return clusterConfig;
        return getParentClusterConfig();
    }

    public JGroupConfig getParentClusterConfig() {
        if (parent != null)
            return parent.getClusterConfig();
        return null;
    }

    /**
     * Determine if we can infer the clusterConfig based just on our parent
     */
    public boolean usingParentClusterConfig() {
        return clusterConfig == null && getParentClusterConfig() != null;
    }

    /**
     * JGroupConfig's ConfigException is rethrown as InstantiationException that keeps only its
     * message.
     */
    private void parseClusterConfig(Node node) throws InstantiationException {
        try {
            JGroupConfig jConfig = new JGroupConfig(this, node);
            setClusterConfig(jConfig);
        } catch (ConfigException e) {
            throw new InstantiationException(e.getMessage());
        }
    }

    /**
     * The assignment happens first. When EJB cluster debugging is on, the properties and the XML
     * form of a non-null config are printed to standard output, and a write failure is only
     * printed.
     */
    public void setClusterConfig(JGroupConfig jConfig) {
        clusterConfig = jConfig;
        if (EJBProperties.getEjbClusterDebug() && clusterConfig != null) {
            System.out.println(clusterConfig.getJGroupsProps());
            PrintWriter writer = new PrintWriter(System.out);
            try {
                clusterConfig.write(writer, "");
            } catch (IOException e) {
                e.printStackTrace();
            }
            writer.flush();
        }
    }

    /**
     * Unlike getClusterConfig, this ignores any config inherited from a parent.
     */
    public boolean isClusterConfigured() {
        return clusterConfig != null;
    }

    /**
     * Accepts either root element name, case-insensitively, so the same check serves both the
     * standard and the deployment descriptor.
     */
    protected void verifyDocumentType(String name) throws InstantiationException {
        if (!name.equalsIgnoreCase("application")
                && !name.equalsIgnoreCase("orion-application"))
            throw new InstantiationException(
                    "Document-type of application expected (not " + name + ")");
    }

    /**
     * Writes the standard descriptor with a DOCTYPE header. The groups are written in a fixed
     * order (EJB, web, client, connector modules, then security roles), whatever order they were
     * declared in.
     */
    protected void writeConfig(PrintWriter out) throws IOException {
        out.println("<?xml version=\"1.0\"?>");
        out
                .println("<!DOCTYPE application PUBLIC \"-//Sun Microsystems, Inc.//DTD J2EE Application 1.3//EN\" \"http://java.sun.com/dtd/application_1_3.dtd\">");
        out.println();
        out.println("<application>");

        // display-name is mandatory
        if (getDisplayName() == null)
            setDisplayName(getName());

        out.println("\t<display-name>" + XMLUtils.encode(getDisplayName())
                + "</display-name>");

        if (getDescription() != null)
            out.println("\t<description>" + XMLUtils.encode(getDescription())
                    + "</description>");

        if (icon != null)
            icon.writeXML(out, "\t");

        if (ejbPackages != null)
            XMLUtils.writeAll(ejbPackages, out, "\t");

        if (webApplications != null)
            XMLUtils.writeAll(webApplications, out, "\t");

        if (clients != null)
            XMLUtils.writeAll(clients, out, "\t");

        if (connectors != null)
            XMLUtils.writeAll(connectors, out, "\t");

        if (securityRoles != null)
            XMLUtils.writeAll(securityRoles, out, "\t");

        out.println("</application>");
    }

    /** The application.xml text for the current settings. */
    public String getdeploymentDescriptor() {
        return describe(false);
    }

    /** The orion-application.xml text for the current settings. */
    public String getproprietaryDeploymentDescriptor() {
        return describe(true);
    }

    /**
     * An IOException from the writer methods is rethrown unchecked as IllegalStateException with
     * the application name, so callers of the two descriptor getters handle no checked exception.
     */
    private String describe(boolean orion) {
        java.io.StringWriter text = new java.io.StringWriter();
        PrintWriter out = new PrintWriter(text);
        try {
            if (orion)
                writeOrionConfig(out);
            else
                writeConfig(out);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot describe application " + getName() + ": " + e);
        }
        out.flush();
        return text.toString();
    }

    protected void writeOrionConfig(PrintWriter out) throws IOException {
        out.println("<?xml version=\"1.0\"?>");
        out.println();

        writeOrionXML(out, "");
    }

    /**
     * Writes the root element, carrying attributes only for values that differ from their
     * defaults, and then the child elements in a fixed order. For example, with autoCreateTables
     * false, taskManagerInterval 60000 and everything else at its default, the root element
     * carries autocreate-tables="false" and taskmanager-interval="60000" next to the fixed schema
     * and version attributes.
     */
    private void writeOrionXML(PrintWriter out, String indention)
            throws IOException {
        out
                .print(indention
                        + "<orion-application  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" "
                        + "xsi:noNamespaceSchemaLocation=\"http://xmlns.oracle.com/oracleas/schema/orion-application-10_0.xsd\" "
                        +  " deployment-version=\"" +  XMLUtils.encode(ApplicationServer.VERSION) + "\"");
        if (!autoCreateTables)
            out.print(" autocreate-tables=\"false\"");

        if (autoDeleteTables)
            out.print(" autodelete-tables=\"true\"");

        if (!deployInBatch)
            out.print(" batch-compile=\"false\"");

        // A positive task manager interval is written as an attribute.
        if (getTaskManagerInterval() > 0) {
            out.print(" taskmanager-interval=\"" + getTaskManagerInterval() + "\"");
        }

        if (defaultDataSource != null)
            out.print(" default-data-source=\""
                    + XMLUtils.encode(defaultDataSource) + "\"");

        if (treatZeroAsNull)
            out.print(" treat-zero-as-null=\"true\"");

        if (!seeParentDataSources)
            out.print(" see-parent-data-sources=\"false\"");

        // Closes the start tag. The attribute prints above do not end the line, so all of them
        // must come before this one.
        out.println("  schema-major-version=\"10\" schema-minor-version=\"0\" >");

        // Connectors are not written as modules here; they are recorded by the <connectors> path
        // element further down.
        writeModules(out, indention + "\t", ejbPackages);
        writeModules(out, indention + "\t", webApplications);
        writeModules(out, indention + "\t", clients);

        if (securityRoles != null)
            for (int i = 0; i < securityRoles.size(); i++)
                ((SecurityRole) securityRoles.get(i)).writeOrionXML(out,
                        indention + "\t");

        if (persistencePath != null)
            out.println(indention + "\t<persistence path=\"" + persistencePath
                    + "\" />");

        // Each path gets its own element, so a ';'-separated list read by parseLibrary is written
        // back as several <library> elements.
        if (libraryPaths != null) {
            for (int i = 0; i < libraryPaths.size(); i++)
                out.println(indention + "\t<library path=\""
                        + XMLUtils.encode((String) libraryPaths.get(i))
                        + "\" />");
        }

        if (importedSharedLibraries != null) {
            importedSharedLibraries.write(out, indention + "\t");
        }

        if (mailSessions != null)
            XMLUtils.writeAll(mailSessions, out, indention + "\t");

        // The list writes each of its configured user managers itself.
        userManagerList.writeXML(out, indention + "\t");

        // the password-manager node is only written when it was declared
        // explicitly
        if (!sensitiveManagerList.isEmpty() && explicitSensitive) {
            out.println(indention + "\t" + "<password-manager>");
            sensitiveManagerList.writeXML(out, indention + "\t\t");
            out.println(indention + "\t" + "</password-manager>");
        }

        if (logConfig != null) {
            logConfig.write(out, indention + "\t");
        }

        // Only the file paths are written here. The data source and connector contents go to their
        // own files through storeDataSources and storeConnectors.
        if (dataSourcesPath != null)
            out.println(indention + "\t<data-sources path=\""
                    + XMLUtils.encode(dataSourcesPath) + "\" />");
        if (connectorsPath != null)
            out.println(indention + "\t<connectors path=\""
                    + XMLUtils.encode(connectorsPath) + "\" />");
        if (resourceProviders != null)
            XMLUtils.writeAll(resourceProviders, out, indention + "\t");
        if (jmxMBeans != null)
            XMLUtils.writeAll(jmxMBeans, out, indention + "\t");

        if (controller != null)
            getNamespaceAccessController().writeXML(out, indention + "\t");

        // Extension providers write their own elements, matching the way they may claim elements
        // in parseDeploymentMainNode.
        if (ApplicationServer.serverExtensionProviders != null) {
            for (int i = 0; i < ApplicationServer.serverExtensionProviders.length; i++) {
                ApplicationServer.serverExtensionProviders[i]
                        .writeApplicationMainNodes(this, out, indention + "\t");
            }
        }

        if (clusterConfig != null) {
            clusterConfig.write(out, indention + "\t");
        }

        out.println(indention + "</orion-application>");

    }

    /**
     * Never returns null: when no display name is stored, the fixed text "Generic Enterprise
     * Archive" is returned.
     */
    public String getDisplayName() {
        String name = super.getDisplayName();
        if (name != null)
            return name;
        return "Generic Enterprise Archive";
    }

    /**
     * Duplicates are not checked. A second role with an existing name is kept as well, and
     * getSecurityRole returns the first one.
     */
    public void addSecurityRole(SecurityRole role) {
        if (securityRoles == null)
            securityRoles = new ArrayList();

        securityRoles.add(role);
    }

    /**
     * Routes a module to its collection by type. Packed modules are unpacked when autoUnpack is on
     * and a URL is set, and any equal module is replaced through updateModule. With
     * deployment=true and a context present, web, EJB and client modules are ignored unless an
     * equal one is already held, and a connector is ignored unless one with the same path is held.
     * The change event fires for every module that passes these checks, including a module of none
     * of the four types.
     */
    public void addModule(Module module, boolean deployment) {
        if (module instanceof WebModule) {
            WebModule webModule = (WebModule) module;

            // When deploying with an application context, only web modules
            // already declared are accepted
            if (deployment && !webApplications.contains(webModule)
                    && getContext() != null) {
                return;
            }

            // For shop.war the archive is unpacked and the unpacked path becomes shop. A failed
            // unpack is only printed, and the module is still added with its packed path.
            if (getURL() != null && webModule.getPath().endsWith(".war")
                    && autoUnpack) {
                try {
                    FileUtils.autoUnpack(ConfigUtils.getURL(getURL(),
                            webModule.getPath()), true, logger);
                    webModule.setUnpackedPath(webModule.getPath().substring(0,
                            webModule.getPath().lastIndexOf('.')));
                } catch (IOException e) {
                    System.err.println("Error unpacking web-app: "
                            + e.getMessage());
                }
            }
            updateModule(webApplications, module);
        }

        else if (module instanceof ConnectorModule) {
            ConnectorModule connectorModule = (ConnectorModule) module;
            ConnectorModule originalConnectorModule = null;

            // If deploying and an application.xml file exists
            if (deployment && getContext() != null) {
                // Connectors are matched by path rather than by equality. The matched original is
                // removed below, before the new module is added, so the new module takes its place
                // in the set.
                originalConnectorModule = getConnectorModuleByPath(connectorModule.path);

                // If original connector module is null then there is no
                // corresponding module declaration in application.xml
                // and so this module will not be bootstrapped.  Print error
                // message to screen and return
                if (originalConnectorModule == null) {
                    System.err
                            .println("Error: "
                                    + connectorModule
                                    + " will not be bootstrapped since corresponding module declaration was not found in application.xml.");
                    return;
                }
            }
            if (getURL() != null && connectorModule.getPath().endsWith(".rar")
                    && autoUnpack) {
                try {
                    // Without an application context, the .rar is taken from a subdirectory named
                    // after the module below the server's connector directory. For directory
                    // connectors and a module jca with path jca.rar, the unpacked path becomes
                    // connectors/jca/jca.
                    if (getContext() == null) {// no application context: unpack
                                               // below the connector directory
                        String connectorDirectory = null;

                        // use configured connectorDirectory
                        connectorDirectory = _applicationServerConfig
                                .getConnectorDirectory()
                                + File.separator
                                + connectorModule.getName()
                                + File.separator;

                        FileUtils.autoUnpack(ConfigUtils.getURL(getURL(),
                                connectorDirectory + connectorModule.getPath()),
                                true, logger);
                        connectorModule
                                .setUnpackedPath(connectorDirectory
                                        + connectorModule.getPath().substring(0,
                                                connectorModule.getPath()
                                                        .lastIndexOf('.')));
                    } else {// Connector contained in the EAR
                        FileUtils.autoUnpack(ConfigUtils.getURL(getURL(),
                                connectorModule.getPath()), true, logger);
                        connectorModule.setUnpackedPath(connectorModule
                                .getPath().substring(
                                        0,
                                        connectorModule.getPath().lastIndexOf(
                                                '.')));
                    }
                } catch (IOException e) {
                    System.err.println("Error unpacking connector: "
                            + e.getMessage());
                }
            }

            // Because the original is removed first, updateModule no longer finds it and cannot
            // copy an alt-dd from it.
            if (originalConnectorModule != null) {
                connectors.remove(originalConnectorModule);
            }
            updateModule(connectors, module);
        }

        else if (module instanceof EJBModule) {
            // EJB modules are never unpacked; they go straight to updateModule.
            if (deployment && getContext() != null && !ejbPackages.contains(module))
                return;
            updateModule(ejbPackages, module);
        }

        else if (module instanceof ClientModule) {
            if (deployment && getContext() != null && !clients.contains(module))
                return;

            ClientModule clientModule = (ClientModule) module;

            // Client .jar modules are unpacked like web modules: client.jar gets the unpacked path
            // client, and a failure is only printed.
            if (getURL() != null && clientModule.getPath().endsWith(".jar")
                    && autoUnpack) {
                try {
                    FileUtils.autoUnpack(ConfigUtils.getURL(getURL(),
                            clientModule.getPath()), true, logger);
                    clientModule.setUnpackedPath(clientModule.getPath()
                            .substring(0, clientModule.getPath().lastIndexOf('.')));

                } catch (IOException e) {
                    System.err.println("Error unpacking app-client: "
                            + e.getMessage());
                }
            }

            updateModule(clients, module);
        }

        firePropertyChangeEvent("modules", null, module);
    }

    /**
     * Replaces an equal module and keeps settings of the old one. The old alt-dd is carried over
     * only when the new module has none, while a web module always takes the old context root,
     * even if it declares its own. For example, an old module with /shop replaced by a new one
     * with /store ends up with /shop. The loop stops at the first equal entry. remove then drops
     * the old entry (by comparison in the connector TreeSet), and add appends the new one to a
     * list.
     */
    private void updateModule(Collection modules, Module module) {
        // Remove the old module and add the new one, but retain the contextRoot
        // substitution.
        Iterator iter = modules.iterator();
        while (iter.hasNext()) {
            Module next = (Module) iter.next();
            if (next.equals(module)) {
                // new modules get the old alt-dd if it exists
                if (next.getAltDD() != null && module.getAltDD() == null) {
                    module.setAltDD(next.getAltDD());
                }
                if (module instanceof WebModule) {
                    ((WebModule) module)
                            .setContextRoot(((WebModule) next).getContextRoot());
                }
                break;
            }
        }
        modules.remove(module);
        modules.add(module);
    }

    /**
     * Returns all web applications contained withing this archive
     * 
     * @return All web modules
     */
    public Collection getWebApplications() {
        // Returns the live collection, not a copy, so a caller that modifies it changes this
        // archive's modules.
        return webApplications;
    }

    /**
     * Returns all ejb packages contained within this archive
     * 
     * @return All ejb modules
     */
    public Collection getEJBPackages() {
        return ejbPackages;
    }

    /**
     * Returns all client packages contained within this archive
     * 
     * @return All client modules
     */
    public Collection getClients() {
        return clients;
    }

    /**
     * Returns all connector modules contained within this archive
     * 
     * @return All connector modules
     */
    public Collection getConnectorModules() {
        return connectors;
    }

    /**
     * Classifies a <module> by its child element, checking web, then ejb, then connector. Anything
     * else, including a module with none of these children, becomes a ClientModule.
     */
    private static Module getModule(Node parent) throws InstantiationException {
        if (XMLUtils.getSubnode(parent, "web") != null)
            return new WebModule(parent);
        else if (XMLUtils.getSubnode(parent, "ejb") != null)
            return new EJBModule(parent);
        else if (XMLUtils.getSubnode(parent, "connector") != null)
            return new ConnectorModule(parent);

        return new ClientModule(parent);
    }

    public String toString() {
        return getName();
    }

    /**
     * Linear search by module name that returns the first match or null. Every web module must
     * have a non-null name for the comparison.
     */
    public WebModule getWebApplication(String name) {
        for (Iterator i = webApplications.iterator(); i.hasNext();) {
            WebModule module = (WebModule) i.next();
            if (module.getName().equals(name))
                return module;
        }

        return null;
    }

    /**
     * Accepts a null collection, so writeOrionXML needs no guards of its own.
     */
    private static void writeModules(PrintWriter out, String indention,
            Collection modules) {
        if (modules != null) {
            for (Iterator i = modules.iterator(); i.hasNext();)
                ((Module) i.next()).writeOrionXML(out, indention);
        }
    }

    /**
     * The archive itself implements EJBContainerConfig, so the EJB container reads its table,
     * batch and data source settings from this object.
     */
    public EJBContainerConfig getEJBContainerConfig() {
        return this;
    }

    /** The application's persistence directory (a URL ending in '/'), made when missing. */
    public URL getPersistenceURL() {
        // A trailing slash is added so that the path resolves as a directory: "persistence"
        // becomes "persistence/" under the deployment URL. Directories are created only for file
        // URLs. Any IOException, including a failed resolution, gives null instead of a URL.
        try {
            if (persistencePath == null)
                return null;
            URL url = ConfigUtils.getURL(getDeploymentURL(), persistencePath.endsWith("/") ? persistencePath
                    : persistencePath + "/");
            if ("file".equals(url.getProtocol()))
                IOUtils.toFile(url).mkdirs();
            return url;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Requires an EnterpriseArchive with the same name, and then also the superclass's equality.
     */
    public boolean equals(Object other) {
        if (!(other instanceof EnterpriseArchive))
            return false;
        if (!((EnterpriseArchive) other).getName().equals(getName()))
            return false;
        return super.equals(other);
    }

    /**
     * Callers get the live list when roles exist, or an immutable empty list that throws on
     * modification.
     */
    public List getSecurityRoles() {
        if (securityRoles == null)
            return Collections.EMPTY_LIST;
        return securityRoles;
    }

    /**
     * Returns the first role with the given name, or null when there are no roles or none matches.
     */
    public SecurityRole getSecurityRole(String name) {
        if (securityRoles == null)
            return null;

        for (int i = 0; i < securityRoles.size(); i++)
            if (((SecurityRole) securityRoles.get(i)).getName().equals(name))
                return (SecurityRole) securityRoles.get(i);

        return null;
    }

    /**
     * Builds a server-side view of the application client at path. With a file-based context the
     * path is resolved as a URL below it; with another context a sub-context lookup is tried, and
     * a NamingException leaves context null. If context is still null, a .jar path is opened as an
     * archive and any other path as a directory, both resolved against this archive's URL. The
     * client receives the parent's mail sessions and then this archive's own.
     */
    public ApplicationClientServerArchive getClientArchive(String path,
            ClassLoader parentLoader) throws InstantiationException, IOException {
        Context context = null;
        Context parentContext = getContext();
        if (parentContext != null) {
            if (parentContext instanceof FileContext) {
                context = ContextUtils.getContext(ConfigUtils.getURL(
                        ContextUtils.getURL(parentContext, false), path), false);
            } else {
                try {
                    context = ContextUtils.getContext(parentContext, path, false);
                } catch (NamingException e) {
                    //continue
                }
            }
        }

        if (context == null) {
            if (path.endsWith(".jar"))
                context = new ContentArchiveContext(new File(ConfigUtils
                        .getURL(getURL(), path).getFile()), false);
            else
                context = new ContentFileContext(new File(ConfigUtils.getURL(
                        getURL(), path).getFile()), null);
        }

        ApplicationClientServerArchive arch = new ApplicationClientServerArchive(
                path, context);

        if (getAllMailSessions() != null) {
            arch.setMailSessions(getAllMailSessions());
        }

        return arch;
    }

    /**
     * Generates the default user-manager settings if none were declared.
     * 
     * Only a default principals.xml is generated when the global application
     * uses an XMLUserManager.
     */
    void generateDefaultUserManagerSettings() {
        // Does nothing when any user manager is configured. Otherwise it writes a principals.xml
        // into the deployment directory and registers it. It also registers a JAZN XML provider
        // unless the generatePrincipalsOnly check below holds.
        if (!userManagerList.isEmpty())
            // user has declared an explicit user-manager
            return;

        boolean generatePrincipalsOnly = false;

        // Follows parent links up to the root, which is the global application. For the global
        // archive itself the parent is null and generatePrincipalsOnly stays false.
        if (parent != null) {
            ApplicationConfig myParent = parent;
            ApplicationConfig globalEnterpriseArchive = null;

            // Find the global
            while (myParent.getParent() != null) {
                myParent = myParent.getParent();
            }
            globalEnterpriseArchive = myParent;

            try {
                // UserManagerConfig.ultimate unwraps the global user manager. An
                // InstantiationException leaves the flag false, so the JAZN settings are then
                // generated too.
                generatePrincipalsOnly = UserManagerConfig
                        .ultimate(globalEnterpriseArchive.getUserManager()) instanceof XMLUserManager;
            } catch (InstantiationException e) {
                // just ignore
            }
        }

        // Provide an initial skeleton application-specific principals file
        try {
            // The principals config is registered only when storing the file succeeded. On an
            // exception both the file and the registration are skipped silently.
            XMLUserManager principals = new XMLUserManager();
            URL principalsURL = ConfigUtils.getURL(getDeploymentURL(),
                    "principals.xml");
            principals.setURL(principalsURL);
            principals.store();

            UserManagerConfig.Principals principalsConfig = new UserManagerConfig.Principals();
            principalsConfig.setPath("principals.xml");
            principalsConfig.setDeploymentURL(getDeploymentURL());

            userManagerList.add(principalsConfig);

        } catch (InstantiationException iex) {
            // a problem writing out the principals is ignored
        } catch (IOException ioex) {
            // a problem writing out the principals is ignored
        }

        if (generatePrincipalsOnly)
            // don't spawn any JAZN settings
            return;

        // The JAZN config points an XML provider at the deployment directory through the
        // deployment.url property.
        UserManagerConfig.JAZN jaznConfig = new UserManagerConfig.JAZN();

        jaznConfig.setProperty(Env.PROVIDER_TYPE,
                Env.PROVIDER_TYPE_XML);

        jaznConfig.setProperty("deployment.url", getDeploymentURL().toString());

        // The switch comes from a system property with a default. When it is on, the location
        // property is set before writing, so it stays set even if writing the skeleton fails. The
        // skeleton is written only when no file exists yet.
        if ("true"
                .equalsIgnoreCase(System.getProperty(Env.XML_SKELETON_AUTO_CREATE, 
                				     Env.XML_SKELETON_AUTO_CREATE_DEFAULT))
            ){
            
            // Create a skeleton jazn-data.xml if it does not exist yet

            jaznConfig.setProperty(Env.PROP_LOCATION, "jazn-data.xml");

            OutputStream out = null;
            PrintWriter writer = null;

            try {

                URL url = ConfigUtils.getURL(getDeploymentURL(), "jazn-data.xml");
                File file = new File(url.getFile());
                if (!file.exists()) {
                    out = new FileOutputStream(file);
                    writer = new PrintWriter(new OutputStreamWriter(out,
                            getDocumentEncoding()));
                    XMLJAZNProvider.writeSkeletonXML(0, writer);
                }
            } catch (Exception e) {
                // ignore this error and continue; the file might not be
                // accessible and deployment should not fail because of it.
            } finally {
                // Closing the writer also closes out. The separate close of out covers the case
                // where creating the writer failed after the stream was opened.
                if (writer != null)
                    writer.close();

                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Registered whether or not the skeleton file was written.
        userManagerList.add(jaznConfig);

    }

    /**
     * Applies defaults in order once parsing is done: the persistence path, the logger, the copy
     * of the metric rules, the default user managers, and then the mapping of roles to groups.
     */
    protected void initDefaultSettings() throws InstantiationException {
        if (persistencePath == null) {
            persistencePath = "persistence";
        }

        initLogger();
        
        handleMetricRules();

        // Default user managers are generated only with a separate deployment context or an
        // archive context; an archive with neither gets none here.
        if (isSeparateDeploymentContext() || getContext() != null) {
            generateDefaultUserManagerSettings();
        }

        // A role with neither users nor groups is mapped to a group of its own name, but only if
        // the user manager knows that group. For example, role "admin" gets group "admin" only
        // when getGroup("admin") is non-null.
        if (securityRoles != null) {
            // map roles without users or groups to a group of the same name
            for (Iterator i = securityRoles.iterator(); i.hasNext();) {
                SecurityRole role = (SecurityRole) i.next();
                if (role.getUsers().isEmpty() && role.getGroups().isEmpty()
                        && getUserManager() != null) {
                    Group group = getUserManager().getGroup(role.getName());
                    if (group != null)
                        role.addGroup(role.getName());
                }
            }
        }
    }

    /**
     * Calls generateDefaultUserManagerSettings again, which returns at once if managers were
     * already added. It then applies the login-module settings, before the superclass post-init.
     */
    protected void postInit() throws InstantiationException {
        if (isSeparateDeploymentContext() || getContext() != null) {
            generateDefaultUserManagerSettings();
        }

        setJaznLoginConfigProperty();

        super.postInit();
    }

    /**
     * Creates the controller lazily. For a child archive the new controller is given the read and
     * write maps of the parent's controller, which the parent may itself create on demand.
     */
    public NamespaceAccessController getNamespaceAccessController() {
        if (controller == null) {
            controller = new NamespaceAccessController();
            if (parent != null) {
                controller.setReadMap(parent.getNamespaceAccessController()
                        .getReadMap());
                controller.setWriteMap(parent.getNamespaceAccessController()
                        .getWriteMap());
            }
        }
        return controller;
    }

    public boolean getAutoCreateTables() {
        return autoCreateTables;
    }

    public boolean getAutoDeleteTables() {
        return autoDeleteTables;
    }

    public boolean getEJBDeployInBatch() {
        return deployInBatch;
    }

    /**
     * Besides naming the descriptor folder, this prefix is the fallback location in
     * parseConnectors and the archive-side location of the data sources copy in parseDataSources.
     */
    protected String getDefaultDeploymentSubname() {
        return "META-INF";
    }

    protected String getAssemblyDescriptorPath() {
        return "META-INF/application.xml";
    }

    public String getDeploymentDescriptorPath() {
        return "orion-application.xml";
    }

    /**
     * Always an empty list; the data sources are kept in m_dataSourcesConfig instead.
     */
    public List getDataSourceConfigs() {
        return Collections.EMPTY_LIST;
    }

    public synchronized String getCommitClass() {
        return commitClass;
    }

    /**
     * Obtain connector config <code><connectors<code> node.
     * 
     * @param path
     *            <code>String</code> containing the value of the path attribute
     *            of the <code><connectors></code> element
     */
    private void parseConnectors(String path) throws InstantiationException {
        // A missing path aborts. connectorsPath is assigned before the path is resolved, so it is
        // set even when loading then fails.
        if (path == null) {
            throw new InstantiationException(
                    "Missing path attribute in <connectors> tag");
        }

        URL url = null;

        try {
            connectorsPath = path;
            url = ConfigUtils.getURL(getDeploymentURL(), path);

            XMLConnectorsConfig connectorsConfig = null;

            // When the file cannot be read from the deployment directory, one retry resolves the
            // same path against a URL built from the archive URL and META-INF. A second failure
            // goes to the IOException handler below.
            try {
                connectorsConfig = new XMLConnectorsConfig(url);
            } catch (IOException e) {
                // If we cannot get the stream for this URL, try again by
                // prepending
                // "META-INF".
                URL tempUrl = ConfigUtils.getURL(getURL(),
                        getDefaultDeploymentSubname());
                url = ConfigUtils.getURL(tempUrl, path);
                connectorsConfig = new XMLConnectorsConfig(url);
            }

            // Each connector is added with deployment=true, so when a context exists, one whose
            // path is not already held is dropped with a message. The datasources module is
            // remembered before addModule runs, so it is kept even if addModule drops it.
            Iterator iter = connectorsConfig.getConnectors().iterator();
            while (iter.hasNext()) {
                ConnectorModule module = (ConnectorModule) iter.next();
                if (module.getName()
                        .equals(DATA_SOURCES_CONNECTOR_MODULE_NAME)
                        && m_dataSourcesConnectorModule == null) {
                    m_dataSourcesConnectorModule = module;
                }
                addModule(module, true);
            }

        } catch (InstantiationException e) {
            // Every failure is rethrown as InstantiationException, and the IOException message
            // names the URL only once it was resolved.
            throw new InstantiationException(
                    "Error parsing connectors config at " + url + ": "
                            + e.getMessage());
        } catch (MalformedURLException e) {
            throw new InstantiationException("Invalid URL: " + path);
        } catch (SAXException e) {
            throw new InstantiationException("Error parsing " + path + ": "
                    + e.getMessage());
        } catch (IOException e) {
            throw new InstantiationException("Could not read connectors file"
                    + ((url == null) ? "" : (" at " + url)) + ": " + path);
        }

    }

    /**
     * Obtain data source config <code><data-source<code> node
     * 
     * @param path
     *            <code>String</code> containing the value of the path attribute
     *            of the <code><data-source></code> element
     */
    public void parseDataSources(String path, boolean copy)
            throws InstantiationException {
        if (path == null) {
            throw new InstantiationException(
                    "Missing path attribute in <data-sources> tag");
        }

        URL url = null;
        try {
            // dataSourcesPath is assigned before the path is resolved, so it holds the last
            // attempted path even when parsing fails.
            dataSourcesPath = path;
            url = ConfigUtils.getURL(getDeploymentURL(), path);

            // Copying applies only when copy is requested and the archive context differs from the
            // deployment context. The META-INF copy inside the archive overwrites the deployment
            // file when its timestamp is later; a container without timestamps counts as 0. For
            // example, an archive copy at 1000 beats a deployment file at 0, while equal times
            // keep the deployment copy.
            if (copy && getDeploymentContext() != getContext()
                    && getContext() != null) { // Copy url if this is not a
                                               // from-file module
                long deplTime = 0;
                long copyTime = 0;
                if (getDeploymentContext() instanceof LastModifiedContainer)
                    copyTime = ConfigUtils.getLastModified(
                            (LastModifiedContainer) getDeploymentContext(),
                            path);

                if (getContext() instanceof LastModifiedContainer)
                    deplTime = ConfigUtils
                            .getLastModified((LastModifiedContainer) getContext(),
                                    getDefaultDeploymentSubname() + "/" + path);

                if (deplTime > copyTime) {
                    try {
                        byte[] data = (byte[]) getContext().lookup(
                                getDefaultDeploymentSubname() + "/" + path);
                        IOUtils.writeContent(url, data);
                        // After writing, the method calls itself with copy=false to parse the
                        // fresh file and then returns. A failed lookup falls through to parsing
                        // the existing deployment copy.
                        parseDataSources(path, false);
                        return;
                    } catch (NamingException ne) { // continue to parse copy
                    }
                }
            }

            try {
                // Only the resulting DataSourcesConfig is kept, and a parse error is rethrown with
                // the URL added.
                XMLDataSourcesConfig config = new XMLDataSourcesConfig(url);
                m_dataSourcesConfig = config.getDataSourcesConfig();

            } catch (InstantiationException e) {
                throw new InstantiationException(
                        "Error parsing data-sources config at " + url + ": "
                                + e.getMessage());
            }

        } catch (MalformedURLException e) {
            throw new InstantiationException("Invalid URL: " + path);
        } catch (SAXException e) {
            throw new InstantiationException("Error parsing " + path + ": "
                    + e.getMessage());
        } catch (IOException e) {
            throw new InstantiationException("Could not read datasource file"
                    + ((url == null) ? "" : (" at " + url)) + ": " + path);
        }

    }

    /**
     * Writes out data sources descriptor file and updates orion-application.xml
     * if the data sources file name changed
     */
    public void storeDataSources() throws IOException {
        // When no path is known, the default name is used and the deployment descriptor is stored
        // too, so its <data-sources> element records the new path.
        boolean updateOrionApplicationXML = false;
        if (dataSourcesPath == null) {
            dataSourcesPath = DEFAULT_DATASOURCES_FILE_NAME;
            updateOrionApplicationXML = true;
        }
        XMLDataSourcesConfig config = new XMLDataSourcesConfig(
                m_dataSourcesConfig);
        // A failure to resolve the URL is swallowed, and store is still called on the config.
        try {
            config.setURL(ConfigUtils.getURL(getDeploymentURL(),
                    dataSourcesPath));
        } catch (InstantiationException e) {
        }
        config.store();

        // Only need to save if dataSourcesPath was previously null
        try {
            // An InstantiationException from storeDeployment is printed and rethrown as
            // IOException with the same message.
            if (updateOrionApplicationXML) {
                storeDeployment();
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Returns data sources descriptor as string or an empty string if no data
     * sources config exist.
     */
    public String getDataSourcesDescriptor() throws IOException {
        // Serialization errors become IOException with the original message.
        if (m_dataSourcesConfig == null)
            return "";

        try {
            return m_dataSourcesConfig.createXMLString();
        } catch (DataSourceConfigException dataSourceConfigException) {
            throw new IOException(dataSourceConfigException.getMessage());
        }
    }

    /**
     * Get the ConnectorModule with the specified name
     * 
     * @param name
     *            <code>String</code>
     * @return ConnectorModule The connector module whose module name matches
     *         <code>name</code>. Returns null if a match is not found.
     */
    public ConnectorModule getConnectorModuleByName(String name) {
        // Linear search that stops at the first module whose name equals the argument; the
        // TreeSet's order decides which of two modules with the same name is found.
        if (connectors == null) {
            return null;
        }

        boolean found = false;
        ConnectorModule returnModule = null;

        Iterator iter = connectors.iterator();
        while (iter.hasNext() && !found) {
            ConnectorModule module = (ConnectorModule) iter.next();
            if (module.getName().equals(name)) {
                returnModule = module;
                found = true;
            }
        }

        return returnModule;
    }

    /**
     * The same search keyed on the path field. addModule uses it to find the declared connector
     * that a deployment-time entry replaces.
     */
    private ConnectorModule getConnectorModuleByPath(String path) {
        if (connectors == null) {
            return null;
        }

        boolean found = false;
        ConnectorModule returnModule = null;

        Iterator iter = connectors.iterator();
        while (iter.hasNext() && !found) {
            ConnectorModule module = (ConnectorModule) iter.next();
            if (module.path.equals(path)) {
                returnModule = module;
                found = true;
            }
        }

        return returnModule;
    }

    /**
     * Remove the specified ConnectorModule from the collection of
     * ConnectorModules for this EnterpriseArchive
     * 
     * @param moduleToRemove
     *            The connector module to be removed
     */
    public void removeConnectorModule(ConnectorModule moduleToRemove) {
        // Removes by TreeSet comparison, then asks Application to remove the module's MBean by
        // module and application name, even if nothing was removed.
        if (connectors == null) {
            return;
        }

        connectors.remove(moduleToRemove);

        Application.removeResourceAdapterModuleMBean(moduleToRemove.getName(),
                getName());
    }

    /**
     * Writes out the connector descriptor file, using a default file name if
     * none is set
     */
    public void storeConnectors() throws IOException {

        // Defaults the path when none was parsed. Unlike storeDataSources it does not store the
        // deployment descriptor; the path is written there by a later store of the deployment.
        if (connectorsPath == null) {
            connectorsPath = "./oc4j-connectors.xml";
        }

        XMLConnectorsConfig config = new XMLConnectorsConfig(connectors);
        // As in storeDataSources, a failure to resolve the URL is swallowed before store is
        // called.
        try {
            config.setURL(ConfigUtils.getURL(getDeploymentURL(), connectorsPath));
        } catch (InstantiationException e) {
        }
        config.store();
    }

    public String getConnectorsPath() {
        return connectorsPath;
    }

    /**
     * Resolves libraryPaths against the archive directory once and caches the result. A malformed
     * URL is logged and cached as an empty list. The cache is cleared only by reset, not by
     * setLibraryPaths, so paths set after the first call are not reflected.
     */
    public synchronized List getCanonicalLibraryPaths() {
        if (canonicalLibraryPaths == null) {
            try {
                canonicalLibraryPaths = oracle.classloader.util.FileUtils.getCanonicalPaths(
                        getDirectoryURLString(), libraryPaths, true);
            } catch (MalformedURLException e) {
                ClassLoadLogger.logException(
                        "Unable to add <library>.", e, false);
                canonicalLibraryPaths = Collections.EMPTY_LIST;
            }
        }
        return canonicalLibraryPaths;
    }

    /**
     * Returns the live list, or an immutable empty list when no <library> was parsed.
     */
    public List getLibraryPaths() {
        if (libraryPaths == null)
            return Collections.EMPTY_LIST;
        return libraryPaths;
    }

    public void setLibraryPaths(List libraryPaths) {
        this.libraryPaths = libraryPaths;
    }

    /**
     * Returns the <imported-shared-libraries> element for this archive.
     * 
     * @return <code>ImportedSharedLibrariesElement</code> or null if this
     *         element was not specified in the orion-application.xml deployment
     *         descriptor.
     */
    public ImportedSharedLibrariesType getImportedSharedLibraries() {
        return importedSharedLibraries;
    }

    /**
     * Looks in the cache first. When no data sources path is known, it defers to the parent, or to
     * the server config for the global archive. Otherwise the schema path is resolved relative to
     * the data sources file's URL rather than the deployment directory, then parsed and cached. A
     * read failure takes the same fallback as the missing path.
     */
    public DatabaseSchema getDatabaseSchema(String path)
            throws InstantiationException {
        DatabaseSchema schema = databaseSchemas == null ? null
                : (DatabaseSchema) databaseSchemas.get(path);

        if (schema != null)
            return schema;

        try {
            if (dataSourcesPath == null) {
                // not initialized yet ?
                if (parent != null)
                    return parent.getDatabaseSchema(path);
                else
                    return _applicationServerConfig.getDatabaseSchema(path);
            }

            URL schemaURL = ConfigUtils.getURL(getDeploymentURL(),
                    dataSourcesPath);
            schemaURL = ConfigUtils.getURL(schemaURL, path);

            schema = new DatabaseSchema(XMLUtils.getRootNode(
                    IOUtils.getContent(schemaURL), this, path), path);
            if (databaseSchemas == null)
                databaseSchemas = new HashMap();
            databaseSchemas.put(path, schema);

            return schema;
        } catch (IOException e) {
            if (parent != null)
                return parent.getDatabaseSchema(path);
            else
                return _applicationServerConfig.getDatabaseSchema(path);
        }
    }

    public String getDefaultDataSource() {
        return defaultDataSource;
    }

    public boolean getTreatZeroAsNull() {
        return treatZeroAsNull;
    }

    /**
     * The change event fires with the role as the old value whether or not the role was in the
     * list.
     */
    public void removeSecurityRole(SecurityRole role) {
        if (securityRoles == null)
            return;
        securityRoles.remove(role);
        firePropertyChangeEvent("securityRoles", role, null);
    }

    /**
     * After the superclass init, a configured persistence path is replaced by the per-instance
     * directory that IOUtils.getInstanceDir derives, but only when the server has an instance id.
     * getPersistenceURL also creates the base directory for file URLs.
     */
    public void init(URL url) throws InstantiationException, IOException {
        super.init(url);

        if (persistencePath != null && OC4JServer.getInstanceId() != null)
            persistencePath = IOUtils.getInstanceDir(getPersistenceURL()
                    .getFile(), OC4JServer.getInstanceId(), true);
    }

    /**
     * Keeps declaration order and does not check for duplicates.
     */
    private void addResourceProvider(ResourceProviderDescriptor descriptor) {
        if (resourceProviders == null)
            resourceProviders = new ArrayList();
        resourceProviders.add(descriptor);
    }

    public List getResourceProviders() {
        return resourceProviders == null ? Collections.EMPTY_LIST
                : resourceProviders;
    }

    private void addJMXMBean(JMXMBeanDescriptor descriptor) {
        if (jmxMBeans == null)
            jmxMBeans = new ArrayList();
        jmxMBeans.add(descriptor);
    }

    public final List getJMXMBeans() {
        return jmxMBeans == null ? Collections.EMPTY_LIST : jmxMBeans;
    }

    public boolean getSeeParentDataSources() {
        return seeParentDataSources;
    }

    /**
     * Creates the Properties on first use; later values with the same name replace earlier ones.
     */
    private void setCommitProperty(String name, String value) {
        if (commitProperties == null)
            commitProperties = new Properties();
        commitProperties.setProperty(name, value);
    }

    public Properties getCommitProperties() {
        return commitProperties;
    }

    public String getDataSourcesPath() {
        return dataSourcesPath;
    }

    /**
     * This is set if this EnterpriseArchive object refers to global
     * application.
     * 
     * @param is
     *            if true, this is the global application.
     */
    private void setGlobalApplication(boolean is) {
        isGlobalApplication = is;
    }

    /**
     * Used to get named parameter values from the extra-params name-value pair
     * Map supplied at construction.
     * 
     * @param key
     *            the name of the parameter
     * @return the value of the parameter, or null if not present
     */
    public Object getExtraParam(String key) {
        // The checks keep a null map or a null key away from the map; a key mapped to null also
        // returns null.
        if ((_extraParams != null) && (key != null)
                && (_extraParams.containsKey(key)))
            return _extraParams.get(key);
        return null;
    }

    /**
     * Gives the class loader to both lists and starts the user manager list. For the global
     * archive without an explicit <password-manager>, the password manager list is replaced by one
     * that wraps the started user manager; otherwise the declared password managers are started.
     */
    public void initUserManagers(ClassLoader classLoader) {
        userManagerList.setClassLoader(classLoader);
        userManagerList.start();
        sensitiveManagerList.setClassLoader(classLoader);

        if (isGlobalApplication && !explicitSensitive) {
            sensitiveManagerList = new UserManagerConfigList(UserManagerConfigList.NO_COMPAT);
            UserManagerConfig indirect = new UserManagerConfig.Generic();
            indirect.setUnderlying(userManagerList.getUserManager());
            sensitiveManagerList.add(indirect);
        } else
            sensitiveManagerList.start();
    }

    /**
     * Validation failures arrive from the lists as RuntimeException and are wrapped in
     * InstantiationException with the cause kept. The password manager list is validated only if
     * the user manager list passed.
     */
    public void validateUserManagers() throws InstantiationException {
        try {
            userManagerList.validate();
            sensitiveManagerList.validate();
        } catch (RuntimeException rex) {
            InstantiationException iex = new InstantiationException(
                    "Could not construct UserManager for " + this);
            iex.initCause(rex);

            throw iex;
        }
    }

    public UserManager getUserManager() {
        return userManagerList.getUserManager();
    }

    /**
     * Creates the user manager list when it is missing, then asks it for its manager. The
     * constructor uses this for the global SecuritySensitive setup.
     */
    private UserManager getInitializedUserManager() {
        if (null == userManagerList)
            userManagerList = new UserManagerConfigList(userManagerCompat());

        return getUserManager();
    }

    public UserManager getSensitiveManager() {
        return sensitiveManagerList.getUserManager();
    }

    public ApplicationServerConfig getApplicationServer() {
        return _applicationServerConfig;
    }

    /**
     * Null for the global archive. The constructors and reset use it to chain the user manager
     * list to the parent's manager.
     */
    public UserManager getParentUserManager() {
        UserManager u = null;
        ApplicationConfig parent = getParent();
        if (parent != null)
            u = parent.getUserManager();
        return u;
    }

    /**
     * Marks the password manager as explicit, then parses each child node into the password
     * manager list.
     */
    private void parseSensitive(Node parent) throws InstantiationException {
        explicitSensitive = true;
        NodeList list = parent.getChildNodes();
        for (int xElement = 0; xElement < list.getLength(); xElement++) {
            Node node = list.item(xElement);
            sensitiveManagerList.add(parseUserManagerElement(node));
        }
    }

    private void parseUserManager(Node node) throws InstantiationException {
        userManagerList.add(parseUserManagerElement(node));
    }

    /**
     * Each parsed config is tied to the deployment URL, so its relative files resolve there, and
     * is deployed against this archive before the caller adds it to a list.
     */
    private UserManagerConfig parseUserManagerElement(Node node)
            throws InstantiationException {
        UserManagerConfig u = UserManagerConfig.parse(node);
        u.setDeploymentURL(getDeploymentURL());
        u.deploy(this);
        return u;
    }

    /**
     * Keeps at most one session per non-null location: an earlier session with the same location
     * is removed, and if it was the default, the new session becomes the default. For example,
     * adding A(loc1), then B(loc2), then C(loc1) leaves [B, C] with C as the default. The i--
     * keeps the index right after a removal.
     */
    public synchronized void addMailSession(MailSessionInfo session)
            throws InstantiationException {
        if (mailSessions == null) {
            mailSessions = new ArrayList();
        } else {
            for (int i = 0; i < mailSessions.size(); i++) {
                MailSessionInfo other = (MailSessionInfo) mailSessions.get(i);
                if (other.getLocation() != null
                        && other.getLocation().equals(session.getLocation())) {
                    if (defaultMailSession == other) {
                        defaultMailSession = null;
                    }
                    mailSessions.remove(i);
                    i--;
                }
            }
        }

        mailSessions.add(session);

        if (defaultMailSession == null) {
            defaultMailSession = session;
        }
    }

    /**
     * Removes every session with that location; i-- rechecks the element that shifted into the
     * freed slot. The default session is not changed.
     */
    public synchronized void removeMailSession(String location) {
        if (this.mailSessions != null) {
            for (int i = 0; i < this.mailSessions.size(); i++) {
                MailSessionInfo info = (MailSessionInfo) this.mailSessions
                        .get(i);
                if (location.equals(info.getLocation())) {
                    this.mailSessions.remove(i--);
                }
            }
        }
    }

    /**
     * Returns the live list, or an immutable empty list before any session was added.
     */
    public synchronized List getMailSessions() {
        if (mailSessions == null) {
            return Collections.EMPTY_LIST;
        } else {
            return mailSessions;
        }
    }

    /**
     * Builds a new list with the parent's own sessions first and then this archive's. Only one
     * level is consulted, because the parent is asked for getMailSessions, not getAllMailSessions.
     */
    public synchronized List getAllMailSessions() {
        ArrayList all = new ArrayList();
        if (parent != null) {
            ApplicationConfig father = parent;
            if (father != null && father.getMailSessions() != null) {
                Iterator msIter = father.getMailSessions().iterator();
                while (msIter.hasNext()) {
                    all.add(msIter.next());
                }
            }
        }
        if (mailSessions != null) {
            Iterator msIter = mailSessions.iterator();
            while (msIter.hasNext()) {
                all.add(msIter.next());
            }
        }
        return all;
    }

    /**
     * With inheritIfNull, a missing default is looked up recursively up the parent chain; without
     * it, only this archive's default counts.
     */
    public synchronized MailSessionInfo getDefaultMailSession(
            boolean inheritIfNull) {
        if (defaultMailSession != null) {
            return defaultMailSession;
        }

        if (inheritIfNull && parent != null) {
            return parent.getDefaultMailSession(true);
        }

        return null;
    }

    /**
     * Get the taskmanager-interval value.
     * 
     * @return taskmanager interval
     */
    public long getTaskManagerInterval() {
        return taskManagerInterval;
    }

    /**
     * A mapping without a name attribute is ignored. An unknown role name creates a new role from
     * the mapping, so a mapping can declare a role that is missing from the standard descriptor. A
     * known role has the mapping applied to the existing object.
     */
    private void parseSecurityRoleMapping(Node node)
            throws InstantiationException {
        String roleName = XMLUtils.getNodeAttribute(node, "name");
        if (roleName != null) {
            SecurityRole role = this.getSecurityRole(roleName);
            if (role == null) {
                // role not found - parse role as default settings
                role = new SecurityRole(roleName);
                role.parseOrionXML(node);
                addSecurityRole(role);
            } else {
                // role found - map node explicitly
                role.parseOrionXML(node);
            }
        }
    }

    private void parseLibrary(Node node) {
        if (libraryPaths == null)
            // The path attribute may hold a ';' separated list of paths.
            // Declaration order is preserved and duplicates are skipped.
            libraryPaths = new ArrayList();

        // Tokens are split on ';', newline, carriage return and tab, so "lib/a.jar;lib/b.jar"
        // gives two entries. Spaces are kept, so "a.jar; b.jar" gives " b.jar" with a leading
        // space. A path repeated within one element or across elements is kept once.
        StringTokenizer tokenizer = new StringTokenizer(XMLUtils
                .getNodeAttribute(node, "path"), ";\n\r\t");
        while (tokenizer.hasMoreElements()) {
            Object nextToken = tokenizer.nextElement();
            if (!libraryPaths.contains(nextToken))
                libraryPaths.add(nextToken);
        }
    }

    /**
     * A later <imported-shared-libraries> element replaces an earlier one entirely.
     */
    private void parseImportedSharedLibraries(Node node) {
        importedSharedLibraries = new ImportedSharedLibrariesElement();
        importedSharedLibraries.read(node);
    }

    /**
     * Closes any previous logger and creates a new one from the log config, defaulting the config
     * when no <log> element was parsed. When DMS_GATE is set and the config gives a non-null
     * string, that string is published as the application's log path state. For the application
     * named default on a server with an instance id, it is also published as the default
     * application log path.
     */
    private void initLogger() throws InstantiationException {
        if (logger != null) {
            logger.close();
            logger = null;
        }
        try {
            if (logConfig == null) {
                logConfig = new LogConfig(this);
            }
            logger = logConfig.getCollectionLogger();
        } catch (ConfigException e) {
            throw new InstantiationException(e.getMessage());
        }

        // register the log file path with DMS if enabled
        String dmsStr = logConfig.getDMSString();
        if (ApplicationServer.DMS_GATE && dmsStr != null) {
            if (OC4JServer.getInstanceId() != null
                    && getName().equals("default")) {
                ApplicationServer.stateFactory().create(
                    OC4JServer.getOpmnNoun(),
                    "default_application_log",
                    "",
                    "Application log file path",
                    dmsStr
                );
            }
            ApplicationServer.stateFactory().create(
                    Application.getApplicationNoun(getName()),
                    "application_log", "", "Log file path",
                    dmsStr
            );
        }
    }

    /**
     * Falls back to a fresh CollectionLogger when initLogger has not run since reset, so callers
     * always get a logger.
     */
    public synchronized Logger getLogger() {
        if (logger == null) {
            logger = new CollectionLogger();
        }

        return logger;
    }

    /**
     * Only stores the config; initLogger later creates the logger from it.
     */
    private void parseLogConfig(Node node) throws InstantiationException {
        try {
            logConfig = new LogConfig(this, node);
        } catch (ConfigException e) {
            throw new InstantiationException(e.getMessage());
        }
    }

    // Copy settings of the supplied parent application to this one to
    // provide an initial configuration template.
    private void copyParentArchive(EnterpriseArchive parentArchive) {

        // Any of these values can be overridden
        autoCreateTables = parentArchive.autoCreateTables;
        // Only these six settings are copied. Everything else, such as see-parent-data-sources,
        // keeps the value reset gave it.
        autoDeleteTables = parentArchive.autoDeleteTables;
        deployInBatch = parentArchive.deployInBatch;

        prependDeploymentName = parentArchive.prependDeploymentName;
        defaultDataSource = parentArchive.defaultDataSource;
        treatZeroAsNull = parentArchive.treatZeroAsNull;

    }

    /**
     * True when the packed archive is newer than the directory it was unpacked into, or the
     * in-memory archive no longer matches what is bound for it.
     */
    public boolean isArchiveUpdated() {
        // A packed file archive counts as updated when its timestamp is later than the unpacked
        // directory's; for example, a .ear modified at 2000 over a directory modified at 1500
        // gives true. Otherwise an in-memory archive context reports whether it is still current,
        // and any other context gives false.
        URL archive = getArchiveURL();
        if (archive != null && "file".equals(archive.getProtocol()) && getURL() != null) {
            File file = new File(archive.getFile());
            if (file.isFile() && IOUtils.toFile(getURL()).lastModified() < file.lastModified())
                return true;
        }
        Context context = getContext();
        return context instanceof com.dorbevel.naming.archive.MemoryArchiveContext
                && !((com.dorbevel.naming.archive.MemoryArchiveContext) context).isUpToDate();
    }

    /**
     * Creates an empty DataSourcesConfig on first access. If that constructor fails, the exception
     * is dropped and null is returned.
     */
    public DataSourcesConfig getDataSourcesConfig() {
        if (m_dataSourcesConfig == null) {
            try {
                m_dataSourcesConfig = new DataSourcesConfig(null, null, null);
            } catch (DataSourceConfigException e) {
            }
        }
        return m_dataSourcesConfig;
    }

    protected void setDataSourcesConfig(DataSourcesConfig dataSourcesConfig) {
        this.m_dataSourcesConfig = dataSourcesConfig;
    }

    /**
     * Parses the root node and adds the data sources
     * <code>ConnectorModule</code> to the application's module collection,
     * unless this is the system application.
     * 
     * @param node
     *            The node being parsed
     * @param ejbDD
     *            Whether the deployment descriptor is being parsed
     */
    protected void parseRootNode(Node node, boolean ejbDD)
            throws InstantiationException {
        // After the superclass parse, a remembered datasources connector module is put back into
        // the connector set and a modules change event fires, except for the system application.
        // m_dataSourcesConnectorModule is static, so a module remembered while one archive is
        // parsed is seen by every EnterpriseArchive.
        super.parseRootNode(node, ejbDD);

        if (m_dataSourcesConnectorModule != null
            && !getName().equals(
                       ApplicationServer.getSystemApplicationName()
               )
        ) {
            updateModule(connectors, m_dataSourcesConnectorModule);
            firePropertyChangeEvent("modules", null,
                    m_dataSourcesConnectorModule);
        }
    }
    
    /**
     * Copies the metric rules from the archive content to the deployment
     * directory, if present.
     */
    protected void handleMetricRules() throws InstantiationException {
        // The copy happens only when both the archive context and the deployment context exist. An
        // InstantiationException while getting either context, or a missing metric-rules.xml,
        // skips the copy silently; a failed write aborts with InstantiationException.
        Context ctx = null;
        Context deplCtx = null;
        try {
            ctx = getContext();
            deplCtx = getDeploymentContext();
        } catch (InstantiationException iEX) {
            return;
        }
        if (ctx != null
            && deplCtx != null) {
            byte[] content = null;
            URL url = null;
            try {
               content = (byte[]) ctx.lookup("META-INF/metricservice/metric-rules.xml");
            } catch(NamingException e) {
               //no metric-rules.xml exists
               //then no need to write anything to file system
               return;
            }
            try {
                url = ConfigUtils.getURL(getDeploymentURL(),
                        "metric-rules.xml");
                IOUtils.writeContent(url, content);

            } catch (MalformedURLException e) {
                throw new InstantiationException("Invalid URL: "
                        + url);
            } catch (IOException e) {
                throw new InstantiationException("Could not write metric-rules.xml file at "
                        + url);
            }
        }
    }

    /**
     * Sets the <code>ConnectorModule</code> reference that represents the
     * data source
     * 
     * @param module
     */
    protected void setDataSourcesConnectorModule(ConnectorModule module) {
        // Assigns the static field, so the module is seen by parseRootNode of every archive.
        this.m_dataSourcesConnectorModule = module;
    }

    /**
     * Requires <application><name> to equal this archive's name. For each <login-module> under
     * <login-modules> it sends the class, control flag and options to the security provider
     * MBean's setLoginModule operation. The MBean name is built from the system application's name
     * and the fixed server name standalone, and the MBean must be registered. Any failure,
     * including a missing subnode, becomes InstantiationException carrying only the message.
     */
    private void parseJaznLoginConfig(Node node) throws InstantiationException {
        try {
            Node appNode = XMLUtils.getSubnode(node, "application");
            Node appNameNode = XMLUtils.getSubnode(appNode, "name");
            String appName = XMLUtils.getStringValue(appNameNode);
            if ((appName == null) || (appName.length() == 0) || ! appName.equals(getName())) {
                throw new InstantiationException("Incorrect application name");
            }
    
            Node modulesNode = XMLUtils.getSubnode(appNode, "login-modules");
            NodeList moduleNodes = modulesNode.getChildNodes();
            
            ApplicationConfigReference globalApp = _applicationServerConfig.getSystemApplicationConfigReference();
            String globalAppName = globalApp.getName();

            ObjectName securityProviderName = ObjectNameFactory.create("oc4j:j2eeType=Security,name=SecurityProvider,J2EEApplication="+globalAppName+",J2EEServer=" + "standalone");
            MBeanServer oc4jMBeanServer =  Oc4jMBeanServerFactory.getMBeanServer();
            if (!oc4jMBeanServer.isRegistered(securityProviderName)) {
                throw new InstantiationException("Security Provider is not registered");
            }
            
            Object[] params = new Object[4];
            String[] signature = new String[] {"java.lang.String",
                                               "java.lang.String",
                                               "java.lang.String",
                                               "java.util.Map"};
            
            // Children that are not <login-module>, such as whitespace text, are skipped but still
            // set jaznLoginConfigParsed. A missing class or control-flag subnode is sent as an
            // empty string.
            for (int n = 0; n < moduleNodes.getLength(); n++) {
                String className = "";
                String controlFlag = "";
                
                Node moduleNode = moduleNodes.item(n);  
                if (!"login-module".equals(moduleNode.getNodeName())) {
                    jaznLoginConfigParsed = true;
                    continue;
                }
                
                Node classNode = XMLUtils.getSubnode(moduleNode, "class"); 
                if (classNode != null) {
                    className = XMLUtils.getStringValue(classNode);
                }
                
                Node controlFlagNode = XMLUtils.getSubnode(moduleNode, "control-flag"); 
                if (controlFlagNode != null) {
                    controlFlag = XMLUtils.getStringValue(controlFlagNode);
                }
                    
                // Options with an empty name or value are left out: name debug with value true is
                // kept, while name debug with an empty value is dropped.
                Map map = new HashMap();
                Node optionsNode = XMLUtils.getSubnode(moduleNode, "options");
                if (optionsNode != null) {
                    NodeList optionNodes = optionsNode.getChildNodes();
                    if (optionNodes != null) {
                        for (int opt = 0; opt < optionNodes.getLength(); opt++) {
                            Node optionNode = optionNodes.item(opt);
                            
                            if (optionNode == null) {
                                continue;
                            }
                            String optionName = "";
                            String optionValue = "";
                            
                            Node optionNameNode = XMLUtils.getSubnode(optionNode, "name"); 
                            if (optionNameNode != null) {
                                optionName = XMLUtils.getStringValue(optionNameNode);
                            }
                            
                            Node optionValueNode = XMLUtils.getSubnode(optionNode, "value"); 
                            if (optionValueNode != null) {
                                optionValue = XMLUtils.getStringValue(optionValueNode);
                            }
                            
                            if ((optionName != null) && (optionName.length() > 0) && 
                                (optionValue != null) && (optionValue.length() > 0)) {
                                map.put(optionName, optionValue);
                            }
                        }
                    }
                }
                
                // The params array is reused on every pass, while each module gets its own options
                // map.
                params[0] = appName;
                params[1] = className;
                params[2] = controlFlag;
                params[3] = map;
                
                oc4jMBeanServer.invoke(securityProviderName,
                                       "setLoginModule",
                                       params,
                                       signature);
                
                jaznLoginConfigParsed = true;
            }
                
        } catch (Throwable t) {
          throw new InstantiationException("Error parsing jazn-loginconfig: " + t.getMessage());
        }
    }

    /**
     * Runs from postInit and does nothing unless a login config was parsed and the ultimate user
     * manager is a JAZNUserManager. It lists this application's login modules through the same
     * MBean and sets a provider property in the JAZN config. A single module whose class entry
     * (index 1 of its info list) is the LDAP login module sets the custom LDAP provider property.
     * Any other non-empty list sets the custom login module property together with dynamic role
     * mapping.
     */
    private void setJaznLoginConfigProperty() throws InstantiationException {
        if (!jaznLoginConfigParsed) {
            return;
        }
        
        UserManager userManager = UserManagerConfig.ultimate(getUserManager());
        if (!(userManager instanceof JAZNUserManager)) {
            return;
        }
        
        try {
            ApplicationConfigReference globalApp = _applicationServerConfig.getSystemApplicationConfigReference();
            String globalAppName = globalApp.getName();

            ObjectName securityProviderName = ObjectNameFactory.create("oc4j:j2eeType=Security,name=SecurityProvider,J2EEApplication="+globalAppName+",J2EEServer=" + "standalone");
            MBeanServer oc4jMBeanServer =  Oc4jMBeanServerFactory.getMBeanServer();
            if (!oc4jMBeanServer.isRegistered(securityProviderName)) {
                throw new InstantiationException("Security Provider is not registered");
            }
            
            Object[] params = new Object[1];
            String[] signature = new String[] {"java.lang.String"};
            params[0] = getName();
            
            Vector loginModulesInfo = (Vector)oc4jMBeanServer.invoke(securityProviderName,
                                                                     "listLoginModules",
                                                                     params,
                                                                     signature);
            // An empty list leaves the JAZN configuration unchanged.
            if (loginModulesInfo.size() < 1) {
                return;
            }
            String propertyName = Env.CUSTOM_LOGINMODULE_PROVIDER;
            if (loginModulesInfo.size() == 1) {
                ArrayList loginModuleInfo = (ArrayList)loginModulesInfo.firstElement();
                String loginModuleName = (String)loginModuleInfo.get(1);
                if ("oracle.security.jazn.login.module.LDAPLoginModule".equals(loginModuleName)) {
                    propertyName = Env.CUSTOM_LDAP_PROVIDER;
                }
            }

            
            ((JAZNUserManager)userManager).getJAZNConfig().setProperty(propertyName, "true");
            if (Env.CUSTOM_LOGINMODULE_PROVIDER.equals(propertyName)) {
                ((JAZNUserManager)userManager).getJAZNConfig().setProperty(Env.ROLE_MAPPING_DYNAMIC, "true");
            }
        }  catch (Throwable t) {
            // Any failure, including the registration check above, is rethrown as
            // InstantiationException that carries only the message.
            throw new InstantiationException("Error configuring jazn-loginconfig: " + t.getMessage());
        }
    }
}

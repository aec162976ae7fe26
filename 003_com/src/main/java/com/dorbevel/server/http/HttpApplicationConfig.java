/*
 * Declares the settings a configured web application exposes, on top of the Config and
 * J2EEContextDescriptor interfaces it extends: naming contexts, resource and code locations,
 * servlet, JSP and filter descriptors, session cookie and timeout values, security and
 * authentication data, and cluster settings. Most members are plain getters, but a few setters let
 * the object be bound to a naming Context, a shared TLD cache and an HttpApplication after
 * creation. The four AUTH_ constants are distinct powers of two, 1, 2, 4 and 8, so each occupies
 * its own bit.
 */
package com.dorbevel.server.http;

import com.dorbevel.net.AccessRegionSet;
import com.dorbevel.server.deployment.EnvironmentEntry;
import com.dorbevel.server.deployment.SecurityRole;
import com.dorbevel.server.http.deployment.FilterDescriptor;
import com.dorbevel.server.http.deployment.ServletDescriptor;
import com.dorbevel.util.Config;
import com.oracle.bricks.j2ee.JGroupConfig;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;

import oracle.oc4j.configuration.J2EEContextDescriptor;

/**
 * Interface specifying the HttpApplication configuration.
 * Implementations of this interface should contain the necessary
 * information to create a configured HttpApplication.
 */
public interface HttpApplicationConfig extends Config,
                                               J2EEContextDescriptor {
    // constants --------------------------------------------------------------

    /**
     * Basic authentication
     */
    public final static int AUTH_BASIC = 1;
    /**
     * Digest authentication
     */
    public final static int AUTH_DIGEST = 2;
    /**
     * Form based authentication
     */
    public final static int AUTH_FORM = 4;
    /**
     * Certificate based authentication
     */
    public final static int AUTH_CERT = 8;

    /**
     * Shared empty-string constant, visible to every implementing class and caller.
     */
    public final static String EMPTY_STRING = "";


    /**
     * Paired with setContext, so the Context returned here can be replaced after the configuration
     * exists.
     */
    Context getContext();
    void setContext(Context context);

    String getName();

    /**
     * This getter, like getDocumentRoot, getCodebases and getVirtualMappings, declares
     * InstantiationException, so callers must handle a failure to produce the value.
     */
    URL getResourceRootURL() throws InstantiationException;

    boolean getAutoJoinSession ();

    boolean isClustered();

    /**
     * Returns the init parameters.
     */
    java.util.Map getInitParameters();

    /**
     * Returns the error pages.
     */
    java.util.List getErrorPages();
    
    /**
     * Returns the default documents.
     */
    java.util.List getDefaultDocuments();


    String getSessionCookieDomain();

    /**
     * Together with the domain, secure flag and getSessionCookiePath, these getters give the
     * session cookie settings.
     */
    int getSessionCookieMaxAge();
    boolean getSessionCookieIsSecure();

    /**
     * Returns the mimetype mappings.
     */
    java.util.List getMimeMappings();

    boolean getAutoReloadBeans();
    boolean getAutoReloadDynamicPages();

    Properties getChainingProperties();

    // maps servlets to mappings
    java.util.List getServletMappings();


    String getDefaultContentType();
    boolean isExplicitDefaultContentType();

    String getServletDirectory();

    long getLastModifiedCheckInterval();

    Context getDocumentRoot() throws InstantiationException;

    java.util.List getCodebases() throws InstantiationException;

    /**
     * Three descriptor lookups: by servlet mapping with a strict flag, by JSP mapping, and by JSP
     * path.
     */
    ServletDescriptor getServletDescriptor(String mapping, boolean strict);
    ServletDescriptor getJSPDescriptor(String mapping);
    ServletDescriptor getJSPDescriptorByPath(String path);

    java.util.List getServlets();

    java.util.List getJSPs();

    java.util.List getSessionTrackers();

    java.util.List getRequestTrackers();

    boolean getDirectoryBrowsingAllowed();

    AccessRegionSet getAccessRegionSet();

    java.util.List getSecurityConstraints();

    java.util.Properties getVirtualMappings() throws InstantiationException;

    String getRealm();

    java.io.File getTemporaryDirectory();

    java.util.List getEnvironmentEntries();
    /**
     * Single-item lookups by name, here and in getSecurityRole and getFilter, sit beside the
     * matching list getters such as getEnvironmentEntries and getFilters.
     */
    EnvironmentEntry getEnvironmentEntry(String name);
    java.util.List getResourceReferences();
    java.util.List getResourceEnvironmentReferences();
    java.util.List getDestinationReferences();

    int getAuthMethod();

    boolean getSSOAuth();

    /**
     * Returns the initialization properties for the security filter.
     */
    java.util.Properties getSecurityFilterProperties();

    oracle.security.jazn.JAZNWebAppConfig getJAZNWebAppConfig();

    String getFormLoginPage();
    String getFormErrorPage();

    java.util.List getEJBReferences();
    java.util.List getServiceReferences();

    int getSessionTimeout ();

    java.util.List getLocallyDefinedServlets();

    java.net.URL getPersistenceURL();

    java.net.URL getJSPCacheDirectoryURL();

    public String getJspCacheTlds();
    /**
     * The TLD cache is typed as Object in both directions, as in the getTldCache and setTldCache
     * pair of HttpApplicationReference.
     */
    void setTldCache(java.lang.Object globalTldCache);
    Object getTldCache();
    
    public String getTaglibLocations();
    
    boolean getJspPrintNull();

    boolean getSimpleJspMapping();

    boolean getEnableJSPDispatcherShortCut();

    boolean isDevelopment ();
    
    java.util.List getTagLibraries();

    SecurityRole getSecurityRole(String name);

    String getShortName();

    int getJSPTimeout ();

    boolean isPackaged ();

    boolean getSendSessionCookie();

    int getDefaultBufferSize();

    java.net.URL getSourceURL() throws IOException;

    String getDisplayName ();
    String getDisplayNameOnly ();

    String getDefaultCharSet();

    String getSessionCookiePath();
    
    List getFilters();
    List getFilterMappings();
    List getListeners();
    
    FilterDescriptor getFilter(String name);

    java.util.List getExpirationSettings();

    boolean getReplicateServletContext ();

    boolean isDistributable ();

    java.net.URL getURL();

    boolean getBroadcastSessionsEveryRequest ();

    boolean getIncludeWarManifestClassPath ();
    boolean getSearchLocalClassesFirst ();


    String getEncoding(String charSet);

    String getConfigId ();

    /**
     * Cluster settings come back as a JGroupConfig, separate from the boolean isClustered.
     */
    JGroupConfig getClusterConfig ();

    /**
     * Accepts the HttpApplication to associate with this configuration; the interface declares no
     * matching getter.
     */
    void setHttpApplication(HttpApplication app);
    
    public boolean isJspPropertyGroupDefined();
    
}

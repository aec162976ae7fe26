/*
 * Builds and caches the configuration of one web module, an HttpApplicationDescriptor, from its
 * settings within an enterprise archive. getConfiguration obtains a fresh descriptor from
 * getDescriptor, which resolves the module's naming context and, when the archive uses one, its
 * own deployment directory. The descriptor is then initialized from a .xml file, or from the
 * module's archive plus extra deployment and web services data, and finally from a synthetic
 * descriptor if one is set. The result stays in config until flushConfig clears it or
 * setConfiguration replaces it; getConfigurationIfActive reads it without loading. A parent
 * context supplies the parent descriptor through its own getConfiguration.
 */
package com.dorbevel.server.http;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.naming.file.FileContext;
import com.dorbevel.security.UserManager;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.server.http.deployment.SyntheticWebModuleDescriptor;
import com.dorbevel.util.ConfigUtils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.naming.Context;
import javax.naming.NamingException;

public class XMLHttpApplicationConfigContext implements HttpApplicationConfigContext {
    
    //~ Instance fields --------------------------------------------------------
    
    protected EnterpriseArchive archive;
    /**
     * Cached configuration; null means not loaded yet, and getConfiguration fills it on success.
     */
    protected HttpApplicationConfig config;
    protected HttpApplicationConfigContext parent;
    /**
     * Given by the constructor, but getConfiguration overwrites it with the web services
     * descriptor of a non-synthetic archive module, which may be null.
     */
    protected SyntheticWebModuleDescriptor syntheticDescriptor;
    /**
     * Null gives a bare descriptor; a value ending in ".xml" is a config file relative to the
     * archive URL; any other value names the module inside the archive.
     */
    protected String path;
    
    /**
     * Kept without one trailing slash, as set by setRoot.
     */
    protected String root;
    protected String shortName;
    protected UserManager parentUserManager;
    protected boolean preload;
    protected boolean shared;
    protected boolean synthetic = false;
    protected long maxInactivityTime;
    
    //~ Constructors -----------------------------------------------------------

    public XMLHttpApplicationConfigContext(EnterpriseArchive archive, String shortName, URL base, String path,
    HttpApplicationConfigContext parent, String root, UserManager parentUserManager, long maxInactivityTime,
    boolean preload, boolean shared, boolean synthetic, SyntheticWebModuleDescriptor syntheticDescriptor) {
        this.archive = archive;
        this.shortName = shortName;
        this.path = path;
        this.parent = parent;
        // Routed through setRoot so the constructor applies the same trailing-slash trimming.
        this.setRoot(root);
        this.parentUserManager = parentUserManager;
        this.maxInactivityTime = maxInactivityTime;
        this.preload = preload;
        this.shared = shared;
        this.synthetic = synthetic;
        this.syntheticDescriptor = syntheticDescriptor;
    }
    
    //~ Methods ----------------------------------------------------------------
    
    public void setRoot(String root) {
        if (root == null) {
            this.root = null;
            return;
        }
        
        // Only one slash is removed: "/shop/" becomes "/shop", "/shop//" becomes "/shop/", and "/"
        // becomes "".
        if (root.endsWith("/"))
            root = root.substring(0, root.length() - 1);
        
        this.root = root;
    }
    
    public long getMaxInactivityTime() {
        return maxInactivityTime;
    }
    
    public String getRoot() {
        return root;
    }
    
    public boolean preload() {
        return preload;
    }
    
    public HttpApplicationConfig getConfiguration(boolean load) throws InstantiationException {
        // With load false and nothing cached this returns null without loading; otherwise it
        // behaves like getConfiguration.
        if (config == null && !load)
            return null;
        else
            return getConfiguration();
    }
    
    public HttpApplicationConfig getConfiguration() throws InstantiationException {
        if (config != null)
            return config;
        
        // Without a path the descriptor is cached uninitialized.
        if (path == null) {
            config = getDescriptor();
            return config;
        }
        
        HttpApplicationDescriptor descriptor = getDescriptor();
        
        try {
            if (path.endsWith(".xml")) {
                URL url = ConfigUtils.getURL(archive.getURL(), path);
                
                try {
                    descriptor.init(url);
                } catch (InstantiationException e) {
                    throw new InstantiationException("Error parsing " + url + ": " + e.getMessage());
                }
            } else {
                
                // Synthetic modules skip archive initialization and rely only on the synthetic
                // descriptor from the constructor.
                if (!synthetic) {
                    try {
                        descriptor.init();
                        
                        // Extra deployment data is keyed by the module path plus ".war"; web
                        // services data uses the same key plus ":webservices".
                        String data = (String) archive.getExtraParam(path + ".war");
                        
                        if (data != null)
                            descriptor.setDeploymentData(data);
                        
                        // The parsing flag is set only for the duration of initDeployment.
                        descriptor.setParsingOrionXML(true);
                        descriptor.initDeployment();
                        descriptor.setParsingOrionXML(false);

                        // set webservices deployment descriptor if any
                        data = (String) archive.getExtraParam(path + ".war:webservices");
                       
                        if( data != null ) {
                            // getBytes uses the platform default charset.
                            descriptor.initWebServices(data.getBytes());
                        } else {
                            descriptor.initWebServices();
                        }
                        // Set synthetic descriptor
                        syntheticDescriptor = descriptor.getWebServicesDescriptor();
                        
                    } catch (InstantiationException e) {
                        throw new InstantiationException("Error loading web-app '" + shortName + "' at "
                        + descriptor.getContext() + ": " + e.getMessage());
                    }
                }
            }
            // Initialize from the synthetic descriptor, if any
            if( syntheticDescriptor != null) {
                try {
                    descriptor.init(syntheticDescriptor);
                    
                } catch (InstantiationException e) {
                    throw new InstantiationException("Error loading web-app '" + shortName + "' at "
                    + descriptor.getContext() + ": " + e.getMessage());
                }
            }
            
            // Only a fully initialized descriptor is cached; any exception leaves config null, so
            // the next call starts over.
            config = descriptor;
            return descriptor;
        } catch (MalformedURLException e) {
            throw new InstantiationException("Invalid URL: " + path + " (" + e.getMessage() + ")");
        } catch (IOException e) {
            throw new InstantiationException("Could not read web-app config file at " + path + ": " + e.getMessage());
        }
    }
    
    public HttpApplicationDescriptor getDescriptor() throws InstantiationException {
        // Fetching the parent descriptor may load the parent's configuration as a side effect.
        HttpApplicationDescriptor descriptor = new HttpApplicationDescriptor(archive, shortName, (parent == null) ? null
        : (HttpApplicationDescriptor) parent.getConfiguration(), getParentUserManager(), false, synthetic);
        
        if (path == null)
            return descriptor;
        
        // File-based configurations get no packaged context here; getConfiguration initializes
        // them from the URL.
        if (path.endsWith(".xml"))
            return descriptor;
        
        Context parentContext = (archive == null) ? null : archive.getContext();
        
        try {
            Context subContext;
            
            // Without an archive context the module is resolved from the archive URL; with a file
            // context, from the archive directory's URL; otherwise as a subcontext named by path.
            if (parentContext == null) {
                subContext = ContextUtils.getContext(ConfigUtils.getURL(archive.getURL(), path), false);
            } else if (parentContext instanceof FileContext) {
                subContext = ContextUtils.getContext(
                ConfigUtils.getURL(((FileContext) parentContext).getFile().toURL(), path), false);
            } else {
                subContext = ContextUtils.getContext(parentContext, path, false);
            }
            
            descriptor.setPackaged(true);
            descriptor.setContext(subContext);
            
            File file = ContextUtils.getFile(descriptor.getContext(), false);
            
            // A missing module file is an error only for non-synthetic modules; the message uses
            // the canonical path, or the plain path if canonicalization fails.
            if ((!synthetic) && (file != null) && !file.exists())
                try {
                    throw new InstantiationException("Error finding web-app '" + shortName + "' at " + file.getCanonicalPath() + ": No such file or directory");
                } catch (IOException e) {
                    throw new InstantiationException("Error finding web-app '" + shortName + "' at " + file.getPath()
                    + ": No such file or directory");
                }
            
            // Only an unpacked module directory gets a URL; a packed file keeps just its context.
            if ((file != null) && (file.isDirectory()))
                descriptor.setURL(file.toURL());
            
            // With a separate deployment context each module gets a subcontext named after
            // shortName, looked up first and created if the lookup fails; with no shortName no
            // deployment context is set.
            if ((archive != null) && archive.isSeparateDeploymentContext()) {
                Context deploymentContext = (archive == null) ? null : archive.getDeploymentContext();
                
                if (shortName != null) {
                    if (deploymentContext != null) {
                        try {
                            deploymentContext = (Context) deploymentContext.lookup(shortName);
                        } catch (NamingException e) {
                            try {
                                deploymentContext = deploymentContext.createSubcontext(shortName);
                            } catch (NamingException ne) {
                                throw new InstantiationException("Error creating deployment directory: " + e.getMessage());
                            }
                        }
                    }
                } else {
                    deploymentContext = null;
                }
                
                if (deploymentContext != null) {
                    // The relative paths of orion-web.xml (jsp-cache-directory, persistence-path,
                    // temporary-directory) resolve against the module's deployment directory,
                    // not its archive (setDeploymentURL drops the context, so it comes first).
                    descriptor.setDeploymentURL(ContextUtils.getURL(deploymentContext, false));
                    descriptor.setDeploymentContext(deploymentContext);
                }
            }
            
            return descriptor;
        } catch (MalformedURLException e) {
            throw new InstantiationException("Invalid URL: " + path + " (" + e.getMessage() + ")");
        } catch (IOException e) {
            throw new InstantiationException("Could not read web-app config file at " + path + ": " + e.getMessage());
        } catch (NamingException e) {
            throw new InstantiationException("Could not read web-app config file at " + path + ": " + e.getMessage());
        }
    }
    
    public void flushConfig() {
        this.config = null;
    }
    
    public void setConfiguration(HttpApplicationConfig config) {
        this.config = config;
    }
    
    /**
     * Returns the user manager given to the constructor, which may be null.
     */
    protected UserManager getParentUserManager() throws InstantiationException {
        if (parentUserManager != null) {
            return parentUserManager;
        } else {
            return null;
        }
    }
    
    public HttpApplicationConfig getConfigurationIfActive() {
        return config;
    }
    
    public static final void debugPrint(String msg) {
    }
}

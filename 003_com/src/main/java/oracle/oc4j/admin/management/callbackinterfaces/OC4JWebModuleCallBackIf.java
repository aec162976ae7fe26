/*
 * Declares the accessors for a web module's server-specific configuration. Reference mappings are
 * read and set as whole Lists, and resource references also have per-entry setters. Session
 * trackers, expiration settings and virtual directories are changed one entry at a time through
 * add and remove calls, several of which declare InstantiationException. The buffer, check
 * interval, directory and class path settings are plain getter and setter pairs.
 */
package oracle.oc4j.admin.management.callbackinterfaces;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

import oracle.oc4j.admin.management.shared.WebModuleSessionTracking;

/**
 * Management callback for the server-specific settings of a web module: reference mappings,
 * session tracking, expiration settings, virtual directories and its directories and class
 * path; changes are written back with persistUpdates.
 */
public interface OC4JWebModuleCallBackIf {
    /**
     * None of the three reference mapping lists declares an element type, and each setter takes a
     * whole List.
     */
    public List getEJBReferenceMappings();

    public void setEJBReferenceMappings(List mappings);

    public List getEnvironmentEntryMappings();

    public void setEnvironmentEntryMappings(List mappings);

    public List getResourceRefMappings();

    public void setResourceRefMappings(List mappings);

    /**
     * Addresses one resource reference by its name instead of passing the whole list.
     */
    public void setResourceRefMappingLocation(String name, String location);

    public void setResourceRefMappingContextLocation(String name, String location);

    /**
     * Context attributes are keyed by reference name and then attribute name; removal needs only
     * those two names.
     */
    public void addResourceRefMappingContextAttribute(String refName, String attrName, String attrValue);

    public void removeResourceRefMappingContextAttribute(String refName, String attrName);

    public WebModuleSessionTracking getSessionTracking();

    public void setSessionTracking(WebModuleSessionTracking tracking);

    public void addSessionTracker(String servletName) throws InstantiationException;

    public void removeSessionTracker(String servletName) throws InstantiationException;

    public List getExpirationSettings();

    /**
     * An expiration setting is identified by its expires value together with its URL pattern, and
     * removal takes the same pair.
     */
    public void addExpirationSetting(String expires, String urlPattern) throws InstantiationException;

    public void removeExpirationSetting(String expires, String urlPattern);

    /**
     * Virtual directories come back as Properties; add and remove each take both the virtual path
     * and the real path.
     */
    public Properties getVirtualDirectories();

    public void addVirtualDirectory(String virtualPath, String realPath) throws InstantiationException;

    public void removeVirtualDirectory(String virtualPath, String realPath) throws InstantiationException;

    public boolean getDirectoryBrowsingAllowed();

    public void setDirectoryBrowsingAllowed(boolean allow);

    public int getDefaultBufferSize();

    public void setDefaultBufferSize(int size);

    /**
     * The check interval is a long while the buffer size is an int; no unit is declared for
     * either.
     */
    public long getLastModifiedCheckInterval();

    public void setLastModifiedCheckInterval(long interval);

    public String getPersistencePath();

    public void setPersistencePath(String path);

    public String getTemporaryDirectoryPath();

    public void setTemporaryDirectoryPath(String path);

    public String getSourceDirectory();

    public void setSourceDirectory(String path);

    public String getServletDirectory();

    public void setServletDirectory(String path);

    public String getClasspath();

    /**
     * Unlike the directory setters, setting the class path declares InstantiationException.
     */
    public void setClasspath(String classpath) throws InstantiationException;

    public boolean getSearchLocalClassesFirst();

    public void setSearchLocalClassesFirst(boolean set);

    public boolean getIncludeWarManifestClassPath();

    public void setIncludeWarManifestClassPath(boolean set);

    public void persistUpdates() throws IOException, InstantiationException;
}

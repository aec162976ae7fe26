/*
 * Declares callbacks for a web module, adding to the module and web service module callbacks it
 * extends. Most methods read descriptor data as raw Lists. Welcome files, session timeout and
 * filter mappings can be changed, servlet MBeans loaded, and updates persisted.
 */
package oracle.oc4j.admin.management.callbackinterfaces;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import oracle.oc4j.admin.management.shared.WebModuleJspConfig;
import oracle.oc4j.admin.management.shared.WebModuleLoginConfig;

public interface WebModuleCallBackIf extends J2EEModuleCallBackIf,
                                             J2EEWSModuleCallBackIf {

    public String getWebURL();

    public String getDescription();

    public String getDisplayName();

    public boolean isDistributable();

    public List getWelcomeFiles();

    /**
     * Replaces the whole list, while the two methods below add or remove one welcome file.
     */
    public void setWelcomeFiles(List pCurrentWelcomeFiles);

    public void addNewWelcomeFile(String pNewWelcomeFileMBean);

    public void removeWelcomeFile(String pRemovedWelcomeFileMBean);

    public int getSessionTimeout();

    public void setSessionTimeout(int pSessionTimeoutMinutes);

    public List getContextParams();

    public List getLocalServletMappings();

    public List getLocalErrorPages();

    public HashMap getLocaleEncodingMappingList();

    public List getDestinationReferences();


    public List getResourceEnvironmentReferences();


    public WebModuleLoginConfig getLoginConfig();

    public WebModuleJspConfig getJspConfig();

    public List getLocalMimeMappings();

    public List getLocalFilterMappings();

    public void setFilterMappings(List mappings);

    /**
     * A mapping is added with its dispatchers and may throw InstantiationException;
     * removeFilterMapping matches on the first three strings and declares no exception.
     */
    public void addFilterMapping(String filterName, String filterUrl, 
                                 String servletName, 
                                 String[] dispatchers) throws java.lang.InstantiationException;

    public void removeFilterMapping(String filterName, String filterUrl, 
                                    String servletName);

    public List getLocalEJBReferences();

    public List getRemoteEJBReferences();

    public List getResourceReferences();

    public List getSecurityRoles();

    public List getLocalFilters();

    public List getSecurityConstraints();

    /**
     * Loads the MBeans for every servlet of the module, given by appName and warName;
     * loadServletMBean loads one servlet by name.
     */
    public void loadAllServletMBeans(String appName, 
                                     String warName);

    public void loadServletMBean(String appName, 
                                 String warName, 
                                 String servletName);

    public List getEnvironmentEntries();

    /**
     * Declares both IOException and InstantiationException, so callers must handle both.
     */
    public void persistUpdates() throws IOException, 
                                        java.lang.InstantiationException;

    public boolean isSynthetic();
}

/*
 * Declares what a web site's management object reads and changes; through StateManageable the same
 * object also carries the site's state operations. Most members only read settings, while the two
 * access log setters and persistUpdates change them.
 */
package oracle.oc4j.admin.management.callbackinterfaces;

import java.io.IOException;

import oracle.oc4j.admin.management.mbeans.StateManageable;
import oracle.oc4j.admin.management.shared.WebBinding;
import oracle.oc4j.admin.management.shared.WebSiteAccessLog;
import oracle.oc4j.admin.management.shared.WebSiteODLAccessLog;

/**
 * Management callback for a web site: its address and protocol, the web modules bound to it,
 * its access logs and its state.
 */
public interface J2EEWebSiteCallBackIf extends StateManageable {
    public String getdescriptor();

    public String getdisplayName();

    public WebBinding getdefaultWebApplicationInfo();

    public WebBinding[] getwebApplicationsInfo();

    public String getHost();

    public int getPort();

    public boolean getSecure();

    public String getProtocol();

    public boolean getUseKeepAlives();

    public int getRequestMaxSize();

    public WebSiteAccessLog getAccessLog();

    public void setAccessLog(WebSiteAccessLog log) throws InstantiationException;

    public WebSiteODLAccessLog getODLAccessLog();

    public void setODLAccessLog(WebSiteODLAccessLog log) throws InstantiationException;

    /**
     * Declares both IOException and InstantiationException, so callers must handle both.
     */
    public void persistUpdates() throws IOException, InstantiationException;
}

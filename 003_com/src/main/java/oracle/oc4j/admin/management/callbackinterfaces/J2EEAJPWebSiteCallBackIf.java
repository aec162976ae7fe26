package oracle.oc4j.admin.management.callbackinterfaces;

import oracle.oc4j.admin.management.shared.OHSRoutingInfo;

/**
 * Management callback for a web site served through the AJP protocol: whether the front-end web
 * server routes requests to its web modules.
 */
public interface J2EEAJPWebSiteCallBackIf extends J2EEWebSiteCallBackIf {
    public boolean getOHSRouting();

    /**
     * Routing for one web module of one application, beside the site-wide value.
     */
    public boolean getOHSRouting(String appName, String webModuleName);

    public void setOHSRouting(boolean value);

    public void setOHSRouting(String appName, String webModuleName, boolean value);

    public OHSRoutingInfo[] getOHSRoutingDetail();

    public void notifyOHSRoutingChange();
}

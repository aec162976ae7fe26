/*
 * Presents one web site as a model MBean whose attributes, state and configuration all come from a
 * J2EEWebSiteCallBackIf. init declares twelve attributes, two of them writable access logs, plus
 * the state-manageable info. The getters, the setters and the state operations forward straight to
 * the callback. The log setters turn the checked InstantiationException into JMXRuntimeException.
 * store asks the callback to persist pending changes and wraps its checked failures in
 * MBeanException. Unlike the deployed-object base, start and stop here fire no notifications of
 * their own.
 */
package oracle.oc4j.admin.management.mbeans;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.RuntimeOperationsException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEWebSiteCallBackIf;
import oracle.oc4j.admin.management.shared.WebBinding;
import oracle.oc4j.admin.management.shared.WebSiteAccessLog;
import oracle.oc4j.admin.management.shared.WebSiteODLAccessLog;

/**
 * A web site of the server: its address, protocol and bound web modules, its access logs, which
 * can be changed, and its state.
 */
public class J2EEWebSite extends J2EEServerDependentObjectBase implements J2EEStateManageableObject {
  /**
   * The Locale constructor leaves this null, and every getter and operation here dereferences it.
   */
  private J2EEWebSiteCallBackIf callBackIf_ = null;

  public J2EEWebSite(J2EEWebSiteCallBackIf callBackIf, String name) {
    super();
    callBackIf_ = callBackIf;
    // super() gives domain oc4j and server standalone, so a site named main becomes
    // oc4j:j2eeType=J2EEWebSite,name=main,J2EEServer=standalone; the name is inserted as given,
    // unquoted.
    setBaseObjectName(":j2eeType=J2EEWebSite,name=" + name + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public J2EEWebSite(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    // Extra descriptor fields for the two writable attributes: persistPolicy OnUpdate, which is
    // the JMX model MBean setting to store an attribute each time it is set.
    Map persist = new HashMap();
    persist.put("persistPolicy", "OnUpdate");
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("descriptor", String.class.getName(), getLocalizedMessage("j2eewebsite_descriptor"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("displayName", String.class.getName(), getLocalizedMessage("j2eewebsite_displayName"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("defaultWebApplicationInfo", WebBinding.class.getName(), getLocalizedMessage("j2eewebsite_defaultWebApplicationInfo"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("webApplicationsInfo", WebBinding[].class.getName(), getLocalizedMessage("j2eewebsite_webApplicationsInfo"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("host", String.class.getName(), getLocalizedMessage("j2eewebsite_host"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("port", Integer.TYPE.getName(), getLocalizedMessage("j2eewebsite_port"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("secure", Boolean.TYPE.getName(), getLocalizedMessage("j2eewebsite_secure"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("protocol", String.class.getName(), getLocalizedMessage("j2eewebsite_protocol"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("maxRequestSize", Integer.TYPE.getName(), getLocalizedMessage("j2eewebsite_maxRequestSize"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("useKeepAlives", Boolean.TYPE.getName(), getLocalizedMessage("j2eewebsite_useKeepAlives"), true, false, false));
    // Only the two access-log attributes have the writable flag set; every other attribute is
    // read-only.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("accessLog", WebSiteAccessLog.class.getName(), getLocalizedMessage("j2eewebsite_accessLog"), true, true, false), persist);
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("odlAccessLog", WebSiteODLAccessLog.class.getName(), getLocalizedMessage("j2eewebsite_odlAccessLog"), true, true, false), persist);
    addStateManageableInfo();
  }

  /**
   * Gives subclasses access to the same callback.
   */
  protected J2EEWebSiteCallBackIf getCallBack() {
    return callBackIf_;
  }

  public String getdescriptor() { return callBackIf_.getdescriptor(); }
  public String getdisplayName() { return callBackIf_.getdisplayName(); }
  public WebBinding getdefaultWebApplicationInfo() { return callBackIf_.getdefaultWebApplicationInfo(); }
  public WebBinding[] getwebApplicationsInfo() { return callBackIf_.getwebApplicationsInfo(); }
  /**
   * Some getters map to callback methods with different names, for example maxRequestSize to
   * getRequestMaxSize and odlAccessLog to getODLAccessLog.
   */
  public String gethost() { return callBackIf_.getHost(); }
  public int getport() { return callBackIf_.getPort(); }
  public boolean getsecure() { return callBackIf_.getSecure(); }
  public String getprotocol() { return callBackIf_.getProtocol(); }
  public int getmaxRequestSize() { return callBackIf_.getRequestMaxSize(); }
  public boolean getuseKeepAlives() { return callBackIf_.getUseKeepAlives(); }
  public WebSiteAccessLog getaccessLog() { return callBackIf_.getAccessLog(); }
  public WebSiteODLAccessLog getodlAccessLog() { return callBackIf_.getODLAccessLog(); }

  public void setaccessLog(WebSiteAccessLog log) {
    try {
      // The checked InstantiationException becomes an unchecked JMXRuntimeException that keeps its
      // message.
      callBackIf_.setAccessLog(log);
    } catch (InstantiationException e) {
      throw new JMXRuntimeException(e, e.getMessage());
    }
  }

  public void setodlAccessLog(WebSiteODLAccessLog log) {
    try {
      callBackIf_.setODLAccessLog(log);
    } catch (InstantiationException e) {
      throw new JMXRuntimeException(e, e.getMessage());
    }
  }

  /**
   * Always true whatever the callback, since this class implements the state-manageable interface
   * itself.
   */
  public boolean getstateManageable() { return true; }
  public boolean geteventProvider() { return true; }
  /**
   * Forwarded to the callback without begin or end notifications.
   */
  public void start() { callBackIf_.start(); }
  public void startRecursive() { callBackIf_.startRecursive(); }
  public void stop() { callBackIf_.stop(); }
  public long getstartTime() { return callBackIf_.getstartTime(); }
  public int getstate() { return callBackIf_.getstate(); }

  /**
   * Writes the site's changed configuration.
   */
  public void store() throws MBeanException, RuntimeOperationsException, InstanceNotFoundException {
    try {
      // Both checked failures from persisting are wrapped in MBeanException.
      callBackIf_.persistUpdates();
    } catch (IOException e) {
      throw new MBeanException(e);
    } catch (InstantiationException e) {
      throw new MBeanException(e);
    }
  }
}

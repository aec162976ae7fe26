/*
 * Adds AJP routing control to a web site MBean: a site-wide routing flag, per-module routing
 * addressed by a web module's object name, and read-only routing detail, all read from and written
 * to the site's callback. Every setter tells the callback that routing changed, but only while a
 * static flag shared by all sites is on. A caller making many changes can turn the flag off, make
 * them, turn it back on, and the next change made after that sends the notification.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.J2EEAJPWebSiteCallBackIf;
import oracle.oc4j.admin.management.shared.OHSRoutingInfo;

/**
 * A web site served through the AJP protocol, whose web modules the front-end web server may
 * route to. Each routing change is passed on to the front-end, unless the change is one of a
 * batch whose last change passes them on together.
 */
public class J2EEAJPWebSite extends J2EEWebSite {
  /**
   * Static and volatile: one switch for every site in the process, and a change made on one thread
   * is seen by setters running on others.
   */
  private static volatile boolean notifyOHSRoutingChange_ = true;

  public J2EEAJPWebSite(J2EEAJPWebSiteCallBackIf callBackIf, String name) {
    super(callBackIf, name);
    init();
  }

  public J2EEAJPWebSite(Locale loc) {
    super(loc);
    init();
  }

  /**
   * Whether routing changes are passed on to the front-end as they happen.
   */
  public static void setNotifyOHSRoutingChange(boolean notify) {
    notifyOHSRoutingChange_ = notify;
  }

  public static boolean isNotifyOHSRoutingChange() {
    return notifyOHSRoutingChange_;
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("OHSRouting", Boolean.TYPE.getName(), getLocalizedMessage("j2eeajpwebsite_OHSRouting"), true, true, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("OHSRoutingDetail", OHSRoutingInfo[].class.getName(), getLocalizedMessage("j2eeajpwebsite_OHSRoutingDetail"), true, false, false));
    MBeanParameterInfo objName = new MBeanParameterInfo("webModule", String.class.getName(), getLocalizedMessage("j2eeajpwebsite_setOHSRouting_objname"));
    MBeanParameterInfo value = new MBeanParameterInfo("value", Boolean.class.getName(), getLocalizedMessage("j2eeajpwebsite_setOHSRouting_value"));
    // Declared as operations, since these forms of getOHSRouting and setOHSRouting take a web
    // module name and so can't be attribute accessors; the overloads without it back the
    // OHSRouting attribute.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getOHSRouting", getLocalizedMessage("j2eeajpwebsite_OHSRouting"), new MBeanParameterInfo[] {objName}, Boolean.class.getName(), ModelMBeanOperationInfo.INFO));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("setOHSRouting", getLocalizedMessage("j2eeajpwebsite_setOHSRouting"), new MBeanParameterInfo[] {objName, value}, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
  }

  private J2EEAJPWebSiteCallBackIf ajp() {
    return (J2EEAJPWebSiteCallBackIf) getCallBack();
  }

  public boolean getOHSRouting() {
    return ajp().getOHSRouting();
  }

  public void setOHSRouting(boolean value) {
    ajp().setOHSRouting(value);
    notifyChange();
  }

  public OHSRoutingInfo[] getOHSRoutingDetail() {
    return ajp().getOHSRoutingDetail();
  }

  /**
   * Routing of the web module named by its object name.
   */
  public Boolean getOHSRouting(String webModuleObjectName) {
    ObjectName module = parse(webModuleObjectName);
    // For "d:j2eeType=WebModule,name=web1,J2EEApplication=app1" the callback gets "app1" and
    // "web1"; a missing key is passed as null.
    return Boolean.valueOf(ajp().getOHSRouting(module.getKeyProperty("J2EEApplication"), module.getKeyProperty("name")));
  }

  public void setOHSRouting(String webModuleObjectName, Boolean value) {
    ObjectName module = parse(webModuleObjectName);
    // A null value throws NullPointerException here, before the callback is reached.
    ajp().setOHSRouting(module.getKeyProperty("J2EEApplication"), module.getKeyProperty("name"), value.booleanValue());
    notifyChange();
  }

  private void notifyChange() {
    if (notifyOHSRoutingChange_)
      ajp().notifyOHSRoutingChange();
  }

  private static ObjectName parse(String name) {
    try {
      return new ObjectName(name);
    } catch (MalformedObjectNameException e) {
      // A malformed name surfaces as an unchecked exception carrying the name.
      throw new JMXRuntimeException(e, "Not a web module name: " + name);
    }
  }
}

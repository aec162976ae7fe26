/*
 * Exposes the server-specific deployment settings of one web module as model MBean attributes and
 * operations. Each getter, setter and operation forwards to the callback, sometimes under a
 * different name. init describes them through the helpers attr and op, which share one descriptor
 * map whose persistPolicy is OnUpdate. Callback calls that declare InstantiationException are
 * rewrapped by fail as JMXRuntimeException, and store turns persistence failures into
 * MBeanException.
 */
package oracle.oc4j.admin.management.mbeans;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanParameterInfo;
import javax.management.RuntimeOperationsException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.OC4JWebModuleCallBackIf;
import oracle.oc4j.admin.management.shared.WebModuleSessionTracking;

/**
 * The server-specific settings of a web module: how its references are mapped, how sessions are
 * tracked, expiration settings, virtual directories, its directories and class path. Changes
 * are stored in the module's deployment configuration.
 */
public class OC4JWebModule extends J2EEServerDependentObjectBase {
  /**
   * Null under the Locale constructor.
   */
  private OC4JWebModuleCallBackIf callBackIf_ = null;

  public OC4JWebModule(OC4JWebModuleCallBackIf callBackIf, String applicationName, String moduleName) {
    super();
    callBackIf_ = callBackIf;
    // The module name goes into the name key as given, next to the application and server names.
    setBaseObjectName(":j2eeType=OC4JWebModule,name=" + moduleName + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public OC4JWebModule(Locale loc) {
    super(loc);
    init();
  }

  /**
   * Every attribute is readable and never an is-getter. Writable ones get the persistence map and
   * read-only ones are added without it, so expirationSettings drops the map it is passed.
   */
  private void attr(String name, Class type, String key, boolean writable, Map persist) {
    ModelMBeanAttributeInfo info = new ModelMBeanAttributeInfo(name, type.getName(), getLocalizedMessage(key), true, writable, false);
    if (writable)
      addModelMBeanAttributeInfo(info, persist);
    else
      addModelMBeanAttributeInfo(info);
  }

  /**
   * Builds a void ACTION operation whose parameters are all Strings, each pair giving a name and a
   * description key. For example, {{"servletName", key}} yields one String parameter named
   * servletName. The persistence map is attached to every operation.
   */
  private void op(String name, String key, String[][] params, Map persist) {
    MBeanParameterInfo[] p = new MBeanParameterInfo[params.length];
    for (int i = 0; i < params.length; i++)
      p[i] = new MBeanParameterInfo(params[i][0], String.class.getName(), getLocalizedMessage(params[i][1]));
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo(name, getLocalizedMessage(key), p, Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION), persist);
  }

  private void init() {
    // One map is shared by all writable attributes and operations, holding persistPolicy OnUpdate,
    // the JMX model MBean setting for storing on each update.
    Map persist = new HashMap();
    persist.put("persistPolicy", "OnUpdate");
    attr("ejbRefMappings", List.class, "oc4jwebmodule_ejbRefMappings", true, persist);
    attr("envEntryMappings", List.class, "oc4jwebmodule_envEntryMappings", true, persist);
    attr("resourceRefMappings", List.class, "oc4jwebmodule_resourceRefMappings", true, persist);
    attr("sessionTracking", WebModuleSessionTracking.class, "oc4jwebmodule_sessionTracking", true, persist);
    // expirationSettings and virtualDirectory are read-only here and change through the add and
    // remove operations below.
    attr("expirationSettings", List.class, "oc4jwebmodule_expirationSettings", false, persist);
    attr("virtualDirectory", Properties.class, "oc4jwebmodule_virtualDirectory", false, persist);
    // Boolean.TYPE, Integer.TYPE and Long.TYPE name primitive types, matching getters that return
    // boolean, int and long.
    attr("directoryBrowsing", Boolean.TYPE, "oc4jwebmodule_directoryBrowsing", true, persist);
    attr("defaultBufferSize", Integer.TYPE, "oc4jwebmodule_defaultBufferSize", true, persist);
    attr("fileModificationCheckInterval", Long.TYPE, "oc4jwebmodule_fileModificationCheckInterval", true, persist);
    // The directory and classpath settings are plain String values, all writable.
    attr("persistencePath", String.class, "oc4jwebmodule_persistencePath", true, persist);
    attr("temporaryDirectory", String.class, "oc4jwebmodule_temporaryDirectory", true, persist);
    attr("sourceDirectory", String.class, "oc4jwebmodule_sourceDirectory", true, persist);
    attr("servletWebDir", String.class, "oc4jwebmodule_servletWebDir", true, persist);
    attr("classpath", String.class, "oc4jwebmodule_classpath", true, persist);
    attr("searchLocalClassesFirst", Boolean.TYPE, "oc4jwebmodule_setSearchLocalClassFirst", true, persist);
    attr("includeWarManifestClassPath", Boolean.TYPE, "oc4jwebmodule_setIncludeWarManifestClassPath", true, persist);
    // Each parameter list follows the argument order of the public method of the same name, for
    // example name then location here.
    op("setResourceRefMappingLocation", "oc4jwebmodule_setResourceRefMappingLocation", new String[][] {{"name", "oc4jwebmodule_resourceRefMappingName"}, {"location", "oc4jwebmodule_resourceRefMappingLocation"}}, persist);
    op("setResourceRefMappingContextLocation", "oc4jwebmodule_setResourceRefMappingContextLocation", new String[][] {{"name", "oc4jwebmodule_resourceRefMappingName"}, {"location", "oc4jwebmodule_resourceRefMappingContextLocation"}}, persist);
    op("addResourceRefMappingContextAttribute", "oc4jwebmodule_addResourceRefMappingContextAttribute", new String[][] {{"refName", "oc4jwebmodule_resourceRefMappingName"}, {"attrName", "oc4jwebmodule_resourceRefMappingAttrName"}, {"attrValue", "oc4jwebmodule_resourceRefMappingAttrValue"}}, persist);
    op("removeResourceRefMappingContextAttribute", "oc4jwebmodule_removeResourceRefMappingContextAttribute", new String[][] {{"refName", "oc4jwebmodule_resourceRefMappingName"}, {"attrName", "oc4jwebmodule_resourceRefMappingAttrName"}}, persist);
    // Session-tracker operations take only the servlet name.
    op("addSessionTracker", "oc4jwebmodule_addSessionTracker", new String[][] {{"servletName", "oc4jwebmodule_sessionTrackerServletName"}}, persist);
    op("removeSessionTracker", "oc4jwebmodule_removeSessionTracker", new String[][] {{"servletName", "oc4jwebmodule_sessionTrackerServletName"}}, persist);
    op("addExpirationSetting", "oc4jwebmodule_addExpirationSetting", new String[][] {{"expires", "oc4jwebmodule_expirationSettingExpires"}, {"urlPattern", "oc4jwebmodule_expirationSettingUrlPattern"}}, persist);
    // Removal needs both values used when adding, expires and urlPattern, not just one.
    op("removeExpirationSetting", "oc4jwebmodule_removeExpirationSetting", new String[][] {{"expires", "oc4jwebmodule_expirationSettingExpires"}, {"urlPattern", "oc4jwebmodule_expirationSettingUrlPattern"}}, persist);
    op("addVirtualDirectory", "oc4jwebmodule_addVirtualDirectory", new String[][] {{"virtualPath", "oc4jwebmodule_virtualPath"}, {"realPath", "oc4jwebmodule_realPath"}}, persist);
    // Likewise, removing a virtual directory needs both the virtual and the real path.
    op("removeVirtualDirectory", "oc4jwebmodule_removeVirtualDirectory", new String[][] {{"virtualPath", "oc4jwebmodule_virtualPath"}, {"realPath", "oc4jwebmodule_realPath"}}, persist);
  }

  /**
   * Returns rather than throws, so callers write throw fail(e) and the compiler sees that the
   * method ends there. The new exception keeps the cause and its message.
   */
  private static RuntimeException fail(Exception e) {
    return new JMXRuntimeException(e, e.getMessage());
  }

  /**
   * Each accessor forwards to the callback, sometimes under another name: ejbRefMappings uses
   * EJBReferenceMappings and envEntryMappings uses EnvironmentEntryMappings.
   */
  public List getejbRefMappings() { return callBackIf_.getEJBReferenceMappings(); }
  public void setejbRefMappings(List v) { callBackIf_.setEJBReferenceMappings(v); }
  public List getenvEntryMappings() { return callBackIf_.getEnvironmentEntryMappings(); }
  public void setenvEntryMappings(List v) { callBackIf_.setEnvironmentEntryMappings(v); }
  public List getresourceRefMappings() { return callBackIf_.getResourceRefMappings(); }
  public void setresourceRefMappings(List v) { callBackIf_.setResourceRefMappings(v); }
  public WebModuleSessionTracking getsessionTracking() { return callBackIf_.getSessionTracking(); }
  public void setsessionTracking(WebModuleSessionTracking v) { callBackIf_.setSessionTracking(v); }
  public List getexpirationSettings() { return callBackIf_.getExpirationSettings(); }
  /**
   * virtualDirectory maps to getVirtualDirectories, plural, which returns Properties.
   */
  public Properties getvirtualDirectory() { return callBackIf_.getVirtualDirectories(); }
  /**
   * directoryBrowsing maps to DirectoryBrowsingAllowed.
   */
  public boolean getdirectoryBrowsing() { return callBackIf_.getDirectoryBrowsingAllowed(); }
  public void setdirectoryBrowsing(boolean v) { callBackIf_.setDirectoryBrowsingAllowed(v); }
  public int getdefaultBufferSize() { return callBackIf_.getDefaultBufferSize(); }
  public void setdefaultBufferSize(int v) { callBackIf_.setDefaultBufferSize(v); }
  /**
   * fileModificationCheckInterval maps to LastModifiedCheckInterval, a long.
   */
  public long getfileModificationCheckInterval() { return callBackIf_.getLastModifiedCheckInterval(); }
  public void setfileModificationCheckInterval(long v) { callBackIf_.setLastModifiedCheckInterval(v); }
  public String getpersistencePath() { return callBackIf_.getPersistencePath(); }
  public void setpersistencePath(String v) { callBackIf_.setPersistencePath(v); }
  /**
   * temporaryDirectory maps to TemporaryDirectoryPath.
   */
  public String gettemporaryDirectory() { return callBackIf_.getTemporaryDirectoryPath(); }
  public void settemporaryDirectory(String v) { callBackIf_.setTemporaryDirectoryPath(v); }
  public String getsourceDirectory() { return callBackIf_.getSourceDirectory(); }
  public void setsourceDirectory(String v) { callBackIf_.setSourceDirectory(v); }
  /**
   * servletWebDir maps to ServletDirectory.
   */
  public String getservletWebDir() { return callBackIf_.getServletDirectory(); }
  public void setservletWebDir(String v) { callBackIf_.setServletDirectory(v); }
  public String getclasspath() { return callBackIf_.getClasspath(); }
  /**
   * Among the setters, only this one wraps an InstantiationException from the callback through
   * fail.
   */
  public void setclasspath(String v) { try { callBackIf_.setClasspath(v); } catch (InstantiationException e) { throw fail(e); } }
  public boolean getsearchLocalClassesFirst() { return callBackIf_.getSearchLocalClassesFirst(); }
  public void setsearchLocalClassesFirst(boolean v) { callBackIf_.setSearchLocalClassesFirst(v); }
  public boolean getincludeWarManifestClassPath() { return callBackIf_.getIncludeWarManifestClassPath(); }
  public void setincludeWarManifestClassPath(boolean v) { callBackIf_.setIncludeWarManifestClassPath(v); }

  /**
   * These four reference-mapping operations forward without any wrapping.
   */
  public void setResourceRefMappingLocation(String name, String location) { callBackIf_.setResourceRefMappingLocation(name, location); }
  public void setResourceRefMappingContextLocation(String name, String location) { callBackIf_.setResourceRefMappingContextLocation(name, location); }
  public void addResourceRefMappingContextAttribute(String refName, String attrName, String attrValue) { callBackIf_.addResourceRefMappingContextAttribute(refName, attrName, attrValue); }
  public void removeResourceRefMappingContextAttribute(String refName, String attrName) { callBackIf_.removeResourceRefMappingContextAttribute(refName, attrName); }
  /**
   * The session-tracker, expiration and virtual-directory operations wrap InstantiationException
   * through fail, except removeExpirationSetting, which forwards directly.
   */
  public void addSessionTracker(String servletName) { try { callBackIf_.addSessionTracker(servletName); } catch (InstantiationException e) { throw fail(e); } }
  public void removeSessionTracker(String servletName) { try { callBackIf_.removeSessionTracker(servletName); } catch (InstantiationException e) { throw fail(e); } }
  public void addExpirationSetting(String expires, String urlPattern) { try { callBackIf_.addExpirationSetting(expires, urlPattern); } catch (InstantiationException e) { throw fail(e); } }
  public void removeExpirationSetting(String expires, String urlPattern) { callBackIf_.removeExpirationSetting(expires, urlPattern); }
  public void addVirtualDirectory(String virtualPath, String realPath) { try { callBackIf_.addVirtualDirectory(virtualPath, realPath); } catch (InstantiationException e) { throw fail(e); } }
  public void removeVirtualDirectory(String virtualPath, String realPath) { try { callBackIf_.removeVirtualDirectory(virtualPath, realPath); } catch (InstantiationException e) { throw fail(e); } }

  /**
   * Both checked failures of persisting the module's updates are wrapped in an MBeanException that
   * keeps the cause.
   */
  public void store() throws MBeanException, RuntimeOperationsException, InstanceNotFoundException {
    try {
      callBackIf_.persistUpdates();
    } catch (IOException e) {
      throw new MBeanException(e);
    } catch (InstantiationException e) {
      throw new MBeanException(e);
    }
  }
}

/*
 * Maps eleven string attributes onto init parameters that the callback reads and writes; every
 * getter and setter passes a fixed parameter name to the private get or set. init builds the
 * attribute metadata from the first column of PARAMETERS, while the accessors repeat the parameter
 * names by hand. A new setting therefore needs a table row and an accessor pair that agree. store
 * asks the callback to persist pending updates.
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
import oracle.oc4j.admin.management.callbackinterfaces.JSPConfigCallBack;

/**
 * The global JSP settings, each one an init parameter of the global web application's JSP
 * servlet; a change is stored in that configuration.
 */
public class JSPConfig extends J2EEServerDependentObjectBase {
  /**
   * Attribute name and the init parameter it stands for.
   */
  private static final String[][] PARAMETERS = {
    {"debug", "debug"},
    {"externalResource", "external_resource"},
    {"staticTextInChars", "static_text_in_chars"},
    {"tagReuseDefault", "tags_reuse_default"},
    {"reduceTagCode", "reduce_tag_code"},
    {"emitDebugInfo", "emit_debuginfo"},
    {"runMode", "main_mode"},
    {"checkPrecompile", "precompile_check"},
    {"xmlValidate", "xml_validate"},
    {"forgiveDupDirAttr", "forgive_dup_dir_attr"},
    {"extraImportList", "extra_imports"},
  };

  /**
   * Null when the object is built with the Locale constructor.
   */
  private JSPConfigCallBack callBack_ = null;

  public JSPConfig(JSPConfigCallBack callBack) {
    super();
    callBack_ = callBack;
    setBaseObjectName(":j2eeType=JSPConfig,name=JSPConfig,J2EEServer=" + getJ2eeServerName());
    init();
  }

  public JSPConfig(Locale loc) {
    super(loc);
    init();
  }

  public String getDescription() {
    return getLocalizedMessage("JSPConfig_description");
  }

  private void init() {
    // One descriptor map goes with every attribute, holding persistPolicy OnUpdate, the JMX model
    // MBean setting for storing on each update.
    Map persist = new HashMap();
    persist.put("persistPolicy", "OnUpdate");
    // Each attribute is a String that is readable and writable. Its description key is
    // "JSPConfig_" plus its name, for example JSPConfig_runMode.
    for (int i = 0; i < PARAMETERS.length; i++)
      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(PARAMETERS[i][0], String.class.getName(), getLocalizedMessage("JSPConfig_" + PARAMETERS[i][0]), true, true, false), persist);
  }

  /**
   * Only InstantiationException is caught, and it is rewrapped as a JMXRuntimeException that keeps
   * the cause and its message.
   */
  private String get(String param) {
    try {
      return callBack_.getInitParameter(param);
    } catch (InstantiationException e) {
      throw new JMXRuntimeException(e, e.getMessage());
    }
  }

  /**
   * Uses the same wrapping as get, for writes.
   */
  private void set(String param, String value) {
    try {
      callBack_.setInitParameter(param, value);
    } catch (InstantiationException e) {
      throw new JMXRuntimeException(e, e.getMessage());
    }
  }

  public String getdebug() { return get("debug"); }
  public void setdebug(String v) { set("debug", v); }
  public String getexternalResource() { return get("external_resource"); }
  public void setexternalResource(String v) { set("external_resource", v); }
  public String getstaticTextInChars() { return get("static_text_in_chars"); }
  public void setstaticTextInChars(String v) { set("static_text_in_chars", v); }
  public String gettagReuseDefault() { return get("tags_reuse_default"); }
  public void settagReuseDefault(String v) { set("tags_reuse_default", v); }
  public String getreduceTagCode() { return get("reduce_tag_code"); }
  public void setreduceTagCode(String v) { set("reduce_tag_code", v); }
  public String getemitDebugInfo() { return get("emit_debuginfo"); }
  public void setemitDebugInfo(String v) { set("emit_debuginfo", v); }
  /**
   * Here the attribute and parameter names differ: runMode reads and writes main_mode.
   */
  public String getrunMode() { return get("main_mode"); }
  public void setrunMode(String v) { set("main_mode", v); }
  public String getcheckPrecompile() { return get("precompile_check"); }
  public void setcheckPrecompile(String v) { set("precompile_check", v); }
  public String getxmlValidate() { return get("xml_validate"); }
  public void setxmlValidate(String v) { set("xml_validate", v); }
  public String getforgiveDupDirAttr() { return get("forgive_dup_dir_attr"); }
  public void setforgiveDupDirAttr(String v) { set("forgive_dup_dir_attr", v); }
  public String getextraImportList() { return get("extra_imports"); }
  public void setextraImportList(String v) { set("extra_imports", v); }

  /**
   * Both checked failures of persisting are wrapped in an MBeanException that keeps the cause.
   */
  public void store() throws MBeanException, RuntimeOperationsException, InstanceNotFoundException {
    try {
      callBack_.persistUpdates();
    } catch (IOException e) {
      throw new MBeanException(e);
    } catch (InstantiationException e) {
      throw new MBeanException(e);
    }
  }
}

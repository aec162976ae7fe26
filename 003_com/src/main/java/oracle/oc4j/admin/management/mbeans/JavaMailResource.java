/*
 * Describes one application's mail session through three read-only attributes, each read from the
 * callback when it is requested. The parent is given the location, and the name key of the object
 * name comes from the parent's getQuotedName.
 */
package oracle.oc4j.admin.management.mbeans;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Properties;

import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.oc4j.admin.management.callbackinterfaces.JavaMailResourceCallBackIf;

/**
 * A mail session of an application: where it is bound, its properties and its configuration
 * element.
 */
public class JavaMailResource extends J2EEResourceBase {
  /**
   * Null under the Locale constructor.
   */
  private JavaMailResourceCallBackIf callBackIf_ = null;

  public JavaMailResource(JavaMailResourceCallBackIf callBackIf, String location, String applicationName) {
    super(location);
    callBackIf_ = callBackIf;
    setBaseObjectName(":j2eeType=JavaMailResource,name=" + getQuotedName() + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public JavaMailResource(Locale loc) {
    super(loc);
    init();
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("location", String.class.getName(), getLocalizedMessage("javamailresource_Location"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("properties", Properties.class.getName(), getLocalizedMessage("javamailresource_Properties"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("XMLDescriptor", String.class.getName(), getLocalizedMessage("javamailresource_XMLDescriptor"), true, false, false));
  }

  public String getlocation() { return callBackIf_.getLocation(); }
  public Properties getproperties() { return callBackIf_.getProperties(); }

  /**
   * writeXML prints into a PrintWriter over a StringWriter, with an empty string as its second
   * argument, and the collected text is returned.
   */
  public String getXMLDescriptor() {
    StringWriter out = new StringWriter();
    PrintWriter pw = new PrintWriter(out);
    callBackIf_.writeXML(pw, "");
    // Flushing before toString makes the returned text include everything writeXML printed.
    pw.flush();
    return out.toString();
  }
}

/*
 * Converts a JspConfigDescriptor's tag library and property group entries into lists of strings at
 * construction. Only each entry's toString text is kept and sent to clients.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.dorbevel.server.http.deployment.JspConfigDescriptor;

/**
 * A web module's JSP configuration as text the management clients can read: its tag libraries
 * and JSP property groups.
 */
public class WebModuleJspConfig implements Serializable {
  private final List taglibs_;
  private final List propertyGroups_;

  public WebModuleJspConfig(JspConfigDescriptor config) {
    // A null descriptor yields empty immutable lists for both fields.
    taglibs_ = config == null ? Collections.EMPTY_LIST : texts(config.getTaglibs());
    propertyGroups_ = config == null ? Collections.EMPTY_LIST : texts(config.getProperties());
  }

  private static List texts(List items) {
    List result = new ArrayList();
    // A null source list yields an empty list, and null elements become "null" through
    // String.valueOf.
    if (items != null)
      for (Iterator it = items.iterator(); it.hasNext(); )
        result.add(String.valueOf(it.next()));
    return result;
  }

  public List getTaglibs() {
    return taglibs_;
  }

  public List getPropertyGroups() {
    return propertyGroups_;
  }

  public String toString() {
    return "taglibs " + taglibs_ + ", property groups " + propertyGroups_;
  }
}

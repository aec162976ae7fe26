/*
 * Describes a servlet filter of a web module. Its init parameter list is kept as given rather than
 * copied and can be replaced with setInitParams; the getter substitutes an empty list for null.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A servlet filter of a web module, with its init parameters (WebModuleInitParam).
 */
public class WebModuleFilter implements Serializable {
  private String description_;
  private String displayName_;
  private String icon_;
  private String name_;
  private String className_;
  private List initParams_;

  public WebModuleFilter(String description, String displayName, String icon, String name, String className, List initParams) {
    description_ = description;
    displayName_ = displayName;
    icon_ = icon;
    name_ = name;
    className_ = className;
    // Stored as passed, so later changes the caller makes to the list show through getInitParams.
    initParams_ = initParams;
  }

  public String getDescription() { return description_; }
  public String getDisplayName() { return displayName_; }
  public String getIcon() { return icon_; }
  public String getName() { return name_; }
  public String getClassName() { return className_; }

  public List getInitParams() {
    // Collections.EMPTY_LIST is immutable, so when no list was set, callers must use setInitParams
    // rather than add to the returned list.
    return initParams_ != null ? initParams_ : Collections.EMPTY_LIST;
  }

  public void setInitParams(List initParams) {
    initParams_ = initParams;
  }

  public String toString() {
    return name_ + " (" + className_ + ")";
  }
}

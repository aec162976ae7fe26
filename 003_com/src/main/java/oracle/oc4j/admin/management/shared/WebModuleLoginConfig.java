/*
 * Holds a web module's authentication settings, fixed at construction.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * How a web module authenticates its users: the method, the realm and the form login pages.
 */
public class WebModuleLoginConfig implements Serializable {
  private String authMethod_;
  private String realmName_;
  private String formLoginPage_;
  private String formErrorPage_;

  public WebModuleLoginConfig(String authMethod, String realmName, String formLoginPage, String formErrorPage) {
    authMethod_ = authMethod;
    realmName_ = realmName;
    formLoginPage_ = formLoginPage;
    formErrorPage_ = formErrorPage;
  }

  public String getAuthMethod() {
    return authMethod_;
  }

  public String getRealmName() {
    return realmName_;
  }

  public String getFormLoginPage() {
    return formLoginPage_;
  }

  public String getFormErrorPage() {
    return formErrorPage_;
  }

  public String toString() {
    // Only method and realm appear, as in "FORM=realm"; the form pages are left out.
    return authMethod_ + "=" + realmName_;
  }
}

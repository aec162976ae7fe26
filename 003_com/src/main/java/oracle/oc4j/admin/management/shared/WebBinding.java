/*
 * Records where an application's web module is bound. Identity rests on application, module, site
 * and context root, through the null-safe eq helper, so the preload and shared flags never affect
 * equals or hashCode.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * The binding of an application's web module to a web site under a context root.
 */
public class WebBinding implements Serializable {
  private String application_;
  private String webModule_;
  private String webSiteName_;
  private String contextRoot_;
  private boolean preload_;
  private boolean shared_;

  public WebBinding(String application, String webModule, String webSiteName, String contextRoot, boolean preload, boolean shared) {
    application_ = application;
    webModule_ = webModule;
    webSiteName_ = webSiteName;
    contextRoot_ = contextRoot;
    preload_ = preload;
    shared_ = shared;
  }

  public String getApplication() {
    return application_;
  }

  public String getWebModule() {
    return webModule_;
  }

  public String getWebSiteName() {
    return webSiteName_;
  }

  public String getContextRoot() {
    return contextRoot_;
  }

  public boolean isPreload() {
    return preload_;
  }

  public boolean isShared() {
    return shared_;
  }

  public boolean equals(Object o) {
    if (!(o instanceof WebBinding))
      return false;
    WebBinding b = (WebBinding) o;
    // Bindings that differ only in preload_ or shared_ are equal.
    return eq(application_, b.application_) && eq(webModule_, b.webModule_) && eq(webSiteName_, b.webSiteName_) && eq(contextRoot_, b.contextRoot_);
  }

  private static boolean eq(Object a, Object b) {
    // Two nulls are equal; a null and a non-null value are not.
    return a == null ? b == null : a.equals(b);
  }

  public int hashCode() {
    // Built from the same four fields as equals, so equal bindings share a hash; ("a", "w",
    // "site", "/x") hashes "a/w@site/x".
    return (application_ + "/" + webModule_ + "@" + webSiteName_ + contextRoot_).hashCode();
  }

  public String toString() {
    return application_ + "/" + webModule_ + " -> " + webSiteName_ + contextRoot_;
  }
}

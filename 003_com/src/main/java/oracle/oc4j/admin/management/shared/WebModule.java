package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * A web module of an application, with its context root; synthetic modules are made by the server rather than deployed.
 */
public class WebModule implements Serializable {
  private String application_;
  private String name_;
  private String contextRoot_;
  private boolean synthetic_;

  public WebModule(String application, String name, String contextRoot, boolean synthetic) {
    application_ = application;
    name_ = name;
    contextRoot_ = contextRoot;
    // Synthetic is kept but not shown in toString.
    synthetic_ = synthetic;
  }

  public String getApplication() {
    return application_;
  }

  public String getName() {
    return name_;
  }

  public String getContextRoot() {
    return contextRoot_;
  }

  public boolean isSynthetic() {
    return synthetic_;
  }

  public String toString() {
    // Application "a" and module "w" print as "a=w".
    return application_ + "=" + name_;
  }
}

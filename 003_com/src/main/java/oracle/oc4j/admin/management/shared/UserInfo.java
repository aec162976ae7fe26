/*
 * Pairs a user name with an application name. Because equals and hashCode compare both, it can
 * serve as a set or map key.
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * A user running code in the server, and the application the code belongs to.
 */
public class UserInfo implements Serializable {
  private String userName_;
  private String applicationName_;

  public UserInfo(String userName, String applicationName) {
    userName_ = userName;
    applicationName_ = applicationName;
  }

  public String getUserName() {
    return userName_;
  }

  public String getApplicationName() {
    return applicationName_;
  }

  public boolean equals(Object o) {
    if (!(o instanceof UserInfo))
      return false;
    UserInfo u = (UserInfo) o;
    // A null name compares as "null", so two instances with null names are equal.
    return String.valueOf(userName_).equals(String.valueOf(u.userName_)) && String.valueOf(applicationName_).equals(String.valueOf(u.applicationName_));
  }

  public int hashCode() {
    // ("u", "a") hashes as "u@a"; null fields turn into "null" in both this and equals, which
    // keeps them consistent.
    return (userName_ + "@" + applicationName_).hashCode();
  }

  public String toString() {
    return userName_ + "@" + applicationName_;
  }
}

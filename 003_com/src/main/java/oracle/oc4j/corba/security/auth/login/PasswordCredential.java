package oracle.oc4j.corba.security.auth.login;

import java.io.Serializable;

/** A user name and password for a realm, kept among a Subject's private credentials for IIOP logins. */
public class PasswordCredential implements Serializable
{
  private final String user;
  private final String password;
  private final String realm;

  public PasswordCredential(String user, String password, String realm)
  {
    this.user = user;
    this.password = password;
    this.realm = realm;
  }

  public String getUser() { return user; }

  public String getPassword() { return password; }

  public String getRealm() { return realm; }

  public String toString()
  {
    // The password is never part of this text.
    return "PasswordCredential[" + user + "@" + realm + "]";
  }
}

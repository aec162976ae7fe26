package oracle.oc4j.corba.iiop.security;

import java.io.Serializable;

/** A user asserted by name (GSSUP identity) within a realm, without a password. */
public class GSSUPName implements Serializable
{
  private final String user;
  private final String realm;

  public GSSUPName(String user, String realm)
  {
    this.user = user;
    this.realm = realm;
  }

  public String getUser() { return user; }

  public String getRealm() { return realm; }

  public String toString()
  {
    // A user "u" in realm "r" prints as u@r; with a null realm it prints just u.
    return user + (realm == null ? "" : "@" + realm);
  }
}

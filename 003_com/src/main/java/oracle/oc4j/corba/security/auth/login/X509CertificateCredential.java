package oracle.oc4j.corba.security.auth.login;

import java.io.Serializable;
import java.security.cert.X509Certificate;

/** A certificate chain and the alias its user logs in under, for IIOP logins by certificate. */
public class X509CertificateCredential implements Serializable
{
  private final X509Certificate[] chain;
  private final String alias;
  private final String realm;

  public X509CertificateCredential(X509Certificate[] chain, String alias, String realm)
  {
    // Keeps the caller's array rather than a copy, so later changes to it show through
    // getX509CertificateChain.
    this.chain = chain;
    this.alias = alias;
    this.realm = realm;
  }

  public X509Certificate[] getX509CertificateChain() { return chain; }

  public String getAlias() { return alias; }

  public String getRealm() { return realm; }
}

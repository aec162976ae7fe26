package com.dorbevel.security;

import java.math.BigInteger;
import java.security.Permission;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.Set;

/**
 * A user known to a UserManager: name, password, certificate, locale and group memberships.
 */
public interface User extends java.security.Principal
{
  /**
   * This is also the Principal name, since User extends java.security.Principal.
   */
  String getName();
  String getDescription();
  void setDescription(String description);
  /**
   * Answers a password check with a boolean rather than an exception.
   */
  boolean authenticate(String password);
  Locale getLocale();
  void setLocale(Locale locale);
  boolean hasPermission(Permission permission);
  boolean isMemberOf(Group group);
  void setPassword(String password);
  /**
   * SecuritySensitive.decode resolves an indirect "->name" password to this value.
   */
  String getPassword();
  BigInteger getCertificateSerial();
  String getCertificateIssuerDN();
  void setCertificate(String issuerDN, BigInteger serial);
  void setCertificate(X509Certificate certificate);
  void addToGroup(Group group);
  void removeFromGroup(Group group);
  /** The groups the user belongs to. */
  Set getGroups();
}

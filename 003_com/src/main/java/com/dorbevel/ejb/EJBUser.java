/*
 * Remote interface for one user kept as an entity bean: its description, locale, password,
 * certificate identity (issuer DN and serial), permission check and group membership. Every method
 * can throw RemoteException, since each call goes to the bean. Groups are handled by name, so the
 * strings passed to addToGroup and removeFromGroup are of the same kind as those in getGroups.
 */
package com.dorbevel.ejb;

import java.math.BigInteger;
import java.rmi.RemoteException;
import java.security.Permission;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.Set;

import javax.ejb.EJBObject;

/**
 * Remote view of a user kept as an entity bean; groups are held by name.
 */
public interface EJBUser extends EJBObject
{
  String getDescription() throws RemoteException;
  void setDescription(String description) throws RemoteException;
  Locale getLocale() throws RemoteException;
  void setLocale(Locale locale) throws RemoteException;
  boolean hasPermission(Permission permission) throws RemoteException;
  boolean authenticate(String password) throws RemoteException;
  String getPassword() throws RemoteException;
  void setPassword(String password) throws RemoteException;
  BigInteger getCertificateSerial() throws RemoteException;
  String getCertificateIssuerDN() throws RemoteException;
  /**
   * The certificate is identified by its issuer DN and serial. This overload takes that pair
   * directly; the next one takes a whole X509Certificate.
   */
  void setCertificate(String issuerDN, BigInteger serial) throws RemoteException;
  void setCertificate(X509Certificate certificate) throws RemoteException;
  /** The names of the user's groups. */
  Set getGroups() throws RemoteException;
  /**
   * The user's group membership is kept as group names, not group objects.
   */
  void addToGroup(String groupName) throws RemoteException;
  void removeFromGroup(String groupName) throws RemoteException;
}

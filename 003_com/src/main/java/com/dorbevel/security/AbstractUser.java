/*
 * User whose every attribute, from name and password to locale, certificate data and group set,
 * lives in one string-keyed property map. All access goes through the private put and get helpers,
 * with casts on the way out, so a value stored under a key must match the type its getter casts
 * to. Permission checks are answered by the groups the user belongs to.
 */
package com.dorbevel.security;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.Permission;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AbstractUser implements User, Serializable {
    /**
     * Backing store for all attributes, keyed by the constants below.
     */
    private Map properties = new HashMap();

    private final static String NAME = "name";

    private final static String GROUPS = "groups";

    private final static String DESCRIPTION = "description";

    private final static String PASSWORD = "password";

    private final static String LOCALE = "locale";

    private final static String CERT_SERIAL = "certificateSerial";

    private final static String CERT_ISSUER = "certificateIssuerDN";

    private final static String X509_CERT = "X509Certificate";

    private void put(String propName, Object propValue) {
        this.properties.put(propName, propValue);
    }

    private Object get(String propName) {
        return this.properties.get(propName);
    }

    public AbstractUser(String name) {
        put(NAME, name);
    }

    @Override
    public String getName() {
        return (String) get(NAME);
    }

    @Override
    public String getDescription() {
        return (String) get(DESCRIPTION);
    }

    @Override
    public void setDescription(String description) {
        put(DESCRIPTION, description);
    }

    @Override
    public boolean authenticate(String password) {
        boolean res;
        String myPassword = getPassword();

        // With no password set, only a null or empty input authenticates; otherwise the match is
        // exact, and a null input fails.
        if (myPassword == null) {
            res = (password == null) || (password.length() == 0);
        } else {
            res = (myPassword.equals(password));
        }

        return res;
    }

    @Override
    public Locale getLocale() {
        return (Locale) get(LOCALE);
    }

    @Override
    public void setLocale(Locale locale) {
        put(LOCALE, locale);
    }

    @Override
    public boolean hasPermission(Permission p) {
        boolean hasPermission = false;
        Iterator i = getGroups().iterator();

        // Stops at the first group that grants the permission; a user with no groups gets false.
        while (i.hasNext() && !hasPermission) {
            Group g = (Group) i.next();

            hasPermission = g.hasPermission(p);
        }

        return hasPermission;
    }

    @Override
    public boolean isMemberOf(Group group) {
        // Membership follows the set's equality, so it depends on how groups define equals and
        // hashCode.
        return this.getGroups().contains(group);
    }

    @Override
    public void setPassword(String password) {
        put(PASSWORD, password);
    }

    @Override
    public String getPassword() {
        return (String) get(PASSWORD);
    }

    @Override
    public BigInteger getCertificateSerial() {
        return (BigInteger) get(CERT_SERIAL);
    }

    @Override
    public String getCertificateIssuerDN() {
        return (String) get(CERT_ISSUER);
    }

    @Override
    public void setCertificate(String issuerDN, BigInteger serial) {
        put(CERT_SERIAL, serial);
        put(CERT_ISSUER, issuerDN);
    }

    @Override
    public void setCertificate(X509Certificate cert) {
        // The certificate is stored under its own key; the serial and issuer getters do not read
        // it.
        put(X509_CERT, cert);
    }

    @Override
    public void addToGroup(Group group) {
        this.getGroups().add(group);
    }

    @Override
    public void removeFromGroup(Group group) {
        this.getGroups().remove(group);
    }

    @Override
    public Set getGroups() {
        // The group set is created and stored on first access, so addToGroup and removeFromGroup
        // change the stored set directly.
        Set groups = (Set) this.get(GROUPS);

        if (groups == null) {
            groups = new HashSet();
            this.put(GROUPS, groups);
        }

        return groups;
    }
}

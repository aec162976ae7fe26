package com.dorbevel.security;

import java.math.BigInteger;
import java.net.URL;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Default implementation of a {@link UserManager}.
 */
public abstract class AbstractUserManager implements UserManager {
    /**
     * Groups resolved from defaultGroupNames; null means rebuild on the next getDefaultGroups.
     */
    private Set defaultGroups;

    private Set defaultGroupNames;

    protected UserManager parent;

    public AbstractUserManager() {
    }

    @Override
    public void init(Properties properties) throws InstantiationException {
    }

    // **** BEGIN DELEGATE METHODS ****

    /**
     * If we have a parent usermanager, we will delegate to that. Else, we
     * return <code>null</code>.
     */
    @Override
    public User getUser(String username) {
        if (this.parent != null) {
            return this.parent.getUser(username);
        }

        return null;
    }

    @Override
    public User getAnonymousUser() {
        if (this.parent != null) {
            return this.parent.getAnonymousUser();
        }

        return null;
    }

    @Override
    public Group getGroup(String name) {
        if (this.parent != null) {
            return this.parent.getGroup(name);
        }

        return null;
    }

    @Override
    public void setParent(UserManager parent) {
        this.parent = parent;
    }

    @Override
    public UserManager getParent() {
        return this.parent;
    }

    @Override
    public User getAdminUser() {
        if (this.parent != null) {
            return this.parent.getAdminUser();
        }

        return null;
    }

    // **** END DELEGATE METHODS ****

    /**
     * Default implementation does nothing.
     */
    @Override
    public void invalidate() {
    }

    /**
     * Default implementation does nothing.
     */
    public void create(URL url) {
    }

    /**
     * Default implementation returns <code>false</code>.
     */
    @Override
    public boolean isUpdated() {
        return false;
    }

    /**
     * Nothing is stored.
     */
    @Override
    public void store() {
    }

    /**
     * Default implementation does nothing.
     */
    @Override
    public void update() {
    }

    /**
     * Returns false. Removal is not supported by default.
     */
    @Override
    public boolean remove(User user) {
        return false;
    }

    /**
     * Returns false. Removal is not supported by default.
     */
    @Override
    public boolean remove(Group group) {
        return false;
    }

    /**
     * Returns a set with the default groups.
     */
    @Override
    public Set getDefaultGroups() {
        // With no names registered, the shared immutable empty set comes back, not a new set.
        if (this.defaultGroupNames == null) {
            return Collections.EMPTY_SET;
        }

        // Names resolve through getGroup, so a subclass override decides the lookup. Names it
        // cannot resolve are left out and stay absent until addDefaultGroup clears this cache.
        if (this.defaultGroups == null) {
            this.defaultGroups = new HashSet();

            Iterator iterator = this.defaultGroupNames.iterator();

            while (iterator.hasNext()) {
                String groupName = (String) iterator.next();
                Group group = this.getGroup(groupName);

                if (group != null) {
                    this.defaultGroups.add(group);
                }
            }
        }

        return this.defaultGroups;
    }

    /**
     * Add to the set of default groups.
     */
    @Override
    public void addDefaultGroup(String groupName) {
        if (this.defaultGroupNames == null) {
            this.defaultGroupNames = new HashSet();
        }

        this.defaultGroupNames.add(groupName);
        // Clears the resolved groups so the new name is looked up on the next read.
        this.defaultGroups = null;
    }

    /**
     * Returns a new user with the given username and password. Default
     * implementation throws an <blockquote>
     * 
     * <pre>
     * UnsupportedOperationException
     * </pre>
     * 
     * </blockquote>
     * <p>
     * 
     * {@inheritDoc}
     */
    @Override
    public User createUser(String username, String password) throws InstantiationException,
            UserAlreadyExistsException {
        throw new UnsupportedOperationException("this UserManager cannot create users");
    }

    @Override
    public User getUser(String issuerDN, BigInteger serial) {
        if (this.parent != null) {
            return this.parent.getUser(issuerDN, serial);
        }

        return null;
    }

    @Override
    public User getUser(X509Certificate cert) {
        // Reduces the certificate to issuer DN name and serial number, so overriding the
        // two-argument form covers both.
        return this.getUser(cert.getIssuerDN().getName(), cert.getSerialNumber());
    }

    @Override
    public boolean containsDefaultGroup(String groupName) {
        if (this.defaultGroupNames == null) {
            return false;
        }

        return this.defaultGroupNames.contains(groupName);
    }

    /**
     * Unlike createUser, this delegates to the parent; without one it throws
     * InstantiationException rather than UnsupportedOperationException.
     */
    @Override
    public Group createGroup(String name) throws InstantiationException {
        if (this.parent != null) {
            return this.parent.createGroup(name);
        }

        throw new InstantiationException("This UserManager cannot create new groups");
    }

    /**
     * Default always throws an {@link UnsupportedOperationException}.
     */
    @Override
    public int getUserCount() {
        throw new UnsupportedOperationException("getUserCount() is not supported by this UserManager");
    }

    /**
     * Default always throws an {@link UnsupportedOperationException}.
     */
    @Override
    public int getGroupCount() {
        throw new UnsupportedOperationException("getGroupCount() is not supported by this UserManager");
    }

    /**
     * skip and max are not read; the call always throws.
     */
    @Override
    public List getUsers(int skip, int max) {
        throw new UnsupportedOperationException("getUsers() is not supported by this UserManager");
    }

    @Override
    public List getGroups(int skip, int max) {
        throw new UnsupportedOperationException("getGroups() is not supported by this UserManager");
    }
}

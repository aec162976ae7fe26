/*
 * UserManager that forwards every call to a replaceable underlying manager. When none is set, it
 * falls back to one lazily built AbstractUserManager whose setParent does nothing. delegatee picks
 * the target under the instance lock, but the forwarded call runs outside that lock, so a
 * setUnderlying in between can send consecutive calls to different managers. The fallback keeps
 * its own state, such as default group names, across calls.
 */
package com.dorbevel.security;

import java.io.IOException;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Delegates all calls to an underling {@link UserManager}. If the underlying
 * usermanager is null, uses a new one.
 */
public class IndirectUserManager implements UserManager {
    /** Underlying {@link UserManager} */
    private UserManager underlying;

    /**
     * Built once on demand and kept even after an underlying manager is set, so clearing the
     * underlying again returns to the same fallback instance.
     */
    private AbstractUserManager abstractUserManager;

    /**
     * Creates a new delegating UserManager who by default gets it's methods
     * called from the {@link AbstractUserManager} implementation.
     */
    public IndirectUserManager() {
        // Starts with no underlying manager, so calls go to the fallback until one is set.
        this(null);
    }

    /**
     * Creates a new delegating UserManager with the given underlying
     * UserManager.
     */
    public IndirectUserManager(UserManager underlying) {
        this.setUnderlying(underlying);
    }

    // PUBLIC METHODS
    /**
     * Set the underlying {@link UserManager}.
     */
    public synchronized void setUnderlying(UserManager underlying) {
        this.underlying = underlying;
    }

    public final synchronized UserManager getUnderlying() {
        return this.underlying;
    }

    // **** BEGIN DELEGATES ****

    public synchronized UserManager delegatee() {
        UserManager d = this.underlying;

        // The fallback's parent always stays null, so its user and group lookups return null and
        // its createGroup throws InstantiationException.
        if (this.underlying == null) {
            if (this.abstractUserManager == null) {
                this.abstractUserManager = new AbstractUserManager() {
                    // Ignores the argument, so setParent called through this class has no effect
                    // on the fallback.
                    @Override
                    public void setParent(UserManager parent) {
                    }
                };
            }
            d = this.abstractUserManager;
        }

        return d;
    }

    @Override
    public void init(Properties properties) throws InstantiationException {
        this.delegatee().init(properties);
    }

    @Override
    public void setParent(UserManager parent) {
        // Reaches only the current delegate; a later setUnderlying does not carry the parent over.
        this.delegatee().setParent(parent);
    }

    @Override
    public UserManager getParent() {
        return this.delegatee().getParent();
    }

    @Override
    public User getUser(String username) {
        UserManager d = this.delegatee();

        return d.getUser(username);
    }

    @Override
    public User getAnonymousUser() {
        return this.delegatee().getAnonymousUser();
    }

    @Override
    public Group getGroup(String name) {
        return this.delegatee().getGroup(name);
    }

    @Override
    public User createUser(String username, String password) throws InstantiationException,
            UserAlreadyExistsException {
        return this.delegatee().createUser(username, password);
    }

    @Override
    public Group createGroup(String name) throws InstantiationException {
        return this.delegatee().createGroup(name);
    }

    @Override
    public User getUser(String issuerDN, BigInteger serial) {
        return this.delegatee().getUser(issuerDN, serial);
    }

    @Override
    public User getUser(X509Certificate cert) {
        return this.delegatee().getUser(cert);
    }

    @Override
    public User getAdminUser() {
        return this.delegatee().getAdminUser();
    }

    @Override
    public boolean remove(User user) {
        return this.delegatee().remove(user);
    }

    @Override
    public boolean remove(Group group) {
        return this.delegatee().remove(group);
    }

    @Override
    public void addDefaultGroup(String groupName) {
        // On the fallback the name is kept, but getDefaultGroups then yields an empty set because
        // its getGroup returns null.
        this.delegatee().addDefaultGroup(groupName);
    }

    @Override
    public Set getDefaultGroups() {
        return this.delegatee().getDefaultGroups();
    }

    @Override
    public int getUserCount() {
        // On the fallback this throws UnsupportedOperationException, as getGroupCount, getUsers,
        // getGroups and createUser do.
        return this.delegatee().getUserCount();
    }

    @Override
    public int getGroupCount() {
        return this.delegatee().getGroupCount();
    }

    @Override
    public List getUsers(int skip, int max) {
        return this.delegatee().getUsers(skip, max);
    }

    @Override
    public List getGroups(int skip, int max) {
        return this.delegatee().getGroups(skip, max);
    }

    @Override
    public boolean isUpdated() {
        // A config whose user manager could not be built (delegatee() null) has nothing to update.
        UserManager d = this.delegatee();
        return d != null && d.isUpdated();
    }

    @Override
    public void update() throws InstantiationException {
        this.delegatee().update();
    }

    @Override
    public void invalidate() {
        this.delegatee().invalidate();
    }

    @Override
    public void store() throws IOException {
        this.delegatee().store();
    }

    // **** END DELEGATES ****
}

/*
 * Abstract access to a provider's realms: look up by name, list, drop, and create from initial
 * realm information.
 */
package oracle.security.jazn.realm;

import java.util.Set;
import oracle.security.jazn.JAZNException;

/** The realms of a provider. */
public abstract class RealmManager {
    public abstract Realm getRealm(String name) throws JAZNException;

    public abstract Set getRealms() throws JAZNException;

    public abstract void dropRealm(String name) throws JAZNException;

    public abstract Realm createRealm(String name, InitRealmInfo info) throws JAZNException;
}

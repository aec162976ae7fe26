package oracle.security.jazn;

import oracle.security.jazn.realm.RealmManager;

/** Access to the server instance's security provider. */
public class JAZNContext {
    /**
     * Goes through the instance configuration, which is read on the first call.
     */
    public static RealmManager getRealmManager() {
        return JAZNConfig.getJAZNConfig().getRealmManager();
    }
}

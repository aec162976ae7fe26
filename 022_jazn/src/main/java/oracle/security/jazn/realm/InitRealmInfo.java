package oracle.security.jazn.realm;

import java.util.Hashtable;

/** What a new realm is created with: its kind, first administrator, administrator role and properties. */
public class InitRealmInfo {
    private final String type, adminName, adminRole;
    private final Hashtable properties;

    /**
     * Values are stored as given. The properties table is not copied, so later changes the caller
     * makes to it show here.
     */
    public InitRealmInfo(String type, String adminName, String adminRole, Hashtable properties) {
        this.type = type;
        this.adminName = adminName;
        this.adminRole = adminRole;
        this.properties = properties;
    }

    public String getType() {
        return type;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getAdminRole() {
        return adminRole;
    }

    public Hashtable getProperties() {
        return properties;
    }
}

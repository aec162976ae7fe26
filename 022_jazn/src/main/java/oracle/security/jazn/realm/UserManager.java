package oracle.security.jazn.realm;

import java.util.Set;
import oracle.security.jazn.JAZNException;

/** The users of a realm. */
public interface UserManager {
    /**
     * The user is created without a password; the two-argument form sets one.
     */
    RealmUser createUser(String name) throws JAZNException;

    RealmUser createUser(String name, String password) throws JAZNException;

    /** With cascade the user's role grants go too. */
    void dropUser(String name, boolean cascade) throws JAZNException;

    RealmUser getUser(String name) throws JAZNException;

    Set getUsers() throws JAZNException;
}

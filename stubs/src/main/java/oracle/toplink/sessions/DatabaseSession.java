// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a session that logs in to its database.
package oracle.toplink.sessions;

public interface DatabaseSession extends Session {
    void login();
    void logout();
    boolean isConnected();
}

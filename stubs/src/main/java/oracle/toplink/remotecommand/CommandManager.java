// Stand-in for the object-relational persistence framework (a host product that cannot be had here): sends cache changes to the other servers.
package oracle.toplink.remotecommand;

public interface CommandManager {
    void setShouldPropagateAsynchronously(boolean b);
    void setUrl(String url);
    TransportManager getTransportManager();

    /** The user and password the transport signs in with. */
    class TransportManager {
        private String userName, password;
        public void setUserName(String u) { userName = u; }
        public String getUserName() { return userName; }
        public void setPassword(String p) { password = p; }
        String getPassword() { return password; }
    }
}

// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a session.
package oracle.toplink.sessions;

public interface Session {
    Object getProperty(String name);
    void setProperty(String name, Object value);
}

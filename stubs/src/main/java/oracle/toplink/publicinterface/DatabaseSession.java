// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the session of a project: it logs in through
// the project's login and keeps the committed objects of each class in memory, by primary key object.
package oracle.toplink.publicinterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import oracle.toplink.sessions.Project;

public class DatabaseSession extends Session implements oracle.toplink.sessions.DatabaseSession {
    private final Project project;
    private final Map<Class, Map<Object, Object>> objects = new ConcurrentHashMap<Class, Map<Object, Object>>();
    private Object serverPlatform;
    private boolean connected, propagateChanges;
    private java.sql.Connection connection;

    public DatabaseSession(Project project) { this.project = project; }

    public Project getProject() { return project; }
    public void setServerPlatform(Object platform) { serverPlatform = platform; }
    public Object getServerPlatform() { return serverPlatform; }
    public void setShouldPropagateChanges(boolean b) { propagateChanges = b; }
    public boolean shouldPropagateChanges() { return propagateChanges; }

    /** Opens a connection through the project's login, to check that the database can be reached. */
    public void login() {
        if (connected) return;
        connection = project.getLogin().connect();
        connected = true;
    }

    public void logout() {
        try {
            if (connection != null) connection.close();
        } catch (java.sql.SQLException e) {
            throw oracle.toplink.exceptions.DatabaseException.sqlException(e);
        } finally {
            connection = null;
            connected = false;
        }
    }

    public boolean isConnected() { return connected; }

    /** The connection of the session (after login). */
    public java.sql.Connection getConnection() {
        if (!connected) login();
        return connection;
    }

    /** The committed objects of the class, by primary key. */
    public Map<Object, Object> getObjects(Class c) { return objects.computeIfAbsent(c, k -> new ConcurrentHashMap<Object, Object>()); }

    void commit(UnitOfWork u) {
        for (Object o : u.getDeletedObjects()) {
            Descriptor d = project.getDescriptor(o.getClass());
            Object key = d != null ? d.getObjectBuilder().extractPrimaryKey(o) : null;
            if (key != null) getObjects(o.getClass()).remove(key);
            else getObjects(o.getClass()).values().remove(o);
        }
        for (Object o : u.getNewObjects()) {
            Descriptor d = project.getDescriptor(o.getClass());
            Object key = d != null ? d.getObjectBuilder().extractPrimaryKey(o) : null;
            // the cache keeps its own copy (the original), which the bean pool never takes back
            Object original = d != null && d.getCopyPolicy() != null ? d.getCopyPolicy().buildClone(o, this) : o;
            if (original instanceof oracle.toplink.internal.ejb.cmp.TopLinkCmpEntity) {
                ((oracle.toplink.internal.ejb.cmp.TopLinkCmpEntity) original).setIsOriginalTopLink(true);
                ((oracle.toplink.internal.ejb.cmp.TopLinkCmpEntity) original).setCanBeReusedTopLink(false);
            }
            getObjects(o.getClass()).put(key != null ? key : o, original);
        }
    }
}

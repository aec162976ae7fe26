// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a unit of work: the objects registered new or
// deleted in one transaction, handed to its parent session's listeners on commit.
package oracle.toplink.publicinterface;

import java.util.ArrayList;
import java.util.List;

public class UnitOfWork extends Session implements oracle.toplink.sessions.UnitOfWork {
    private final Session parent;
    private final List<Object> newObjects = new ArrayList<Object>(), deletedObjects = new ArrayList<Object>();
    private boolean cacheNewObjects, released;

    public UnitOfWork(Session parent) { this.parent = parent; }

    public Session getParent() { return parent; }
    public Object registerNewObject(Object o) {
        newObjects.add(o);
        return o;
    }
    public Object deleteObject(Object o) {
        newObjects.remove(o);
        deletedObjects.add(o);
        return o;
    }
    public List<Object> getNewObjects() { return newObjects; }
    public List<Object> getDeletedObjects() { return deletedObjects; }
    public void setShouldNewObjectsBeCached(boolean b) { cacheNewObjects = b; }
    public boolean shouldNewObjectsBeCached() { return cacheNewObjects; }

    /** Ends the unit: its changes are kept by the parent session (see DatabaseSession.commit). */
    public void commit() {
        if (released) throw new IllegalStateException("The unit of work was released");
        if (parent instanceof DatabaseSession) ((DatabaseSession) parent).commit(this);
        newObjects.clear();
        deletedObjects.clear();
        release();
    }

    public void release() {
        released = true;
        parent.released(this);
    }

    public boolean isReleased() { return released; }
}

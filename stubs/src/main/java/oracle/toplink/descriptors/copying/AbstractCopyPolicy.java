// Stand-in for the object-relational persistence framework (a host product that cannot be had here): how the objects of a descriptor are copied.
package oracle.toplink.descriptors.copying;

import oracle.toplink.queryframework.ObjectLevelReadQuery;
import oracle.toplink.sessions.Record;
import oracle.toplink.sessions.Session;

public abstract class AbstractCopyPolicy {
    public abstract Object buildClone(Object object, Session session);
    public abstract Object buildWorkingCopyClone(Object object, Session session);
    public abstract Object buildWorkingCopyCloneFromRow(Record row, ObjectLevelReadQuery query);
    public abstract boolean buildsNewInstance();
}

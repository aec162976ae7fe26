// Stand-in for the object-relational persistence framework (a host product that cannot be had here): makes the beans and primary keys of one entity.
package oracle.toplink.internal.ejb.cmp;

import java.lang.reflect.Field;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import oracle.toplink.internal.ejb.cmp.api.EntityDescriptor;
import oracle.toplink.publicinterface.DatabaseRow;
import oracle.toplink.queryframework.ObjectLevelReadQuery;

public abstract class EJBFactory {
    private final PersistenceManagerBase persistenceManager;
    private final EntityDescriptor entityDescriptor;

    protected EJBFactory(PersistenceManagerBase pm, EntityDescriptor d) {
        persistenceManager = pm;
        entityDescriptor = d;
    }

    public PersistenceManagerBase getPersistenceManager() { return persistenceManager; }
    public EntityDescriptor getEntityDescriptor() { return entityDescriptor; }

    /** A new instance of the generated concrete bean class. */
    public Object createBean() {
        try {
            return entityDescriptor.getConcreteBeanClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new javax.ejb.EJBException("Cannot make a " + entityDescriptor.getBeanName(), e);
        }
    }

    private static Object read(Object o, String name) {
        for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look further up
            } catch (ReflectiveOperationException e) {
                throw new javax.ejb.EJBException(e);
            }
        }
        throw new javax.ejb.EJBException("No field " + name + " in " + o.getClass().getName());
    }

    /** The primary key of the bean: its primary key field, or a key object filled from its fields. */
    public Object createKeyUsingBean(TopLinkCmpEntity bean) {
        String pkField = entityDescriptor.getPrimaryKeyFieldName();
        if (pkField != null) return read(bean, pkField);
        return buildKey(name -> read(bean, name));
    }

    public Object refreshKeyUsingBean(TopLinkCmpEntity bean) {
        Object pk = createKeyUsingBean(bean);
        bean.setPrimaryKeyTopLink(pk);
        return pk;
    }

    /** The primary key read from a row (field names as the key class's fields, or the primary key field). */
    public Object createKeyFromRow(DatabaseRow row, ObjectLevelReadQuery query) {
        String pkField = entityDescriptor.getPrimaryKeyFieldName();
        if (pkField != null) return row.get(pkField);
        return buildKey(name -> row.get(name));
    }

    private Object buildKey(java.util.function.Function<String, Object> value) {
        try {
            Class k = entityDescriptor.getPrimaryKeyClass();
            Object key = k.getDeclaredConstructor().newInstance();
            for (Field f : k.getFields()) if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) f.set(key, value.apply(f.getName()));
            return key;
        } catch (ReflectiveOperationException e) {
            throw new javax.ejb.EJBException("Cannot build the primary key of " + entityDescriptor.getBeanName(), e);
        }
    }

    /** Gives the bean back to its pool. */
    public abstract void releaseBean(TopLinkCmpEntity bean);
    public abstract EJBObject allocateEJBObject(Object primaryKey, TopLinkCmpEntity bean);
    public abstract EJBLocalObject allocateEJBLocalObject(Object primaryKey, TopLinkCmpEntity bean);
    public abstract EJBObject getEJBObjectFor(TopLinkCmpEntity bean);
    public abstract EJBLocalObject getEJBLocalObjectFor(TopLinkCmpEntity bean);
}

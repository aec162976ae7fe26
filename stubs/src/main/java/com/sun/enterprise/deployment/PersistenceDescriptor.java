// Stand-in for the reference implementation's CMP PersistenceDescriptor: the queries of one CMP entity bean, its parent descriptor and the container's entity descriptor linked to it.
package com.sun.enterprise.deployment;

import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PersistenceDescriptor {
    private final Object parent;
    private final List queries = new ArrayList();
    private EntityBeanDescriptor entity;

    public PersistenceDescriptor(Object parent) { this.parent = parent; }

    public Object getParentDescriptor() { return parent; }

    public void addQuery(QueryDescriptor qd) { queries.add(qd); }

    public List getQueries() { return queries; }

    /** The query declared for the method, or null when none is declared. */
    public QueryDescriptor getQueryFor(Method method) {
        for (Iterator it = queries.iterator(); it.hasNext();) {
            QueryDescriptor qd = (QueryDescriptor) it.next();
            if (qd.matches(method)) return qd;
        }
        return null;
    }

    public void setOc4jEntity(EntityBeanDescriptor entity) { this.entity = entity; }

    public EntityBeanDescriptor getOc4jEntity() { return entity; }
}

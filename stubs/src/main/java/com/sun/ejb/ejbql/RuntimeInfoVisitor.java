// Stand-in for the reference implementation's EJB QL RuntimeInfoVisitor: holds what compiling a query found out (its parameters and what it returns).
package com.sun.ejb.ejbql;

import com.sun.enterprise.deployment.PersistenceDescriptor;
import java.util.ArrayList;
import java.util.List;

public class RuntimeInfoVisitor {
    private final List queryParams = new ArrayList();
    private boolean returnsCmpField;
    private Class returnObjectType;
    private PersistenceDescriptor ejbDescriptor;

    public List getQueryParams() { return queryParams; }

    public void addQueryParam(QueryParam p) { queryParams.add(p); }

    public boolean getReturnsCmpField() { return returnsCmpField; }

    public Class getReturnObjectType() { return returnObjectType; }

    /** The query returns the value of a CMP field of the given type. */
    public void setReturnsCmpField(Class type) { returnsCmpField = true; returnObjectType = type; ejbDescriptor = null; }

    public PersistenceDescriptor getEjbDescriptor() { return ejbDescriptor; }

    /** The query returns beans of the entity with this persistence descriptor. */
    public void setEjbDescriptor(PersistenceDescriptor pd) { returnsCmpField = false; returnObjectType = null; ejbDescriptor = pd; }
}

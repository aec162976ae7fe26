// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a finder or select method, filled in by a DescriptorBuilder.
package oracle.toplink.internal.ejb.cmp.api.impl;

import java.util.List;

public class FinderDescriptorImpl implements oracle.toplink.internal.ejb.cmp.api.FinderDescriptor {
    public String methodName, ejbql;
    public List params;
    public Class returnType;
    public boolean isRemote;

    public String getMethodName() { return methodName; }
    public List getParameterTypes() { return params; }
    public Class getReturnType() { return returnType; }
    public boolean isRemote() { return isRemote; }
    public String getEjbql() { return ejbql; }
}

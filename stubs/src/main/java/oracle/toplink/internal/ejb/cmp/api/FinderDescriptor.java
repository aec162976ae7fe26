// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a finder or select method of an entity bean.
package oracle.toplink.internal.ejb.cmp.api;

import java.util.List;

public interface FinderDescriptor {
    String getMethodName();
    List getParameterTypes();
    Class getReturnType();
    boolean isRemote();
    String getEjbql();
}

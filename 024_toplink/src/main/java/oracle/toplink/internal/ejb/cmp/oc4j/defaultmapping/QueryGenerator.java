package oracle.toplink.internal.ejb.cmp.oc4j.defaultmapping;

import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;
import com.oracle.server.ejb.persistence.deployment.FinderDescriptor;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.exceptions.DefaultMappingException;
import oracle.toplink.internal.helper.ConversionManager;
import oracle.toplink.internal.helper.Helper;
import oracle.toplink.internal.security.PrivilegedAccessController;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.queryframework.ObjectLevelReadQuery;
import oracle.toplink.queryframework.ReadAllQuery;
import oracle.toplink.queryframework.ReadObjectQuery;

/**
 * <p>
 * <b>Purpose</b>:Generate Finders for CMP Default mapping.
 * <p>
 * <b>Description</b>:
 * Generate findByPK and all declared Finders for Default mapping for CMP,
 * For findByPK, a ReadObjectQuery is added to TopLink descriptor.
 * For Finders in Home interface or Bean class(defined with ejbSelect), a query is added
 * with the given EJBQL string: a ReadAllQuery if the method returns a Collection,
 * otherwise a ReadObjectQuery.
 *
 */

public class QueryGenerator {
    
    /** EntityDescriptor to load classLoader. */
    protected EntityDescriptor entityDesc;
    
    /** Reference to the toplink descriptor for current Ejb descriptor. */
    protected Descriptor tlDesc;

    /**
     * Set lazily by buildQueryObject on first use and shared by all instances.
     */
    static Class collectionClass;
    
    /**
     *  Constructor.
     */
    public QueryGenerator(EntityDescriptor ejbDesc, Descriptor tlDesc) {
        this.entityDesc = ejbDesc;
        this.tlDesc = tlDesc;
    }

    /**
     * Build TopLink query object for finders.
     * Finders starting with "find" must be found in the local home or home interface,
     * finders starting with "ejbSelect" must be found in the bean class.
     * Finder named "findByPrimaryKey" is omitted, it is built by buildQueryObjectForFindByPK.
     */
    protected void buildQueryObjectForFinder(FinderDescriptor fd) {
        String methodName = fd.getMethodName();
        // This finder is skipped because buildQueryObjectForFindByPK builds it. Building it here
        // too would register a second query with the same name.
        if (methodName.equals("findByPrimaryKey")) {
            return;
        }
        List paramTypeNames = fd.getMethodParams();
        // Stays null when the finder declares no parameters, so the lookup searches for a
        // no-argument method.
        Class[] argumentTypes = null;

        if (paramTypeNames != null && !paramTypeNames.isEmpty()) {
            argumentTypes = new Class[paramTypeNames.size()];
            int c = 0;
            Iterator itr = paramTypeNames.iterator();
            while (itr.hasNext()) {
                String typeName = (String)itr.next();
                try {
                    // Primitive type names resolve without a class loader. All other names load
                    // through the bean's deployment class loader.
                    Class cls = ConversionManager.getPrimitiveClass(typeName);
                    if (cls != null) {
                        argumentTypes[c] = cls;
                    } else {
                        argumentTypes[c] = entityDesc.getDeploymentClassLoader().loadClass(typeName);
                    }
                    c++;
                } catch (ClassNotFoundException ex) {
                    // One unresolvable parameter type aborts the whole finder.
                    throw DefaultMappingException.finderParameterTypeNotFound(entityDesc.getBeanName(), methodName, typeName);
                }
            }
        }
        Class rtnType = null;
        
        if (methodName.startsWith("find")) {
            // The local home is searched first. The remote home is searched only if the local one
            // is absent or lacks the method.
            rtnType = getMethodReturnType(methodName, argumentTypes, entityDesc.getLocalHomeInterfaceClass());
            if (rtnType == null) {
                rtnType = getMethodReturnType(methodName, argumentTypes, entityDesc.getHomeInterfaceClass());
            }
            if (rtnType == null) {
                throw DefaultMappingException.finderNotDefinedInHome(entityDesc.getBeanName(), methodName, paramTypeNames);
            }
        } else if (methodName.startsWith("ejbSelect")) {
            rtnType = getMethodReturnType(methodName, argumentTypes, entityDesc.getBeanClass());
            if (rtnType == null) {
                throw DefaultMappingException.ejbSelectNotDefinedInBean(entityDesc.getBeanName(), methodName, paramTypeNames);
            }
        } else {
            // Any name starting with neither "find" nor "ejbSelect" is rejected.
            throw DefaultMappingException.finderNotStartWithFindOrEjbSelect(entityDesc.getBeanName(), methodName);
        }
        buildQueryObject (fd, rtnType, argumentTypes);
    }
  
    /**
     * Build ReadObjectQuery for findByPK.
     */
    protected void buildQueryObjectForFindByPK() {
        ReadObjectQuery oq = new ReadObjectQuery(entityDesc.getBeanClass());
        oq.setName("findByPrimaryKey");
        // Uses the same cache usage as the finders built in buildQueryObject.
        oq.setCacheUsage(5);
        oq.addArgument("primaryKey", entityDesc.getPrimaryKeyClass());
        tlDesc.getQueryManager().addQuery(oq);
    }

    /**
     * Build query objects for a finder with given FinderDescriptor
     * FinderDescriptor contains all info about the finder method declared in
     * descriptor section.
     */
    protected void buildQueryObject(FinderDescriptor fd,  Class rtnType, Class[] argumentTypes) {
        ObjectLevelReadQuery oq = null;
        // Any return type assignable to Collection, such as List or Set, yields a ReadAllQuery.
        // Anything else reads a single object.
        if ((collectionClass == null ? collectionClass = classForName("java.util.Collection") : collectionClass).isAssignableFrom(rtnType)) {
            oq = new ReadAllQuery();
        } else {
            oq = new ReadObjectQuery(); 
        }
        oq.setReferenceClass(entityDesc.getBeanClass());
        oq.setName(fd.getMethodName());
        oq.setEJBQLString(fd.getEjbqlString());
        oq.setCacheUsage(5);
        
        // Add arguments types to ObjectLevelReadQuery.
        // Argument name doesn't matter here, since it's not used as real name, just as an identification.
        if (argumentTypes != null) {
            // Argument names run from "1" up to the count in declaration order; two parameters
            // give "1" and "2".
            for (int i=1; i<=argumentTypes.length; i++) {
                oq.addArgument(i+"", argumentTypes[i-1]);
            }
        }
        tlDesc.getQueryManager().addQuery(oq);
    }

    /**
     * Get declared method return type.
     * The return type could be Class or Collection type.
     */
    protected Class getMethodReturnType(String methodName, Class[] argumentTypes,
                                        Class cls) {
        // A missing interface yields null, so the caller can try the next interface or raise its
        // own exception.
        if (cls == null) {
            return null;
        }
        Method javaMethod = null;

        try {
            javaMethod = Helper.getDeclaredMethod(cls, methodName, argumentTypes);
        } catch (NoSuchMethodException ex) {
            // A missing method is reported as null rather than thrown.
            return null;
        }
        return PrivilegedAccessController.getMethodReturnType (javaMethod);
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException e) {
            // A missing core class is rethrown as an Error, since it cannot be recovered from
            // here.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

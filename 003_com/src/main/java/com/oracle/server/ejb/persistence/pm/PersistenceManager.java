/*
 * Declares the calls a persistence manager answers, grouped by stage. Deployment calls take the
 * EntityDescriptor and, where output is produced, a PrintWriter. Per-invocation calls take the
 * container's InvocationContext. Read-only checks are keyed by method names, and shutdown is keyed
 * by a deployment id.
 */
package com.oracle.server.ejb.persistence.pm;

import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.rmi.NoSuchObjectException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

import com.oracle.server.ejb.persistence.container.InvocationContext;
import com.oracle.server.ejb.persistence.deployment.EntityDescriptor;

/**
 * A pluggable persistence manager for container-managed entity beans: it takes part in
 * deployment (descriptor contents, generated bean subclass) and in every call (create, find,
 * remove, start and end of calls), and checks read-only access.
 */
public interface PersistenceManager {
    void getPMDescriptorContents(EntityDescriptor descriptor, PrintWriter out);
    void preInit(EntityDescriptor descriptor);
    void generateBeanSubclass(EntityDescriptor descriptor, PrintWriter out);
    void postInit(EntityDescriptor descriptor);
    void undeploy(EntityDescriptor descriptor);
    void createBean(InvocationContext ctx) throws CreateException;
    /**
     * The three finder variants differ only in the shape of the result: one object, a Collection
     * or an Enumeration. Each takes the finder Method and its arguments as a List.
     */
    Object findSingleValuedBean(InvocationContext ctx, Method finder, List args) throws FinderException;
    Collection findMultiValuedBean(InvocationContext ctx, Method finder, List args) throws FinderException;
    Enumeration findEnumeration(InvocationContext ctx, Method finder, List args) throws FinderException;
    /**
     * startCall and endCall take the same callID. endCall also receives the Throwable of the call,
     * and it declares no exception of its own.
     */
    void startCall(int callID, InvocationContext ctx) throws NoSuchObjectException;
    void endCall(int callID, InvocationContext ctx, Throwable exception);
    void removeBean(InvocationContext ctx) throws RemoveException;
    void checkIfParameterRemoved(Object parameter, String attributeName);
    void checkReadOnly(String methodName);
    /**
     * One overload checks a single method. This one checks a getter and setter pair, and the
     * target variants below also name the related bean.
     */
    void checkReadOnly(String getMethodName, String setMethodName);
    void checkTargetReadOnly(String methodName, String targetBeanName);
    void checkTargetReadOnly(String methodName, String collectionMethodName, String targetBeanName);
    void shutdown(int deploymentId);
}

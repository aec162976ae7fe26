// Stand-in for the object-relational persistence framework (a host product that cannot be had here): builds the framework's entity descriptors from the
// container's ones; a subclass reads the container's descriptors.
package oracle.toplink.internal.ejb.cmp.api.impl;

import java.lang.reflect.Method;
import java.util.*;
import oracle.toplink.internal.ejb.cmp.api.EntityDescriptor;
import oracle.toplink.internal.ejb.cmp.api.FinderDescriptor;
import oracle.toplink.internal.ejb.cmp.api.RelationshipDescriptor;
import oracle.toplink.internal.helper.ConversionManager;

public abstract class DescriptorBuilder {
    protected final ConversionManager conversionManager;
    /** Whether relationships go through the beans' remote views. */
    protected final boolean useRemoteRelationships;
    /** The container's descriptors, by bean name. */
    protected Map oldDescriptors;
    private final Map<String, EntityDescriptor> entityDescriptors = new LinkedHashMap<String, EntityDescriptor>();

    protected DescriptorBuilder(ConversionManager conversionManager) { this(conversionManager, false); }

    protected DescriptorBuilder(ConversionManager conversionManager, boolean useRemoteRelationships) {
        this.conversionManager = conversionManager;
        this.useRemoteRelationships = useRemoteRelationships;
    }

    public Map getOldDescriptors() { return oldDescriptors; }
    public Map getEntityDescriptors() { return entityDescriptors; }
    protected EntityDescriptor privateGetEntityDescriptor(String beanName) { return entityDescriptors.get(beanName); }

    /** Builds a descriptor for each of the container's ones; the generated classes are added when the project deploys, after code generation. */
    protected void buildEntityDescriptors() {
        for (Object old : oldDescriptors.values()) entityDescriptors.put(getBeanName(old), buildShallowDescriptor(getBeanName(old)));
        for (Object old : oldDescriptors.values()) {
            EntityDescriptorImpl d = (EntityDescriptorImpl) entityDescriptors.get(getBeanName(old));
            d.primaryKeyFieldName = getPrimaryKeyFieldName(old);
            d.cmpFieldNames = getCmpFieldNames(old);
            List<FinderDescriptor> finders = new ArrayList<FinderDescriptor>();
            Collection oldFinders = getOldFinders(old);
            if (oldFinders != null) for (Object f : oldFinders) finders.add(buildFinderDescriptor(f, d));
            d.finders = finders;
            d.relationships = buildRelationships(old);
            for (Object r : d.relationships) {
                RelationshipDescriptor rd = (RelationshipDescriptor) r;
                if (rd.getSourceCmrFieldName() != null) d.cmrFields.put(rd.getSourceCmrFieldName(), rd);
            }
            final Object source = old;
            d.postCodeGen = new Runnable() { public void run() { buildDescriptorPostCodeGen(source); } };
        }
    }

    /** The return type of the finder: from the local home, the remote home, or (ejbSelect) the bean class. */
    protected Class getFinderReturnType(EntityDescriptor d, FinderDescriptorImpl finder) {
        Class[] params = (Class[]) finder.params.toArray(new Class[0]);
        for (Class c : new Class[] {d.getLocalHomeInterfaceClass(), d.getRemoteHomeInterfaceClass(), d.getBeanClass()}) {
            if (c == null) continue;
            for (Class k = c; k != null; k = k.getSuperclass()) {
                try {
                    Method m = k.getDeclaredMethod(finder.methodName, params);
                    return m.getReturnType();
                } catch (NoSuchMethodException e) {
                    // look further up
                }
            }
            try {
                return c.getMethod(finder.methodName, params).getReturnType();
            } catch (NoSuchMethodException e) {
                // try the next class
            }
        }
        return null;
    }

    protected RelationshipDescriptor buildRelationshipDescriptor(final String srcBean, final String srcCmr, final boolean srcMany, final boolean srcCascade,
                                                                 final String tgtBean, final String tgtCmr, final boolean tgtMany, final boolean tgtCascade) {
        return new RelationshipDescriptor() {
            public String getSourceBeanName() { return srcBean; }
            public String getSourceCmrFieldName() { return srcCmr; }
            public boolean isSourceMany() { return srcMany; }
            public boolean isSourceCascadeDelete() { return srcCascade; }
            public String getTargetBeanName() { return tgtBean; }
            public String getTargetCmrFieldName() { return tgtCmr; }
            public boolean isTargetMany() { return tgtMany; }
            public boolean isTargetCascadeDelete() { return tgtCascade; }
        };
    }

    protected abstract String getBeanName(Object oldDescriptor);
    protected abstract EntityDescriptor buildShallowDescriptor(String beanName);
    protected abstract void buildDescriptorPostCodeGen(Object oldDescriptor);
    protected abstract String getPrimaryKeyFieldName(Object oldDescriptor);
    protected abstract Collection getCmpFieldNames(Object oldDescriptor);
    protected abstract Collection getOldFinders(Object oldDescriptor);
    protected abstract FinderDescriptor buildFinderDescriptor(Object oldFinder, EntityDescriptor entityDescriptor);
    protected abstract Collection buildRelationships(Object oldDescriptor);
}

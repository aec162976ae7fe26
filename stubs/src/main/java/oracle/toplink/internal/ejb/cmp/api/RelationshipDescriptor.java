// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a container-managed relationship, seen from its source bean.
package oracle.toplink.internal.ejb.cmp.api;

public interface RelationshipDescriptor {
    String getSourceBeanName();
    String getSourceCmrFieldName();
    boolean isSourceMany();
    boolean isSourceCascadeDelete();
    String getTargetBeanName();
    String getTargetCmrFieldName();
    boolean isTargetMany();
    boolean isTargetCascadeDelete();
}

// Stand-in for the object-relational persistence framework (a host product that cannot be had here): what the generated concrete bean class is made for.
package oracle.toplink.internal.ejb.cmp.codegen;

public abstract class CodeGenPlatform {
    public abstract oracle.toplink.internal.ejb.cmp.api.EntityDescriptor getEntityDescriptor();
    /** Interfaces the container wants the generated class to implement as well. */
    public abstract String[] getInterfaces();
}

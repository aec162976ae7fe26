/*
 * Gives the code generator the deployment and descriptor it was built with. It names CmpEntityBean
 * as the only interface each generated concrete bean class implements.
 */
package oracle.toplink.internal.ejb.cmp.oc4j;

import oracle.toplink.internal.ejb.cmp.ProjectDeployment;
import oracle.toplink.internal.ejb.cmp.api.EntityDescriptor;
import oracle.toplink.internal.ejb.cmp.codegen.CodeGenPlatform;

/**
 * The generated concrete bean classes of this server are the container's entity beans too.
 */
public class Oc4jCodeGenPlatform extends CodeGenPlatform {
    private final ProjectDeployment deployment;
    private final EntityDescriptor descriptor;

    public Oc4jCodeGenPlatform(ProjectDeployment deployment, EntityDescriptor descriptor) {
        this.deployment = deployment;
        this.descriptor = descriptor;
    }

    public ProjectDeployment getProjectDeployment() { return deployment; }
    public EntityDescriptor getEntityDescriptor() { return descriptor; }
    /**
     * A new array on each call, so a caller that changes it affects no other caller.
     */
    public String[] getInterfaces() { return new String[] {"com.oracle.server.ejb.persistence.pm.CmpEntityBean"}; }
}

/*
 * Holds a CMP entity's descriptor together with a persistence manager that the constructor creates
 * by reflection from the descriptor's PM class name. Either one can be replaced later through the
 * setters, and getPMName reads through to the current descriptor.
 */
package com.oracle.server.ejb.container;

import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.oracle.server.ejb.container.deployment.ContainerEntityDescriptor;
import com.oracle.server.ejb.persistence.pm.PersistenceManager;

/**  Containes information about a cmp entity used during deployment time. */
public class DeploymentInfo {

    private ContainerEntityDescriptor ed;
    private PersistenceManager pm;

    /** Creates new DeploymentInfo for given descriptor.
        @param ed Entity descriptor
     */
    public DeploymentInfo(ContainerEntityDescriptor ed) throws InstantiationException {
        this.ed = ed;
        // This runs after ed is assigned because createPM reads the class name from it; any
        // failure aborts construction.
        createPM();
    }

    public void setEntityDescriptor(ContainerEntityDescriptor ed) {
        this.ed = ed;
    }

    public void setPM(PersistenceManager pm) {
        this.pm = pm;
    }

    public ContainerEntityDescriptor getEntityDescriptor() {
        return ed;
    }

    public PersistenceManager getPM() {
        return pm;
    }

    public String getPMName() {
        return ed.getPMName();
    }


    private void createPM()  throws InstantiationException {
        try {
            Class c = Class.forName (ed.getPMClassName());
            // This calls the no-argument constructor; an InstantiationException from newInstance
            // passes through unwrapped.
            pm = (PersistenceManager)c.newInstance();
        }
        catch (ClassNotFoundException e) {
            EJBDeploymentMessages.warningPMClassNotFound(ed.getPMClassName());
            throw new InstantiationException ("PM class not found " + e.getMessage());
        }
        catch (IllegalAccessException e) {
            EJBDeploymentMessages.warningIllegalAccessPMClass(e.getMessage());
            throw new InstantiationException ("Illegal access instantiating the PM class " +
                                              e.getMessage());
        }
        catch (ClassCastException e) {
            // The cast above raises this when the loaded class does not implement
            // PersistenceManager.
            EJBDeploymentMessages.warningPMInterfaceNotImplemented(e.getMessage());
            throw new InstantiationException ("The PM class doesn't implement PersistenceManager interface: " +
                                              e.getMessage());
        }
    }

}

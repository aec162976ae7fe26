// Stand-in for the reference implementation's persistence manager deployer: holds the EJB bundle it deploys.
package com.sun.ejb.persistence;

import com.sun.ejb.PMDeployer;
import com.sun.enterprise.deployment.EjbBundleDescriptor;

public class PMDeployerImpl implements PMDeployer {
    private final EjbBundleDescriptor bundle;

    public PMDeployerImpl(EjbBundleDescriptor bundle) { this.bundle = bundle; }

    public EjbBundleDescriptor getEjbBundleDescriptor() { return bundle; }
}

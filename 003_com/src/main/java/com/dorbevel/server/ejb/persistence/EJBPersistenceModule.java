/*
 * Presents one EJB package deployment as a PersistenceModule by reading every value from that
 * deployment when asked. The package name is the module name, and the package's own context is the
 * only persistence root. The default data source name and the JNDI context used to look it up both
 * come from the deployment's application.
 */
package com.dorbevel.server.ejb.persistence;

import com.dorbevel.server.ejb.EJBPackageDeployment;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;

import oracle.classloader.PolicyClassLoader;

/**
 * Utility class that represents the "module" for persistent entities embedded
 * in an EJB package.
 */
public class EJBPersistenceModule implements PersistenceModule {

   EJBPackageDeployment packageDeployment;
   
   public EJBPersistenceModule(EJBPackageDeployment packageDeployment) {
      super();
      this.packageDeployment = packageDeployment;
   }

   public String getName() {
      return packageDeployment.getPackage().getName();
   }

   public List getPersistenceRoots() {
      // The list always holds exactly one root, the package context, which is searched for
      // META-INF/persistence.xml.
      List roots = new ArrayList(1);
      roots.add(packageDeployment.getContext());
      return roots;
   }

   public PolicyClassLoader getClassLoader() {
      return packageDeployment.getEJBClassLoader();
   }

   public String getDefaultDataSourceName() {
      return packageDeployment.getContainer().getApplication().getDefaultDataSourceJNDILocation();
   }

   public Context getApplicationContext() {
      return packageDeployment.getContainer().getApplication().getContext();
   }
}

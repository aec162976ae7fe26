/*
 * A deployment manager bound to one domain that takes its connected behaviour from
 * ConnectedDeploymentManagerBase. It turns down all four shared library operations: publish, list,
 * modify and existence check. Each of these throws the unchecked DeploymentRuntimeException at
 * once and never reads its arguments. Callers should handle that runtime exception rather than the
 * declared InstantiationException, which these bodies never throw.
 */
package oracle.oc4j.admin.deploy.spi;

import java.io.File;

import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;

import oracle.oc4j.admin.deploy.spi.exceptions.DeploymentRuntimeException;
import oracle.oc4j.admin.jmx.shared.Domain;
import oracle.oc4j.admin.management.shared.ImportSharedLibrary;
import oracle.oc4j.admin.management.shared.SharedLibrary;

public class IasDeploymentManager extends ConnectedDeploymentManagerBase {

    /**
     * Hands the domain to the base class. Any DeploymentManagerCreationException comes from there.
     */
    public IasDeploymentManager(Domain domain) throws DeploymentManagerCreationException {
       super(domain);
    }

    // ========================================
    // ====== Shared Library Admin Support
    // ========================================
    
     /**
      * Publishing shared libraries is not supported by this deployment manager.
      *
      * @throws DeploymentRuntimeException always
     */     
    public void publishSharedLibrary(Target[] targetList,
                                     String name,
                                     String version,
                                     String parentName,
                                     String parentVersion,
                                     File[] installCodeSourceFiles,
                                     String[] codeSourcesToAdd,
                                     ImportSharedLibrary[] imports
                                     )
                          throws InstantiationException {
      
       // The exception is thrown before any target is contacted, whatever the arguments are,
       // including null target lists or files.
       throw new DeploymentRuntimeException("not implemented");
    }

     /**
      * Listing shared libraries is not supported by this deployment manager.
      *
      * @throws DeploymentRuntimeException always
     */     
    public SharedLibrary[] getSharedLibraries(Target[] targetList)
                          throws InstantiationException {
       
      // No list is returned, not even an empty array. The caller receives the runtime exception
      // instead.
      throw new DeploymentRuntimeException("not implemented");

    }
     
     /**
      * Modifying shared libraries is not supported by this deployment manager.
      *
      * @throws DeploymentRuntimeException always
     */     
    public boolean modifySharedLibrary(Target[] targetList,
                                       String libraryName,
                                       String libraryVersion,
                                       File[] installCodeSources,
                                       String[] addCodeSources,                                       
                                       String[] removeCodeSources,
                                       ImportSharedLibrary[] addImports,
                                       String[] removeImports)
                            throws InstantiationException {
      
      // The modification is refused before anything is read, so no code sources or imports are
      // touched on any target.
      throw new DeploymentRuntimeException("not implemented");

    }
     
     /**
      * Checking for shared libraries is not supported by this deployment manager.
      *
      * @throws DeploymentRuntimeException always
     */     
    public boolean checkSharedLibraryExists(Target[] targetList,
                                            String name,
                                            String version)
                                 throws InstantiationException {
      
      // The method never answers true or false. Callers that use it as a check must catch the
      // runtime exception.
      throw new DeploymentRuntimeException("not implemented");

    }
 
}

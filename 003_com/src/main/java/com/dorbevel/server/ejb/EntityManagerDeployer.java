package com.dorbevel.server.ejb;

import com.oracle.server.ejb.entitymanager.ClassTransformer;
import com.oracle.server.ejb.entitymanager.EntityManagerFactory;
import com.oracle.server.ejb.entitymanager.EntityManagerSetup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingException;

import oracle.classloader.PolicyClassLoader;

/**
 * Collects entity classes. predeploy transforms their class files, and deploy then builds the
 * entity manager factory from the loaded classes.
 */
public class EntityManagerDeployer {


  // Constant value for name of the setup impl class
  private static final String TOPLINK_ENTITY_MANAGER_SETUP = "oracle.toplink.internal.ejb.cmp3.oc4j.OC4JEntityManagerSetupImpl";
  private EntityManagerFactory entityManagerFactory;
  private EntityManagerSetup entityManagerSetup;
  private EJBPackageDeployment deployment;
  private Collection pojoEntityClasses;
  private Collection pojoEntityClassNames;


  private static Logger logger = Logger.getLogger(EntityManagerDeployer.class.getName());
  
  public EntityManagerDeployer(EJBPackageDeployment pkgDeployment) {
    this.deployment = pkgDeployment;
  }

  
  /**
   * The setup is named application name + "_" + package name, e.g. "shop_orders". Afterwards the
   * names are rebuilt from the class collection and the classes are cleared, so predeploy has
   * nothing to work on a second time.
   */
  protected boolean predeploy(PolicyClassLoader tempClassLoader, Context ctx) throws InstantiationException {
    
    // [1] Have the entity manager setup classes find any persistent classes within the list of POJO entity classes
    ClassTransformer transformer = 
      getEntityManagerSetup().predeploy(deployment.getPackage().getApplication().getName()+"_"+ deployment.getPackage().getName(),
                                        getPOJOEntityClasses(),
                                        tempClassLoader);
    
    // overwrite the names of the entities to contain ONLY the persistent classes
    getPOJOEntityClassNames().clear();
    
    for(Iterator i1 = getPOJOEntityClasses().iterator(); i1.hasNext(); ) {
      Class nextPersistentEntity = (Class)i1.next();
      getPOJOEntityClassNames().add(nextPersistentEntity.getName());
    }    
    // clear the POJO entity class set, as it will not need to be used anymore
    getPOJOEntityClasses().clear();
    
    return transformEntityClasses(transformer, ctx);
  }

  
  /**
   * Does nothing when predeploy left no names. Otherwise it passes the application's default data
   * source location to the setup.
   */
  protected void deploy() {
    if (getPOJOEntityClassNames().isEmpty()) {
      //don't bother deploying if there are no entities to be found
      return;
    }
    
    String defaultDataSourceLocation=deployment.getContainer().getApplication().getDefaultDataSourceJNDILocation(); 
    
    //deploy the entity definitions found within the current POJO entity class names
    setEntityManagerFactory(getEntityManagerSetup().deploy(loadRealEntityClasses(), deployment.getEJBClassLoader(), defaultDataSourceLocation));
  }
  
  
  /**
   * Maps each class name to a path, e.g. "a.b.Order" becomes "a/b/Order.class", and looks its
   * bytes up in ctx. A null result from the transformer leaves that class unchanged. Returns true
   * if any class was replaced. A naming failure is rethrown unchecked and stops the loop.
   */
  private boolean transformEntityClasses(ClassTransformer transformer, Context ctx) {
    // [2] Using the find criteria, have the CMP3 runtime alter the POJO classes for persistence
    boolean enhancementRequired = false;
    for (Iterator i1 = getPOJOEntityClassNames().iterator(); i1.hasNext(); ) {
      String nextEntityClassName = (String)i1.next();
      try {
        String classPath = nextEntityClassName.replace('.', '/') + ".class";
        byte[] enhancedClassFileBytes = (byte[])ctx.lookup(classPath);
        byte[] transformedClassFileBytes = transformer.transform(nextEntityClassName, enhancedClassFileBytes);
        if (transformedClassFileBytes != null) {
          //replace enhanced class with the transformed class
          deployment.getEnhancementContext().rebind(classPath, transformedClassFileBytes);
          enhancementRequired = true;
        }
      } catch (NamingException e) {
        throw new RuntimeException(e);
      } catch (InstantiationException e) {
        throw new RuntimeException(e);
      }      
    }
    return enhancementRequired;
  }

  
  /**
   * load the classes for the persistent entities, and return as a list.
   */
  private Collection loadRealEntityClasses() {
    // Loads through the EJB class loader, not the temporary predeploy loader, so the factory
    // receives the runtime classes.
    ClassLoader realLoader = deployment.getEJBClassLoader();
    Collection realEntityClasses = new ArrayList(getPOJOEntityClassNames().size());
    for (Iterator i1 = getPOJOEntityClassNames().iterator(); i1.hasNext(); ) {
      String className = (String)i1.next();
      try {
        logger.fine("Loading entity class " + className);
        realEntityClasses.add(realLoader.loadClass(className));
      } catch (ClassNotFoundException e) {
        throw EJBUtils.createEJBException(e);
      }
    }    
    return realEntityClasses;
  }  
  
  
  /**
   * Undeploy the current entity classes.
   */
  public void undeploy() {
    // Mirrors deploy: with no names nothing was deployed, so undeploy is skipped.
    if (getPOJOEntityClassNames().isEmpty()) {
      //don't bother undeploying, as there were no entities deployed to begin with
      return;      
    }
    getEntityManagerSetup().undeploy();
  }

  
  /**
   * Return the entity manager factory.
   */
  public EntityManagerFactory getEntityManagerFactory() {
    return entityManagerFactory;
  }

  
  /**
   * Set the entity manager factory.
   */
  private void setEntityManagerFactory(EntityManagerFactory entityManagerFactory) {
    this.entityManagerFactory = entityManagerFactory;
  }

  
  /**
   * Return the entity manager setup class.
   */
  private EntityManagerSetup getEntityManagerSetup() {
    // The setup implementation is loaded by name on first use. Any failure becomes an
    // EJBException.
    if (entityManagerSetup == null) {
        // instantiate the OC4J specific EntityManagerSetup class.
        try {
          entityManagerSetup = (EntityManagerSetup)Class.forName(TOPLINK_ENTITY_MANAGER_SETUP).newInstance();
        } catch (Exception e) {
          throw EJBUtils.createEJBException(e);
        }
    }
    return entityManagerSetup;
  }
  
  /**
   * Adds a POJO Entity class to the collection of class being deployed.
   */
  protected void addPOJOEntityClass(Class persistentClass) {
    // Class and name are added together so both collections match until predeploy rebuilds the
    // names.
    getPOJOEntityClasses().add(persistentClass);
    getPOJOEntityClassNames().add(persistentClass.getName());
  }

  /**
   * Used for (transient) collection of POJO entity classes . . . prior to transformation using the
   * predeploy method call.
   */
  private Collection getPOJOEntityClasses() {
    if (pojoEntityClasses==null) {
      pojoEntityClasses = new ArrayList();
    }
    return pojoEntityClasses;
  }

 /**
  * Returns the list of POJO entity classneames.
  */
 private Collection getPOJOEntityClassNames() {
   if (pojoEntityClassNames==null) {
     pojoEntityClassNames = new ArrayList();
   }
   return pojoEntityClassNames;
 }
}

/*
 * Holds the deployment settings of one entity bean. Setters fill it while the deployment
 * descriptor is processed, and getters serve those settings to the persistence manager and the
 * container. Names for the generated concrete bean subclass and the four wrapper classes are built
 * on first request from a simple class name, a fixed suffix and a static counter. Those classes
 * are then loaded through the wrapper class loader and cached. The loader, the interface classes
 * and the backing EntityBeanDescriptor must be set before these getters run. Runtime allocation
 * and release calls pass to a container callback created on first use.
 */
package com.oracle.server.ejb.container.deployment;

import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.PersistenceManagerDescriptor;
import com.oracle.server.ejb.container.ContainerCallbackImpl;
import com.oracle.server.ejb.persistence.container.ContainerCallback;
import com.oracle.server.ejb.persistence.pm.CmpEntityBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;

import org.w3c.dom.Node;

/**
 * Implements EntityDescriptor interface
 * using local member variables to be set during processing of 
 * various sections of the DD.
 */
public class EntityDescriptorImpl implements ContainerEntityDescriptor
{
    /**
     * Counter for concrete bean class names. It is static, so every descriptor in the JVM draws
     * from it, and getNextID advances it under the class lock. The first generated name ends in 0.
     */
    private static         long   id                            = 0;
    /**
     * A separate counter shared by all four wrapper kinds. The remote and local wrappers of one
     * bean therefore get different numbers, for example 0 and 1.
     */
    private static         long   wrapperID                     = 0;

    /**
     * Backing descriptor. getCmpFields, getEntityDescriptors, getDeployedDescriptor,
     * createHomeInstance and the first generation of either home wrapper name all dereference it,
     * so it must be set before any of them is called.
     */
    private EntityBeanDescriptor ebd;

    private static final   String PM_SUFFIX                     = "ConcreteSubClass";
    private static final   String REMOTE_BEAN_WRAPPER_SUFFIX    = "RemoteEntityBeanWrapper";
    private static final   String REMOTE_HOME_WRAPPER_SUFFIX    = "RemoteEntityHomeWrapper";

    private static final   String LOCAL_BEAN_WRAPPER_SUFFIX     = "LocalEntityBeanWrapper";
    private static final   String LOCAL_HOME_WRAPPER_SUFFIX     = "LocalEntityHomeWrapper";

    private boolean        isEJB2_0                             = false;
    private boolean        isCMP                                = false;
    /**
     * Class loader used by every Class.forName call here. If it is null, Class.forName falls back
     * to the bootstrap loader, which cannot see deployed classes.
     */
    private ClassLoader    wrapperClassLoader;

    private String         beanName;
    private String         m_jarName;
    private String         m_applicationName;

    private String         m_abstractSchemaName;

    private String         pmDescriptor;

    private Node           properties;

    /**
     * Stays null until setFinderDescriptors is called; unlike the relationship list it has no
     * empty default.
     */
    private Collection     finderDescriptors;
    /**
     * Starts as an empty list, so getRelationshipDescriptors returns a collection even when
     * nothing was set.
     */
    private Collection     relationshipDescriptors      = new ArrayList(1);
 
    private Class          beanImplClass;
    private String         generatedBeanImplClassName;
    // Remember the generated class so the PM driver won't
    // have to load it in every time it wants to know something
    // about it.
    private Class          generatedBeanImplClass;

    private Class          remoteIntfClass;
    private String         remoteIntfName;

    private Class          localIntfClass;
    private String         localIntfName;

    private Class          homeIntfClass;
    private String         homeIntfName;
    private AbstractEJBHome homeInstance  = null;

    private Class          localHomeIntfClass;
    private String         localHomeIntfName;
    private AbstractEJBHome localHomeInstance  = null;

    private Class          remoteWrapperClass;
    private String         rWrapperName;

    private Class          localWrapperClass;
    private String         lWrapperName;

    private Class          remoteHomeWrapperClass;
    private String         rHomeWrapperName;

    private Class          localHomeWrapperClass;
    private String         lHomeWrapperName;

    private String         pkClassName;
    private Class          pkClass;
    private String         pkFieldName;


    private String         dsName;
    /**
     * getPMName, getPMClassName and toString dereference this, so it must be set before any of
     * them is called.
     */
    private PersistenceManagerDescriptor pd;

    /**
     * Created lazily by getCC and then reused for all allocation and release calls on this
     * descriptor.
     */
    private ContainerCallbackImpl cc;

    /** Should the PersistenceManged enterprise bean handler create the table if they don't 
        exist on the database */
    private boolean isAutoCreateTables = true;
    /** Should the PersistenceManged enterprise bean handler drops the table when un-deploying */
    private boolean isAutoDeleteTables = false;

    public boolean isEJB20()
    {
        return isEJB2_0;
    }

    public ClassLoader getDeploymentClassLoader()
    {
        return wrapperClassLoader;
    }

    public String getBeanName()
    {
        return beanName;
    }

    public String getJarName() {
        return m_jarName;
    }

    public String getApplicationName() {
        return m_applicationName;
    }

    public String getPMDescriptor()
    {
        return pmDescriptor;
    }

    public Node getPMProperties()
    {
        return properties;
    }

    public Class getBeanClass()
    {
        return beanImplClass;
    }

    /**
     * Builds the name once and keeps it, so the counter is used only on the first call. Bean
     * "Order" with counter value 3 gives "Order_ConcreteSubClass3". A name given earlier through
     * setConcreteBeanClassName is returned as is.
     */
    public String getConcreteBeanClassName()
    {
        if (generatedBeanImplClassName == null) {
            generatedBeanImplClassName = new StringBuffer()
                    .append(getBeanName()).append('_').append(PM_SUFFIX).append(getNextID()).toString();
            }
        return generatedBeanImplClassName;
    }

    /**
     * Loads with initialization enabled, so static initializers of the generated class run here.
     * The class is cached, so a later setConcreteBeanClassName call does not change what this
     * returns. A missing class surfaces as an unchecked RuntimeException that carries the name.
     */
    public Class getConcreteBeanClass()
    {
        if (generatedBeanImplClass == null) {
            if (getConcreteBeanClassName() != null) {
                try {
                    generatedBeanImplClass = Class.forName(generatedBeanImplClassName, 
                             true, getDeploymentClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("PM generated class " + 
                           generatedBeanImplClassName + 
                               "not found: " + e.getMessage());
                }
            }
        }
        return generatedBeanImplClass;
    }


    public Class getRemoteInterfaceClass()
    {
        return remoteIntfClass;
    }

    /**
     * The name comes from getRemoteImplClassName, which is null when no remote interface class is
     * set; in that case this returns null and nothing is loaded.
     */
    public Class getRemoteImplClass() 
    {
        if (remoteWrapperClass == null) {
            if (getRemoteImplClassName() != null) {
                try {
                    remoteWrapperClass = Class.forName(rWrapperName, true, 
                                                getDeploymentClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Remote wrapper class " +
                        rWrapperName +
                        "not found: " + e.getMessage());
                }
            }
        }
        return remoteWrapperClass;
    }

    public Class getLocalInterfaceClass()
    {
        return localIntfClass;
    }

    /**
     * Same pattern as the remote wrapper: returns null when no local interface class is set,
     * otherwise loads once and caches.
     */
    public Class getLocalImplClass() 
    {
        if (localWrapperClass == null) {
            if (getLocalImplClassName() != null) {
                try {
                    localWrapperClass = Class.forName(lWrapperName, true,
                                    getDeploymentClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Local wrapper class " + 
                          lWrapperName + "not found: " + e.getMessage());
                }
            }
        }
        return localWrapperClass;
    }

    public Class getHomeInterfaceClass()
    {
        return homeIntfClass;
    }

    /**
     * Returns null when no home interface class is set. Otherwise it triggers name generation,
     * which also records the name in the bean descriptor, and caches the loaded class.
     */
    public Class getHomeImplClass()
    {
        if (remoteHomeWrapperClass == null) {
            if (getHomeImplClassName() != null) {
                try {
                    remoteHomeWrapperClass = Class.forName(rHomeWrapperName, true, 
                                            getDeploymentClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Remote home wrapper class " +
                         rHomeWrapperName + 
                             "not found: " + e.getMessage());
                }
            }
        }
        return remoteHomeWrapperClass;
    }


    public Class getLocalHomeInterfaceClass()
    {
        return localHomeIntfClass;
    }

    /**
     * Returns null when no local home interface class is set; otherwise loads and caches, as for
     * the remote home.
     */
    public Class getLocalHomeImplClass()
    {
        if (localHomeWrapperClass == null) {
            if (getLocalHomeImplClassName() != null) {
                try {
                    localHomeWrapperClass = Class.forName(lHomeWrapperName, true, 
                                            getDeploymentClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("Local home wrapper class " +
                         lHomeWrapperName + 
                             "not found: " + e.getMessage());
                }
            }
        }
        return localHomeWrapperClass;
    }


    /**
     * Returns null when no primary key class name was set. A later setPrimaryKeyClassName does not
     * replace a class that is already cached.
     */
    public Class getPrimaryKeyClass()
    {
        if (pkClass == null) {
            if (pkClassName != null)
            try {
                pkClass = 
                   Class.forName(pkClassName, true, getDeploymentClassLoader() );
                }
            catch (ClassNotFoundException e) {
                throw new RuntimeException(
                        "Primary key class " + pkClassName + 
                            "not found: " + e.getMessage());
                }
            }
        return pkClass;
    }

    public String getPrimaryKeyFieldName()
    {
        return pkFieldName;
    }

    /**
     * Returns a new list on each call holding only the names of fields that report isTrueCmp;
     * other managed fields are skipped. If no field qualifies the list is empty. Order follows the
     * descriptor's collection.
     */
    public Collection getCmpFields()
    {
        Iterator i    = ebd.getContainerManagedFields().iterator();
        Collection cs = new ArrayList();
        while (i.hasNext()) {
          ContainerManagedField field = (ContainerManagedField)i.next();
          if (field.isTrueCmp()) {
              cs.add(field.getName());
          }
        }
        return cs;
    }

    public Map getEntityDescriptors()
    {
        return ebd.getEJBPackage().getEntityDescriptors();
    }

    public Collection getFinderDescriptors()
    {
        return finderDescriptors;
    }

    public Collection getRelationshipDescriptors()
    {
        return relationshipDescriptors;
    }

    public String getDataSourceName()
    {
        return dsName;
    }

    /**
     * Always null; no separate non-JTA data source is kept.
     */
    public String getNonJTADataSourceName()
    {
      return null;
    }

    public String getHomeName()
    {
        return homeIntfName;
    }

    public String getLocalHomeName()
    {
        return localHomeIntfName;
    }

    public String getEntityAbstractEJBSchemaName()
    {
        return m_abstractSchemaName;
    }

    public String getRemoteName()
    {
        return remoteIntfName;
    }

    public String getLocalName()
    {
        return localIntfName;
    }

    public boolean isAutoCreateTables()
    {
        return isAutoCreateTables;
    }

    public boolean isAutoDeleteTables()
    {
        return isAutoDeleteTables;
    }

    public String getPMName()
    {
        return pd.getName();
    }
    public String getPMClassName()
    {
        return pd.getClassName();
    }


    /**
     * Decided by the interface name, not the interface class, so setLocalIntfName alone makes this
     * true.
     */
    public boolean isLocalDefined() 
    {
        return localIntfName != null;
    }

    public boolean isRemoteDefined() 
    {
        return remoteIntfName != null; 
    }

    public void setDSName(String dsName)
    {
        this.dsName = dsName;
    }

    public boolean isContainerManaged()
    {
        return isCMP;
    }

    /**
     * Uses the interface name without its package. Interface "a.b.Order" with wrapper counter 5
     * yields "Order_RemoteEntityBeanWrapper5". Returns null, and uses no counter value, while the
     * remote interface class is unset.
     */
    public String getRemoteImplClassName() 
    {
        if (rWrapperName == null) {
            if (getRemoteInterfaceClass() != null) {
                rWrapperName = new StringBuffer()
                          .append(trim(getRemoteInterfaceClass().getName()))
                          .append('_')
                          .append(REMOTE_BEAN_WRAPPER_SUFFIX)
                          .append(getNextWrapperID()).toString();
            }
        }
        return rWrapperName;
    }

    /**
     * Same scheme as the remote name. "a.b.Order" with counter 6 yields
     * "Order_LocalEntityBeanWrapper6".
     */
    public String getLocalImplClassName() 
    {
        if (lWrapperName == null) {
            if (getLocalInterfaceClass() != null) {
                lWrapperName = new StringBuffer()
                          .append(trim(getLocalInterfaceClass().getName()))
                          .append('_')
                          .append(LOCAL_BEAN_WRAPPER_SUFFIX)
                          .append(getNextWrapperID()).toString();
            }
        }
        return lWrapperName;
    }

    /**
     * Besides building the name, hands it to the bean descriptor on first generation. A name given
     * through setHomeImplClassName is returned without being passed to the descriptor.
     */
    public String getHomeImplClassName()
    {
        if (rHomeWrapperName == null) {
            if (getHomeInterfaceClass() != null) {
                rHomeWrapperName = new StringBuffer()
                              .append(trim(getHomeInterfaceClass().getName()))
                              .append('_')
                              .append(REMOTE_HOME_WRAPPER_SUFFIX)
                              .append(getNextWrapperID()).toString();
                ebd.setRemoteHomeWrapperName(rHomeWrapperName);
            }
        }
        return rHomeWrapperName;
    }

    /**
     * Mirrors the remote home case: the generated name is also stored in the bean descriptor. It
     * is built from the local home interface's simple name, the local home suffix and the next
     * wrapper counter value.
     */
    public String getLocalHomeImplClassName()
    {
        if (lHomeWrapperName == null) {
            if (getLocalHomeInterfaceClass() != null) {
                lHomeWrapperName = new StringBuffer()
                              .append(trim(getLocalHomeInterfaceClass().getName()))
                              .append('_')
                              .append(LOCAL_HOME_WRAPPER_SUFFIX)
                              .append(getNextWrapperID()).toString();
                ebd.setLocalHomeWrapperName(lHomeWrapperName);
            }
        }
        return lHomeWrapperName;
    }

    public EntityBeanDescriptor getEntityBeanDescriptor() {
        return ebd;
    }

    public InputStream getDeployedDescriptor() {
        return ebd.getDeployedPMDescriptor();
    }

    /**
     * Returns a stored instance for the requested view when one exists. Otherwise it asks the
     * container, reached through the bean descriptor's package, using this jar and bean name. The
     * container's answer is not stored here, so each such call asks again.
     */
    public AbstractEJBHome createHomeInstance(boolean local)
        throws InstantiationException
    {
        // The home instance has already been created in the container, let's return it
        if( local && (localHomeInstance != null) )
            return localHomeInstance;
        else if( !local && (homeInstance != null) )
            return homeInstance;

        EJBContainer container = getEntityBeanDescriptor().getEJBPackage().getContainer();
        return container.getHomeInstance(getJarName(), getBeanName(), local);
    }

    public void setEJB20(boolean ejb20)
    {
        isEJB2_0 = ejb20;
    }

    public void setCMP(boolean isCMP)
    {
        this.isCMP = isCMP;
    }

    public void setWrapperClassLoader(ClassLoader loader)
    {
        wrapperClassLoader = loader;

    }
 
    public void setBeanName(String beanName)
    {
        this.beanName = beanName;
    }

    public void setJarName(String jarName) {
        m_jarName = jarName;
    }

    public void setApplicationName(String applicationName) {
        m_applicationName = applicationName;
    }

    public void setEntityAbstractEJBSchemaName(String abstractSchemaName)
    {
        m_abstractSchemaName = abstractSchemaName;
    }

    public void setPMDescriptor(String pmDescriptorName)
    {
        pmDescriptor = pmDescriptorName;
    }

    public void setPMProperties(Node props) 
    {
        properties = props;
    }

    public void setFinderDescriptors(Collection newDescriptors)
    {
        finderDescriptors = newDescriptors;
    }

    /**
     * A null argument does not replace the field. It clears the collection currently held, which
     * may be one a caller passed in earlier. The getter therefore never returns null.
     */
    public void setRelationshipDescriptors(Collection newDescriptors)
    {
        if (newDescriptors != null) {
            relationshipDescriptors = newDescriptors;
            }
        else {
            relationshipDescriptors.clear();
            }
    }

    public void setEJBClass(Class clazz)
    {
        beanImplClass = clazz;
    }


    /**
     * Synchronized on the class so descriptors set up concurrently cannot receive the same number.
     * Post-increment returns the value before the increment.
     */
    private static synchronized long getNextID() {
        return id++;
    }

    private static synchronized long getNextWrapperID() {
        return wrapperID++;
    }

    public void setEntityBeanDescriptor(EntityBeanDescriptor ebd)
    {
        this.ebd = ebd;
    }

    public void setRemoteIntfClass(Class remoteIntfClass)
    {
        this.remoteIntfClass = remoteIntfClass;
    }

    public void setRemoteIntfName(String remoteIntfName)
    {
        this.remoteIntfName = remoteIntfName;
    }

    public void setLocalIntfClass(Class localIntfClass)
    {
        this.localIntfClass = localIntfClass;
    }

    public void setLocalIntfName(String localIntfName)
    {
        this.localIntfName = localIntfName;
    }

    public void setHomeIntfName(String homeIntfName)
    {
        this.homeIntfName = homeIntfName;
    }

    public void setHomeIntfClass(Class homeIntfClass)
    {
        this.homeIntfClass = homeIntfClass;
    }


    public void setLocalHomeIntfName(String localHomeIntfName)
    {
        this.localHomeIntfName = localHomeIntfName;
    }

    public void setLocalHomeIntfClass(Class localHomeIntfClass)
    {
        this.localHomeIntfClass = localHomeIntfClass;
    }

    public void setPrimaryKeyClassName(String pkClassName)
    {
        this.pkClassName = pkClassName;
    }

    public void setPrimaryKeyFieldName(String pkFieldName)
    {
        this.pkFieldName = pkFieldName;
    }

    public void setPMDescriptor(PersistenceManagerDescriptor pd)
    {
        this.pd = pd;
    }

    /**
     * The four name setters below let a caller fix the generated names instead of having them
     * derived. They only take effect if called before the matching class getter has loaded and
     * cached a class.
     */
    public void setConcreteBeanClassName(String cb)
    {
        generatedBeanImplClassName = cb;
    }
    

    public void setLocalImplClassName(String localWrapper) 
    {
        lWrapperName = localWrapper;
    }

    public void setRemoteImplClassName(String remoteWrapper)
    {
        rWrapperName = remoteWrapper;
    }
    
    public void setHomeImplClassName(String homeWrapper)
    {
        rHomeWrapperName = homeWrapper;
    }

    public void setLocalHomeImplClassName(String localHomeWrapper)
    {
        lHomeWrapperName = localHomeWrapper;
    }

    /** Should the PersistenceManged enterprise bean handler create the table if they don't 
        exist on the database */
    public void setIsAutoCreateTables(boolean isAutoCreateTables)
    {
        this.isAutoCreateTables = isAutoCreateTables;
    }

    /** Should the PersistenceManged enterprise bean handler drop the table when un-deploying */
    public void setIsAutoDeleteTables(boolean isAutoDeleteTables)
    {
        this.isAutoDeleteTables = isAutoDeleteTables;
    }

    /**
     * Calls getPMName, so it throws a NullPointerException when no persistence manager descriptor
     * is set.
     */
    public String toString()
    {
        return new StringBuffer("EntityDescriptor for ")
          .append(getBeanName()).append(", PM = ").append(getPMName()).toString();
    }


    //-------------------------------------------------------
    // String manipulation
    //-------------------------------------------------------
    private String trim(String orig)
    {
        String ret = orig; 
        // Keeps the text after the last dot: "a.b.Order" gives "Order", and a name with no dot is
        // returned unchanged. A nested class "a.Outer$Inner" keeps its "$" form, "Outer$Inner".
        int dotPos = orig.lastIndexOf('.');
        if (dotPos >= 0) {
            ret = orig.substring(dotPos + 1);
            }
        return ret;
    }


  //-------------------------------------------------------------------
  // RunTime Implementation
  //-------------------------------------------------------------------

    public EJBObject allocateRemoteWrapperInstance(Object pk)
    {
        // The four runtime methods below only forward to the container callback, which getCC
        // creates on first use with this descriptor.
        return getCC().allocateRemoteWrapperInstance(pk);
    }

    public EJBLocalObject allocateLocalWrapperInstance(Object pk)
    {
        return getCC().allocateLocalWrapperInstance(pk);
    }

    public CmpEntityBean allocateBeanInstance(Object primaryKey)
    {
        return getCC().allocateBeanInstance(primaryKey);
    }

    /**
     * The primary key and the reuse flag are passed on unchanged to the callback.
     */
    public void releaseBeanInstance(CmpEntityBean bean, Object primaryKey, boolean canBeReused)
    {
        getCC().releaseBeanInstance(bean, primaryKey, canBeReused);
    }

    private ContainerCallback getCC()
    {
        // Lazy creation is not synchronized, so concurrent first calls could each build their own
        // callback; after that, the stored one is used.
        if (cc == null) {
           cc = new ContainerCallbackImpl(this);
        }
        return cc;
    }

}

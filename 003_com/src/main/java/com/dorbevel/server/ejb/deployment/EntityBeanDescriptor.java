/*
 * Holds the deployment settings of one entity bean and turns them into validated runtime objects.
 * The constructor fills defaults, and the two initialize methods reject inconsistent settings and
 * load the bean and primary key classes. initializeCMPFields then resolves the primary key and
 * each cmp field type from the bean's introspected properties. createHomeInstance builds the home,
 * its data source container and, when the commit option asks for it, a shared cache that the cache
 * accessors at the end wrap. getPropertyType reads the property array that getPrimaryKey(app,
 * database) fills, so that call has to come before any field type lookup.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.naming.ContextUtils;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.SystemProperties;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.BMPOrionEntityBeanPool;
import com.dorbevel.server.ejb.BeanPool;
import com.dorbevel.server.ejb.DBEntityEJBHome;
import com.dorbevel.server.ejb.DataSourceConnectionContainer;
import com.dorbevel.server.ejb.EJBContainer;
import com.dorbevel.server.ejb.EntityBeanPool;
import com.dorbevel.server.ejb.EntityEJBHome;
import com.dorbevel.server.ejb.ExtendedContainerManagedObject;
import com.dorbevel.server.ejb.cache.AlternateHashTable;
import com.dorbevel.server.ejb.cache.BMPCacheManager;
import com.dorbevel.server.ejb.cache.CMPCacheManager;
import com.dorbevel.server.ejb.cache.CachePolicy;
import com.dorbevel.server.ejb.cache.EntityCacheManager;
import com.dorbevel.server.ejb.cache.ObjectHashTableFactory;
import com.dorbevel.server.ejb.cache.PrivateAccessor;
import com.dorbevel.server.ejb.compilation.EntityBeanCompilation;
import com.dorbevel.server.ejb.database.DatabaseSchema;
import com.dorbevel.server.ejb.database.TableNameContainer;
import com.dorbevel.server.ejb.logging.EJBDeploymentMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.ArraySet;
import com.dorbevel.util.ClassUtils;
import com.dorbevel.util.EJBProperties;
import com.dorbevel.util.ExtendedComparator;
import com.oracle.server.ejb.container.deployment.ContainerEntityDescriptor;
import com.oracle.server.ejb.container.deployment.EntityDescriptorImpl;
import com.oracle.server.ejb.container.deployment.FinderDescriptorImpl;
import com.sun.enterprise.deployment.EjbCMPEntityDescriptor;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The isBMP flag drives most branches below: validation rules, which field initialization runs,
 * which data source and pool are built and which cache policy is used.
 */
public class EntityBeanDescriptor
  extends ExposableBeanDescriptor
  implements PrimaryKeyContext, TableNameContainer
{
  /**
   * Applies every default through the private constructor first, then sets the bean name.
   */
  public EntityBeanDescriptor(EJBPackage jar, String beanName)
  {
    this(jar);
    setName(beanName);
  }

  private EntityBeanDescriptor(EJBPackage jar)
  {
    super(jar);

    setBeanType(ENTITY_TYPE);
    
    // The version string chosen here is what isCMP2_0 later compares with "2.x", so only EJB 2.0
    // packages can yield 2.x CMP behaviour.
    if (jar.isEJB2_0())
      setVersion("2.x");
    else
      setVersion("1.x");
        
    // Each value set here is only a starting point; deployment descriptor parsing may overwrite it
    // before initialize() validates the combination.
    setBatchSize(EJBProperties.getDefaultBatchSize());
    setValidityTimeout(DEFAULT_VALIDITY_TIMEOUT);
    setClusteringSchema(DEFAULT_CLUSTERING_SCHEMA);
    setLockingMode(DEFAULT_LOCKING_MODE);

    setForceUpdate(DEFAULT_FORCE_UPDATE);
    setSelectBeforeInsert(DEFAULT_SELECT_BEFORE_INSERT);
    setExclusiveWriteAccess(DEFAULT_EXCLUSIVE_WRITE_ACCESS);

    setDelayUpdatesUntilCommit(DEFAULT_DELAY_UPDATEDS_UNTIL_COMMIT);
    setUpdateChangedFieldsOnly(DEFAULT_UPDATE_CHANGED_FIELDS_ONLY);

    // 0 leaves the isolation level to the database
    setIsolationLevel(0);
    // New beans start with commit option k_C; createHomeInstance builds a cache only if this
    // option reports itself cacheable or the bean is read-only BMP.
    setCommitOptionDescriptor(new CommitOptionDescriptor(CommitOptionDescriptor.k_C));

    // initialize() restores this same EJBPOSTCREATE default if a later setter leaves the option
    // null.
    setDataSynchronizationOption(new DataSynchronizationOptionDescriptor(DataSynchronizationOptionDescriptor.EJBPOSTCREATE));
  }

  /**
   * Validates the settings gathered from the descriptors and throws InstantiationException on the
   * first broken rule. It also fills in late defaults such as lazy loading and the table name, and
   * normalises flags that conflict with the locking mode.
   */
  protected void initialize()
    throws InstantiationException  
  {
    super.initialize();

    if (isContainerManaged()) {
      if (isCMP2_0() && (getAbstractSchemaName() == null)) {
        throw new InstantiationException("abstract-schema-name not specified for entity '" + 
          getName() + "', it must be specified for EJB 2.0 style CMP beans");
      }
    }
    else {

      if (!getContainerManagedFields().isEmpty()) {
        throw new InstantiationException("Invalid entity bean definition, beans " +
                 "with bean-managed persistence cannot contain cmp-field " +
                 "tags");
      }

      if (getPrimaryKeyFieldName() != null) {
        throw new InstantiationException("Invalid entity bean definition, beans " +
                 "with bean-managed persistence cannot contain a " + 
                 "primkey-field tags");
      }
    }

    // A null Boolean means setFindByPrimaryKeyLazyLoading was never called, so the system-wide
    // property applies; without this, getFindByPrimaryKeyLazyLoading would fail unboxing null.
    if (findByPrimaryKeyLazyLoading == null) {
      findByPrimaryKeyLazyLoading = new Boolean(SystemProperties.FINDBYPK_LAZYLOADING);
    }

    // With no configured table the bean name, passed through the package's appendNamespace,
    // becomes the table name.
    if (getTableName() == null) {
      setTableName(getEJBPackage().appendNamespace(getName()));
    }

    // For every locking mode other than read-only the flag is reset to the default false, so only
    // read-only beans keep an exclusive-write-access value set from configuration.
    if (getLockingMode() != LOCKING_MODE_READ_ONLY) {
      setExclusiveWriteAccess(DEFAULT_EXCLUSIVE_WRITE_ACCESS);
    }

    // A batch size of 0 or any negative value is rejected; 1 disables batching, as the message
    // says.
    if (getBatchSize() < 1) {
      throw new InstantiationException("Batch size needs to be greater or equal to 1 (1 means no batch)");
    }

    // Force update and changed-fields-only exclude each other here: force update is refused for
    // read-only beans, and otherwise it wins and changed-fields-only is cleared.
    if (getForceUpdate()) {
      if (getLockingMode() == LOCKING_MODE_READ_ONLY) {
        throw new InstantiationException("Cannot set force-update to true for read-only beans");
      }

      // Force update can't have this set
      setUpdateChangedFieldsOnly(false);
    }

    if (getDataSynchronizationOption() == null) {
      setDataSynchronizationOption(
        new DataSynchronizationOptionDescriptor(DataSynchronizationOptionDescriptor.EJBPOSTCREATE));
    }

    // Bean-managed beans accept only optimistic or read-only locking; the pessimistic mode (1) or
    // any other value fails deployment.
    if (!isContainerManaged()) {
      if ((getLockingMode() != LOCKING_MODE_OPTIMISTIC) && (getLockingMode() != LOCKING_MODE_READ_ONLY)) {
        throw new InstantiationException("Only valid mode that can be specified for BMP is optimistic or read-only. This simply means that concurrent access is allowed, how the locking is done is left to the Bean provider");
      }
    }
  }

  /**
   * Runs after the superclass has resolved the bean class. It checks that the class implements
   * javax.ejb.EntityBean, is public and not final, and is abstract only for 2.x CMP beans, then
   * loads the primary key class.
   */
  public void initialize(EJBDeploymentContext app)
    throws InstantiationException 
  {
    super.initialize(app);
    
    // The static entityBeanClass field caches the lookup, so Class.forName runs only on the first
    // call.
    if (!(entityBeanClass == null ? entityBeanClass = classForName("javax.ejb.EntityBean") : entityBeanClass).isAssignableFrom(getEJBClass()))
      throw new InstantiationException(getEJBClass().getName() + 
               " does not implement javax.ejb.EntityBean");

    if (Modifier.isFinal(getEJBClass().getModifiers())) {
      throw new InstantiationException("Bean class " + getEJBClassName() +
               " must not be declared final");
    }

    // Only container-managed 2.x beans may declare an abstract bean class; the message names which
    // of the two conditions failed.
    if (Modifier.isAbstract(getEJBClass().getModifiers()) && (!isContainerManaged() || !isCMP2_0())) {
      throw new InstantiationException("Bean class " + getEJBClassName() + 
               " must not be declared abstract (" + 
               (isContainerManaged() ? "it is not an EJB 2.0 bean" : "it is not a CMP bean") + 
               ")");
    }

    if (!Modifier.isPublic(getEJBClass().getModifiers())) {
      throw new InstantiationException("Bean class " + getEJBClassName() +
               " must be declared public");
    }

    try {
      if (getPrimaryKeyClassName() == null) {
        throw new InstantiationException("<prim-key-class> not specified in " +
                 "<entity> tag for bean " + getName());
      }

      // Loading goes through the package's EJB class loader with initialization enabled, so key
      // classes packaged with the bean resolve and their static initializers run here.
      primaryKeyClass = Class.forName(
               getPrimaryKeyClassName(), 
               true, 
               getEJBPackage().getEJBClassLoader());
    } 
    catch (ClassNotFoundException e) {
      throw new InstantiationException("Class '" + 
               getPrimaryKeyClassName() + "' not found");
    }
    catch (Throwable t) {
      throw new InstantiationException("Error loading class '" + 
               getPrimaryKeyClassName() + "': "+ t);
    }
  }
  
  /**
   * Publishes persistence type, isolation and exclusive write access as state attributes only when
   * the DMS gate is open; the superclass attributes are added inside the same gate.
   */
  protected void addDMSAttrs()
  {
    if (ApplicationServer.DMS_GATE) {
      ApplicationServer.stateFactory().create(getBeanNoun(), "persistence-type", "", "persistence type",
          isContainerManaged() ? "Container" : "Bean");
          
      ApplicationServer.stateFactory().create(getBeanNoun(), "isolation", "", "isolation",
          getIsolationLevelAsString());
          
      ApplicationServer.stateFactory().create(getBeanNoun(), "exclusive-write-access", "", "exclusive writeaccess",
          hasExclusiveWriteAccess() ? "true" : "false");
      
      super.addDMSAttrs();
    }
  }

  public boolean isEntity()
  {
    return true;
  }
  
  public boolean isTopLinkCMP()
  {
    return isContainerManaged() && getPersistenceManagerDescriptor().isTopLinkPM();
  }

  public boolean isOrionCMP()
  {
    return isContainerManaged() && getPersistenceManagerDescriptor().isOrionPM();
  }

  public boolean isContainerManaged()
  {
    return !isBMP();
  }

  public boolean isBMP()
  {
    return isBMP;
  }

  public boolean isReadOnlyBMP()
  {
    return isBMP() && getLockingMode() == LOCKING_MODE_READ_ONLY;
  }

  /**
   * A declared prim-key-class of java.lang.Object means the container supplies the key;
   * getPrimaryKey(app, database) then turns the key into a serialized Long field named "<<auto
   * id>>". The primary key class name must be set before this is called.
   */
  public boolean isAutomaticIdentity()
  {
    return getPrimaryKeyClassName().equals("java.lang.Object");
  }

  public boolean isCMP2_0()
  {
    return isContainerManaged() && "2.x".equals(version);
  }

  public boolean isReentrant()
  {
    return isReentrant;
  }

  public String getAbstractSchemaName()
  {
    return abstractSchemaName;
  }

  public String getPrimaryKeyClassName()
  {
    return primaryKeyClassName;
  }

  public String getDataSourceName()
  {
    return dataSourceName;
  }

  public String getTableName()
  {
    return tableName;
  }

  public long getValidityTimeout()
  {
    return validityTimeout;
  }

  public int getIsolationLevel()
  {
    return isolationLevel;
  }

  /**
   * Maps the JDBC isolation constants to short names; the default 0, or any value that is not one
   * of the four constants, yields "DB-determined".
   */
  public String getIsolationLevelAsString()
  {
    switch (getIsolationLevel()) {
    case Connection.TRANSACTION_READ_UNCOMMITTED:
      return "uncommitted";
    case Connection.TRANSACTION_READ_COMMITTED:
      return "committed";
    case Connection.TRANSACTION_REPEATABLE_READ:
      return "repeatable_read";
    case Connection.TRANSACTION_SERIALIZABLE:
      return "serializable";
    default:
      return "DB-determined";
    }
  }

  public int getClusteringSchema()
  {
    return clusteringSchema;
  }

  public boolean hasExclusiveWriteAccess()
  {
    return exclusiveWriteAccess;
  }

  public boolean getSelectBeforeInsert()
  {
    return selectBeforeInsert;
  }

  public int getLockingMode()
  {
    return lockingMode;
  }

  public boolean getFindByPrimaryKeyLazyLoading()
  {
    return findByPrimaryKeyLazyLoading.booleanValue();
  }

  public boolean getDelayUpdatesUntilCommit()
  {
    return delayUpdatesUntilCommit;
  }

  public boolean getForceUpdate()
  {
    return forceUpdate;
  }

  public boolean getUpdateChangedFieldsOnly()
  {
    return updateChangedFieldsOnly;
  }

  public int getBatchSize()
  {
    return batchSize;
  }

  public String getConcreteBeanClassName()
  {
    return concreteBeanClassName;
  }

  public DataSynchronizationOptionDescriptor getDataSynchronizationOption()
  {
    return dataSynchronizationOption;
  }

  public CommitOptionDescriptor getCommitOption()
  {
    return commitOptionDescriptor;
  }

  /**
   * The autoCreate flag has no effect; the result is always the configured or defaulted table
   * name.
   */
  public String getTableName(boolean autoCreate)
  {
    return getTableName();
  }

  public PersistenceManagerDescriptor getPersistenceManagerDescriptor()
  {
    return getPackage().getPersistenceManagerDescriptor();
  }
  
  public ContainerManagedField getPrimaryKey()
  {
    return primaryKeyField;
  }

  public String getPrimaryKeyFieldName()
  {
    return primaryKeyFieldName;
  }

  public Class getPrimaryKeyClass()
  {
    return primaryKeyClass;
  }
  
  public void setPrimaryKeyClass(Class clazz)
  {
    primaryKeyClass = clazz;
  }
  
  /**
   * For automatic identity the runtime key is the key field's type, Long once getPrimaryKey(app,
   * database) has run, written in source notation; otherwise the declared class name is returned
   * unchanged.
   */
  public String getRuntimePrimaryKeyClassName()
  {
    if (isAutomaticIdentity())
      return ClassUtils.getSourceNotation(getPrimaryKey().getType(), 0);
      
    return getPrimaryKeyClassName();
  }

  public Class getRuntimePrimaryKeyClass()
  {
    return isAutomaticIdentity() ? getPrimaryKey().getType() : getPrimaryKeyClass();
  }

  /**
   * Resolves and types the primary key field, doing work only while the key is missing or untyped.
   * There are three cases: a named primkey-field taken from the cmp fields, an automatic Long
   * identity when the key class is Object, and a compound key whose property fields come from the
   * key class. Afterwards the key's parts are no longer in the cmp field set.
   */
  public ContainerManagedField getPrimaryKey(EJBDeploymentContext app,
                     DatabaseSchema database)
    throws InstantiationException
  {
    // This must run first, because getPropertyType reads the property array it fills.
    initPropertyDescriptorsAndConvertNameToLowercase();

    ContainerManagedField primaryKey = getPrimaryKey();
  
    Class type;
    
    if ((primaryKey == null) || (primaryKey.getType() == null)) {
      if (getPrimaryKeyFieldName() != null) {
        // The loop does not stop at a match, so the key object is the last cmp field carrying the
        // primkey-field name.
        Iterator fields = getContainerManagedFields().iterator();

        while (fields.hasNext()) {
          ContainerManagedField field = (ContainerManagedField)fields.next();

          if (field.getName().equals(getPrimaryKeyFieldName())) {
            primaryKey = field;
            setPrimaryKeyField(field);
          }
        }
        
        if (primaryKey == null) {
          throw new InstantiationException("The specified primkey-field '" +
            getPrimaryKeyFieldName() + "' was not found among the " +
            "cmp-fields for the bean " + getName());
        }
      }
      else {
        if (primaryKey == null) {
          // With no primkey-field a placeholder key with an empty name is created; the FIELDS
          // persistence type marks it as made of property fields.
          setPrimaryKeyField(primaryKey = new ContainerManagedField(null, this, ""));
        }
    
        primaryKey.setPersistenceType(ContainerManagedField.PERSISTENCE_FIELDS);
      }
      
      try {
        if (getPrimaryKeyFieldName() != null) {
          if (primaryKey == null) {
            throw new NullPointerException("primaryKey was null");
          }
          
          if (getEJBClass() == null) {
            throw new NullPointerException("Missing ejb-class for entity " + getName());
          }
          
          if (isCMP2_0()) {
            type = getPropertyType(getPrimaryKeyFieldName(), primaryKey);
          } else {
          
            // Class.getField finds only public fields, inherited ones included; a missing field
            // raises NoSuchFieldException, which the catch below turns into an
            // InstantiationException.
            Field field = getEJBClass().getField(getPrimaryKeyFieldName());
			      
            if (field == null)
              throw new InstantiationException("Class '" +
                getEJBClass().getName() + "' does not contain a field named '" + 
                getPrimaryKeyFieldName() + "'");

            type = field.getType();
          }

          // The key is typed first and then taken out of the ordinary cmp set, so the loop in
          // initializeCMPFields does not initialize it a second time.
          primaryKey.init(app, database, null, type);
          getContainerManagedFields().remove(primaryKey);
        }
        else {
          if (isAutomaticIdentity()) {
            // The automatic key is stored serialized as a Long, and primaryKeyClass is replaced by
            // Long, so getPrimaryKeyClass reports Long from here on.
            primaryKey.setName("<<auto id>>");
            primaryKey.setPersistenceType(ContainerManagedField.PERSISTENCE_SERIALIZED);
            primaryKey.init(app, database, null, longClass == null ? (longClass = classForName("java.lang.Long")) : longClass);
            primaryKeyClass = longClass == null ? (longClass = classForName("java.lang.Long")) : longClass;
          } else {
            // The key is typed with the declared key class, and whatever property fields it then
            // reports are removed from the cmp set, so each is reached only through the key.
            primaryKey.init(app, database, null, getPrimaryKeyClass());
            
            getContainerManagedFields().removeAll(primaryKey.getPropertyFields());

            if (isCMP2_0()) {
              // For 2.x beans each key part goes through getPropertyType only for its side
              // effects: attaching the matching PropertyDescriptor, or failing when no accessor
              // exists. The returned type is discarded.
              Iterator keyIter = primaryKey.getPropertyFields().iterator();

              while(keyIter.hasNext()) {
                ContainerManagedField field = (ContainerManagedField) keyIter.next();
  
                type = getPropertyType(field.getName(), field);
              }
            }
          }
        }
      }
      catch (NoSuchFieldException e) {
        throw new InstantiationException("cmp-field '" + getPrimaryKeyFieldName() + "' not found in class " + getEJBClassName());
      }
    }
      
    if (primaryKey.getType() == null) {
      throw new InternalError("Primary key type was null");
    }

    return primaryKey;
  }

  private boolean containsCMPField(String fieldName)
  {
    return !getContainerManagedFields().isEmpty() && getContainerManagedField(fieldName, this) != null;
  }

  public void initializeCMPFields(EJBDeploymentContext app)
    throws InstantiationException
  {
    initializeCMPFields (app,null);
  }

  /**
   * Runs at most once per descriptor and only for container-managed beans. It resolves the data
   * source name, fetches that schema, resolves the key (which also loads the property array) and
   * then types and initializes every remaining cmp field. The flag is set before the work starts,
   * so a call that throws is not retried by a later call.
   */
  public void initializeCMPFields(EJBDeploymentContext app, ORNameMapper oracleMapping)
    throws InstantiationException
  {
    if (!isContainerManaged() || fieldsInitialized) return;
      
    fieldsInitialized = true;

    setDataSourceName(app.getProperCMTSourceName(getDataSourceName()));

    DatabaseSchema database = app.getDatabaseSchema(getDataSourceName());

    Class type;
    getPrimaryKey(app, database);

    Iterator iterator = getContainerManagedFields().iterator();

    while (iterator.hasNext()) {
      ContainerManagedField field = (ContainerManagedField)iterator.next();

      // For 2.x beans the type comes from the abstract accessors; for 1.x beans it comes from a
      // public field of the same name on the bean class.
      try {
        if (isCMP2_0())
          type = getPropertyType(field.getName(), field);
        else
          type = getEJBClass().getField(field.getName()).getType();

        field.init(app, oracleMapping, database, getEJBClass(), type);
      } catch (NoSuchFieldException e) {
        throw new InstantiationException("cmp-field '" + field.getName() + "' not found in class " + getEJBClassName());
      }
    }
  }
  
  /**
   * Shares the fieldsInitialized flag with initializeCMPFields, so whichever runs first blocks the
   * other. It only assigns types, touches no schema and skips the container-managed check; for 2.x
   * beans the property array must already be loaded.
   */
  public void initializeOCAField(EJBDeploymentContext app,  ORNameMapper oracleMapping)
    throws InstantiationException
  {
    if (fieldsInitialized) return;

    Class type;
    fieldsInitialized = true;

    Iterator iterator = getContainerManagedFields().iterator();

    while (iterator.hasNext()) {
      ContainerManagedField field = (ContainerManagedField)iterator.next();

      try {
        if (isCMP2_0())
          type = getPropertyType(field.getName(), field);
        else
          type = getEJBClass().getField(field.getName()).getType();

        field.setType(type);
        
      } catch (NoSuchFieldException e) {
        throw new InstantiationException("cmp-field '" + field.getName() + "' not found in class " + getEJBClassName());
      }
    }
  }
      
  /**
   * Created lazily; setIsBMP(true) drops the set, and the next call starts a fresh empty one.
   */
  public Set getContainerManagedFields()
  {
    if (containerManagedFields == null) {
      containerManagedFields = new ArraySet();
    }

    return containerManagedFields;
  }

  public void addContainerManagedField(ContainerManagedField field)
  {
    getContainerManagedFields().add(field);
    
    firePropertyChangeEvent("containerManagedFields", null, field);
  }

  /**
   * Looks a field up by database name: first the parts of a FIELDS or PROPERTIES key, then the key
   * itself, then the cmp fields, returning the first match or null. The boolean picks between
   * equals and equalsIgnoreCase for each comparison.
   */
  public ContainerManagedField getContainerManagedField(String databaseName, boolean ignoreCase)
  {
    ContainerManagedField primaryKey = getPrimaryKey();
    
    if (primaryKey != null) {
      
      if ((primaryKey.getPersistenceType() == ContainerManagedField.PERSISTENCE_FIELDS)
                 || (primaryKey.getPersistenceType() == ContainerManagedField.PERSISTENCE_PROPERTIES)) {
                   
        Iterator keyIter = primaryKey.getPropertyFields().iterator();
        
        while(keyIter.hasNext()) {
          ContainerManagedField field = (ContainerManagedField) keyIter.next();
            
          if (ignoreCase) {
            if (field.getDatabaseName().equals(databaseName))
              return field;
          } 
          else if (field.getDatabaseName().equalsIgnoreCase(databaseName))
            return field;
        }
      }

      if (ignoreCase) {
        if (primaryKey.getDatabaseName().equals(databaseName))
          return primaryKey;
      } 
      else if (primaryKey.getDatabaseName().equalsIgnoreCase(databaseName))
        return primaryKey;
    }

    if (getContainerManagedFields().isEmpty()) {
      return null;
    }

    Iterator fieldIter = getContainerManagedFields().iterator();

    while(fieldIter.hasNext()) {
      ContainerManagedField field = (ContainerManagedField)fieldIter.next();

      if (ignoreCase) {
        if (field.getDatabaseName().equals(databaseName))
          return field;
      }
      else if (field.getDatabaseName().equalsIgnoreCase(databaseName))
        return field;
    }

    return null;
  }

  /**
   * Looks a field up by property name. A FIELDS or PROPERTIES key is searched part by part, any
   * other key type except PERSISTENCE_DEFAULT is matched by its own name, and the cmp fields are
   * searched last.
   */
  public ContainerManagedField getContainerManagedField(String propertyName, PrimaryKeyContext ignore)
  {
    ContainerManagedField primaryKey = getPrimaryKey();

    if ((primaryKey != null) && (primaryKey.getPersistenceType() != ContainerManagedField.PERSISTENCE_DEFAULT)) {
      if ((primaryKey.getPersistenceType() == ContainerManagedField.PERSISTENCE_FIELDS)
                 || (primaryKey.getPersistenceType() == ContainerManagedField.PERSISTENCE_PROPERTIES)) {

        Iterator iterator = primaryKey.getPropertyFields().iterator();
        while(iterator.hasNext()) {
          ContainerManagedField field = (ContainerManagedField)iterator.next();
 
          if (field.getName().equals(propertyName))
            return field;
        }
      } else {
        if (primaryKey.getName().equals(propertyName))
          return primaryKey;
      } 
    }

    if (getContainerManagedFields().isEmpty()) {
      return null;
    }

    Iterator iterator = getContainerManagedFields().iterator();
    while(iterator.hasNext()) {
      ContainerManagedField field = (ContainerManagedField)iterator.next();
      
      if (field.getName().equals(propertyName))
        return field;
    }

    return null;
  }
  
  /**
   * The best-matching query is attached when the finder is added, so queries added after a finder
   * are not linked to it.
   */
  public void addFinderMethod(FinderMethod finder)
  {
    if (finderMethods == null) {
      finderMethods = new ArrayList();
    }
    
    if (finder.getMethod() != null) {
      finder.setEJBQuery(getEJBQuery(finder.getMethod()));
    }
    
    finderMethods.add(finder);
  }

  public List getFinderMethods()
  {
    if (finderMethods == null) {
      return Collections.EMPTY_LIST;
    }

    return finderMethods;
  }

  /**
   * Picks the finder whose method scores highest under implies; a strictly greater score is needed
   * to replace the current pick, so ties keep the earlier finder. For example, scores 1 and 2
   * choose the second finder, and a score of 0 everywhere returns null.
   */
  public FinderMethod getFinderMethod(Method method)
  {
    int level = 0;
    int newLevel;

    FinderMethod finder = null;
    FinderMethod newFinder;

    if (finderMethods != null) {
      Iterator finders = finderMethods.iterator();

      while(finders.hasNext()) {
        newFinder = (FinderMethod)finders.next();
        
        if ((newFinder != null) && (newFinder.getMethod() != null)) {
        
          newLevel = newFinder.getMethod().implies(getName(), method, 0);
        
          if (newLevel > level) {
            level = newLevel;
            finder = newFinder;
          }
        }
      }
    }

    return finder;
  }

  public List getQueries()
  {
    return queries;
  }

  public void addQuery(EJBQuery query)
  {
    if (queries == null) {
      queries = new ArrayList();
    }

    queries.add(query);
  }

  /**
   * Uses the same scoring as getFinderMethod, skipping queries without a method; null means no
   * query matched.
   */
  public EJBQuery getEJBQuery(Method method)
  {
    int level = 0;
    int newLevel;
    EJBQuery query = null;
    EJBQuery newQuery;

    if (getQueries() != null) {
      Iterator queries = getQueries().iterator();
      while(queries.hasNext()) {
        newQuery = (EJBQuery)queries.next();

        if (newQuery.getMethod() == null)
          continue; 
          
        newLevel = newQuery.getMethod().implies(getName(), method, 0);

        if (newLevel > level) {
          level = newLevel;
          query = newQuery;
        }
      }
    }

    return query;
  }
  
  /**
   * The MethodDescriptor variant used by addFinderMethod; it scores with implies(method) instead
   * of matching against a reflective Method.
   */
  private EJBQuery getEJBQuery(MethodDescriptor method)
  {
    int level = 0;
    int newLevel;
    EJBQuery query = null;
    EJBQuery newQuery;

    if (getQueries() != null) {
      Iterator queries = getQueries().iterator();
      
      while(queries.hasNext()) {
        newQuery = (EJBQuery)queries.next();

        if ((newQuery != null) && (newQuery.getMethod() != null)) {
          newLevel = newQuery.getMethod().implies(method);

          if (newLevel > level) {
            level = newLevel;
            query = newQuery;
          }
        }
      }
    }

    return query;
  }

  /**
   * Resolves and stores the proper data source name, then requests a container. Isolation 0 asks
   * for read committed but marks the isolation as not set; any other level is requested as is and
   * marked set.
   */
  public DataSourceConnectionContainer getDataSourceContainer(EJBContainer container)
    throws InstantiationException
  {
    DataSourceConnectionContainer dsContainer;
  
    setDataSourceName(container.getApplication().getProperCMTSourceName(getDataSourceName()));

    if (getIsolationLevel() == 0) {
      dsContainer = container.getApplication().getDataSourceContainer(getDataSourceName(),
        Connection.TRANSACTION_READ_COMMITTED);
      dsContainer.setIsolationSet(false); 
    }
    else {
      dsContainer = container.getApplication().getDataSourceContainer(getDataSourceName(),
        getIsolationLevel());
      dsContainer.setIsolationSet(true);
    }

    return dsContainer;
  }

  /**
   * Scans the public methods of the local or remote home for a one-argument findByPrimaryKey whose
   * parameter is the key class (primitive and wrapper treated alike by ClassUtils) or Object, and
   * takes the first match. Its return type must equal the matching local or remote interface.
   */
  public Method getFindByPrimaryKeyMethod(boolean isLocal)
    throws InstantiationException
  {
    Method findByPrimaryKeyMethod = null;

    Class homeClass = isLocal ? getLocalHome() : getRemoteHome();

    if (homeClass == null) {
      throw new NullPointerException((isLocal ? "local " : "") + "homeclass was null");
    }

    Method[] methods = homeClass.getMethods();

    for (int i = 0; i < methods.length; i++) {
      if (methods[i].getName().equals("findByPrimaryKey") &&
        (methods[i].getParameterTypes().length == 1) &&
        (ClassUtils.equalsIgnorePrimitive(methods[i].getParameterTypes()[0], getPrimaryKeyClass()) ||
         (methods[i].getParameterTypes()[0] == (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass)))) {
        findByPrimaryKeyMethod = methods[i];
        break;
      }
    }

    if (findByPrimaryKeyMethod == null) {
      throw new InstantiationException("No method matching 'public "
                       + getRemoteHomeName() + " findByPrimaryKey(" +
                       getPrimaryKeyClassName() + ")'" +
                       " found in " + getRemoteHomeName());
    } else if (!findByPrimaryKeyMethod.getReturnType().equals((isLocal ? getLocalInterface() : getRemoteInterface()))) {
      throw new InstantiationException("Invalid return-type for " + findByPrimaryKeyMethod + ", " +
               getRemoteInterfaceName() + " expected");
    }

    return findByPrimaryKeyMethod;
  }

  public ClassLoader getClassLoader()
  {
    return getEJBPackage().getEJBClassLoader();
  }

  public PropertyDescriptor[] getProperties()
  {
    return properties;
  }

  /**
   * Introspects the bean class once and caches the descriptors. It lowers the first letter of each
   * property name and flushes the Introspector cache for the bean class whether or not
   * introspection succeeded.
   */
  private void initPropertyDescriptorsAndConvertNameToLowercase()
    throws InstantiationException
  {
    if (properties == null) {
      try {
        BeanInfo beaninfo = Introspector.getBeanInfo(getEJBClass());
  
        properties = beaninfo.getPropertyDescriptors();
  
        for (int i = 0; i < properties.length; i++) {
          // Introspector leaves names whose first two letters are capitals unchanged, so "URL"
          // becomes "uRL" here while "name" stays "name".
          properties[i].setName(lowerFirstCharacter(properties[i].getName()));
        }
      }
      catch (IntrospectionException e) {
        throw (InstantiationException)new InstantiationException(e.getMessage()).initCause(e);
      } finally {
        Introspector.flushFromCaches(getEJBClass());
      }
    }
  }

  private String lowerFirstCharacter(String myString)
  {
    // Expects a non-empty string; charAt(0) fails on an empty one.
    if (Character.isUpperCase(myString.charAt(0))) {
      char[] myCharArray = myString.toCharArray();
      myCharArray[0] = myString.substring(0, 1).toLowerCase().charAt(0);
  
      return new String(myCharArray);
    } else
      return myString;
  }

  /**
   * Finds the Java type of a cmp or cmr field. For 2.x beans the setter's parameter type is used,
   * or the getter's via replaceIsMethods, and the descriptor is recorded on the field. Otherwise
   * an unspecified cmr-field, an OCA field or an assembly error decides the result.
   */
  public Class getPropertyType(String name, ContainerManagedField field)
    throws InstantiationException 
  {
    try {
      PropertyDescriptor[] descriptors = getProperties();
      Class fieldType = null;

      if (isCMP2_0()) {
        for (int i = 0; i < descriptors.length; i++) {
          if (descriptors[i].getName().equals(name)) {
            field.setPropertyDescriptor(descriptors[i]);

            if (descriptors[i].getWriteMethod() != null)
              return descriptors[i].getWriteMethod().getParameterTypes()[0];
            else if (descriptors[i].getReadMethod() != null)
              return replaceIsMethods(descriptors[i]);
          }
        }
      }
      
      // For a relation without a cmr-field, a many-valued peer yields Set when the relation type
      // is "java.util.Set" and Collection otherwise; a single-valued peer yields the owning bean's
      // local interface, or its remote one if there is no local interface.
      if ((field.getEJBRelationshipRole() != null) && field.getEJBRelationshipRole().getRelation().unspecifiedCMRField()) {
        if (field.getPeer().isMany()) {
          if (field.getPeer().isMany()) {
            if ("java.util.Set".equals(field.getPeer().getRelation().getType())) {
              return setClass == null ? (setClass = classForName("java.util.Set")) : setClass;
            }

            return collectionClass == null ? (collectionClass = classForName("java.util.Collection")) : collectionClass;
          } 

          return setClass == null ? (setClass = classForName("java.util.Set")) : setClass;
        }

        EntityBeanDescriptor bean = (EntityBeanDescriptor)field.getPeer().getRelation().getResolved().getOwner();

        Class type;
        if (bean.getLocalInterface() != null)
          type = bean.getLocalInterface();
        else
          type = bean.getRemoteInterface();

        if (type == null)
          throw new NullPointerException("type was null");

        return type;
      } 
      // The optimistic control attribute takes its type from the commit option: "int" gives
      // int.class and "long" gives long.class; any other type name fails deployment.
      if (field.isOCA()) {
        if (getCommitOption().getType().equals("int"))
          return int.class;
        else if(getCommitOption().getType().equals("long"))
          return long.class;
        else
          throw new InstantiationException("No valid type found for Optimistic Control Attribute in bean " + getName());
      } 
      else {
        // Lists the found property names for the error, e.g. "id, name, price".
        StringBuffer propertiesBuffer = new StringBuffer();
        for (int i = 0; i < descriptors.length; i++) {
          if (i > 0)
            propertiesBuffer.append(", ");
          propertiesBuffer.append(descriptors[i].getName());
        }

        throw new InvalidEJBAssemblyException("No abstract getter/setter found for cm" + 
          (field.getPeer() != null ? "r" : "p") + "-field " + name + " in entity " + 
          getName() + ", found properties were: " + propertiesBuffer.toString(), "10.3.1");
      }
    }
    catch (IntrospectionException e) {
      throw new InvalidEJBAssemblyException("Error introspecting bean-class " + getEJBClassName() + ": " + e.getMessage(), "10.3.1");
    }
  }

  /**
   * Returns a property's Java type, preferring the getter's return type. Only a concrete getter
   * whose name starts with "is" triggers the search below; abstract or "get" getters use the
   * descriptor unchanged.
   */
  private Class replaceIsMethods(PropertyDescriptor descriptor)
    throws IntrospectionException
  {
    // A concrete "is" getter is replaced by the matching "get"/"set" pair if the bean class has one
    if (!Modifier.isAbstract(descriptor.getReadMethod().getModifiers()) &&
      descriptor.getReadMethod().getName().startsWith("is")) {
      Method readMethod = null;
      Method writeMethod = null;

      String upperCaseName = Character.toUpperCase(descriptor.getName().charAt(0)) + descriptor.getName().substring(1);

      // A concrete no-argument "get" method is looked up first, and lookup failures are ignored.
      try {
        readMethod = getEJBClass().getMethod("get" + upperCaseName);
      }
      catch (Throwable ignore) {
      }

      try {
        String matchName = "set" + upperCaseName;

        // With no getter, the first public one-argument setter of that name is taken; with one,
        // the setter must accept the getter's return type. For example, isActive plus getActive
        // returning Boolean resolves to Boolean.
        if (readMethod == null) {
          Method[] methods = getEJBClass().getMethods();
          int y = 0;
          for (; y < methods.length; y++)
            if (methods[y].getName().equals(matchName) &&
                (methods[y].getParameterTypes().length == 1)) {
              writeMethod = methods[y];
              break;
            }
        } else
          writeMethod = getEJBClass().getMethod(matchName, new Class[] { readMethod.getReturnType() });
      }
      catch (Throwable ignore) {
      }

      // A replacement descriptor is built only when something was found; otherwise the original
      // "is" getter keeps deciding the type.
      if ((readMethod != null) || (writeMethod != null)) {
        descriptor = new PropertyDescriptor(descriptor.getName(), readMethod, writeMethod);
      }
    }

    Method readMethod = descriptor.getReadMethod();
    if (readMethod != null) {
      return readMethod.getReturnType();
    }

    return descriptor.getWriteMethod().getReturnType();
  }

  /**
   * Decides whether a method is an accessor of a persistent property by trying an exact match,
   * then a signature match, then a name-based match for get and set methods. The last pass
   * replaces the matching entry in the shared property array, so later lookups see the new
   * accessor pair.
   */
  public boolean isPropertyMethod(Method method)
    throws IntrospectionException
  {
    boolean isValid = false;
    
    // These tests ignore any overloading

    // Try a direct method match first
    PropertyDescriptor[] properties = getProperties();

    for (int i = 0; i < properties.length; i++) {
      PropertyDescriptor property = properties[i];

      if ((property.getReadMethod() != null) && property.getReadMethod().equals(method)) {
        // The key check runs before the cmp check because getPrimaryKey(app, database) removes key
        // fields from the cmp set, so containsCMPField would miss them.
        if (checkPKPropertyMethod(property)) {
          isValid = true;
          break;
        }

        if (containsCMPField(property.getName())) {
          isValid = true;
          break;
        }
      }

      if ((property.getWriteMethod() != null) && property.getWriteMethod().equals(method)) {
        if (checkPKPropertyMethod(property)) {
          isValid = true;
          break;
        }

        if (containsCMPField(property.getName())) {
          isValid = true;
          break;
        }
      }
    }

    // Now try signature match
    if (!isValid) {
      for (int i = 0; i < properties.length; i++) {
        PropertyDescriptor property = properties[i];

        // Only cmp fields count in the signature pass; primary key properties are matched only in
        // the exact pass.
        if ((property.getReadMethod() != null) && ClassUtils.signatureEquals(property.getReadMethod(), method)) {
          if (containsCMPField(property.getName())) {
            isValid = true;
            break;
          }
        }

        if ((property.getWriteMethod() != null) && ClassUtils.signatureEquals(property.getWriteMethod(), method)) {
          if (containsCMPField(property.getName())) {
            isValid = true;
            break;
          }
        }
      }
    }

    // Not there, try to locate the bugger
    if (!isValid && (method.getName().startsWith("get") || method.getName().startsWith("set"))) {
      for (int i = 0; i < properties.length; i++) {
        PropertyDescriptor property = properties[i];

        // A property "price" is expected to have a getter named "getPrice", and that getter's
        // declared accessor must be concrete.
        String supposedName = "get" + Character.toUpperCase(property.getName().charAt(0)) + property.getName().substring(1);
        if (supposedName.equals(method.getName()) && (property.getReadMethod() != null) && !Modifier.isAbstract(property.getReadMethod().getModifiers())) {
          Method writeMethod = null;

          try {
            writeMethod = method.getDeclaringClass().getMethod("set" + 
              Character.toUpperCase(property.getName().charAt(0)) + 
              property.getName().substring(1), new Class[] { method.getReturnType() });
          }
          catch (Throwable ignore) {
          }

          // The setter stays null when no matching setter accepts the getter's return type.
          PropertyDescriptor newProperty = new PropertyDescriptor(property.getName(), method, writeMethod);

          properties[i] = newProperty;
          isValid = true;

          break;
        }

        supposedName = "set" + Character.toUpperCase(property.getName().charAt(0)) + property.getName().substring(1);
        if (supposedName.equals(method.getName()) && (property.getReadMethod() != null) && !Modifier.isAbstract(property.getReadMethod().getModifiers())) {
          Method readMethod = null;

          try {
            readMethod = method.getDeclaringClass().getMethod("get" + 
              Character.toUpperCase(property.getName().charAt(0)) + 
              property.getName().substring(1), new Class[] { method.getReturnType() });
          }
          catch (Throwable ignore) {
          }

          PropertyDescriptor newProperty = new PropertyDescriptor(property.getName(), readMethod, method);

          properties[i] = newProperty;
          isValid = true;

          break;
        }
      }
    }
    
    return isValid;
  }

  /**
   * A non-null result from the superclass wins. Otherwise the primary key class is checked for
   * updates only when it lives in the package's naming context, and any exception gives null.
   */
  public String isDeployed()
  {
    String deployed = super.isDeployed();
    
    if (deployed != null)
      return deployed;

    String pkName = getPrimaryKeyClassName();
    
    try
    {
      if (!ContextUtils.isInContext(getEJBPackage().getContext(), pkName)) {
        return null;
      }

      return checkClassForUpdate(getPrimaryKeyClassName());
    } catch (Exception ignore) {}
    return null;
  }
  
  /**
   * Loads the local or remote home wrapper class through the given loader, configures it and, for
   * a cacheable commit option or a read-only BMP bean, builds the shared cache with the home as
   * its comparator. An InstantiationException passes through unchanged; missing classes and other
   * throwables are logged and rewrapped.
   */
  public AbstractEJBHome createHomeInstance(EJBContainer container, ClassLoader loader,
               boolean isLocal)
    throws InstantiationException
  {
    
    try {
      String className = isLocal ? getLocalHomeWrapperName() : getRemoteHomeWrapperName();
      
      if (className == null)
        throw new InstantiationException("wrapper class name not specified in orion-ejb-jar.xml; redeploy");
      
      Class homeClass = Class.forName(className, true, loader);
      DBEntityEJBHome retHome = createNewHomeInstance(homeClass, container);
      if (this.getCommitOption().isCacheable() || this.isReadOnlyBMP()) {
          this.initCache(retHome);
      }
      return retHome;
      
    } catch (java.lang.NoClassDefFoundError e) {
      getEJBPackage().getContainer().getApplication().log("Error creating home instance for " + getName(), e);
      
      throw new InstantiationException("Error creating home instance, unable to load stub classes (" + e.getMessage() + ")");
    } catch (InstantiationException e) {
      throw e;
    } catch(Throwable t) {
      container.getApplication().log("Internal server error", t);
      
      throw new InstantiationException("Internal server error: " + 
               t.getClass().getName() + " (" + t.getMessage() + ")");
    }
  }
  
  /**
   * Class.newInstance needs a public no-argument constructor on the wrapper class. Only
   * container-managed beans receive a data source container, resolved through
   * getDataSourceContainer.
   */
  private DBEntityEJBHome createNewHomeInstance(Class homeClass, EJBContainer container)
    throws InstantiationException, IllegalAccessException
  {
    DBEntityEJBHome homeInstance = (DBEntityEJBHome)homeClass.newInstance();
    
    homeInstance.setBeanDescriptor(this);
    homeInstance.setHasExclusiveWriteAccess(hasExclusiveWriteAccess());
    
    if (isContainerManaged()) {
      homeInstance.dataSourceContainer = getDataSourceContainer(container);
    }
    
    homeInstance.setContainer(container, getPackage().getDeployment(), getRoleReferences());
    homeInstance.setClusteringSchema(getClusteringSchema());
    homeInstance.OC4J_setBindingPath(getLocation());
    homeInstance.setLockingMode(getLockingMode());

    return homeInstance;
  }
  
  private Object ejbqlDescriptor;
  private ContainerEntityDescriptor entityDescriptorImpl;
  
  /**
   * The argument must be an EjbCMPEntityDescriptor, or the cast fails; its persistence descriptor
   * is linked back to this descriptor.
   */
  public void setEjbqlDescriptor(Object ejbqlDescriptor) {
    this.ejbqlDescriptor = ejbqlDescriptor;
    ((EjbCMPEntityDescriptor)ejbqlDescriptor).getPersistenceDescriptor().setOc4jEntity(this);
  }
  
   /**
    * Maps cmp field names to column names as callers register them through addFieldToMap.
    */
   private Hashtable fieldsMap = new Hashtable();

    public Hashtable getFieldsMap() {
        return fieldsMap;
    }

    
    public void addFieldToMap(String aFieldName,String aColumnName){
        fieldsMap.put(aFieldName,aColumnName);
    }  

  
  private boolean cmp20_compiled = false;
  
  public void setCmp20_compiled(boolean _compiled) {
    cmp20_compiled = _compiled;
  }
  
  public boolean getCmp20_compiled() {
    return cmp20_compiled;
  }

  private EntityBeanCompilation localEntityBeanCompilation = null;
  private EntityBeanCompilation remoteEntityBeanCompilation = null;
  
  /**
   * Local and remote compilations are kept apart, selected by the boolean flag.
   */
  public void setEntityBeanCompilation(EntityBeanCompilation _ebCompilation, boolean local) {
    if (local)
      localEntityBeanCompilation = _ebCompilation;
    else
      remoteEntityBeanCompilation = _ebCompilation;
  }
  
  public EntityBeanCompilation getEntityBeanCompilation(boolean local) {
    return (local)?localEntityBeanCompilation:remoteEntityBeanCompilation;
  }
  
  /**
   * Built on first use and then reused, so later changes to this descriptor do not reach the
   * returned object.
   */
  public ContainerEntityDescriptor getEntityDescriptor() {
    if (entityDescriptorImpl == null)
      entityDescriptorImpl = buildEntityDescriptor();
    return entityDescriptorImpl;
  }
  
  /**
   * Copies names, interface classes, key information, table creation settings, data source,
   * persistence manager, finders and relationships into a container descriptor.
   */
  private ContainerEntityDescriptor buildEntityDescriptor() {
    EntityDescriptorImpl ed = new EntityDescriptorImpl();
    
    ed.setEntityBeanDescriptor(this);
    ed.setConcreteBeanClassName(getConcreteBeanClassName());
    ed.setLocalImplClassName(getLocalWrapperName());
    ed.setRemoteImplClassName(getRemoteWrapperName());
    ed.setHomeImplClassName(getRemoteHomeWrapperName());
    ed.setLocalHomeImplClassName(getLocalHomeWrapperName());
    ed.setEJB20(isCMP2_0());
    ed.setCMP(isContainerManaged());
    ed.setWrapperClassLoader(getEJBPackage().getDeployment().getEJBClassLoader());
    ed.setBeanName(getName());
    ed.setJarName(getEJBPackage().getName());
    ed.setApplicationName(getEJBPackage().getContainer().getApplication().getName());
    ed.setEntityAbstractEJBSchemaName(getAbstractSchemaName());
    
    PersistenceManagerDescriptor pmdescriptor = getPersistenceManagerDescriptor();
    ed.setPMDescriptor(pmdescriptor.getDescriptorName());
    ed.setPMProperties(pmdescriptor.getProperties());
    
    ed.setEJBClass(getEJBClass());
    ed.setRemoteIntfClass(getRemoteInterface());
    ed.setRemoteIntfName(getRemoteInterfaceName());
    ed.setLocalIntfClass(getLocalInterface());
    ed.setLocalIntfName(getLocalInterfaceName());
    ed.setHomeIntfName(getRemoteHomeName());
    ed.setHomeIntfClass(getRemoteHome());
    ed.setLocalHomeIntfName(getLocalHomeName());
    ed.setLocalHomeIntfClass(getLocalHome());
    
    ed.setPrimaryKeyClassName(getPrimaryKeyClassName());
    ed.setPrimaryKeyFieldName(getPrimaryKeyFieldName());
    
    ed.setIsAutoCreateTables(getEJBPackage().getContainer().getConfig().getAutoCreateTables());
    ed.setIsAutoDeleteTables(getEJBPackage().getContainer().getConfig().getAutoDeleteTables());
    // Filling a missing data source name here also stores it on this descriptor.
    if (getDataSourceName() == null) {
      fillDataSourceName();
    }
    ed.setDSName(getDataSourceName());
    
    ed.setPMDescriptor(getPersistenceManagerDescriptor());
    
    ed.setFinderDescriptors(buildFinderDescriptors());
    
    ed.setRelationshipDescriptors(getEJBPackage().getRelationshipDescriptorsForBean(getName()));
    
    return ed;
  }
  
  public Object getEjbqlDescriptor() {
    return ejbqlDescriptor;
  }
  
  /**
   * True for a container-managed bean whose persistence manager is not the isOrionPM one.
   */
  public boolean hasNonNativeOC4JPM() {
    return 
    isContainerManaged() && 
    !getPersistenceManagerDescriptor().isOrionPM();
  }
  
  /**
   * Uses the application's default data source, falling back to the container's default JNDI
   * location. Failures are logged as a warning and leave the name unchanged; bean-managed beans
   * are skipped.
   */
  private void fillDataSourceName() {
    if (isContainerManaged()) {
      try {
        if (getEJBPackage().getApplication().getDefaultDataSource() != null) {
          setDataSourceName(getEJBPackage().getApplication().getDefaultDataSource());
        } else {
          setDataSourceName(getEJBPackage().getContainer().getApplication().getDefaultDataSourceJNDILocation());
        }
      } catch (Exception e) {
        EJBDeploymentMessages.warningGettingDataSourceName(this, e);
      }
    }
  }
  
  /**
   * Returns null rather than an empty collection when there are no queries; each query must have a
   * method, whose name and parameter names become the finder's signature.
   */
  private Collection buildFinderDescriptors() {
    if (getQueries() == null) {
      return null;
    }
    Collection finderDescriptors = new ArrayList(getQueries().size());
    Iterator i = getQueries().iterator();
    while (i.hasNext()) {
      EJBQuery query = (EJBQuery)i.next();
      FinderDescriptorImpl fd = new FinderDescriptorImpl();
      fd.setEjbqlString(query.getQuery());
      fd.setIsRemoteQuery(query.getResultTypeRemotes());
      fd.setMethodName(query.getMethod().getName());
      fd.setMethodParams(Arrays.asList(query.getMethod().getParameterNames()));
      
      finderDescriptors.add(fd);
    }
    return finderDescriptors;
  }
  
  public InputStream getDeployedPMDescriptor() {
    return getEJBPackage().getDeployedPMDescriptor(getPersistenceManagerDescriptor().getDescriptorName());
  }
  
  /**
   * Only isTopLinkCMP beans get an EntityBeanPool; bean-managed and all other container-managed
   * beans get a BMPOrionEntityBeanPool. The home must be an EntityEJBHome.
   */
  protected BeanPool createBeanPool(Object home)
  {
    if (isBMP()) {
      return new BMPOrionEntityBeanPool(this, (EntityEJBHome)home);
    }

    if (isTopLinkCMP()) {
      return new EntityBeanPool(this, (EntityEJBHome)home);
    }
    
    return new BMPOrionEntityBeanPool(this, (EntityEJBHome)home);
  }
  
  /*
   * 	This method returns the EJB version
   */
  public String getVersion() {
	return version;
  }
  
  // -----------------------------------
  // Modifier
  // -----------------------------------

  public void setVersion(String ver) {
  	this.version = ver;
  }
  
  /**
   * Switching to bean-managed persistence clears the primkey-field name and the cmp fields, which
   * initialize() would otherwise reject for BMP beans. The event's value is the container-managed
   * state, the inverse of the argument.
   */
  public void setIsBMP(boolean isBMP)
  {
    this.isBMP = isBMP;

    if (isBMP) {
      setPrimaryKeyFieldName(null);
      containerManagedFields = null;
    }

    firePropertyChangeEvent("containerManagedPersistence", null, isBMP ? Boolean.FALSE : Boolean.TRUE);
  }

  public void setIsReentrant(boolean isRentrant)
  {
    this.isReentrant = isRentrant;
  }

  public void setPrimaryKeyClassName(String name)
  {
    primaryKeyClassName = name;

    firePropertyChangeEvent("primaryKeyClass", null, primaryKeyClassName);
  }

  public void setAbstractSchemaName(String name)
  {
    abstractSchemaName = name;
  }

  public void setDataSourceName(String name)
  {
    dataSourceName = name;
  }

  public void setTableName(String name)
  {
    tableName = name;
  }

  public void setPrimaryKeyFieldName(String name)
  {
    primaryKeyFieldName = name;
    
    firePropertyChangeEvent("primaryKeyField", null, primaryKeyField);
  }

  public void setValidityTimeout(long timeout)
  {
    validityTimeout = timeout;
  }

  public void setClusteringSchema(int schema)
  {
    clusteringSchema = schema;
  }

  public void setIsolationLevel(int level)
  {
    isolationLevel = level;
  }

  public void setFindByPrimaryKeyLazyLoading(boolean lazyloading)
  {
    findByPrimaryKeyLazyLoading = new Boolean(lazyloading);
  }

  public void setExclusiveWriteAccess(boolean writeAccess)
  {
    exclusiveWriteAccess = writeAccess;
  }

  public void setSelectBeforeInsert(boolean selectBeforeInsert)
  {
    this.selectBeforeInsert = selectBeforeInsert;
  }

  public void setDataSynchronizationOption(DataSynchronizationOptionDescriptor newDataSynchronizationOption)
  {
    dataSynchronizationOption = newDataSynchronizationOption;
  }

  public void setLockingMode(int lockingMode)
  {
    this.lockingMode = lockingMode;
  }

  public void setDelayUpdatesUntilCommit(boolean delayUpdatesUntilCommit)
  {
    this.delayUpdatesUntilCommit = delayUpdatesUntilCommit;
  }

  public void setForceUpdate(boolean forceUpdate)
  {
    this.forceUpdate = forceUpdate;
  }

  public void setUpdateChangedFieldsOnly(boolean changedOnly)
  {
    updateChangedFieldsOnly = changedOnly;
  }

  public void setBatchSize(int batchSize)
  {
    this.batchSize = batchSize;
  }

  public void setConcreteBeanClassName(String concreteClassName)
  {
    this.concreteBeanClassName = concreteClassName;
  }
  
  public void setPrimaryKeyField(ContainerManagedField field)
  {
    this.primaryKeyField = field;
  }
  
  public void setCommitOptionDescriptor(CommitOptionDescriptor commitOption)
  {
    this.commitOptionDescriptor = commitOption;
  }
  
   /**
    * The time-to-live comes from the commit option, the same value initCache logs.
    */
   public int getTTL() {
     return getCommitOption().getTTL();
  }

  /**
   * Checks for a cache without the lock, and init checks again while holding it, so concurrent
   * first calls build only one table. The policy is the BMP or CMP cache manager, and the bucket
   * count comes from the commit option. It always returns true.
   */
  private boolean initCache(ExtendedComparator comp) {
    if (this.getCache() == null) {
      synchronized (this) {
        if (isBMP())
          this.init(this, comp, BMPCacheManager.instance(), getCommitOption().getNumberOfBuckets());
        else
          this.init(this, comp, CMPCacheManager.instance(), getCommitOption().getNumberOfBuckets());
        
        if(m_logger.isLoggable(Level.FINE))
        {
          m_logger.log(Level.FINE,"Bean TTL= " + getCommitOption().getTTL());
        }
      }
    }
    return true;
  } 

  /**
   * Builds the table through the factory and registers this descriptor with the entity cache
   * manager under the bean name; it does nothing when a cache already exists.
   */
  private void init(
    BeanDescriptor desc,
    ExtendedComparator comp,
    CachePolicy pol,
    int buckets) {
    if (cache == null) {
      if(m_logger.isLoggable(Level.FINE))
      {
        m_logger.log(Level.FINE,"initCache with " + buckets + " buckets.");
      }
        if (desc instanceof EntityBeanDescriptor) {
          EntityBeanDescriptor desc2 = (EntityBeanDescriptor) desc;
        
          cache = (
            ObjectHashTableFactory.getInstance().getObjectHashTable(
              desc2,
              comp,
              pol,
              buckets));
        
          EntityCacheManager.instance().registerDescriptor(this.getName(),this);
        }
      
    }
  }
  
  /**
   * Stores a clone for the key and returns whatever the table held before.
   */
  public Object updateCache(Object key, Object pm) {
    Object obj = getCache().putClone(key, null, pm);
    if(m_logger.isLoggable(Level.FINER))
    {
      m_logger.log(Level.FINER,"updateCache key:" + key + " value:" + pm + " old:" + obj);
    }
    return obj;
  }

  public Object cloneFromCache(Object key, Object dest) {
    Object obj = getCache().getClone(key, dest, false);
    if(m_logger.isLoggable(Level.FINE))
    {
      m_logger.log(Level.FINER,"cloneFromCache key:" + key + " clone:" + obj + " dest:" + dest);
    }
    return obj;
  }

  public ExtendedContainerManagedObject removeFromCache(Object key) {
    Object obj = getCache().remove(key, false);
    if(m_logger.isLoggable(Level.FINER))
    {
      m_logger.log(Level.FINER,"removeFromCache key:" + key + " old:" + obj);
    }
    return (ExtendedContainerManagedObject) obj;
  }

  /**
   * Reads the private field named controlFieldName from the cached object by reflection; the
   * result is null when the key is not cached.
   */
  public Object getOCAValue(Object key, String controlFieldName) throws IllegalAccessException {
    Object obj = getCache().get(key, false);
    Object anOCAValue = null;
    if (obj != null)
        anOCAValue = PrivateAccessor.getPrivateFieldValue(obj, controlFieldName);
    if(m_logger.isLoggable(Level.FINE))
    {
      m_logger.log(Level.FINE, "oca value for key:" + key + " oca:" + anOCAValue);
    }
    return anOCAValue;
  }

  /**
   * Stays null until createHomeInstance builds the cache, so the cache methods above work only for
   * a cacheable commit option or a read-only BMP bean.
   */
  public AlternateHashTable getCache() {
    return this.cache;
  }  

  public BeanDescriptorXMLFactory getBeanDescriptorXMLFactory()
  {
    return EntityBeanDescriptorXMLFactory.getInstance();
  }

  /**
   * Uses endsWith, so a primkey-field "orderId" matches the properties "orderId" and "id".
   */
  private boolean checkPKPropertyMethod(PropertyDescriptor property)
  {
    if ((getPrimaryKeyFieldName() != null) && getPrimaryKeyFieldName().endsWith(property.getName())) {
      return true;
    }
    return false;
  }

  /**
   * Values for setLockingMode; initialize() restricts bean-managed beans to optimistic (2) or
   * read-only (3).
   */
  public static final int LOCKING_MODE_PESSIMISTIC = 1;
  public static final int LOCKING_MODE_OPTIMISTIC  = 2;
  public static final int LOCKING_MODE_READ_ONLY   = 3;

  public static final int CLUSTERING_DEFAULT               = 1;
  public static final int CLUSTERING_ASYNCHRONOUS_CACHE    = 2;
  
  protected static final int     DEFAULT_VALIDITY_TIMEOUT    = 0;
  protected static final int     DEFAULT_CLUSTERING_SCHEMA   = CLUSTERING_DEFAULT;
  protected static final int     DEFAULT_LOCKING_MODE        = LOCKING_MODE_OPTIMISTIC;
  protected static final int     DEFAULT_ISOLATION_LEVEL     = Connection.TRANSACTION_READ_COMMITTED;

  protected static final boolean DEFAULT_FORCE_UPDATE        = false;
  protected static final boolean DEFAULT_SELECT_BEFORE_INSERT= true;
  protected static final boolean DEFAULT_EXCLUSIVE_WRITE_ACCESS  = false;

  protected static final boolean DEFAULT_UPDATE_CHANGED_FIELDS_ONLY = true;

  protected static final boolean DEFAULT_DELAY_UPDATEDS_UNTIL_COMMIT = true;

  /**
   * The logger is looked up through the same cached class helper as the other static Class fields.
   */
  private static Logger m_logger = EJBTraceLogger.getLogger(EntityBeanDescriptor.entityBeanDescriptorClass == null ? entityBeanDescriptorClass = classForName("com.dorbevel.server.ejb.deployment.EntityBeanDescriptor") : EntityBeanDescriptor.entityBeanDescriptorClass);
  
  private String tableName;
  private String dataSourceName;

  private boolean delayUpdatesUntilCommit;
  private boolean updateChangedFieldsOnly;
  private boolean forceUpdate;
  private boolean isBMP;
  private boolean isReentrant;
  private boolean selectBeforeInsert;
  private boolean exclusiveWriteAccess;

  private long validityTimeout;

  private int clusteringSchema;
  private int batchSize;
  private int isolationLevel;
  private int lockingMode;
  
  /**
   * Kept as a Boolean so null can mean "not configured", which initialize() replaces with the
   * system default.
   */
  private Boolean findByPrimaryKeyLazyLoading;

  private String abstractSchemaName;
  private String primaryKeyClassName;
  private String primaryKeyFieldName;
  private String concreteBeanClassName;
  private String version;

  private List queries;
  private List finderMethods;

  private Set containerManagedFields;

  private ContainerManagedField primaryKeyField;
  private DataSynchronizationOptionDescriptor dataSynchronizationOption;
  private CommitOptionDescriptor commitOptionDescriptor;
  /**
   * Shared by initializeCMPFields and initializeOCAField, so field types are resolved by only one
   * of them.
   */
  private boolean fieldsInitialized;
  /**
   * Filled once by introspection; isPropertyMethod may replace individual entries later.
   */
  private PropertyDescriptor[] properties;
  private Class primaryKeyClass;
  
  protected AlternateHashTable cache = null; 
  
  /**
   * Lazily filled class caches used by the ternary lookups throughout this class.
   */
  static Class entityBeanDescriptorClass;
  static Class entityBeanClass;
  static Class longClass;
  static Class objectClass;
  static Class setClass;
  static Class collectionClass;

  /**
   * Loads through this class's own loader and turns ClassNotFoundException into
   * NoClassDefFoundError with the cause attached, so callers need no checked exception handling.
   */
  static  Class classForName(String className) { try {
	return Class.forName(className);
  } catch (ClassNotFoundException e) {
	throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
  }
}
}

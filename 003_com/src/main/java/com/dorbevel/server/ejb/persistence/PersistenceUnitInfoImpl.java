package com.dorbevel.server.ejb.persistence;

import com.dorbevel.server.ejb.exception.DeploymentException;

import javax.persistence.spi.ClassTransformer;
import java.lang.instrument.IllegalClassFormatException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.NamingException;
import javax.persistence.spi.PersistenceUnitInfo;
import javax.persistence.spi.PersistenceUnitTransactionType;
import javax.sql.DataSource;

import oracle.classloader.PolicyClassLoader;
import oracle.classloader.util.ClassPreprocessor;
import oracle.classloader.util.ClassPreprocessorSequence;

/**
 * Oc4j-specific implementation of the JPA {@link PersistenceUnitInfo} interface,
 * corresponding to one persistence.xml "persistence-unit" element.
 */
public class PersistenceUnitInfoImpl implements PersistenceUnitInfo {

	protected static final String DEFAULT_PERSISTENCE_PROVIDER_CLASS_NAME = "oracle.toplink.essentials.ejb.cmp3.EntityManagerFactoryProvider";

	private static final String SERVER_PLATFORM_CLASS_NAME_PROPERTY = "toplink.server.platform.class.name";

	private static final String DEFAULT_SERVER_PLATFORM_CLASS_NAME = "oracle.toplink.essentials.platform.server.oc4j.Oc4jPlatform";

    private String name;

    private String description;
    
    // Default persistence provider for OC4J - overriden by element tag
    private String persistenceProviderClassName = DEFAULT_PERSISTENCE_PROVIDER_CLASS_NAME;

    private PersistenceUnitTransactionType transactionType = PersistenceUnitTransactionType.JTA;

    private List<String> mappingFileNames = new ArrayList<String>(1);

    private List<String> managedClassNames = new ArrayList<String>();

    private boolean excludeUnlistedClasses = false;

    private Properties properties = new Properties();

    // DataSources and their names: they get defined via their names.
    // We normalize internally: the data source name is resolved by a JNDI
    // lookup resulting in the data source object.
    private String jtaDataSourceName;

    private String nonJtaDataSourceName;

    private List<String> jarFileNames = new ArrayList<String>(1);

    private DataSource jtaDataSource;

    private DataSource nonJtaDataSource;
    
    private URL persistentRootUrl;

    private List<URL> jarFileUrls = new ArrayList<URL>(1);

    private PolicyClassLoader classLoader;

    private PolicyClassLoader tempClassLoader;
    

    /**
     * Called after the PUI has been parsed from the persistence.xml.
     */
    public void initialize(PersistenceModule module, URL rootUrl) {
        persistentRootUrl = rootUrl;
        classLoader = module.getClassLoader();
        
        // Add defaults not set from the persistence.xml
        // OC4J-specific default PlatformSever unless provider/impl class set via JPA property
        if (!getProperties().containsKey(SERVER_PLATFORM_CLASS_NAME_PROPERTY)) {
        	getProperties().put(SERVER_PLATFORM_CLASS_NAME_PROPERTY, 
        			 			DEFAULT_SERVER_PLATFORM_CLASS_NAME);
        }

        // Normalize data source objects.
        // Default for jta data source to "default data source
        if (jtaDataSourceName == null) {
            jtaDataSourceName = module.getDefaultDataSourceName();
        }
        // Lookup the JTA data source by its name
        jtaDataSource  = getDataSource(module, jtaDataSourceName);

        // Default for non-jta data source to jta data source
        if (nonJtaDataSourceName == null) {
           nonJtaDataSourceName = jtaDataSourceName;
        }
        // lookup the non-JTA data source by its name.
        nonJtaDataSource  = getDataSource(module, nonJtaDataSourceName);
        
        // Normalize jar file references.
        for(String jarFileName : jarFileNames) {
            try {
                jarFileUrls.add(new URL(rootUrl, jarFileName));
            } catch (MalformedURLException e) {
                throw DeploymentException.exceptionCreatingJarFileUrl
                    (module.getName(), jarFileName, rootUrl.toString(), e);
            }
        }
    }


    /**
     * @param dsName a JNDI name of a data source to resolve. Must not be null
     * 
     * @return a DataSource instance denoted by the given name
     */
    private DataSource getDataSource(PersistenceModule module, String dsName) {
        try {
            return (DataSource) module.getApplicationContext().lookup(dsName);
        } catch (NamingException e) {
            throw DeploymentException.unableToResolveDataSource(module.getName(), dsName, e);
        }
    }

    /**
     * Called when this PUI is no longer used to create persistence units.
     * Cleans up any unnecessary references.
     */
    public void destroy() {
        if (tempClassLoader != null) {
            tempClassLoader.close();
            tempClassLoader = null;
        }
        classLoader = null;
    }
    
    public String getPersistenceUnitName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPersistenceProviderClassName() {
        return persistenceProviderClassName;
    }

    public PersistenceUnitTransactionType getTransactionType() {
        return transactionType;
    }

    public DataSource getJtaDataSource() {
        return jtaDataSource;
    }

    public DataSource getNonJtaDataSource() {
        // After initialize this is set whenever the JTA one is, so the fallback matters only
        // before initialize.
        if (nonJtaDataSource == null) {
            return getJtaDataSource(); // default
        } else {
            return nonJtaDataSource;
        }
    }

    public List<String> getMappingFileNames() {
        return mappingFileNames;
    }

    public List<URL> getJarFileUrls() {
        return jarFileUrls;
    }


    public URL getPersistenceUnitRootUrl() {
        return persistentRootUrl;
    }

    public List<String> getManagedClassNames() {
        return managedClassNames;
    }

    public boolean excludeUnlistedClasses() {
        return excludeUnlistedClasses;
    }

    public Properties getProperties() {
        return properties;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * Must be called while classLoader is set, i.e. between initialize and destroy. Transformers
     * are chained in registration order, with earlier preprocessors running first.
     */
    public void addTransformer(ClassTransformer transformer) {
        if (classLoader.getPreprocessor() == null) {
            // first one
            classLoader.setPreprocessor(new ClassPreprocessorWrapper(transformer));
        } else {
            // subsequent - chain them.
            classLoader.setPreprocessor(new ClassPreprocessorSequence(new ClassPreprocessor[] {
                    classLoader.getPreprocessor(),
                    new ClassPreprocessorWrapper(transformer)
                }, 2));
        }
    }

    /**
     * Created lazily once and reused; a copy of the module loader so the provider can load classes
     * without defining them in the real loader.
     */
    public ClassLoader getNewTempClassLoader() {
        if (tempClassLoader == null) {
           tempClassLoader = classLoader.copy(false, false);
        }
        return tempClassLoader;
    }

    /**
     * "Pass-through" preprocessors implementing the Oc4j-specific 
     * {@link ClassPreprocessor} interface and calling into a JPA {@link
     * ClassTransformer}
     */
    private class ClassPreprocessorWrapper implements ClassPreprocessor {

        ClassTransformer transformer;

        public ClassPreprocessorWrapper(ClassTransformer transformer) {
            super();
            this.transformer = transformer;
        }

        public ClassPreprocessor initialize(ClassLoader loader) {
            return this;
        }

        /**
         * The offset and length are not passed on; the whole original array goes to the
         * transformer.
         */
        public byte[] processClass(String className, byte[] origClassBytes, 
                                   int offset, int length, 
                                   ProtectionDomain pd, ClassLoader loader) {
            try {
                byte[] newClassBytes = transformer.transform(loader, className, null, pd, origClassBytes);
                // JPA transformers return null when they make no change, so the original bytes are
                // kept.
                if (newClassBytes == null) { // handle no-op
                    return origClassBytes;
                } else {
                    return newClassBytes;
                }
            } catch (IllegalClassFormatException e) {
                throw DeploymentException.exceptionTransformingEntityClass(className, loader, e);
            }
        }
    }

   /*
    * For use by the xml parser.
    */

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExcludeUnlistedClasses(boolean excludeUnlistedClasses) {
        this.excludeUnlistedClasses = excludeUnlistedClasses;
    }

    /**
     * Names are kept raw until initialize turns them into URLs against the root.
     */
    public void addJarFileUrlName(String jarFileName) {
        jarFileNames.add(jarFileName);
    }

    public List<String> getJarFileUrlNames() {
        return jarFileNames;
    }

    public void addManagedClassName(String managedClassName) {
        managedClassNames.add(managedClassName);
    }

    public void addMappingFileName(String mappingFileName) {
        mappingFileNames.add(mappingFileName);
    }

    public void setPersistenceUnitName(String name) {
        this.name = name;
    }

    public void setPersistenceProviderClassName(String persistenceProviderClassName) {
        this.persistenceProviderClassName = persistenceProviderClassName;
    }

    public String getJtaDataSourceName() {
        return jtaDataSourceName;
    }

    public void setJtaDataSourceName(String jtaDataSourceName) {
        this.jtaDataSourceName = jtaDataSourceName;
    }

    public String getNonJtaDataSourceName() {
        return nonJtaDataSourceName;
    }

    public void setNonJtaDataSourceName(String nonJtaDataSourceName) {
        this.nonJtaDataSourceName = nonJtaDataSourceName;
    }

    public void addProperty(String key, String value) {
        properties.put(key, value);
    }

    public void setTransactionType(PersistenceUnitTransactionType transactionType) {
        this.transactionType = transactionType;
    }


}

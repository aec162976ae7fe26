// Stand-in for the object-relational persistence framework (a host product that cannot be had here): sets up the entity managers of an EJB
// module: it keeps the entity classes and hands them to the JPA provider found on the class path.
package oracle.toplink.internal.ejb.cmp3;

import java.lang.instrument.ClassFileTransformer;
import java.net.URL;
import java.util.*;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManagerFactory;
import javax.persistence.spi.ClassTransformer;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceUnitInfo;
import javax.persistence.spi.PersistenceUnitTransactionType;
import javax.sql.DataSource;

public class EntityManagerSetupImpl {
    private final Map<String, Object> properties = new HashMap<String, Object>();

    /** Keeps only the entity classes in the collection; the provider enhances them itself, so nothing is transformed here. */
    protected ClassFileTransformer basePredeploy(Collection classes, ClassLoader loader, Map props) {
        if (props != null) properties.putAll(props);
        for (Iterator i = classes.iterator(); i.hasNext(); )
            if (!((Class) i.next()).isAnnotationPresent(javax.persistence.Entity.class)) i.remove();
        return new ClassFileTransformer() {
            public byte[] transform(ClassLoader l, String name, Class<?> redefined, java.security.ProtectionDomain domain, byte[] bytes) {
                return null;
            }
        };
    }

    /** The provider's factory for the entity classes, over the data source at the given JNDI location. */
    protected EntityManagerFactory baseDeploy(Collection classes, final ClassLoader loader, final String dataSourceLocation) {
        final List<String> names = new ArrayList<String>();
        for (Object c : classes) names.add(((Class) c).getName());
        final DataSource ds;
        try {
            ds = dataSourceLocation == null ? null : (DataSource) new InitialContext().lookup(dataSourceLocation);
        } catch (NamingException e) {
            throw new oracle.toplink.exceptions.ValidationException("Cannot look up the data source " + dataSourceLocation, e);
        }
        final Properties props = new Properties();
        for (Map.Entry<String, Object> e : properties.entrySet()) props.put(e.getKey(), String.valueOf(e.getValue()));
        final String unit = String.valueOf(properties.getOrDefault("toplink.session.name", "default"));
        PersistenceUnitInfo info = new PersistenceUnitInfo() {
            public String getPersistenceUnitName() { return unit; }
            public String getPersistenceProviderClassName() { return null; }
            public PersistenceUnitTransactionType getTransactionType() { return PersistenceUnitTransactionType.JTA; }
            public DataSource getJtaDataSource() { return ds; }
            public DataSource getNonJtaDataSource() { return ds; }
            public List<String> getMappingFileNames() { return Collections.emptyList(); }
            public List<URL> getJarFileUrls() { return Collections.emptyList(); }
            public URL getPersistenceUnitRootUrl() { return loader.getResource(""); }
            public List<String> getManagedClassNames() { return names; }
            public boolean excludeUnlistedClasses() { return true; }
            public Properties getProperties() { return props; }
            public ClassLoader getClassLoader() { return loader; }
            public void addTransformer(ClassTransformer t) { throw new UnsupportedOperationException("Classes are loaded already: they cannot be transformed"); }
            public ClassLoader getNewTempClassLoader() { return new ClassLoader(loader) { }; }
        };
        for (PersistenceProvider p : ServiceLoader.load(PersistenceProvider.class, loader)) {
            EntityManagerFactory f = p.createContainerEntityManagerFactory(info, properties);
            if (f != null) return f;
        }
        throw new oracle.toplink.exceptions.ValidationException("No JPA provider on the class path takes the entity classes " + names, null);
    }
}

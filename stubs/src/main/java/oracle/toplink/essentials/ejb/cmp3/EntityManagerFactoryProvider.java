// Stand-in for the persistence framework's EJB 3.0 persistence provider (the server's default JPA provider, named by
// string in PersistenceUnitInfoImpl): hands each persistence unit on to Apache OpenJPA, run in the server's JTA
// transactions, with unenhanced entity classes and the tables of the unit's entities made as needed.
package oracle.toplink.essentials.ejb.cmp3;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import javax.persistence.EntityManagerFactory;
import javax.persistence.spi.PersistenceProvider;
import javax.persistence.spi.PersistenceUnitInfo;
import org.apache.openjpa.persistence.PersistenceProviderImpl;

public class EntityManagerFactoryProvider implements PersistenceProvider {
    private final PersistenceProvider provider = new PersistenceProviderImpl();

    public EntityManagerFactory createContainerEntityManagerFactory(PersistenceUnitInfo info, Map map) {
        Map properties = new HashMap();
        properties.put("openjpa.ManagedRuntime",
                "invocation(TransactionManagerMethod=com.dorbevel.server.ejb.EJBTransactionManager.getTransactionManager)");
        properties.put("openjpa.RuntimeUnenhancedClasses", "supported");
        properties.put("openjpa.jdbc.SynchronizeMappings", "buildSchema");
        if (map != null) properties.putAll(map);
        // the unit names this class as its provider; OpenJPA takes only units that name it
        final PersistenceUnitInfo unit = info;
        PersistenceUnitInfo forOpenJPA = (PersistenceUnitInfo) Proxy.newProxyInstance(PersistenceUnitInfo.class.getClassLoader(),
                new Class[] {PersistenceUnitInfo.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                        if (m.getName().equals("getPersistenceProviderClassName")) return PersistenceProviderImpl.class.getName();
                        // entity classes stay unenhanced (OpenJPA subclasses them), so no load-time transformer is needed
                        if (m.getName().equals("addTransformer")) return null;
                        try {
                            return m.invoke(unit, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
        return provider.createContainerEntityManagerFactory(forOpenJPA, properties);
    }

    public EntityManagerFactory createEntityManagerFactory(String unit, Map map) {
        return provider.createEntityManagerFactory(unit, map);
    }
}

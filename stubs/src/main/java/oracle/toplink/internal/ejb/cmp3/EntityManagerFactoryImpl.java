// Stand-in for the object-relational persistence framework (a host product that cannot be had here): an entity manager factory, handing on to
// that of the JPA provider found on the class path.
package oracle.toplink.internal.ejb.cmp3;

import java.util.Map;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

public class EntityManagerFactoryImpl implements EntityManagerFactory {
    private final EntityManagerFactory factory;

    public EntityManagerFactoryImpl(EntityManagerFactory factory) { this.factory = factory; }

    public EntityManager createEntityManager() { return factory.createEntityManager(); }
    public EntityManager createEntityManager(Map map) { return factory.createEntityManager(map); }
    public void close() { factory.close(); }
    public boolean isOpen() { return factory.isOpen(); }

    public ServerSession getServerSession() { return new ServerSession(); }

    /** The session of the factory: logging in checks that an entity manager can be had. */
    public class ServerSession {
        public void login() {
            if (!factory.isOpen()) throw new IllegalStateException("The entity manager factory is closed");
            factory.createEntityManager().close();
        }
    }
}

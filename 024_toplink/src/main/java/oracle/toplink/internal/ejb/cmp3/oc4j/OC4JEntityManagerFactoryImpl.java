/*
 * Adapts a JPA EntityManagerFactory to the server's factory interface; each getEntityManager call
 * creates a new entity manager from the wrapped factory.
 */
package oracle.toplink.internal.ejb.cmp3.oc4j;

public class OC4JEntityManagerFactoryImpl implements com.oracle.server.ejb.entitymanager.EntityManagerFactory {

    javax.persistence.EntityManagerFactory factory;
    
    public OC4JEntityManagerFactoryImpl(javax.persistence.EntityManagerFactory factory){
        this.factory = factory;
    }
    
    public Object getEntityManager() {
        return factory.createEntityManager();
    }
}

/*
 * Bridges the base entity-manager setup to the server's setup contract in three stages: predeploy
 * sets the server platform and returns a wrapped class transformer, deploy builds, logs in and
 * keeps a factory, and undeploy closes the kept factory.
 */
package oracle.toplink.internal.ejb.cmp3.oc4j;

import com.oracle.server.ejb.entitymanager.ClassTransformer;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import oracle.toplink.internal.ejb.cmp3.EntityManagerFactoryImpl;
import oracle.toplink.internal.ejb.cmp3.EntityManagerSetupImpl;

public class OC4JEntityManagerSetupImpl extends EntityManagerSetupImpl implements com.oracle.server.ejb.entitymanager.EntityManagerSetup{
    private EntityManagerFactoryImpl deployed;
    
    public ClassTransformer predeploy(String loggingFile, Collection persistenceUnits, ClassLoader realLoader) {
        // Holds at most two properties: the platform class name always, and the session name only
        // when a logging file is given.
        Map m = new HashMap(2);
        m.put("toplink.server.platform.class.name", "oracle.toplink.platform.server.oc4j.Oc4jPlatform");
        if (loggingFile != null){
            m.put("toplink.session.name", loggingFile);
        }
            
        java.lang.instrument.ClassFileTransformer transformer = super.basePredeploy(persistenceUnits, realLoader, m);
        return new OC4JClassTransformer(transformer);
        
    }
    
    public com.oracle.server.ejb.entitymanager.EntityManagerFactory deploy(Collection persistenceUnits, ClassLoader realLoader, String sessionKey){
        EntityManagerFactoryImpl factoryImpl =  new EntityManagerFactoryImpl(super.baseDeploy(persistenceUnits, realLoader, sessionKey));
        // The server session is logged in here, before the wrapped factory is handed back.
        factoryImpl.getServerSession().login();
        // Kept only so that undeploy can close it; a second deploy replaces the earlier reference.
        deployed = factoryImpl;
        return new OC4JEntityManagerFactoryImpl(factoryImpl);
    }

    /** Closes the factory that deploy set up. */
    public void undeploy() {
        // Closing only an open factory makes undeploy a no-op before deploy or when repeated; the
        // reference is cleared in every case.
        if (deployed != null && deployed.isOpen())
            deployed.close();
        deployed = null;
    }
}

package oracle.oc4j.ejb.deployment;

import com.sun.enterprise.deployment.OrderedSet;

import java.util.List;
import java.util.Set;

import oracle.oc4j.corba.deployment.EjbIORConfigurationDescriptor;

/**
 * A converter from Java-based IorConfig beans to JavaEE-based EjbIorConfigDescriptors.  
 * Defines a visitor that is used to "decompose" the Java-based bean into a
 *  JavaEE-based descriptor.
 */
public class EjbIorConfigurationLoader
{
    
    
    /**
     * Builds a set of corresponding <CODE>EjbIORConfigurationDescriptor</CODE>
     * objects from an existing <CODE>List</CODE> of
     * <CODE>IorConfig</CODE> beans.  The order of entries in
     * the <CODE>List</CODE> is preserved in the returned 
     * <CODE>Set</CODE>.  The returned <CODE>Set</CODE> is a subtype
     * of <CODE>Set</CODE> that guarantees the order of iteration as
     * the order in which elements were inserted.
     */
    public static Set toEjbIorConfigurationDescriptors(List iorConfigurations){
        // Preserve order
        OrderedSet descriptors = new OrderedSet();
        // Entries are read by index and cast to IorConfig, so a null list throws and a
        // non-IorConfig element throws ClassCastException before any descriptor is returned.
        for (int i = 0; i< iorConfigurations.size(); i++)
        {
            // An IorConfig that yields a descriptor equal to one already added may be dropped by
            // the set, so the result can hold fewer entries than the list.
            descriptors.add(toEjbIORConfigurationDescriptor(
                (IorConfig)iorConfigurations.get(i)));
        }
        return descriptors;
    }
    
    /**
     * Builds a <CODE>EjbIORConfigurationDescriptor</CODE> from an <CODE>IorConfig</CODE>.
     */
    static EjbIORConfigurationDescriptor toEjbIORConfigurationDescriptor(IorConfig iorConfig)
    {
        EjbIORConfigurationDescriptor descriptor = new EjbIORConfigurationDescriptor();
        // The bean pushes its values into the descriptor through the visitor; any define call the
        // bean does not make leaves that descriptor field at its default.
        iorConfig.recordConfiguration(new EjbIorConfigurable(descriptor));
        return (descriptor);
    }
    

    
    /**
     * A visitor to IorConfig that fills in an
     * EjbIORConfigurationDescriptor.
     */
    private static class EjbIorConfigurable implements IorConfig.Configurable {        
        /**
         * The visitor only writes to this descriptor and returns nothing, so the caller keeps the
         * reference to read the result.
         */
        private EjbIORConfigurationDescriptor m_descriptor;

        public EjbIorConfigurable(EjbIORConfigurationDescriptor descriptor)
        {
            m_descriptor = descriptor;
        } 
        
        /**
         * The four transport values are copied through unchanged, nulls included.
         */
        public void defineTransportConfig(String integrity, String confidentiality,
            String establishTrustInTarget, String establishTrustInClient)
        {
            m_descriptor.setIntegrity(integrity);
            m_descriptor.setConfidentiality(confidentiality);
            m_descriptor.setEstablishTrustInTarget(establishTrustInTarget);
            m_descriptor.setEstablishTrustInClient(establishTrustInClient);
        }
        
        /**
         * A null realm or auth method is stored as given.
         */
        public void defineAsContext(String authMethod,
            String realm, boolean required)
        {
            m_descriptor.setAuthenticationMethod(authMethod);
            m_descriptor.setRealmName(realm);
            m_descriptor.setAuthMethodRequired(required);
        }

        public void defineSasContext(String callerPropagation)
        {
            m_descriptor.setCallerPropagation(callerPropagation);
        }
    }
}

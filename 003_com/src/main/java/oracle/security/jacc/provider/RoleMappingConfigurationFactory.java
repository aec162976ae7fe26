package oracle.security.jacc.provider;

/**
 * Hands out the role mapping configuration of a policy context. The factory class is named by
 * the system property PROVIDER_TAG; the in-memory RoleMappingConfigurationFactoryImpl serves when
 * it is not set.
 */
public abstract class RoleMappingConfigurationFactory
{
    public static final String PROVIDER_TAG =
        "oracle.security.jacc.provider.RoleMappingConfigurationFactory.provider";

    /**
     * One cached factory per process, replaced when the property names another class.
     */
    private static RoleMappingConfigurationFactory factory;

    public static synchronized RoleMappingConfigurationFactory getRoleMappingConfigurationFactory()
        throws ClassNotFoundException, RoleMappingConfigurationException
    {
        // The property is read on every call. The same name returns the same instance; a changed
        // name builds the new class.
        String name = System.getProperty(PROVIDER_TAG, RoleMappingConfigurationFactoryImpl.class.getName());
        if (factory == null || !factory.getClass().getName().equals(name))
        {
            // The provider class must be visible to this class's own loader. Not finding it passes
            // through as ClassNotFoundException; instantiation failures are wrapped.
            Class c = Class.forName(name, true, RoleMappingConfigurationFactory.class.getClassLoader());
            try
            {
                factory = (RoleMappingConfigurationFactory) c.getDeclaredConstructor().newInstance();
            }
            catch (Exception e)
            {
                throw new RoleMappingConfigurationException(e);
            }
        }
        return factory;
    }

    /**
     * The configuration of the context; with remove set, its existing mappings are dropped first.
     */
    public abstract RoleMappingConfiguration getRoleMappingConfiguration(String contextID, boolean remove)
        throws RoleMappingConfigurationException;
}

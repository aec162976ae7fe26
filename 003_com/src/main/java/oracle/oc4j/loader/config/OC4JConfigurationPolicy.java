package oracle.oc4j.loader.config;

import oracle.classloader.ClassLoaderScope;
import oracle.classloader.ConfigurationPolicy;
import oracle.classloader.ConfigurationType;

/**
 * The configuration policies of the server's loaders: what each kind of loader may be configured
 * with, and whether it imports what its parent imports.
 */
public class OC4JConfigurationPolicy extends ConfigurationPolicy {
    /** The loader of the server's init-library elements. */
    public static final ConfigurationPolicy INIT_LIBRARIES = new OC4JConfigurationPolicy("init.libraries",
            ClassLoaderScope.GLOBAL, OC4JConfigurationType.INIT_LIBRARIES, false, false);
    /** An application's loader that imports its parent's shared libraries too. */
    public static final ConfigurationPolicy APPLICATION_INHERIT_IMPORTS = new OC4JConfigurationPolicy("application",
            ClassLoaderScope.APPLICATION, OC4JConfigurationType.APPLICATION, false, true);
    /** An application's loader that imports only the libraries it names itself. */
    public static final ConfigurationPolicy APPLICATION_DO_NOT_INHERIT_IMPORTS = new OC4JConfigurationPolicy(
            "application.no.inherit", ClassLoaderScope.APPLICATION, OC4JConfigurationType.APPLICATION, false, false);
    /**
     * Clients, web modules and JSP pages inherit their parent's imports. None of the policies in
     * this class is shared.
     */
    public static final ConfigurationPolicy APPLICATION_CLIENT = new OC4JConfigurationPolicy("application.client",
            OC4JClassLoaderScope.APPLICATION_CLIENT, OC4JConfigurationType.APPLICATION_CLIENT, false, true);
    public static final ConfigurationPolicy WEB = new OC4JConfigurationPolicy("web",
            OC4JClassLoaderScope.APPLICATION_WEB, OC4JConfigurationType.WEB, false, true);
    public static final ConfigurationPolicy JSP = new OC4JConfigurationPolicy("jsp",
            OC4JClassLoaderScope.APPLICATION_JSP, OC4JConfigurationType.JSP, false, true);

    /**
     * shared comes before inheritImports. Both are booleans, so swapping them still compiles but
     * changes the meaning.
     */
    private OC4JConfigurationPolicy(String name, ClassLoaderScope scope, ConfigurationType[] types, boolean shared,
            boolean inheritImports) {
        super(name, scope, types, shared, inheritImports);
    }
}

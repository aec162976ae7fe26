package oracle.oc4j.loader.config;

import oracle.classloader.ClassLoaderScope;

/** The scopes below an application's own loader: its clients, web modules and JSP pages. */
public class OC4JClassLoaderScope extends ClassLoaderScope {
    /**
     * Client and web loaders share level 30. JSP is at 40, one step past web.
     */
    public static final ClassLoaderScope APPLICATION_CLIENT = new OC4JClassLoaderScope("application.client", 30);
    public static final ClassLoaderScope APPLICATION_WEB = new OC4JClassLoaderScope("application.web", 30);
    public static final ClassLoaderScope APPLICATION_JSP = new OC4JClassLoaderScope("application.jsp", 40);

    private OC4JClassLoaderScope(String name, int level) {
        super(name, level);
    }
}

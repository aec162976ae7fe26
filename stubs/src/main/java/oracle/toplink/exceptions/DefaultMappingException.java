// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a failure while mapping entity beans by default.
package oracle.toplink.exceptions;

/**
 * Each message is built here as plain English text from the bean, method and parameter names, with
 * no error code in it.
 */
public class DefaultMappingException extends TopLinkException {
    public DefaultMappingException(String message) { super(message); }

    public static DefaultMappingException finderParameterTypeNotFound(String bean, String finder, String type) {
        return new DefaultMappingException("Bean " + bean + ", finder " + finder + ": parameter type " + type + " not found");
    }

    public static DefaultMappingException finderNotDefinedInHome(String bean, String finder, java.util.List params) {
        return new DefaultMappingException("Bean " + bean + ": finder " + finder + params + " is not declared in a home interface");
    }

    public static DefaultMappingException ejbSelectNotDefinedInBean(String bean, String select, java.util.List params) {
        return new DefaultMappingException("Bean " + bean + ": " + select + params + " is not declared in the bean class");
    }

    public static DefaultMappingException finderNotStartWithFindOrEjbSelect(String bean, String method) {
        return new DefaultMappingException("Bean " + bean + ": query method " + method + " starts with neither find nor ejbSelect");
    }
}

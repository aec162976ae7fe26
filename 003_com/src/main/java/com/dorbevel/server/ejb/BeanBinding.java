package com.dorbevel.server.ejb;

import java.lang.reflect.Method;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

/**
 * The JNDI binding of an EJB 3.0 session bean's business interface: a reference that, when
 * looked up, finds the bean's home at the given location and returns a new bean from its
 * no-argument create().
 */
public class BeanBinding implements ObjectFactory {
    public static final String LOCATION = "home-location";

    public static Reference createBinding(String homeLocation) {
        // The class name is Object because the business interface is not known here. This class is
        // the factory, and no factory location is given.
        Reference ref = new Reference(Object.class.getName(), BeanBinding.class.getName(), null);
        ref.add(new StringRefAddr(LOCATION, homeLocation));
        return ref;
    }

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
        // Returns null for any object not made by createBinding, as JNDI factories do to let other
        // factories be tried.
        if (!(obj instanceof Reference)) return null;
        RefAddr addr = ((Reference) obj).get(LOCATION);
        if (addr == null) return null;
        String location = (String) addr.getContent();
        Object home;
        try {
            // Uses the naming context of the reference when one is given. If that lookup fails,
            // the initial context is tried.
            home = nameCtx != null ? nameCtx.lookup(location) : new InitialContext(environment).lookup(location);
        } catch (NamingException e) {
            home = new InitialContext(environment).lookup(location);
        }
        // Needs a public no-argument create() on the home's class, or NoSuchMethodException is
        // thrown. Each lookup makes a new bean.
        Method create = home.getClass().getMethod("create");
        return create.invoke(home);
    }
}

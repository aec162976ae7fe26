package com.oracle.naming;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

/**
 * Makes JNDI bindings that stand for another name: looking the binding up looks up its target
 * location in the same context (or, outside one, in the initial context).
 */
public class LookupFactory implements ObjectFactory {
    private static final String LOCATION = "location";

    /** A binding of the given type that resolves to whatever is bound at location. */
    public static Reference createBinding(Class type, String location) {
        // The factory class name in the Reference makes JNDI call getObjectInstance when the
        // binding is looked up. The location travels as a string address.
        return new Reference(type.getName(), new StringRefAddr(LOCATION, location), LookupFactory.class.getName(), null);
    }

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
        // Returning null tells JNDI that this factory cannot make the object.
        if (!(obj instanceof Reference)) return null;
        RefAddr addr = ((Reference) obj).get(LOCATION);
        if (addr == null) return null;
        String location = (String) addr.getContent();
        // Resolved relative to the context the binding was found in, so a relative location names
        // another binding in that context.
        return nameCtx != null ? nameCtx.lookup(location) : new InitialContext(environment).lookup(location);
    }
}

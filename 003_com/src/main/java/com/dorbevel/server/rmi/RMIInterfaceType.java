package com.dorbevel.server.rmi;

import java.io.Serializable;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.List;

/**
 * The remote interfaces of a class of remote objects, as sent to a client once per stream so it
 * can make proxies for objects of that class.
 */
public class RMIInterfaceType implements Serializable {
    private final String className;
    private final String[] interfaceNames;

    public RMIInterfaceType(Class cls) {
        className = cls.getName();
        List names = new ArrayList();
        // Superclasses are walked too, since a remote interface declared on a parent applies to
        // the class as well.
        for (Class c = cls; c != null; c = c.getSuperclass()) {
            Class[] interfaces = c.getInterfaces();
            for (int i = 0; i < interfaces.length; i++)
                if (Remote.class.isAssignableFrom(interfaces[i]) && !names.contains(interfaces[i].getName()))
                    names.add(interfaces[i].getName());
        }
        interfaceNames = (String[]) names.toArray(new String[names.size()]);
    }

    /** Whether objects of the class have these remote interfaces (the type was made for the class). */
    public boolean matchesType(Class cls) {
        // Compares by name only, so a same-named class from another class loader matches too.
        return className.equals(cls.getName());
    }

    public String getClassName() {
        return className;
    }

    public String[] getInterfaceNames() {
        // Returns a copy so callers cannot change the stored array.
        return interfaceNames.clone();
    }

    public String toString() {
        return className;
    }
}

// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a project: the login and the descriptors of the mapped classes.
package oracle.toplink.sessions;

import java.util.LinkedHashMap;
import java.util.Map;
import oracle.toplink.publicinterface.Descriptor;

public class Project {
    private String name;
    private DatabaseLogin login = new DatabaseLogin();
    private final Map<Class, Descriptor> descriptors = new LinkedHashMap<Class, Descriptor>();

    public String getName() { return name; }
    public void setName(String n) { name = n; }
    public DatabaseLogin getLogin() { return login; }
    public void setLogin(DatabaseLogin l) { login = l; }
    public void addDescriptor(Descriptor d) { descriptors.put(d.getJavaClass(), d); }
    public Map<Class, Descriptor> getDescriptors() { return descriptors; }

    /** The descriptor of the class or of its nearest mapped superclass. */
    public Descriptor getDescriptor(Class c) {
        for (Class k = c; k != null; k = k.getSuperclass()) if (descriptors.containsKey(k)) return descriptors.get(k);
        return null;
    }

    public oracle.toplink.publicinterface.DatabaseSession createDatabaseSession() { return new oracle.toplink.publicinterface.DatabaseSession(this); }
}
